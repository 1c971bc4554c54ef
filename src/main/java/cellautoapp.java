/*
 * Holds the program's shared state in static fields and ties together the board, the rule table,
 * the active CA player and the note player. main builds these objects on the Swing event thread,
 * reads options.txt, and then builds the menus and windows; menu items send their action commands
 * to actlis. Playback and MIDI or XM export pass each board row through CA_Player into a note
 * list, which note_player plays or writes to a file. Songs are saved by savetext as
 * comma-separated keyword lines and read back by opentext, which depends on the order of the
 * select_channel, cleartable and table lines. Undo and redo keep boardstate snapshots on two
 * stacks, controlled by the flag boardstate.s.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;


class cellautoapp {

	static int PLAY_LIST_WINDOW=0;
	static int RANDOM_TABLE_WINDOW=1;
	

  /**
   * When true, savetext writes instrument_2_play_last_note as 1. opentext and the options file set
   * it from a number, where any non-zero value means true.
   */
  static boolean play_last_note=false;
  	
  	
 /**
  * Set only by the shift_rows_around options keyword; any non-zero number turns it on.
  */
 static boolean shift_rows_around=true;
 
 static note_range_dialogc note_range_dialog;

	static how_random_dialogc how_random_dialog;
 
 	/**
 	 * In move_notes_around this decides whether a painted cell goes through board.setsq2 with the
 	 * rule or through plain board.setsq. The auto_update_rule_table options keyword sets it.
 	 */
 	static boolean auto_update_rule_table=true;
 
 	/**
 	 * When true, the status bar mode field shows r. edit_notes_mode below shows e in the same way.
 	 */
 	static boolean edit_rows_mode=false;
 
 static boolean edit_notes_mode=false;
	
 static Random rand;
 /**
  * Seeded from rule_table_seed or colored_note_seed just before randomtable or randomnotes runs. A
  * given seed therefore reproduces the same table or note colouring, as long as the calls draw
  * numbers in the same order.
  */
 static Random rand2;
 static chord_note_dialogc chord_note_dialog;
 static newgamedialogc newgamedialog;
 
 /**
  * Set to Long.MIN_VALUE in main.
  */
 static long lowest_long_value=0;
 static playlistwindowc playlistwindow;
 static int max_note_distance=4;

 /**
  * View offset of the board in the main window. zoom recomputes both values, and savetext writes
  * them on the offset line.
  */
 static int offsetx=0;
 static int offsety=0;
 static int movestep=4;

static colorboxc colorbox;

 static cellautomainwindowc cellautomainwindow=null;

 static JFrame cellautowindowframe=null;

 static	JMenu filemenu;	
 static	JMenu editmenu;	
 static	JMenu viewmenu;	
 	static JMenu songmenu;
 	
 static keylisc keylis;	
 static actlisc actlis;	
 static winlisc winlis;	
 static mousemotionlisc mousemotionlis;	

 static mouselisc mouselis;	

 
	static String programname="sam's cellular automaton music program";
	static String programversion=" v 1.41 ";	
	static String programversion2="1.41";	
	/**
	 * Written as the programversion value in saved songs.
	 */
	static String programversion3=cellautoapp.programversion2;
 
	static cellautorulec cellautorule;	

		static edittablewindowc edittablewindow=null;

		/**
		 * Index of the colour selected in the colour box. Colour indexes are note indexes plus
		 * one, so 0 is not a note, and randomtable paints colour 1 when 0 is selected.
		 */
		static int colorlistindex=0;

	static boardc board;
 /**
  * Default board size. board_width and board_height in options.txt replace these values before
  * main builds the first board.
  */
 static int board_width=80;
 static int board_height=20;

 	static JLabel cellautostatusbar;	

static boolean gridon=true;
	
 /**
  * Set by the gridminsqsize options keyword.
  */
 static int gridminsize=8;

	/**
	 * Constants that zoom compares against its INOROUT argument.
	 */
	static boolean ZOOM_IN=true;
 static boolean ZOOM_OUT=false;
 	
 /**
  * Stacks of boardstate snapshots. saveboard pushes them and restoreboard pops them; calc empties
  * redodata before it steps the board.
  */
 static Stack undodata;
	static Stack redodata;

	static editdescriptionwindowc editdescriptionwindow;
	
 static optionsdialogc optionsdialog;
 
 /**
  * Set by getkey, getkey2 and several options keywords. readoptionsfromfile clears it at the start
  * of each line.
  */
 static boolean keywordfound=false;
 
 /**
  * main starts these seeds from the clock. The update seed methods add one before each use, and
  * every song saves and loads them.
  */
 static long board_song_seed=1;
 static long rule_table_seed=1;
 static long colored_note_seed=1;

 /**
  * Saved and loaded under the same keyword names, both in song files and in options.txt.
  */
 static int chord_bass_offset=32;

 static double chord_bass_boost=1.0;
 
 /**
  * Passed to note_player with every note list, and saved with each song.
  */
 static int tempo=24;
 /**
  * Sets how many rows before the current generation playboard begins. The options file raises any
  * value below 1 to 1.
  */
 static int num_rows_to_play=1;
 /**
  * saveasmidiorxm lowers this value and empty_cell_space_bonus to 2 and 1 for XM export, then
  * writes the saved values back afterwards.
  */
 static int min_note_length=24;
 static int empty_cell_space_bonus=12;

 /**
  * Changed through change_music_key, which also refreshes the options dialog.
  */
 static int key_to_play_in=5;
 
 static boolean only_use_notes_in_color_box=true;

 /**
  * Values for play_octaves, which is saved and loaded as a plain number.
  */
 static int LOWER_OCTAVE=0;
 static int UPPER_OCTAVE=1;
 static int BOTH_OCTAVES=2;

 static int play_octaves=LOWER_OCTAVE;

 static int num_notes_at_a_time=3;

 static boolean show_note_names=false;

 /**
  * True while the play list is advancing. songisdone moves to the next entry only while it is set,
  * and playboard clears it.
  */
 static boolean playlistrunning=false;
 
  static boolean show_hidden_checkboxes=false;
 
 
 /**
  * Time in milliseconds when songisdone last ran. It is used to stop the play list and the radio
  * when songs finish less than six seconds apart.
  */
 static	long song_last_done=0;
 
 

static note_playerc note_player;

/**
 * Channel 0 or 1 that board and rule edits go to. randomtable, randomnotes and savetext switch
 * channels while they work and then return to this one.
 */
static int selected_channel=0;
 
 /**
  * The active player. The instrument getters and setters below act on whichever player this field
  * points to at the moment of the call.
  */
 static abstract_CA_Playerc CA_Player;
 
 
  
  	  
  static randomize_notes_dialogc randomize_notes_dialog;
  	  
  static randomize_table_dialogc randomize_table_dialog;
 	
  static randomtabledialogc randomtabledialog;
 	
  static instrumentdialogc instrumentdialog;
 
  /**
   * These items are shown only for stereo boards; see update_mi_chanels.
   */
  static JMenuItem mi_left_channel;
  static JMenuItem mi_right_channel;
  
   static selectplayerdialogc selectplayerdialog;
  
  static outputwave_windowc outputwave_window;
  
   static radiodialogc radiodialog;
   
   static radioplaylistwindowc radioplaylistwindow;

	static Vector radioplaylist; 
 		
 		static select_note_dialogc select_note_dialog;

	/**
	 * Forwards to the active CA_Player, as do the other instrument getters and setters. savetext
	 * and opentext repoint CA_Player so that these calls reach one chosen player.
	 */
	static int get_melody_instrument_bank()
	{
		return CA_Player.get_melody_instrument_bank();
	}

		static void set_melody_instrument_bank(int melody_instrument_bank)
	{
		CA_Player.set_melody_instrument_bank(melody_instrument_bank);
	}

	
	 static int get_melody_instrument()
	 {
			return CA_Player.get_melody_instrument();
	 }
	
	
	static void set_melody_instrument(int melody_instrument)
	{
		CA_Player.set_melody_instrument(melody_instrument);
	}

	
	static int get_melody_instrument_volume()
	{
 		return CA_Player.get_melody_instrument_volume(); 	 		
	}
	
	static void set_melody_instrument_volume(int  melody_instrument_volume)
	{
		CA_Player.set_melody_instrument_volume(melody_instrument_volume);
	}
	
	
	static int get_melody_instrument2_bank()
	{
		return CA_Player.get_melody_instrument2_bank();	    
	}
	
	
	static void set_melody_instrument2_bank(int melody_instrument2_bank)
	{
		CA_Player.set_melody_instrument2_bank(melody_instrument2_bank);
	}
	
	
	static int get_melody_instrument2()
	{
		 return CA_Player.get_melody_instrument2();
	}
	
	static void set_melody_instrument2(int melody_instrument2)
	{
		CA_Player.set_melody_instrument2(melody_instrument2);
	}
	
	static int get_melody_instrument2_volume()
	{
		return CA_Player.get_melody_instrument2_volume();
	  }
	
	
	static void set_melody_instrument2_volume(int melody_instrument2_volume)
	{
	   CA_Player.set_melody_instrument2_volume(melody_instrument2_volume); 
	}
	
	
	static int get_chord_instrument_bank()
	{
		 return CA_Player.get_chord_instrument_bank();
	}
	
	static void set_chord_instrument_bank(int chord_instrument_bank)
	{
		CA_Player.set_chord_instrument_bank(chord_instrument_bank);
	}
	
	
	static int get_chord_instrument()
	{
		 return CA_Player.get_chord_instrument();
	}
	
	
	static void set_chord_instrument(int chord_instrument)
	{
		CA_Player.set_chord_instrument(chord_instrument);
	}
	
	
	static int get_chord_instrument_volume()
	{
		return CA_Player.get_chord_instrument_volume();
	  }
	
	
	static void set_chord_instrument_volume(int chord_instrument_volume)
	{
	   CA_Player.set_chord_instrument_volume(chord_instrument_volume); 
	}
	
	
	static int get_instrument_interval()
	{
		return CA_Player.get_instrument_interval();
	}
	
	
	static void set_instrument_interval( int instrument_interval )
	{
		CA_Player.set_instrument_interval(instrument_interval);
	}
	
	/**
	 * Delegates to the board, so it reflects whichever board main, opentext or restoreboard
	 * installed last.
	 */
	static int get_num_channels()
	{
		return board.get_num_channels();
	}
	
	/**
	 * Colour 0 is not a note, so the note count is one less than numcolors. savetext writes this
	 * value as numnotes, and opentext adds the one back.
	 */
	static int get_num_notes()
	{
		return cellautoapp.cellautorule.numcolors -1;
	}


/**
 * Called when a song finishes. If two finishes arrive within 6000 ms, both the play list and the
 * radio are stopped, so a run of songs ending almost at once halts playback instead of moving on.
 * Otherwise the play list selects its next entry and plays it, and the radio asks for its next
 * song using the rule table seed.
 */
static void songisdone()
{
long newtime=System.currentTimeMillis();

if( newtime - song_last_done < 1000*6)
{
	playlistrunning = false;

radiodialogc.radio_playing=false;
}
	  	
	if( playlistrunning )
	{

// Example: with 5 entries and index 3 selected, index 4 is selected and played. With index 4
// selected, the list stops.
int selindex=playlistwindow.listbox.getSelectedIndex();

if( selindex < playlistwindow.list.size()-1)
{
				playlistwindow.listbox.setSelectedIndex(selindex+1);

			playlistwindow.playsong();
}		
	else
playlistrunning = false;	
	  			
	}

if( radiodialogc.radio_playing )
{
	radiodialogc.playnextsong(cellautoapp.rule_table_seed);
}

// Recorded at the end, after any next song has been started.
song_last_done=System.currentTimeMillis();
}


	/**
	 * Plays the note first, then selects its colour in the colour box.
	 */
	static void playnoteonkeyboard( int keyboard_note )
	{
		int numcolors=cellautoapp.cellautorule.numcolors;
		
// play the note
	 
 		note_player.playnoteonkeyboard(keyboard_note);

// select the color of the played note in the color box

			int note_index=cellautorulec.cellnoteindex[keyboard_note%12];

			// cellnoteindex maps a pitch class to a note index, and colours are note indexes plus
			// one. Example: keyboard_note 26 gives 26 % 12 = 2. If cellnoteindex[2] is 4, colour 5
			// is selected when numcolors is above 5; otherwise nothing changes.
			note_index=note_index+1;
			
			if( note_index<numcolors)
			{			
				// colorlistindex and colorboxpanelc.selcolor are set together here, so the
				// painting colour and the highlighted box agree.
				colorlistindex=note_index;
				
				colorboxpanelc.selcolor=note_index;
				
				cellautoapp.colorbox.colorboxpanel.repaint();				
				 
				updatestatusbar();
				
		        
			}
	}

 
 /**
  * Acts only when both points are on the same row; otherwise nothing happens. A horizontal move
  * carries the cell at x1 to x2 and shifts the cells between them one step toward x1. A zero
  * distance paints the selected colour at x2.
  */
 static void move_notes_around(int x1, int y1, int x2, int y2)
 {
		if(  y1 == y2 )
		{
			int distance=x2-x1;
			
	      	// Example: x1=5 and x2=2 give distance -3. The loop copies cell 4 to 5, cell 3 to 4
	      	// and cell 2 to 3, and then the saved cell 5 lands in 2.
	      	if( distance < 0 )
	        {
	        	int temp=board.getsq(x1, y2);
	        	
	        	for(int i=0; i>distance; i-- )
	        	{
	        		int temp2=board.getsq(x1+i-1, y2);
	        		board.setsq(x1+i, y2, temp2);
	        	}        	
	        	board.setsq(x1+distance, y2, temp);	        	
	        }     	
	      	
	      	if( distance == 0 )
	      	{
				// setsq2 is given the rule as well as the cell; setsq is not.
				if(auto_update_rule_table)
				{
					board.setsq2( cellautorule, x2, y2, cellautoapp.colorlistindex);
				}
				else
				{
					board.setsq( x2, y2, cellautoapp.colorlistindex); 
				}	      		
	      	}
	    
	      	// Example: x1=2 and x2=5 give distance 3. Cells 3, 4 and 5 move to 2, 3 and 4, and the
	      	// saved cell 2 lands in 5.
	      	if( distance > 0 )
	        {        	        	
	        	int temp=board.getsq(x1, y2);
	        	
	        	for(int i=0; i<distance; i++ )
	        	{
	        		int temp2=board.getsq(x1+i+1, y2);
	        		board.setsq(x1+i, y2, temp2);
	        	}        	
	        	board.setsq(x1+distance, y2, temp);	        	
	        }        	
	        
		}		 
 }
 
/**
 * Adds one to the seed. Only if the options dialog exists and is showing does it copy the seed
 * into seededit1; the other two update methods do the same with seededit2 and seededit3.
 */
static void update_board_song_seed() 
{
	board_song_seed=board_song_seed+1;
	
	if( optionsdialog != null )
	{
		if( optionsdialog.isVisible())
		{
		optionsdialog.seededit1.setText(Long.toString(board_song_seed));
		}	
	}	
}

static void update_rule_table_seed() 
{
	rule_table_seed=rule_table_seed+1;

		if( optionsdialog != null )
		{
			if( optionsdialog.isVisible())
			{
			optionsdialog.seededit2.setText(Long.toString(rule_table_seed));
			}	
		}
}

static void update_colored_note_seed() 
{
	colored_note_seed=colored_note_seed+1;		
	
	if( optionsdialog != null )
	{
		if( optionsdialog.isVisible())
		{
		optionsdialog.seededit3.setText(Long.toString(colored_note_seed));
		}	
	}
}



	
/**
 * Advances the rule table seed before seeding rand2, so each call gives a new table that the
 * displayed seed can reproduce. The randomize table dialog is built on first use, kept afterwards,
 * and shows the seed that was used.
 */
static void randomtable2()
 {
   	  update_rule_table_seed();
   	    rand2.setSeed(rule_table_seed);
   	    cellautoapp.randomtable();

   	  	if( randomize_table_dialog == null )
  	  	{	  	
   	    randomize_table_dialog=
   	   		new randomize_table_dialogc("randomize table");
  	  	}

   	  	randomize_table_dialog.seededit.setText(Long.toString(rule_table_seed));
   	  
   	  	if( !randomize_table_dialog.isVisible())
   	  	{
   	  	randomize_table_dialog.setVisible(true);
   	  	}

    	// Assumes edittablewindow exists; main sets it up.
    	cellautoapp.edittablewindow.repaint();
 }
 
/**
 * Same pattern as randomtable2, but with the coloured note seed. The rule is then passed to
 * board.updateboard2 before both windows are repainted.
 */
static void randomnotes2()
 {
	  update_colored_note_seed(); // has to be in front of rand2.setSeed
	     
   	     rand2.setSeed(colored_note_seed );

   	     cellautoapp.randomnotes();
    	cellautoapp.board.updateboard2(cellautoapp.cellautorule);

    	  	if( randomize_notes_dialog == null )
    	  	{	  	
     	    randomize_notes_dialog=
     	   		new randomize_notes_dialogc("randomize notes");
    	  	}

     	  	randomize_notes_dialog.seededit.setText(Long.toString(colored_note_seed));
     	    
     	  	if( !randomize_notes_dialog.isVisible())
     	  	{
     	  		randomize_notes_dialog.setVisible(true);
   	  		}
     	  	
  	  	cellautoapp.edittablewindow.repaint();
    	cellautoapp.cellautomainwindow.repaint();
 }
	

	// randomly fill the table with the selected color or 0 on both channels

	 static  void randomtable()
	 {
		 // Fills every cell of both channel tables with the same value. rand2 draws 0 or 1 for
		 // each cell in column order (i across the width, then j), and 1 means the selected
		 // colour. Since there is one draw per cell in a fixed order, the same seed and table size
		 // give the same table.
		 for(int i=0; i < 	 cellautoapp.cellautorule.tablewidth;i++)
		 {
			 for(int j=0; j < 	 cellautoapp.cellautorule.tableheight; j++)
			 {
				int r=rand2.nextInt(2);
				
				 if( r == 1 ) 
				 {
					 int nt=cellautoapp.colorlistindex;

					 // Colour 0 would leave the cell empty, so colour 1 is used instead.
					 if( nt == 0 )
					 {
						 nt=1;
					 }
					 
					 for(int z=0; z <  2; z++ )
					 {
						 cellautoapp.cellautorule.select_channel(z);				 
						 cellautoapp.cellautorule.setlookuptable(i, j, nt );
					 }					 
				 }
				 else
				 {
					 for(int z=0; z <  2; z++ )
					 {
						 cellautoapp.cellautorule.select_channel(z);
				 		cellautoapp.cellautorule.setlookuptable(i, j, 0);
					 }					 						 
				 }
			 }
		 }

		 // select_channel changes shared state, so the user's channel is put back.
		 cellautoapp.cellautorule.select_channel(cellautoapp.selected_channel);		
	 } 
	 
	 /**
	  * Counts the non-zero entries in the table of whichever channel is selected at the moment.
	  * randomnotes selects each channel before calling this.
	  */
	 static int get_num_colors_in_rule_table()
	 {
		 int num_colors=0;
		 
		 cellautorulec currentcellautorule = cellautoapp.cellautorule;
		 
		 for(int i=0; i < 	 currentcellautorule.tablewidth;i++)
		 {
			 for(int j=0; j < 	  currentcellautorule.tableheight; j++)
			 {
			 	 if(  currentcellautorule.getlookuptable(i, j) > 0 )
			 	 {
			 		 num_colors++; 			 		 

			 	 }
			 }
		 }  

		 return num_colors;
	 }
 
 /**
  * Builds a note list from every board row and plays it at the current tempo. The play list is
  * marked as stopped first.
  */
 static  void playboard()
 {

playlistrunning=false;

	 CA_Player.clearnotelist();
	 
 	for(int y=0; y < board.height; y++)
   {
	   // Rows start num_rows_to_play-1 rows before the current generation and wrap around.
	   // Example: height 20, generation 5 and num_rows_to_play 3 give rows 3 to 19, then 0 to 2.
	   int yy=board.generation+y;

   	yy=yy-num_rows_to_play+1;
   	yy=yy % board.height;

   	CA_Player.play_row(board, yy);
   }

 // The rows fill the note list first; after that the last note and the chords are added, and only
 // then is the list fetched and played.
 CA_Player.play_last_note();
 
 	CA_Player.addchordstonotes();

 	notelistc notelist=CA_Player.getnotelist();

 	note_player.playnotelist(notelist,tempo);
 }
 
 
/**
 * For each channel, recolours every non-zero table entry so that colours 1 to numcolors-1 are used
 * about equally often, in random order. Zero entries are left alone.
 */
static void randomnotes()
	 {
		 cellautorulec currentcellautorule = cellautoapp.cellautorule;


		 for(int z=0; z <  2; z++ )
		 {
		
			 cellautoapp.cellautorule.select_channel(z);
			 
		 int table_size=get_num_colors_in_rule_table();
		 
		 int y[]=new int[table_size];
		 
		 int num=0;
		 
		 // Example: 7 filled entries and numcolors 4 give 0,1,2,0,1,2,0, so each of the three
		 // notes appears two or three times.
		 for(int i=0; i < 	 table_size;i++)
		 {	 	  	
			  y[i] = i % (currentcellautorule.numcolors -1);
		 }
		 
		 // Each step swaps y[i] with a random position from 0 to i. This shuffles the list while
		 // keeping the number of times each value occurs.
		 for(int i=0; i < 	 y.length;i++)
		 {
	     int pos=rand2.nextInt(i+1);
	     
	     int temp=y[i];
	     y[i]=y[pos];
	     y[pos]=temp;	     	     	     
		 } 
		 
		 num=0;
		 
		 // Entries are visited in the same column order used when counting them, so num stays
		 // within y. One is added to each stored value to turn it back into a colour.
		 for(int i=0; i < 	 currentcellautorule.tablewidth;i++)
		 {
			 for(int j=0; j < 	 currentcellautorule.tableheight; j++)
			 {
			 	  if( currentcellautorule.getlookuptable(i, j) > 0 ) 
			 	  {
			 		  currentcellautorule.setlookuptable(i, j, y[num]+1);
			 		  num++;
			 	  }
			 }
		 } 
		 
  }

		 // Puts the rule back on the user's selected channel.
		 cellautoapp.cellautorule.select_channel(cellautoapp.selected_channel);		

	 } 
 
	 
/**
 * An empty name does nothing except refresh the status bar and both panels. If the parser rejects
 * the file, an error dialog appears; other exceptions are only printed.
 */
static void open(String s)
{
try
{

if(s.length() > 0)
{
	String filetype=getfiletype(s);
	
	boolean result=opentext( new BufferedReader( new FileReader(s)), filetype );	
	
if( !result )
JOptionPane.showMessageDialog( cellautoapp.cellautowindowframe, new JLabel("error: invalid file"), "error", JOptionPane.ERROR_MESSAGE);
	
}				
}
catch(Exception e)
{
	System.out.println("menuopen error");
	e.printStackTrace();
}

updatestatusbar();
cellautoapp.colorbox.colorboxpanel.repaint();
cellautoapp.edittablewindow.edittablepanel.repaint();

}
 
	
static void saveasxm(String s)
{
	saveasmidiorxm(s,"xm");
}

static void saveasmidi(String s)
{
	saveasmidiorxm(s,"midi");
}

/**
 * Refuses to overwrite an existing file. The extension is added when the name does not already end
 * in it, so song.txt becomes song.txt.midi.
 */
static void saveasmidiorxm(String s, String midiorxm)
 {
 try
 {

 if(s.length() > 0)
 {
	 String filetype=getfiletype(s);
	 
	 if( !filetype.equals(midiorxm) )
			s = s + "." + midiorxm;
 
	 File f=new File(s);
	 
	 if(!f.exists())
	 {		
	 // XM export uses note length 2 and empty cell bonus 1 for the duration of the export. Both
	 // saved values are written back after the file is produced.
	 int min_note_length_save=cellautoapp.min_note_length;

	 int empty_cell_space_bonus_save=cellautoapp.empty_cell_space_bonus;

		 if( midiorxm.equals("xm")  )
		 {
			 cellautoapp.min_note_length=2;

			 cellautoapp.empty_cell_space_bonus=1;
		 }
	 
	 CA_Player.clearnotelist();

 for(int y=0; y < board.height; y++)
	{
	  // Unlike playboard, rows start one after the current generation. Example: height 20 and
	  // generation 5 give rows 6 to 19, then 0 to 5, so the current generation's row comes last.
	  int yy=board.generation;

	yy=yy+y+1;

	yy=yy % board.height;

 	CA_Player.play_row(board, yy);
 }
		 

 CA_Player.play_last_note();

 CA_Player.addchordstonotes();

 notelistc notelist=CA_Player.getnotelist();

 	// The same note list goes to either writer; only the output format differs.
 	if( midiorxm.equals("xm") )
	  {
	  note_player.output_notelist_to_xm_file( notelist,f,tempo);
	  }
	  else
	  {	
 	note_player.output_notelist_to_file( notelist,f,tempo);
	  }
	  
 		cellautoapp.min_note_length=min_note_length_save;
 		
 		cellautoapp.empty_cell_space_bonus=empty_cell_space_bonus_save;
 		
	 }
 	else
 	{
 	 JOptionPane.showMessageDialog( cellautoapp.cellautowindowframe,
 			 new JLabel("file already exists"), "error", JOptionPane.ERROR_MESSAGE);
 	}
 
 }
 }
 catch(Exception e)
 {
 System.out.println("menuopen error");
 e.printStackTrace();
 }

 updatestatusbar();
 cellautoapp.colorbox.colorboxpanel.repaint();
 cellautoapp.edittablewindow.edittablepanel.repaint();

 }


/**
 * Adds .mca when the name's extension is not mca, so song becomes song.mca. Refuses to overwrite
 * an existing file.
 */
static void save(String s)
{

try
{
	if(s.length() > 0)
	{
		String filetype=getfiletype(s);
		
		if( !filetype.equals("mca") )
		s = s + ".mca";
		
		File f=new File(s);
		if(!f.exists())
		{
			// Opened in append mode, but only after checking that the file does not exist, so
			// writing starts on an empty file.
			savetext( new BufferedWriter( new FileWriter(s,true)));
		}
		else
		{
		 JOptionPane.showMessageDialog( cellautoapp.cellautowindowframe, new JLabel("file already exists"), "error", JOptionPane.ERROR_MESSAGE);
		}
	}				
}               

catch(Exception e)
{
	System.out.println("menuopen error");
	e.printStackTrace();
}

updatestatusbar();
cellautoapp.colorbox.colorboxpanel.repaint();
cellautoapp.edittablewindow.edittablepanel.repaint();

}


/**
 * Writes the song as lines made of a keyword followed by comma-separated values. The order matters
 * to opentext: a CA_Player line comes before each player's settings, and cleartable comes before
 * the select_channel and table lines. A board header also precedes that board's line entries.
 */
static void savetext(BufferedWriter w)
{

	 cellautorulec currentcellautorule=cellautoapp.cellautorule;
	 
	 boardc currentboard= cellautoapp.board;

	int temp=0;

	abstract_CA_Playerc active_player=CA_Player;
	
	
	

	try
	{
	
	PrintWriter outfile=new PrintWriter(w);
	
	// Header tag and number that opentext checks for .mca files.
	int header=4836;
	outfile.println("CA_Music" + "," + header);
	outfile.println("programname" + "," + programname);
	outfile.println("programversion" + "," + programversion3);
	outfile.println("offset"  + "," + offsetx + "," + offsety);
	outfile.println("zoom"  + "," + cellautomainwindowc.sqsize);
	// One less than numcolors, because colour 0 is not a note.
	outfile.println("numnotes" + "," + (cellautoapp.cellautorule.numcolors-1));
		
	if(true)
	{
		outfile.println("board_seed" + "," + board_song_seed);
	
		// seed for the random rule table algorithm
		outfile.println("table_seed" + "," +  rule_table_seed);

		outfile.println("colored_note_seed" + "," +  colored_note_seed);
	}
	
	outfile.println("tempo" + "," + tempo);

	// output scale

	outfile.print("scale");

	// cellnote holds 0-based values. Each one is written plus one, and opentext subtracts the one
	// again.
	for(int i=0; i < cellautoapp.cellautorule.numcolors-1; i++)
	{
		temp=cellautoapp.cellautorule.cellnote[i];
		temp=temp+1;

		outfile.print("," + temp);
	}
	outfile.println();

		outfile.println("play_each_row" + "," + CA_Player.get_play_each_row());
	
	
	outfile.println("num_rows_to_play" + "," + num_rows_to_play);

	outfile.println("min_note_length" + "," + min_note_length);

	outfile.println("empty_cell_space_bonus" + "," + empty_cell_space_bonus);

	outfile.println("key_to_play_in" + "," + key_to_play_in);

	
	// A count of 3 or fewer is saved as a three note chord, and 4 or more as a four note chord.
	if( chordnotesc.numnotesinchord <= 3 )
	{
		outfile.println("threenotechord");
	}

	if( chordnotesc.numnotesinchord >= 4 )
	{
		outfile.println("fournotechord");
	}
	
	if(play_last_note)	
		outfile.println("instrument_2_play_last_note,1");
	else
		outfile.println("instrument_2_play_last_note,0");
	
		if(only_use_notes_in_color_box)	
		outfile.println("only_use_notes_in_color_box,1");
	else
		outfile.println("only_use_notes_in_color_box,0");



				
	// Saves the settings of every registered player, not only the active one. CA_Player is pointed
	// at each player in turn, so the static instrument getters read that player's values. The
	// CA_Player line written first tells opentext which player the following lines belong to.
	Iterator itr=abstract_CA_Playerc.getHash().entrySet().iterator();

	while(itr.hasNext())
	{
	Map.Entry me=(Map.Entry)itr.next();

     String key = (String) me.getKey();

		CA_Player=abstract_CA_Playerc.getplayer(key);
		
	outfile.println("CA_Player" + "," + CA_Player.getname());
	
		// save player specific variables

		outfile.println("melody_instrument_bank" + "," + cellautoapp.get_melody_instrument_bank());

		outfile.println("melody_instrument" + "," + cellautoapp.get_melody_instrument());

		outfile.println("melody_instrument_volume" + "," + cellautoapp.get_melody_instrument_volume());

		outfile.println("melody_instrument2_bank" + "," + cellautoapp.get_melody_instrument2_bank());

		outfile.println("melody_instrument2" + "," + cellautoapp.get_melody_instrument2());

		outfile.println("melody_instrument2_volume" + "," + cellautoapp.get_melody_instrument2_volume());

		outfile.println("instrument_interval" + "," + cellautoapp.get_instrument_interval());

		outfile.println("chord_instrument_bank" + "," + cellautoapp.get_chord_instrument_bank());

		outfile.println("chord_instrument" + "," + cellautoapp.get_chord_instrument());

		outfile.println("chord_instrument_volume" + "," + cellautoapp.get_chord_instrument_volume());
			
		
		
	// The option hash is read only after save_options. Each entry becomes a CA_Player_option line,
	// which opentext passes to add_option.
	CA_Player.save_options();
		
	Iterator<?> itr2=CA_Player.getoptionhash().entrySet().iterator();
		
	while(itr2.hasNext())
	{
		Map.Entry me2 = (Map.Entry)itr2.next();
		
		String key2=(String)me2.getKey();
		String value2=(String)me2.getValue();
		
		outfile.println("CA_Player_option" + "," + key2 + "," + value2 );		

	}		
}

	outfile.println("chord_bass_offset" + "," + chord_bass_offset);
	outfile.println("chord_bass_boost" + "," + chord_bass_boost);
	outfile.println("num_notes_at_a_time" + "," + num_notes_at_a_time);
	outfile.println("play_octaves" + "," + play_octaves	);
	outfile.println("select_chord_octave" + "," + cachord.select_chord_octave);
	outfile.println("lower_note" + "," + note_playerc.lower_note);
	outfile.println("upper_note" + "," + note_playerc.upper_note);

	// opentext applies this value only after reading the whole file, because a later board header
	// replaces the board.
	outfile.println("generation" + "," + cellautoapp.board.generation);

	// Each line of the description becomes its own description line, and opentext joins them again
	// with newlines.
	if(currentcellautorule.description != null)
	{
		 String lines[] = currentcellautorule.description.split("\n");

		 for( int i=0; i<lines.length; i++ )
		 {		 
			 outfile.println("description" + "," + lines[i]);
		 }
	}

	// chord note octaves
	
	outfile.println("clear_chordnoteoctaves");
	
		// The clear_chordnoteoctaves line goes first, so loading replaces the list instead of
		// merging into it. Each entry is written as note, octave and volume.
		int size = note_playerc.chordnoteoctave_list.size();
		
		 	for(int i = 0; i < size; i++)
		 	{     
		 		chordnoteoctave chordnoteoctave = (chordnoteoctave) note_playerc.chordnoteoctave_list.get(i);
		 		
		 		outfile.println("chordnoteoctave,"+chordnoteoctave.get_note()+","+
		 chordnoteoctave.get_octave()+","+chordnoteoctave.get_volume());
		 	
		 	}
	
	
		// write the lookuptable

			outfile.println("cleartable" + "," + currentcellautorule.neighborhoodsize);
	
	
			// Each channel's table follows its own select_channel line, which resets opentext's
			// row counter. Rows go one per line, with values running across the table width.
			for(int z=0; z <  2; z++ )
			{			
				outfile.println("select_channel" + "," + z);
				cellautoapp.cellautorule.select_channel(z);				
			
		for(int j=0; j < currentcellautorule.tableheight; j++)
	{
		outfile.print("table");
	
		for(int k=0; k < currentcellautorule.tablewidth; k++)
		{
				int value=currentcellautorule.getlookuptable(k,j);
				outfile.print("," + value);
		}
		outfile.println();
	}
	}

		// write the board

		if(currentboard.num_channels == boardc.MONO)
		{
		// This header tells opentext whether to build a mono or a stereo board, and at what size.
		outfile.println("clearboard" + "," + currentboard.width 
				+ "," + currentboard.height);
		}

		if(currentboard.num_channels == boardc.STEREO)
		{
		outfile.println("clear_stereo_board" + "," + currentboard.width 
				+ "," + currentboard.height);		
		}
		
		// Only non-empty rows are written, each as its row number plus the text writerle returns.
		// opentext passes these to readrle.
		for(int z=0; z < currentboard.num_channels; z++ )
		{
		outfile.println("select_channel" + "," + z);
		cellautoapp.board.select_channel(z);
		
		for(int y=0; y < currentboard.height; y++)
	{
		if( !currentboard.emptyline(y) )
			{
				String line2=currentboard.writerle(y);
				outfile.println("line" + "," + y + "," + line2);
			}
		}
		}
		
		// Restores the selected channel on load, since the table and board sections leave the last
		// channel selected; the same is done here for the song that stays open.
		outfile.println("select_channel" + "," + selected_channel);
		cellautoapp.board.select_channel(selected_channel);
		cellautoapp.cellautorule.select_channel(selected_channel);
		
		// Puts back the player that was active before the loop, looked up by the name saved in
		// active_player.
		CA_Player=abstract_CA_Playerc.getplayer(active_player.getname());	
		
		outfile.println("CA_Player" + "," + CA_Player.getname());	
		
		outfile.println("");
	
	// Closing the PrintWriter flushes its lines and closes the wrapped BufferedWriter.
	outfile.close();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}

	return;


}

/**
 * Reads a song written by savetext line by line, dispatching on the first comma-separated field
 * and ignoring unknown keywords. Each line has its own try block, so a line with a bad number is
 * printed and skipped while reading continues. Returns false for a header with fewer than two
 * fields, a wrong .mca header, or an IOException.
 */
static boolean opentext(BufferedReader infile, String filetype)
{

	cellautorulec currentcellautorule = cellautoapp.cellautorule;

	 boardc currentboard= cellautoapp.board;
	 
	int row=0;  // row of the lookup table being read

int generation=0;


// Cleared so that the description lines rebuild the text from scratch.
currentcellautorule.description=null;

	// Files whose programversion line shows a higher number than this are refused.
	double currentprogramversion=Double.valueOf(programversion2).doubleValue();

	String s="";

	try
	{
		// read the header line

		s=infile.readLine();

		String []tokens = s.split(",");

		// The header is checked against CA_Music and its number only for .mca files; other file
		// types skip that check.
		if( tokens.length < 2 ) return false;

		tokens[0].trim();
		tokens[1].trim();

		String str1=tokens[0];
		String str2=tokens[1];

		// make sure this is a file from this program and not garbage

		if( filetype.equals("mca") )
		{

		if(! str1.equals("CA_Music") ) return false;
		if(! str2.equals("4836") ) return false;

		}
// loop through each line of the file

while(s != null)
{

	try
	{

		tokens = s.split(","); // split the line into its values

for(int i=0; i < tokens.length; i++ )
{
	tokens[i]=tokens[i].trim(); // removes preceding or trailing spaces
}

		String tok1=tokens[0]; // keyword of the line

// A newer version stops the reading. Settings already read stay in place, and the method still
// returns true.
if(tok1.equals("programversion"))
{
	double d2=Double.valueOf(tokens[1].trim());
	if( d2 > currentprogramversion )
	{
		// announce the problem
		 JOptionPane.showMessageDialog( cellautoapp.cellautowindowframe,
					new JLabel("can not load file, it is too new.  the program version is "+programversion2+", the file version is " + d2), 
					"error", JOptionPane.ERROR_MESSAGE);
									
		// stop reading the file
		break;
	}
}


// Switches the active player when the name is known. With an unknown name the current player stays
// active and receives the settings that follow. load_options is called on the outgoing player
// before the switch, and on the final active player after the file ends.
if( tok1.equals("CA_Player"))
{
	
	abstract_CA_Playerc cp=abstract_CA_Playerc.getplayer(tokens[1].trim());
	
	if( cp != null )
	{			
CA_Player.load_options();
	
		CA_Player=cp;
	}
	
}

// Routed to whichever player the most recent CA_Player line selected.
if( tok1.equals("CA_Player_option"))
{
	String opt=tokens[1].trim();
	String opt2=tokens[2].trim();
	CA_Player.add_option(opt, opt2);	
}

		if( tok1.equals("instrument_2_play_last_note"))
		{  	
			int i=Integer.valueOf(tokens[1].trim()).intValue();
			
			if( i != 0 )		
			{
				play_last_note=true;
			}
			else
			{
				play_last_note=false;			
			}
		} 
		
		
		
		if( tok1.equals("only_use_notes_in_color_box"))
		{  	
			int i=Integer.valueOf(tokens[1].trim()).intValue();
			
			if( i != 0 )		
			{
				only_use_notes_in_color_box=true;
			}
			else
			{
				only_use_notes_in_color_box=false;			
			}
		} 
		
		
		if( tok1.equals("chord_bass_offset"))
		{  	
			chord_bass_offset=Integer.valueOf(tokens[1].trim());		
		} 


		if( tok1.equals("chord_bass_boost"))
		{  	
			chord_bass_boost=Double.valueOf(tokens[1].trim());			
		} 

		// Rebuilds cellnote together with its reverse map cellnoteindex. Example: scale,1,5,8
		// gives cellnote[0..2] = 0,4,7 and cellnoteindex[0]=0, [4]=1, [7]=2.
		if(tok1.equals("scale"))
		{
			for(int i=1; i < tokens.length; i++)
			{
				int scale_pos=Integer.valueOf(tokens[i].trim()).intValue();
				scale_pos=scale_pos-1;
				currentcellautorule.cellnote[i-1]=scale_pos;

				scale_pos=Integer.valueOf(tokens[i].trim()).intValue();
				scale_pos=scale_pos-1;
				currentcellautorule.cellnoteindex[scale_pos]=i-1;
			}
		}

		if(tok1.equals("threenotechord"))
		{
			chordnotesc.numnotesinchord=3;
		}

		if(tok1.equals("fournotechord"))
		{
			chordnotesc.numnotesinchord=4;
		}

		if(tok1.equals("board_seed"))
		{
			board_song_seed = Long.valueOf(tokens[1].trim()).longValue();
		}

		if(tok1.equals("table_seed"))
		{
			rule_table_seed = Long.valueOf(tokens[1].trim()).longValue();
		}

		if(tok1.equals("colored_note_seed"))
		{
			colored_note_seed = Long.valueOf(tokens[1].trim()).longValue();
		}

		if(tok1.equals("tempo"))
		{
			tempo=Integer.valueOf(tokens[1].trim()).intValue();
		}


		// Stored in the active player, like the instrument settings below.
		if(tok1.equals("play_each_row"))
		{
			CA_Player.update_play_each_row(Integer.valueOf(tokens[1].trim()).intValue());
		}


		if(tok1.equals("lower_note"))
		{
			note_playerc.lower_note=Integer.valueOf(tokens[1].trim()).intValue();
		}

		if(tok1.equals("upper_note"))
		{
			note_playerc.upper_note=Integer.valueOf(tokens[1].trim()).intValue();
		}

		if(tok1.equals("num_rows_to_play"))
		{
			num_rows_to_play=Integer.valueOf(tokens[1].trim()).intValue();
		}

		if(tok1.equals("min_note_length"))
		{
			min_note_length=Integer.valueOf(tokens[1].trim()).intValue();
		}

		if(tok1.equals("empty_cell_space_bonus"))
		{
			empty_cell_space_bonus=Integer.valueOf(tokens[1].trim()).intValue();
		}

		// Goes through change_music_key so that the options dialog shows the new key.
		if(tok1.equals("key_to_play_in"))
		{
			change_music_key(Integer.valueOf(tokens[1].trim()).intValue());
		}


		if(tok1.equals("melody_instrument_bank"))
		{
			set_melody_instrument_bank(Integer.valueOf(tokens[1].trim()).intValue());
		}

		if(tok1.equals("melody_instrument"))
		{
			set_melody_instrument(Integer.valueOf(tokens[1].trim()).intValue());
		}

		if(tok1.equals("melody_instrument_volume"))
		{
			set_melody_instrument_volume(Integer.valueOf(tokens[1].trim()).intValue());
		}

		if(tok1.equals("melody_instrument2_bank"))
		{
			set_melody_instrument2_bank(Integer.valueOf(tokens[1].trim()).intValue());
		}

		if(tok1.equals("melody_instrument2"))
		{
			set_melody_instrument2(Integer.valueOf(tokens[1].trim()).intValue());
		}

		if(tok1.equals("melody_instrument2_volume"))
		{
			set_melody_instrument2_volume(Integer.valueOf(tokens[1].trim()).intValue());
		}

		if(tok1.equals("instrument_interval"))
		{
			set_instrument_interval(Integer.valueOf(tokens[1].trim()).intValue());
		}


		if(tok1.equals("chord_instrument_bank"))
		{
			set_chord_instrument_bank(Integer.valueOf(tokens[1].trim()).intValue());
		}

		if(tok1.equals("chord_instrument"))
		{
			set_chord_instrument(Integer.valueOf(tokens[1].trim()).intValue());
		}

		if(tok1.equals("chord_instrument_volume"))
		{
			set_chord_instrument_volume(Integer.valueOf(tokens[1].trim()).intValue());
		}

		// alternative name for chord_instrument_volume

		if(tok1.equals("chord_volume"))
		{
			set_chord_instrument_volume(Integer.valueOf(tokens[1].trim()).intValue());
		}


		if(tok1.equals("num_notes_at_a_time"))
		{
			num_notes_at_a_time=Integer.valueOf(tokens[1].trim()).intValue();
		}

		if(tok1.equals("play_octaves"))
		{
			play_octaves=Integer.valueOf(tokens[1].trim()).intValue();
		}

		if(tok1.equals("select_chord_octave"))
		{
			cachord.select_chord_octave=Integer.valueOf(tokens[1].trim()).intValue();
		}


		if(tok1.equals("seed"))
		{
			currentcellautorule.seed=Integer.valueOf(tokens[1].trim()).intValue();
		}

		if(tok1.equals("generation"))
		{
			// Kept until the whole file is read, since a later clearboard line builds a new board.
			generation=Integer.valueOf(tokens[1].trim()).intValue();
		}



		if(tok1.equals("clear_chordnoteoctaves"))
		{
			note_playerc.chordnoteoctave_list.clear();
		}


		// Adds a note and octave pair with its volume, which defaults to 1.0 when the fourth field
		// is missing. If the pair already exists, only its volume is replaced, so no pair is added
		// twice.
		if(tok1.equals("chordnoteoctave"))
		{
			int s_in_list=Integer.valueOf(tokens[1].trim()).intValue();
			int o_in_list=Integer.valueOf(tokens[2].trim()).intValue();
			
			double v_in_list=1.0;
			
			if( tokens.length >= 4 )
			{
			v_in_list=Double.valueOf(tokens[3].trim()).doubleValue();
			} 

			boolean added=true; // was not in set

			for(int i=0; i < note_playerc.chordnoteoctave_list.size(); i++)
			{
				chordnoteoctave chordnoteoctave= (chordnoteoctave) note_playerc.chordnoteoctave_list.get(i);

				if( s_in_list == chordnoteoctave.get_note() )
			{
			if( o_in_list == chordnoteoctave.get_octave() )
			{
			added=false;
				chordnoteoctave.volume=v_in_list;
			}
			}
			}

			if( added )  // was not in set
			{
			note_playerc.chordnoteoctave_list.add(
					new chordnoteoctave(s_in_list,o_in_list,v_in_list));
			}
		}

		// The file stores the note count; one is added back for colour 0.
		if(tok1.equals("numnotes"))
		{
			currentcellautorule.numcolors=Integer.valueOf(tokens[1].trim()).intValue();

			currentcellautorule.numcolors=currentcellautorule.numcolors+1;
		}
		
		// Selects the channel on both the board and the rule and restarts the table row count, so
		// each channel's table rows fill from row 0.
		if(tok1.equals("select_channel"))
		{
			selected_channel=Integer.valueOf(tokens[1].trim()).intValue();
			cellautoapp.board.select_channel(selected_channel);
			cellautoapp.cellautorule.select_channel(selected_channel);
			row=0;
		}


		// Written to the board and channel that are current at this point, so it must follow the
		// board header and its select_channel line.
		if(tok1.equals("line"))
		{
		currentboard.readrle(Integer.valueOf(tokens[1].trim()), tokens[2]);
		}

		// Replaces the board with a new mono board of the given size, and copies the size into the
		// new game dialog if that dialog exists. currentboard is updated so that later line
		// entries reach the new board.
		if(tok1.equals("clearboard"))
		{		
		if( newgamedialog != null )
		{
		newgamedialog.widthedit.setText(tokens[1].trim());
		newgamedialog.heightedit.setText(tokens[2].trim());		
		}

		int newboard_width = Integer.valueOf(tokens[1].trim());

		int newboard_height = Integer.valueOf(tokens[2].trim());

		cellautoapp.board=new boardc(newboard_width,newboard_height,boardc.MONO);
		
		currentboard= cellautoapp.board;
		}

		// Stereo counterpart of clearboard.
		if(tok1.equals("clear_stereo_board"))
		{		
		if( newgamedialog != null )
		{
		newgamedialog.widthedit.setText(tokens[1].trim());
		newgamedialog.heightedit.setText(tokens[2].trim());		
		}

		int newboard_width = Integer.valueOf(tokens[1].trim());

		int newboard_height = Integer.valueOf(tokens[2].trim());

		
		cellautoapp.board=new boardc(newboard_width,newboard_height,boardc.STEREO);
		
		currentboard= cellautoapp.board;
		}


		// Resets the rule table to the given neighbourhood size. savetext writes this line before
		// the channel tables.
		if(tok1.equals("cleartable"))
		{
		int cleartable_value=Integer.valueOf(tokens[1].trim()).intValue();

		currentcellautorule.cleartable(cleartable_value);
		}                         
 

		// parse in the lookuptable

		if(tok1.equals("table"))
		{
			// Values fill the current row from column 0, and then the row counter moves on. The
			// number of values on the line decides how many columns are set.
			int x=0;

			if(true)
			{
				x=0;

				for(int k=1; k < tokens.length; k++)
				{
						 currentcellautorule.setlookuptable(x,row,Integer.valueOf(tokens[k].trim()));
							x++;
				}
			}

			row++;
		}

		if(tok1.equals("description"))
		{
			// The line is split again keeping trailing empty fields, so a blank line and a final
			// comma survive; the commas are put back between the untrimmed fields and a newline
			// ends each line, matching the per-line split in savetext.
			tokens = s.split(",", -1);
			// Example: description,a,,b gives the fields a, empty and b, and adds a,,b plus a
			// newline to the text.
			for(int i=1; i< tokens.length; i++)
			{
				if(currentcellautorule.description != null)
				currentcellautorule.description = currentcellautorule.description + tokens[i];
				else
				currentcellautorule.description = tokens[i];

				if( currentcellautorule.description != null)
				{
					if( i < tokens.length-1 )
						currentcellautorule.description = currentcellautorule.description + ",";
					else
						currentcellautorule.description = currentcellautorule.description + "\n";
				}
				else
				{
						if( i < tokens.length-1 )
							currentcellautorule.description =  ",";
						else
							currentcellautorule.description = "\n";		}
				}
			}       
	}
	catch(Exception e)
	{
	e.printStackTrace();
	}

s=infile.readLine();
}

// Applied after the loop, so it reaches the final board even when a board header came after the
// generation line.
cellautoapp.board.generation=generation;

colorbox.colorboxpanel.repaint();

if( editdescriptionwindow != null )
{
	editdescriptionwindow.text.setText(currentcellautorule.description);
}

infile.close();

	// Runs on the player that is active after the last CA_Player line.
	CA_Player.load_options();

	update_mi_chanels();
	
	// Fills in a default octave for any chord note the file left without one.
	get_default_chord_notes();
	
return true;
}
catch (IOException e)
{
	e.printStackTrace();
System.out.println("IOException");
return false;
}
}


/**
 * The undo count adds boardstate.s to the stack size, and s is 1 right after a restore. Example: 3
 * stored states with s = 1 show undo: 4.
 */
static void updatestatusbar()
{
	int undoinfo=undodata.size() + boardstate.s;

	int redoinfo=redodata.size();

	String status="generation: " + board.generation + " undo: "
			+ undoinfo;

	status=status + " redo: " + redoinfo;

	status=status + " mode: ";

	if( edit_rows_mode )
		status=status + "r ";
	if( edit_notes_mode )
		status=status + "e ";

	// The note name of cell note 0 is shown as the key.
	status=status + " key: " + cellautoapp.cellautorule.get_cellnotename(0);
	
	// The channel name appears only for stereo boards.
	if( board.get_num_channels() == boardc.STEREO )
	{
		if( cellautoapp.selected_channel == 0 )
			status=status + " left channel ";
		if( cellautoapp.selected_channel == 1 )
			status=status + " right channel ";				
	}
	
	cellautoapp.cellautostatusbar.setText(status);
}

/**
 * Returns the characters after the last dot, or the whole last path part when it has no dot.
 * Examples: dir/song.mca gives mca, dir.x/song gives song, and song. gives an empty string.
 */
static String getfiletype(String filename)
{
	// working backwards through a files name back to last . or / or \

String filetype ="";

char symbol=' ';

for( int i=filename.length()-1; i >= 0; i-- )
{
	symbol=filename.charAt(i);

	if( symbol=='.' || symbol=='\\' || symbol=='/' )
		{
		break;
		}

	filetype=symbol+filetype;
}

return filetype;
}

// zoom in or out

static void zoom(int mx, int my, boolean INOROUT)
{
	// The square size grows by one on each zoom in and never drops below 1 on zoom out. The offset
	// is then set so that (mx, my) sits half a window's worth of cells from the top-left. Example:
	// width 600, new sqsize 10 and mx 50 give offsetx 50 - 600/20 = 20.
	int screenwidth = cellautoapp.cellautomainwindow.getWidth();
	int screenheight = cellautoapp.cellautomainwindow.getHeight();

	if( INOROUT==ZOOM_IN ) //zoom in centered on mouse
	cellautomainwindowc.sqsize ++;

	if( INOROUT==ZOOM_OUT ) //zoom out centered on mouse
	{
		if(cellautomainwindowc.sqsize > 1)
		cellautomainwindowc.sqsize --;
	}

	 cellautoapp.offsetx=mx-(screenwidth/(cellautomainwindowc.sqsize*2));
	 cellautoapp.offsety=my-(screenheight/(cellautomainwindowc.sqsize*2));

	 cellautoapp.cellautomainwindow.repaint();
}

/**
 * Control key bindings are stored as the upper case of the given name. The call also marks the
 * line's keyword as recognised.
 */
static public String getkey( String key_name )
{
keywordfound=true;
	
return key_name.toUpperCase(); 
}

/**
 * Maps space, comma, dot and period to their characters and nokey to character 0. Any other name
 * yields its first character in lower case, so g_key,Q binds q.
 */
static public char getkey2( String key_name )
{
	keywordfound=true;
	
	if( key_name.equals("space") )
	{
		return ' ';
	}
	
	if( key_name.equals("comma") )
	{
		return ',';
	}
	
	if( key_name.equals("dot") )
	{
		return '.';
	}

	if( key_name.equals("period") )
	{
		return '.';
	}
	
	if( key_name.equals("nokey") )
	{
		return 0;
	}

return 	Character.toLowerCase(key_name.charAt(0));
}
	

	/**
	 * The left and right channel menu items are visible only while the board is stereo. opentext
	 * calls this after loading, when a different board may be in place.
	 */
	static void update_mi_chanels()
	{
		if( board.num_channels == boardc.STEREO )
		{
			mi_left_channel.setVisible(true);
			mi_right_channel.setVisible(true);	
		}
		else
		{
			mi_left_channel.setVisible(false);
			mi_right_channel.setVisible(false);					
		}
	}
	
/**
 * Also writes the key into the options dialog, but only when that dialog exists and is showing.
 */
public static void change_music_key( int new_key_to_play_in )
{	
 cellautoapp.key_to_play_in=new_key_to_play_in;

	if( optionsdialog != null )
	{
		if( optionsdialog.isVisible())
		{

optionsdialog.key_to_play_in_edit.setText( Integer.toString(cellautoapp.key_to_play_in));
		}
	}
}


/**
 * Reads start-up settings from the named file, if it exists. The keyword before any # is
 * lower-cased, so case does not matter. Bad numbers and missing values are caught per line and
 * reading continues; after the whole file, one dialog shows the last such error or repeated
 * keyword. Player settings go to whichever CA_Player is active, and a ca_player line can change
 * that.
 */
public static void readoptionsfromfile(String filename)
{
	File optionsfile=new File(filename);
	
String line;

int line_num=1;
String msg=null;
boolean SHOW_MSG=false;

if( optionsfile.exists())
{
	System.out.println("reading " + filename);	
	
	try
	{
		boolean found_word=false;
		
		// Maps each keyword to the first line it appeared on, so that repeats can be reported.
		HashMap keyword_lines=new HashMap();
		
	BufferedReader infile = new BufferedReader( new FileReader(filename));

line=infile.readLine();

while(line != null)
{
	try
	{
found_word=false;

		keywordfound=false; // declared in program header

		String delimiter=",";
		
String []tokens = line.split(delimiter); // split the line into its values

for(int r=0; r < tokens.length; r++ )
{
	// removes preceding or trailing spaces
	
	tokens[r] = tokens[r].trim();	
}

String keyword=tokens[0];
keyword=keyword.split("#")[0]; // remove any comment from the end of the keyword

keyword=keyword.toLowerCase(); // convert characters to lower case

// Blank lines and lines holding only a # comment count as recognised.
if( keyword.equals("") )
{
	keywordfound=true;
}

// Same merge as in opentext. It sets found_word so that chordnoteoctave lines, which may repeat,
// are never recorded for the repeat check.
if( keyword.equals("chordnoteoctave"))
{
	int s_in_list=Integer.valueOf(tokens[1].trim()).intValue();
	int o_in_list=Integer.valueOf(tokens[2].trim()).intValue();
	
	double v_in_list=1.0;
	
	if( tokens.length >= 4 )
	{
	v_in_list=Double.valueOf(tokens[3].trim()).doubleValue();
	} 

	boolean added=true; // was not in set

	for(int i=0; i < note_playerc.chordnoteoctave_list.size(); i++)
	{
		chordnoteoctave chordnoteoctave= (chordnoteoctave) note_playerc.chordnoteoctave_list.get(i);

		if( s_in_list == chordnoteoctave.get_note() )
	{
	if( o_in_list == chordnoteoctave.get_octave() )
	{
	added=false;
	chordnoteoctave.volume=v_in_list;
	}
	}
	}
	
	if( added )  // was not in set
	{
	note_playerc.chordnoteoctave_list.add(
			new chordnoteoctave(s_in_list,o_in_list,v_in_list));
	}
	
	
	found_word=true;
}

if( keyword.length()>0 )
{
// Any other keyword seen twice, including ca_player and ca_player_option, is reported. The later
// value still overwrites the earlier one, and the map then records the later line.
if( keyword_lines.containsKey(keyword)==true ) 
{
// if this a mistake like having two board_height instances
	
msg="error at line " + line_num + ": " + keyword + " is already defined at line " + ((Integer) keyword_lines.get(keyword)).intValue();

System.out.println(msg);

SHOW_MSG=true;
}

if( found_word==false )
{
keyword_lines.put(keyword,new Integer(line_num));
}
}

	if( keyword.equals("board_height"))
	{
		board_height=Integer.valueOf(tokens[1].trim()).intValue();	
	}

	if( keyword.equals("board_width"))
	{
		board_width = Integer.valueOf(tokens[1].trim()).intValue();	
	}


	// Goes to the player that is active at this line.
	if( keyword.equals("ca_player_option"))
	{
	CA_Player.add_option(tokens[1].trim(), tokens[2].trim());		
	}

 	if( keyword.equals("open_ctrl_key"))
	{
		// Control key settings keep upper case; the single keys below go through getkey2 instead.
		cellautokeys.open_ctrl_key=getkey(tokens[1].trim());	
	}	

 	if( keyword.equals("save_ctrl_key"))
	{
	cellautokeys.save_ctrl_key=getkey(tokens[1].trim());	
	}	

 	if( keyword.equals("options_ctrl_key"))
	{
	cellautokeys.options_ctrl_key=getkey(tokens[1].trim());	
	}	


 	if( keyword.equals("random_table_ctrl_key"))
	{
	cellautokeys.random_table_ctrl_key=getkey(tokens[1].trim());	
	}	

 	if( keyword.equals("random_notes_ctrl_key"))
	{
	cellautokeys.random_notes_ctrl_key=getkey(tokens[1].trim());	
	}	

 	if( keyword.equals("switch_channel_ctrl_key"))
	{
	cellautokeys.switch_channel_ctrl_key=getkey(tokens[1].trim());	
	}	
				
 	if( keyword.equals("prev_color_key"))
	{
		cellautokeys.prev_color_key=getkey2(tokens[1].trim());	
	}	

 	if( keyword.equals("next_color_key"))
	{
		cellautokeys.next_color_key=getkey2(tokens[1].trim());	
	}	

 	if( keyword.equals("play_row_key"))
	{
 		cellautokeys.play_row_key=getkey2(tokens[1].trim());	
	}	

 	if( keyword.equals("save_to_stack_key"))
	{
cellautokeys.save_to_stack_key=getkey2(tokens[1].trim());	
	}	

 	if( keyword.equals("undo_key"))
	{
cellautokeys.undo_key=getkey2(tokens[1].trim());	
	}	

 	if( keyword.equals("redo_key"))
	{
cellautokeys.redo_key=getkey2(tokens[1].trim());	
	}	

 	if( keyword.equals("edit_rows_mode_key"))
	{
cellautokeys.edit_rows_mode_key=getkey2(tokens[1].trim());	
	}	

 	if( keyword.equals("edit_notes_mode_key"))
	{
cellautokeys.edit_notes_mode_key=getkey2(tokens[1].trim());	
	}	

 	if( keyword.equals("no_note_key"))
	{
cellautokeys.no_note_key=getkey2(tokens[1].trim());	
	}	

 	if( keyword.equals("c_key"))
	{
cellautokeys.C_key=getkey2(tokens[1].trim());	
	}	
 
   	if( keyword.equals("cs_key"))
	{
cellautokeys.CS_key=getkey2(tokens[1].trim());	
	}	
  	if( keyword.equals("d_key"))
	{
cellautokeys.D_key=getkey2(tokens[1].trim());	
	}	
  	if( keyword.equals("ds_key"))
	{
cellautokeys.DS_key=getkey2(tokens[1].trim());	
	}	
 	if( keyword.equals("e_key"))
	{
cellautokeys.E_key=getkey2(tokens[1].trim());	
	}	
 	if( keyword.equals("f_key"))
	{
cellautokeys.F_key=getkey2(tokens[1].trim());	
	}	
 	if( keyword.equals("fs_key"))
	{
cellautokeys.FS_key=getkey2(tokens[1].trim());	
	}	
 	if( keyword.equals("g_key"))
	{
cellautokeys.G_key=getkey2(tokens[1].trim());	
	}	
 	if( keyword.equals("gs_key"))
	{
cellautokeys.GS_key=getkey2(tokens[1].trim());	
	}	
  	if( keyword.equals("a_key"))
	{
cellautokeys.A_key=getkey2(tokens[1].trim());	
	}	
 	if( keyword.equals("as_key"))
	{	
cellautokeys.AS_key=getkey2(tokens[1].trim());	
	}	
 	if( keyword.equals("b_key"))
	{
cellautokeys.B_key=getkey2(tokens[1].trim());	
	}	

	// Needs no value; the keyword's presence alone turns the option on.
	if( keyword.equals("show_hidden_checkboxes"))
	{
	show_hidden_checkboxes=true;
	
	keywordfound=true;
	}
	

	if( keyword.equals("gridminsqsize"))
	{
	gridminsize=Integer.valueOf(tokens[1].trim()).intValue();	
	
	keywordfound=true;
	}
	
	if( keyword.equals("tempo"))
	{
	tempo=Integer.valueOf(tokens[1].trim()).intValue();	
	
	keywordfound=true;
	}
	
	if( keyword.equals("ca_player"))
	{
		abstract_CA_Playerc cp=abstract_CA_Playerc.getplayer(tokens[1].trim());
		
		if( cp != null )
		{			
		CA_Player=cp;
		}
	}	
	
	if( keyword.equals("threenotechord"))
	{
	chordnotesc.numnotesinchord=3;
	
	keywordfound=true;
	}
	
	if( keyword.equals("fournotechord"))
	{
	chordnotesc.numnotesinchord=4;
	
	keywordfound=true;
	}

	if( keyword.equals("chord_bass_offset"))
	{
	chord_bass_offset=Integer.valueOf(tokens[1].trim());
	
	keywordfound=true;
	}

	if( keyword.equals("chord_bass_boost"))
	{
	chord_bass_boost=Double.valueOf(tokens[1].trim());
	
	keywordfound=true;
	}	
	
	if( keyword.equals("play_each_row"))
	{
	CA_Player.update_play_each_row(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}	


	if( keyword.equals("num_rows_to_play"))
	{
	num_rows_to_play=Integer.valueOf(tokens[1].trim()).intValue();
	
	// Values below 1 are raised to 1.
	if( num_rows_to_play <= 1 ) num_rows_to_play=1;
	
	keywordfound=true;
	}


	if( keyword.equals("key_to_play_in"))
	{
	change_music_key(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}

	if( keyword.equals("melody_instrument_bank"))
	{
	set_melody_instrument_bank(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}
	
	if( keyword.equals("melody_instrument"))
	{
	set_melody_instrument(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}

	if( keyword.equals("melody_instrument_volume"))
	{
	set_melody_instrument_volume(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}

	if( keyword.equals("melody_instrument2_bank"))
	{
	set_melody_instrument2_bank(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}

	if( keyword.equals("melody_instrument2"))
	{
	set_melody_instrument2(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}


	if( keyword.equals("melody_instrument2_volume"))
	{
	set_melody_instrument2_volume(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}
	
	if( keyword.equals("instrument_interval"))
	{
	set_instrument_interval(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}

	if( keyword.equals("chord_instrument_bank"))
	{
	set_chord_instrument_bank(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}
	
	if( keyword.equals("chord_instrument"))
	{
	set_chord_instrument(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}

	if( keyword.equals("chord_instrument_volume"))
	{
	set_chord_instrument_volume(Integer.valueOf(tokens[1].trim()).intValue());	
	
	keywordfound=true;
	}

	if( keyword.equals("num_notes_at_a_time"))
	{
	num_notes_at_a_time=Integer.valueOf(tokens[1].trim()).intValue();	
	
	keywordfound=true;
	}

	if( keyword.equals("lower_note"))
	{
	note_playerc.lower_note=Integer.valueOf(tokens[1].trim()).intValue();	
	
	keywordfound=true;
	}

	if( keyword.equals("upper_note"))
	{
	note_playerc.upper_note=Integer.valueOf(tokens[1].trim()).intValue();	
	
	keywordfound=true;
	}

	if( keyword.equals("neighborhood_size"))
	{
	int ns=Integer.valueOf(tokens[1].trim()).intValue();
	
	// Clamped to the range 3 to 15 before the rule table is cleared to that size.
	if( ns >= 15 ) ns=15;
	if( ns <= 3 ) ns=3;
	
	cellautorule.cleartable(ns);
	}
	
	
	if( keyword.equals("shift_rows_around"))
	{
	// These flags take a number, and any non-zero value means true.
	if(Integer.valueOf(tokens[1].trim()).intValue() != 0 )		
		shift_rows_around=true;
	else	
		shift_rows_around=false;
	}


	if( keyword.equals("auto_update_rule_table"))
	{
	if( Integer.valueOf(tokens[1].trim()).intValue() != 0 )	
		auto_update_rule_table=true;
	else	
		auto_update_rule_table=false;
	}
	
	
	if( keyword.equals("show_note_names"))
	{
	if( Integer.valueOf(tokens[1].trim()).intValue() != 0 )	
		show_note_names=true;
	else	
		show_note_names=false;
	}

	if( keyword.equals("instrument_2_play_last_note"))
	{
	if( Integer.valueOf(tokens[1].trim()).intValue() != 0 )	
		play_last_note=true;
	else	
		play_last_note=false;
	}
	
	if( keyword.equals("only_use_notes_in_color_box"))
	{
	if( Integer.valueOf(tokens[1].trim()).intValue() != 0 )	
		only_use_notes_in_color_box=true;
	else	
		only_use_notes_in_color_box=false;
	}

	
	}
	// A keyword without its value is reported as an invalid number too.
	catch(NumberFormatException | ArrayIndexOutOfBoundsException e)
	{
// announce the problem
		msg="error at line "+ line_num + ": invalid number";
			System.out.println("error: invalid number, line number is " + line_num + " line is " );
			System.out.println(line);		
			SHOW_MSG=true;
	}

line=infile.readLine();

line_num++;

}

	// After the whole file is read, upper_note is raised to at least one octave above lower_note.
	// Example: lower 40 and upper 45 give upper 52.
	if( note_playerc.upper_note <= note_playerc.lower_note+12 ) note_playerc.upper_note=note_playerc.lower_note+12;

infile.close();



}
catch (IOException e)
{
	e.printStackTrace();
}
// msg holds only the last message, so a single dialog shows it.
if( SHOW_MSG )
{
	 JOptionPane.showMessageDialog( cellautoapp.cellautowindowframe,
				new JLabel(msg), "error", JOptionPane.ERROR_MESSAGE);
}

}

}

/**
 * Counts the list entries for each chord note, then adds one entry at volume 1.0 for each of notes
 * 0 to 3 that has none. Note 0 goes in octave 2, notes 1 and 2 in octave 3, and note 3 in octave
 * 4. Note values must lie in 0..3 to fit NUM_CHORD_NOTES.
 */
static void get_default_chord_notes()
{
int []NUM_CHORD_NOTES=new int[4];

for(int i=0; i < note_playerc.chordnoteoctave_list.size(); i++)
{
NUM_CHORD_NOTES[((chordnoteoctave) note_playerc.chordnoteoctave_list.get(i)).get_note()]++;
}

if( NUM_CHORD_NOTES[0] == 0 )
{	
note_playerc.chordnoteoctave_list.add(
		new chordnoteoctave(0,2,1.0));
}

if( NUM_CHORD_NOTES[1] == 0 )
{	
note_playerc.chordnoteoctave_list.add(
		new chordnoteoctave(1,3,1.0));
}

if( NUM_CHORD_NOTES[2] == 0 )
{	
note_playerc.chordnoteoctave_list.add(
		new chordnoteoctave(2,3,1.0));
}

if( NUM_CHORD_NOTES[3] == 0 )
{	
note_playerc.chordnoteoctave_list.add(
		new chordnoteoctave(3,4,1.0));
}
}

/**
 * Each new calculation drops the redo history. A snapshot is pushed only when boardstate.s is 1,
 * which restoreboard sets. saveboard sets it back to 0, so later calls push nothing until it is
 * set again.
 */
static void calc(int num_generations_to_calculate)
{
	redodata.clear();

	if( boardstate.s==1 ) saveboard(undodata);

 for(int i=0;i<num_generations_to_calculate;i++)
 {
	// take this step 
	cellautoapp.cellautorule.calc(cellautoapp.board);
 	}
}

/**
 * Pushes new board and rule objects built from the current ones, together with the generation, and
 * clears boardstate.s.
 */
static void saveboard(Stack undodata)
{ 
		boardstate q=new boardstate();

q.board=new boardc(cellautoapp.board);
q.rule=new cellautorulec(cellautoapp.cellautorule);
q.generation=cellautoapp.board.generation;

boardstate.s=0;

undodata.push(q);
}

/**
 * Does nothing on an empty stack. Otherwise the popped board and rule replace the current ones,
 * and boardstate.s is set to 1, which also adds one to the undo count in the status bar.
 */
static void restoreboard(Stack undodata)
{
	if( undodata.empty()==true) return;

	boardstate q=(boardstate) undodata.pop();

	boardstate.s=1;

	cellautoapp.cellautorule=q.rule;

	cellautoapp.board=q.board;

	cellautoapp.board.generation=q.generation;

	updatestatusbar();
}

	/**
	 * All setup runs on the Swing event thread through invokeLater.
	 */
	public static void main(String[] args)
    {    	
    	javax.swing.SwingUtilities.invokeLater(
        new Runnable() {

        public void run() {
        	    		
    		hash_set_elementc.setup_hash_codes();    		
    					
// The seeds start from the clock, with the board seed one below the other two.
long x=System.currentTimeMillis();    
  
rule_table_seed=x;

board_song_seed=rule_table_seed-1;

colored_note_seed=rule_table_seed;

lowest_long_value=Long.MIN_VALUE;

radioplaylist=new Vector();

undodata=new Stack();
redodata=new Stack();

rand=new Random();
rand2=new Random();


note_player=new note_playerc();


// chord_player is active unless options.txt names another player with ca_player.
CA_Player=abstract_CA_Playerc.getplayer("chord_player");


cellautorule=new cellautorulec();
	
mouselis=new mouselisc();
mousemotionlis=new mousemotionlisc();
keylis=new keylisc();
actlis=new actlisc();
winlis=new winlisc();


// The player, the rule and the chord note list must exist before options.txt is read, because its
// keywords write to them.
note_playerc.chordnoteoctave_list = new Vector(); 

// read the options file

	cellautoapp.readoptionsfromfile("options.txt");

// add a default octave for every chord note that has none

	get_default_chord_notes();

	// Built after the options file is read, so board_width and board_height from it take effect.
	cellautoapp.board=new boardc(cellautoapp.board_width, cellautoapp.board_height, boardc.MONO);

// menu items ======================================================

		JMenuBar menubar=new JMenuBar();

		filemenu=new JMenu("file");
	menubar.add(filemenu);

	JMenuItem menunew=new JMenuItem("new");
	filemenu.add(menunew);
	menunew.setActionCommand("menunew");
	menunew.addActionListener(actlis);

	// Menu labels show the control keys read from options.txt.
	JMenuItem menuopen=new JMenuItem("open ctrl-" +cellautokeys.open_ctrl_key.toLowerCase());
	filemenu.add(menuopen);
	menuopen.setActionCommand("menuopen");
	menuopen.addActionListener(actlis);

	JMenuItem menusave=new JMenuItem("save ctrl-" + cellautokeys.save_ctrl_key.toLowerCase());
	filemenu.add(menusave);
	menusave.setActionCommand("menusave");
	menusave.addActionListener(actlis);

	JMenuItem menusaveasmidi=new JMenuItem("save as midi");
	filemenu.add(menusaveasmidi);
	menusaveasmidi.setActionCommand("menusaveasmidi");
	menusaveasmidi.addActionListener(actlis);

	JMenuItem menusaveasxm=new JMenuItem("save as xm");
	filemenu.add(menusaveasxm);
	menusaveasxm.setActionCommand("menusaveasxm");
	menusaveasxm.addActionListener(actlis);

	JMenuItem menuoptions=new JMenuItem("options ctrl-" + cellautokeys.options_ctrl_key.toLowerCase());
	filemenu.add(menuoptions);
	menuoptions.setActionCommand("menuoptions");
	menuoptions.addActionListener(actlis);


	JMenuItem menudescription=new JMenuItem("view description");
	filemenu.add(menudescription);
	menudescription.setActionCommand("menudescription");
	menudescription.addActionListener(actlis);

	JMenuItem menuexit=new JMenuItem("exit");
	filemenu.add(menuexit);
	menuexit.setActionCommand("menuexit");
	menuexit.addActionListener(actlis);

	editmenu=new JMenu("edit");

	JMenuItem menurandomtable=new JMenuItem("randomize table ctrl-" + cellautokeys.random_table_ctrl_key.toLowerCase());
	editmenu.add(menurandomtable);
	menurandomtable.setActionCommand("menurandomtable");
	menurandomtable.addActionListener(actlis);

	JMenuItem menurandomnotes=new JMenuItem("randomize notes ctrl-" + cellautokeys.random_notes_ctrl_key.toLowerCase());
	editmenu.add(menurandomnotes);
	menurandomnotes.setActionCommand("menurandomnotes");
	menurandomnotes.addActionListener(actlis);

	JMenuItem menuaddnote=new JMenuItem("add note");
	editmenu.add(menuaddnote);
	menuaddnote.setActionCommand("menuaddnote");
	menuaddnote.addActionListener(actlis);


		JMenuItem menucleartable=new JMenuItem("clear table");
	editmenu.add(menucleartable);
	menucleartable.setActionCommand("menucleartable");
	menucleartable.addActionListener(actlis);
	
    JMenuItem menudoubletable=new JMenuItem("double table size");
	editmenu.add(menudoubletable);
	menudoubletable.setActionCommand("menudoubletable");
	menudoubletable.addActionListener(actlis);

	JMenuItem adjustboardheight=new JMenuItem("adjust board height");
	editmenu.add(adjustboardheight);
	adjustboardheight.setActionCommand("adjustboardheight");
	adjustboardheight.addActionListener(actlis);

	JMenuItem menu_edit_chord_notes=new JMenuItem("edit chord notes");
	editmenu.add(menu_edit_chord_notes);
	menu_edit_chord_notes.setActionCommand("menu_edit_chord_notes");
	menu_edit_chord_notes.addActionListener(actlis);

	JMenuItem menu_edit_note_range=new JMenuItem("edit note range");
	editmenu.add(menu_edit_note_range);
	menu_edit_note_range.setActionCommand("menu_edit_note_range");
	menu_edit_note_range.addActionListener(actlis);


	JMenuItem menu_edit_instruments=new JMenuItem("edit instruments");
	editmenu.add(menu_edit_instruments);
	menu_edit_instruments.setActionCommand("menu_edit_instruments");
	menu_edit_instruments.addActionListener(actlis);


		menubar.add(editmenu);
	
	viewmenu=new JMenu("view");

	JMenuItem wavewriter=new JMenuItem("wave writer");
	viewmenu.add(wavewriter);
	wavewriter.setActionCommand("menuwavewriter");
	wavewriter.addActionListener(actlis);

	JMenuItem radio=new JMenuItem("show radio");
	viewmenu.add(radio);
	radio.setActionCommand("menuradio");
	radio.addActionListener(actlis);

	// Inside run, this local menu item hides the static radioplaylist Vector.
	JMenuItem radioplaylist=new JMenuItem("radio play list");
	viewmenu.add(radioplaylist);
	radioplaylist.setActionCommand("menuradioplaylist");
	radioplaylist.addActionListener(actlis);

	JMenuItem menu_select_player=new JMenuItem("select player");
	viewmenu.add(menu_select_player);
	menu_select_player.setActionCommand("menuselectplayer");
	menu_select_player.addActionListener(actlis);

	
	JMenuItem menushowedittablewindow=new JMenuItem("show rule table");
	viewmenu.add(menushowedittablewindow);
	menushowedittablewindow.setActionCommand("menushowedittablewindow");
	menushowedittablewindow.addActionListener(actlis);

	JMenuItem menushowcolorbox=new JMenuItem("show color box");
	viewmenu.add(menushowcolorbox);
	menushowcolorbox.setActionCommand("menushowcolorbox");
	menushowcolorbox.addActionListener(actlis);

	menubar.add(viewmenu);

	JMenuItem showrandomtabledialog=new JMenuItem("show random table dialog");
	viewmenu.add(showrandomtabledialog);
	showrandomtabledialog.setActionCommand("showrandomtabledialog");
	showrandomtabledialog.addActionListener(actlis);

	JMenuItem showplaylist=new JMenuItem("show play list");
	viewmenu.add(showplaylist);
	showplaylist.setActionCommand("showplaylist");
	showplaylist.addActionListener(actlis);

	JMenuItem menu_player_options=new JMenuItem("player options");
	viewmenu.add(menu_player_options);
	menu_player_options.setActionCommand("menu_player_options");
	menu_player_options.addActionListener(actlis);
	
	JMenuItem menu_how_random=new JMenuItem("how random is it?");
	viewmenu.add(menu_how_random);
	menu_how_random.setActionCommand("menu_how_random");
	menu_how_random.addActionListener(actlis);

	// Kept in static fields so that update_mi_chanels can show or hide them.
	mi_left_channel=new JMenuItem("left channel");
	viewmenu.add(mi_left_channel);
	mi_left_channel.setActionCommand("menu_left_channel");
	mi_left_channel.addActionListener(actlis);

	mi_right_channel=new JMenuItem("right channel");
	viewmenu.add(mi_right_channel);
	mi_right_channel.setActionCommand("menu_right_channel");
	mi_right_channel.addActionListener(actlis);
		
	
songmenu=new JMenu("song");	
	
	  JMenuItem menu_play_song = new JMenuItem("play");
	  songmenu.add(menu_play_song);
	  menu_play_song.setActionCommand("menu_play_song");
	  menu_play_song.addActionListener(actlis);

	  JMenuItem menu_stop_song = new JMenuItem("stop");
	  songmenu.add(menu_stop_song);
	  menu_stop_song.setActionCommand("menu_stop_song");
	  menu_stop_song.addActionListener(actlis);

	  menubar.add(songmenu);

// ==========================================================

cellautowindowframe = new JFrame(programname + " " + programversion);

cellautomainwindow = new cellautomainwindowc();

colorbox=new colorboxc("color box");
colorbox.setBounds(0,0,colorboxpanelc.sqsize*8+30,colorboxpanelc.sqsize*2+40);
colorbox.setVisible(true);

 
edittablewindow=new edittablewindowc("rule table window");
edittablewindow.setBounds(300,0,300,100);
edittablewindow.setVisible(true);


cellautomainwindow.addMouseListener(mouselis);
cellautomainwindow.addMouseMotionListener(mousemotionlis);
			
cellautowindowframe.setJMenuBar(menubar);

SpringLayout springLayout=new SpringLayout();

cellautowindowframe.getContentPane().setLayout(springLayout);


// SpringLayout stretches the main window across the frame's width and from the top down to the
// status bar, which is pinned to the bottom.
springLayout.putConstraint(SpringLayout.EAST, cellautomainwindow, 0, SpringLayout.EAST, cellautowindowframe.getContentPane());
springLayout.putConstraint(SpringLayout.WEST, cellautomainwindow, 0, SpringLayout.WEST, cellautowindowframe.getContentPane());
cellautostatusbar=new JLabel("status bar");

springLayout.putConstraint(SpringLayout.SOUTH, cellautostatusbar, 0, SpringLayout.SOUTH, cellautowindowframe.getContentPane());
springLayout.putConstraint(SpringLayout.SOUTH, cellautomainwindow, 0, SpringLayout.NORTH, cellautostatusbar);
springLayout.putConstraint(SpringLayout.NORTH, cellautomainwindow, 0, SpringLayout.NORTH, cellautowindowframe.getContentPane());

cellautowindowframe.getContentPane().add(cellautostatusbar); 
cellautowindowframe.getContentPane().add(cellautomainwindow); 


cellautowindowframe.pack();
cellautowindowframe.addWindowListener( winlis );
cellautoapp.updatestatusbar();

cellautowindowframe.repaint();

// These fixed bounds replace the size chosen by pack.
cellautowindowframe.setBounds(0, 100+0, 624, 435);

cellautowindowframe.setVisible(true);
cellautowindowframe.setFocusable(true);
cellautowindowframe.addKeyListener(keylis);
cellautomainwindow.setFocusable(true);


newgamedialog=new newgamedialogc("new song");


// Starts a new song once all the windows exist.
newgamedialog.newgame();

          	}
          });
    }
}
