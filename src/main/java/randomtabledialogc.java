/*
 * Builds a Swing window for generating random songs: its fields set the three seeds, a key range,
 * a start row, two tempos and an output file name, and its buttons act on static state in
 * cellautoapp. The next button parses the fields and stores the seeds in cellautoapp. It then
 * optionally updates each seed and calls the static nextbuttonclick, which rebuilds the rule
 * table, the notes and the board, advances the board and plays the note list. The output button
 * rebuilds the note list from the current board, writes a .mca file and optionally a .midi file,
 * then raises the file number.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The song state this frame reads and changes lives in static cellautoapp fields; the frame itself
 * holds only the input widgets and listens to its own buttons and window.
 */
class randomtabledialogc extends JFrame implements ActionListener,WindowListener{
   /**
    * Each seed checkbox decides whether the next button calls the matching cellautoapp update
    * method after the typed seed in the edit beside it has been stored.
    */
   JCheckBox seedcheckbox1;
   JTextField seededit1;
   JCheckBox seedcheckbox2;
   JTextField seededit2;
   JCheckBox seedcheckbox3;
   JTextField seededit3;
   JLabel fromkeylabel;
   JTextField fromkeyedit;
   JLabel tokeylabel;
   JTextField tokeyedit;
   JLabel advance_rows_label;
   JTextField advance_rows_edit;
   JLabel play_at_tempolabel;
   JTextField play_at_tempoedit;
   JLabel output_at_tempolabel;
   JTextField output_at_tempoedit;
   JLabel file_prefix_label;
   JTextField file_prefix_edit;
   JLabel file_num_label;
   JTextField file_num_edit;
   JCheckBox output_midi_file_checkbox;   
   JButton nextbutton;
   JButton outputbutton;
   
   randomtabledialogc(String title){
      super(title);
      // Each row is a label or checkbox spanning two columns, followed by a control with REMAINDER
      // width that ends the row. One constraints object is reused, so gridwidth must be set again
      // before each add.
      GridBagLayout grid=new GridBagLayout();
      getContentPane().setLayout(grid);
      GridBagConstraints c=new GridBagConstraints();
      c.fill=GridBagConstraints.BOTH;
      c.weightx=1;
      c.weighty=1;
      
      seedcheckbox1=new JCheckBox();
      seedcheckbox1.setText("increment board song seed:");
      c.gridwidth=2;
      grid.setConstraints(seedcheckbox1,c);
      getContentPane().add(seedcheckbox1);
      seedcheckbox1.setSelected(true);
      seededit1=new JTextField();
      seededit1.setText("1");
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(seededit1,c);
      getContentPane().add(seededit1);
      
      seedcheckbox2=new JCheckBox();
      seedcheckbox2.setText("increment rule table seed:");
      c.gridwidth=2;
      grid.setConstraints(seedcheckbox2,c);
      getContentPane().add(seedcheckbox2);
      seedcheckbox2.setSelected(true);
      seededit2=new JTextField();
      seededit2.setText("1");
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(seededit2,c);
      getContentPane().add(seededit2);
      
      seedcheckbox3=new JCheckBox();
      seedcheckbox3.setText("increment colored note seed:");
      c.gridwidth=2;
      grid.setConstraints(seedcheckbox3,c);
      getContentPane().add(seedcheckbox3);
      seedcheckbox3.setSelected(true);
      seededit3=new JTextField();
      seededit3.setText("1");
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(seededit3,c);
      getContentPane().add(seededit3);
      
      fromkeylabel=new JLabel();
      fromkeylabel.setText("from key:");
      c.gridwidth=2;
      grid.setConstraints(fromkeylabel,c);
      getContentPane().add(fromkeylabel);
      fromkeyedit=new JTextField();
      fromkeyedit.setText("1");
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(fromkeyedit,c);
      getContentPane().add(fromkeyedit);
      
      tokeylabel=new JLabel();
      tokeylabel.setText("to key:");
      c.gridwidth=2;
      grid.setConstraints(tokeylabel,c);
      getContentPane().add(tokeylabel);
      tokeyedit=new JTextField();
      tokeyedit.setText("1");
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(tokeyedit,c);
      getContentPane().add(tokeyedit);
      
      advance_rows_label=new JLabel();
      advance_rows_label.setText("row to start at:");
      c.gridwidth=2;
      grid.setConstraints(advance_rows_label,c);
      getContentPane().add(advance_rows_label);
      advance_rows_edit=new JTextField();
      advance_rows_edit.setText("4");
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(advance_rows_edit,c);
      getContentPane().add(advance_rows_edit);

      play_at_tempolabel=new JLabel();
      play_at_tempolabel.setText("play at tempo:");
      c.gridwidth=2;
      grid.setConstraints(play_at_tempolabel,c);
      getContentPane().add(play_at_tempolabel);
      play_at_tempoedit=new JTextField();
      play_at_tempoedit.setText("1");
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(play_at_tempoedit,c);
      getContentPane().add(play_at_tempoedit);

      output_at_tempolabel=new JLabel();
      output_at_tempolabel.setText("output at tempo:");
      c.gridwidth=2;
      grid.setConstraints(output_at_tempolabel,c);
      getContentPane().add(output_at_tempolabel);
      output_at_tempoedit=new JTextField();
      output_at_tempoedit.setText("1");
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(output_at_tempoedit,c);
      getContentPane().add(output_at_tempoedit);

      file_prefix_label=new JLabel();
      file_prefix_label.setText("file prefix:");
      c.gridwidth=2;
      grid.setConstraints(file_prefix_label,c);
      getContentPane().add(file_prefix_label);
      // Draws from the shared cellautoapp.rand2, so the default prefix runs from CAmusic0 to
      // CAmusic999999, and opening this window advances that generator.
      int random_num=cellautoapp.rand2.nextInt(1000000);
      file_prefix_edit=new JTextField();
      file_prefix_edit.setText("CAmusic"+random_num);
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(file_prefix_edit,c);
      getContentPane().add(file_prefix_edit);

      file_num_label=new JLabel();
      file_num_label.setText("file num:");
      c.gridwidth=2;
      grid.setConstraints(file_num_label,c);
      getContentPane().add(file_num_label);
      file_num_edit=new JTextField();
      file_num_edit.setText("1");
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(file_num_edit,c);
      getContentPane().add(file_num_edit);

      output_midi_file_checkbox=new JCheckBox();
      output_midi_file_checkbox.setText("output midi file");
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(output_midi_file_checkbox,c);
      getContentPane().add(output_midi_file_checkbox);
      output_midi_file_checkbox.setSelected(true);

      // The next and output buttons share the last row; their action commands are matched in
      // actionPerformed.
      nextbutton=new JButton();
      nextbutton.setText("next");
      nextbutton.setActionCommand("nextbuttonclick");
      nextbutton.addActionListener(this);
      c.gridwidth=2;
      grid.setConstraints(nextbutton,c);
      getContentPane().add(nextbutton);

      outputbutton=new JButton();
      outputbutton.setText("output");
      outputbutton.setActionCommand("outputbuttonclick");
      outputbutton.addActionListener(this);
      c.gridwidth=GridBagConstraints.REMAINDER;
      grid.setConstraints(outputbutton,c);
      getContentPane().add(outputbutton);

      addWindowListener(this);
      pack();
   }
   
   /**
    * Loads the current seeds, key and tempo from cellautoapp. From key and to key both get the
    * current key, so the next song keeps that key unless the range is widened; both tempo fields
    * get the current tempo.
    */
   void showoptions(){
      seededit1.setText(Long.toString(cellautoapp.board_song_seed));   
      seededit2.setText(Long.toString(cellautoapp.rule_table_seed));
      seededit3.setText(Long.toString(cellautoapp.colored_note_seed));
      fromkeyedit.setText(Integer.toString(cellautoapp.key_to_play_in));
      tokeyedit.setText(Integer.toString(cellautoapp.key_to_play_in));
      play_at_tempoedit.setText(Integer.toString(cellautoapp.tempo));
      output_at_tempoedit.setText(Integer.toString(cellautoapp.tempo));
   }
   
   /**
    * Returns the absolute difference, e.g. notes 60 and 55 give 5, as do 55 and 60.
    */
   static int get_note_distance(int note1,int note2){
      int temp=note2-note1;
      if(temp<0){
         temp=-temp;
      }
      return temp;
   }
   
   /**
    * Only occupied squares (note above 0) change. A random color from 1 to numcolors-1 is written
    * both into the rule lookup table, at the sum getsum returns for this cell, and into the square
    * itself.
    */
   static void change_note(int x,int y,int newnote){
      int note=cellautoapp.board.getsq(x,y);
      cellautorulec rule=cellautoapp.cellautorule;
      if(note>0){
         int cellsum=rule.getsum(cellautoapp.board,x,y);
         int tempnewnote=cellautoapp.rand.nextInt(rule.numcolors-1)+1;
         rule.setlookuptablewithindex(cellsum,tempnewnote);
         cellautoapp.board.setsq(x,y,tempnewnote);
      }
   }
   
   /**
    * Called by the next button and by seed_playlist_itemc. The low bit of caller decides the
    * seeding: when it equals RANDOM_TABLE_WINDOW, rand2 is reseeded before the rule table, the
    * colored notes and the board. Otherwise rand2 is seeded only once, with next_rule_table_seed,
    * and all later steps draw from that one stream.
    */
   static void nextbuttonclick(long next_board_song_seed,long next_rule_table_seed,long next_colored_note_seed,int next_advance_rows,int next_play_at_tempo,int next_key_in,int next_key_out,int board_width,int board_height,int caller){
      
      if(next_play_at_tempo<1){
         next_play_at_tempo=1;
      }
       
      // Radio, playlist and sequencer playback are stopped before the tables and board are
      // replaced.
      radiodialogc.radio_playing=false;//used to turn off radio playlist
      cellautoapp.playlistrunning=false;
      cellautoapp.note_player.stop_Sequencer();
      // The board and the key are drawn from rand2 in this order after the tables, so reordering
      // these steps changes the song a given set of seeds produces.
      cellautoapp.rand2.setSeed(next_rule_table_seed);
      cellautoapp.randomtable();
      if((caller&1)==cellautoapp.RANDOM_TABLE_WINDOW){
         cellautoapp.rand2.setSeed(next_colored_note_seed);
      }
      cellautoapp.randomnotes();
      if((caller&1)==cellautoapp.RANDOM_TABLE_WINDOW){
         cellautoapp.rand2.setSeed(next_board_song_seed);
      }
      // The new board takes the requested width and height and the channel count of the board it
      // replaces.
      cellautoapp.board=boardc.new_random_board(cellautoapp.rand2,board_width,board_height,0,board_width,cellautoapp.board.get_num_channels());
      // Picks a key uniformly from from-key to to-key: with 1 and 3, nextInt(3) gives 0 to 2, so
      // the key is 1, 2 or 3. To key below from key makes the bound non-positive, and nextInt
      // throws IllegalArgumentException.
      cellautoapp.change_music_key(next_key_in+(cellautoapp.rand2.nextInt(next_key_out-next_key_in+1)));
      
      // The start row is reached by calling calc(1) once per requested row before the final calc
      // over the board height; e.g. 4 gives four calc(1) calls, then calc(height).
      for(int i=0;i<next_advance_rows;i++){
         cellautoapp.calc(1);
      }
      cellautoapp.calc(cellautoapp.board.height);
      cellautoapp.CA_Player.clearnotelist();
      // Rows are played starting just after generation and wrapping round: with height 8 and
      // generation 5 the order is 6, 7, 0, 1, 2, 3, 4, 5.
      for(int i=0;i<cellautoapp.board.height;i++){
         int currentrow=(cellautoapp.board.generation+i+1)%cellautoapp.board.height;
         cellautoapp.CA_Player.play_row(cellautoapp.board,currentrow);
      }
      // The last note and the chords are added before the list is fetched and handed to the
      // sequencer.
      cellautoapp.CA_Player.play_last_note();
      cellautoapp.CA_Player.addchordstonotes();
      notelistc temp_notelist=cellautoapp.CA_Player.getnotelist();
      cellautoapp.note_player.playnotelist(temp_notelist,next_play_at_tempo);
      
      // The main window, edit table panel and color box are repainted to show the new board and
      // tables.
      cellautoapp.updatestatusbar();
      cellautoapp.cellautomainwindow.repaint();
      cellautoapp.edittablewindow.edittablepanel.repaint();
      cellautoapp.colorbox.colorboxpanel.repaint();
   }
   
   /**
    * Exports the current board without regenerating it. A non-numeric file number or tempo makes
    * parseInt throw NumberFormatException before anything is written.
    */
   void outputbuttonclick(){
      String file_prefix_string=file_prefix_edit.getText().trim();
      int file_num=Integer.parseInt(file_num_edit.getText().trim());
      int output_at_tempo=Integer.parseInt(output_at_tempoedit.getText().trim());
      boolean use_midi_file=output_midi_file_checkbox.isSelected();
      if(output_at_tempo<1){
         output_at_tempo=1;
      }
     
      // Builds the note list with the same row order as nextbuttonclick, starting just after the
      // current generation.
      cellautoapp.CA_Player.clearnotelist();
      for(int i=0;i<cellautoapp.board.height;i++){
         int currentrow=(cellautoapp.board.generation+i+1)%cellautoapp.board.height;
         cellautoapp.CA_Player.play_row(cellautoapp.board,currentrow);
      }
      cellautoapp.CA_Player.play_last_note();
      cellautoapp.CA_Player.addchordstonotes();
      notelistc temp_notelist=cellautoapp.CA_Player.getnotelist();
      
      // The name is the prefix followed by the number, e.g. CAmusic123 and 4 give CAmusic1234.mca.
      // An existing file is not written over; an error dialog is shown instead.
      File file = new File(file_prefix_string+file_num+".mca");
      if(file.exists() == false){
         try{
            // Write errors are only printed, so the MIDI step and the file number update still
            // run.
            cellautoapp.savetext(new BufferedWriter(new FileWriter(file,true)));
         }catch(Exception e){
            e.printStackTrace();
         }
      }else{
         JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,new JLabel("file already exists"),"error",JOptionPane.ERROR_MESSAGE);
      }
      if(use_midi_file==true){
         File file_midi = new File(file_prefix_string+file_num+".midi");
         if(file_midi.exists() == false){
            cellautoapp.note_player.output_notelist_to_file(temp_notelist,file_midi,output_at_tempo);
         }else{
            JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,new JLabel("file already exists"),"error",JOptionPane.ERROR_MESSAGE);
         }
      }
      // The number goes up even when a file already existed or writing failed, so the next press
      // tries the next name.
      file_num_edit.setText(Integer.toString(file_num+1));
   }
   //events
   
   public void windowActivated(WindowEvent e) {}
   public void windowClosed(WindowEvent e) {}
   /**
    * Closing the window stops the shared sequencer, so a song started here does not keep playing.
    */
   public void windowClosing(WindowEvent e) {
      cellautoapp.note_player.stop_Sequencer();
   }
   public void windowDeactivated(WindowEvent e) {}
   public void windowDeiconified(WindowEvent e) {}
   public void windowIconified(WindowEvent e) {}
   public void windowOpened(WindowEvent e) {}
   
   /**
    * Dispatches on the action command strings set in the constructor.
    */
   public void actionPerformed(ActionEvent e){
      String actionCommand=e.getActionCommand();
      if(actionCommand.equals("nextbuttonclick")){
            int next_advance_rows;
            int next_play_at_tempo;
            int next_key_in;
            int next_key_out;
            // The current board is captured before generation so that its width and height size
            // the new board.
            boardc tempboard=cellautoapp.board;
            next_advance_rows=(Integer.parseInt(advance_rows_edit.getText().trim()));
            next_play_at_tempo=(Integer.parseInt(play_at_tempoedit.getText().trim()));
            next_key_in=Integer.parseInt(fromkeyedit.getText().trim());
            next_key_out=Integer.parseInt(tokeyedit.getText().trim());
            
            // Typed seeds are stored in cellautoapp first and then optionally updated; the values
            // passed to nextbuttonclick are read back from cellautoapp after the updates. A
            // non-numeric field throws NumberFormatException, and then nothing is regenerated.
            cellautoapp.board_song_seed=Long.parseLong(seededit1.getText().trim());   
            cellautoapp.rule_table_seed=Long.parseLong(seededit2.getText().trim());
            cellautoapp.colored_note_seed=Long.parseLong(seededit3.getText().trim());
            
            if(seedcheckbox1.isSelected()){
               cellautoapp.update_board_song_seed();
            }
            if(seedcheckbox2.isSelected()){
               cellautoapp.update_rule_table_seed();
            }
            if(seedcheckbox3.isSelected()){
               cellautoapp.update_colored_note_seed();
            }
            nextbuttonclick(cellautoapp.board_song_seed, cellautoapp.rule_table_seed, cellautoapp.colored_note_seed, next_advance_rows,next_play_at_tempo,next_key_in,next_key_out,tempboard.width,tempboard.height,cellautoapp.RANDOM_TABLE_WINDOW);
            // The options dialog may not exist yet. When it does, its seed fields are kept in step
            // with the seeds just used.
            if(cellautoapp.optionsdialog!=null){
               cellautoapp.optionsdialog.seededit1.setText(Long.toString(cellautoapp.board_song_seed));
               cellautoapp.optionsdialog.seededit2.setText(Long.toString(cellautoapp.rule_table_seed));
               cellautoapp.optionsdialog.seededit3.setText(Long.toString(cellautoapp.colored_note_seed));
            }
            // Shows the seeds actually used, so the next press starts from them.
            seededit1.setText(Long.toString(cellautoapp.board_song_seed));   
            seededit2.setText(Long.toString(cellautoapp.rule_table_seed));
            seededit3.setText(Long.toString(cellautoapp.colored_note_seed));
      }
      if(actionCommand.equals("outputbuttonclick")){
         outputbuttonclick();   
      }
   }
}
