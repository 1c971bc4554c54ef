/**
 * Playlist entry that stores one seed with a start row, tempo, key and board size. It reloads its
 * song by passing that seed as all three seeds to randomtabledialogc.nextbuttonclick with
 * PLAY_LIST_WINDOW as caller. read and write use one comma-separated line in the order seed,
 * advance_rows, tempo, music_key, width, height.
 */
class seed_playlist_itemc extends abstract_playlist_itemc{
      long seed=0;
      int advance_rows=0;
      int tempo=0;
      int music_key=0;
      int width=0;
      int height=0;
      seed_playlist_itemc(){
         
      }
      seed_playlist_itemc(long lseed,int ladvance_rows,int ltempo,int lmusic_key,int lwidth,int lheight){
         seed=lseed;
         advance_rows=ladvance_rows;
         tempo=ltempo;
         music_key=lmusic_key;
         width=lwidth;
         height=lheight;
      }
      void loaditem(int tempo_override){
         int tempo_to_use=tempo;
         // A positive override replaces the stored tempo; 0 or less keeps it.
         if(tempo_override>0){
            tempo_to_use=tempo_override;
         }
         // From key and to key are both music_key, so the key choice cannot vary.
         randomtabledialogc.nextbuttonclick(seed,seed,seed,advance_rows,tempo_to_use,music_key,music_key,width,height,cellautoapp.PLAY_LIST_WINDOW);
      }
     int get_num_lines(){
         return 1;
      }
      
      void read(int index,String instring){
         // Fewer than six fields throw ArrayIndexOutOfBoundsException, and non-numeric ones throw
         // NumberFormatException.
         String[] temp_string_array=instring.split(",");
         seed=Long.valueOf(temp_string_array[0]);
         advance_rows=Integer.valueOf(temp_string_array[1]);
         tempo=Integer.valueOf(temp_string_array[2]);
         music_key=Integer.valueOf(temp_string_array[3]);
         width=Integer.valueOf(temp_string_array[4]);
         height=Integer.valueOf(temp_string_array[5]);
      }
      String write(int index){
         return seed+","+advance_rows+","+tempo+","+music_key+","+width+","+height;
      }
      String getname(){
         return "seed";
      }
      
      String gettext(){
         return "seed: "+seed;
      }
   }
