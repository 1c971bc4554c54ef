import java.util.Random;

//a CA_Player2 uses all the notes coming from the player. length of notes derived from the note length its in the original cellular automata array. Harmory is added in other note slots
class CA_Player2c extends abstract_CA_Playerc
{
	/**
	 * The newest note is held here instead of being queued at once, so that following empty cells
	 * can still lengthen it.
	 */
	canote	last_note=null;
	
	canote [] last_note_array;
	int last_note_index;
	
	notelistc notelist;
	int play_each_row=1;//how times each row(generation) get repeated

	/**
	 * Indexed by the type from intervaltype. For example, chord note C against melody E is
	 * distance 4, type 2, score 6, while a unison scores 0.
	 */
	int intervalscore[]={0,1,6,3};//avoids dissonant note in harmory
	/**
	 * Indexed by the pitch-class distance 0..11. The table reads the same from both ends, so a
	 * distance r and 12-r get the same type.
	 */
	int intervaltype[]={0,1,1,2,2,3,3,3,2,2,1,1,0};
	//              trytone A A#  S C    C#  D D#  T E  R   R#
	int harmory_note_multiplier=2;//default
	/**
	 * These are shuffled indices into cellnote, so get_num_notes must not exceed 12.
	 */
	int noteindex[];

	int melody_num_notes_at_a_time=2;
	int harmory_num_notes_at_a_time=2;
	boolean melody_alt_octave=true;
	boolean harmory_alt_octave=true;
	int melody_instrument=2;
	int harmory_instrument=1;

	CA_Player2_dialogc CA_Player2_dialog;//options dialog box


	Random rand;

	CA_Player2c(String player_name)
	{
		super(player_name);
		// addchordstonotes replaces this array only when harmory_num_notes_at_a_time is above 100.
		last_note_array=new canote[100];//max harmory_num_notes_at_a_time
		noteindex=new int[12];
		notelist= new notelistc(2);
		notelist.get_channel(0).instrument=melody_instrument;
		notelist.get_channel(1).instrument=harmory_instrument;
		notelist.get_channel(0).num_notes_at_a_time=2;//2 notes at a time
		notelist.get_channel(1).num_notes_at_a_time=2;//2 notes at a time
		rand=new Random();

		set_melody_instrument_bank(0);
		set_melody_instrument(49);
		set_melody_instrument_volume(80);
		set_melody_instrument2_bank(0);
		set_melody_instrument2(49);
		set_melody_instrument2_volume(80);
		set_chord_instrument_bank(0);
		set_chord_instrument(49);
		set_chord_instrument_volume(80);

	}

	int get_wave_func()
	{
		return 0;
	}

	void load_options()//read saved options
	{
		// The note counts and the multiplier are kept at 1 or more: play_row and addchordstonotes
		// take a modulo by the counts and step through the melody by the multiplier.
		melody_num_notes_at_a_time=Math.max(1,get_option_as_int("melody_num_notes_at_a_time",2));
		melody_alt_octave=get_option_as_boolean("melody_alt_octave",melody_alt_octave);
		melody_instrument=get_option_as_int("melody_instrument",melody_instrument);
		if(melody_instrument<0)melody_instrument=0;
		if(melody_instrument>2)melody_instrument=2;
		harmory_num_notes_at_a_time=Math.max(1,get_option_as_int("harmory_num_notes_at_a_time",2));
		harmory_alt_octave=get_option_as_boolean("harmory_alt_octave",harmory_alt_octave);
		harmory_instrument=get_option_as_int("harmory_instrument",harmory_instrument);
		if(harmory_instrument<0)harmory_instrument=0;
		if(harmory_instrument>2)harmory_instrument=2;
		// This key must match the one in save_options.
		harmory_note_multiplier=Math.max(1,get_option_as_int("harmory_note_multiplier",2));
	}

	void save_options()//store options
	{
		add_option_int("melody_num_notes_at_a_time",melody_num_notes_at_a_time);
		add_option_boolean("melody_alt_octave",melody_alt_octave);
		add_option_int("melody_instrument",melody_instrument);
		add_option_int("harmory_num_notes_at_a_time",harmory_num_notes_at_a_time);
		add_option_boolean("harmory_alt_octave",harmory_alt_octave);
		add_option_int("harmory_instrument",harmory_instrument);
		add_option_int("harmory_note_multiplier",harmory_note_multiplier);		
	}
	
	int get_play_each_row()
	{
		return play_each_row;
	}
	
	void update_play_each_row(int new_play_each_row)
	{
		play_each_row=new_play_each_row;
	}
	
	notelistc getnotelist()//get list of notes
	{
		return this.notelist;
	}
	
	void clearnotelist()//delete list of notes
	{
		notelist.clear();
	}

	void addnote(canote note)
	{
		notelist.add(0,note);//add to melody(0) channel
	}

	void play_row(boardc board, int row)
	{
		int cell;
		canote note;
		int octave_switch=0,note_counter=0;
 


		// last_note carries across passes and rows, so a note can be lengthened by empty cells in
		// the next row.
		for(int pass=0;pass<play_each_row;pass++)
		{
				for(int x=0; x < board.width; x++)
				{
					cell=board.getsq(x,row);				
					if(cell>0)
					{
						System.out.println("ab "+melody_num_notes_at_a_time);

						// Each group of melody_num_notes_at_a_time notes starts at the base
						// octave. With a count of 2 and alt octave on, the offsets run +0, +12,
						// then reset.
						if(note_counter%melody_num_notes_at_a_time==0)octave_switch=0;

						int base_note=60;//C5
						// cell is a 1-based index into cellnote, and 0 marks an empty cell.
						int midi_note= base_note+cellautorulec.cellnote[cell-1]+octave_switch;
						if(melody_alt_octave)
						{
							octave_switch=(octave_switch+12)%24;//switch between 0 and +12
						}

						note=new canote(midi_note, cellautoapp.min_note_length, 80);
						note_counter++;
						// A note is queued only when the next one starts, so the final note needs
						// play_last_note.
						if(last_note!=null)//add last note to note queue
							addnote(last_note);
						last_note=note;//the array has a note already, don't add it, just change the note length
					}//cell>0
					else//cell==0
					{
						if(last_note!=null)//increase the lenght of the last note
						{
							// Every empty cell after a note adds empty_cell_space_bonus to that
							// note. Empty cells before the first note are ignored.
							last_note.length=last_note.length+cellautoapp.empty_cell_space_bonus;
						}
					
					}//cell==0
				}//for x..................................
		}//for pass..................................
	}//play_row


	//add notes on instrument 1, and add chords to instrument 2
	void addchordstonotes2()
	{
		// One harmory note is placed per two melody notes, scored against neighbouring pairs
		// weighted by length. note_length is computed once and reused for every harmory note. Ties
		// keep the earlier chord note, and if nothing scores above 0 the chord note is 0.
		int melodyindex=0;
		int harmory_octave_shift=12;
		
		last_note=null;
		int notes_in_melody_channel=notelist.size(0);
		int note_length=notelist.getnoteindexlength2(0,melodyindex,2);
		while(melodyindex<notes_in_melody_channel)//for each 2 notes in melody
		{
			final int min_score=0;
			long best_score=min_score;
			int best_chord_note=0;

			//find the best chord that matches the two notes
			for(int chord_note_index=0; chord_note_index<cellautoapp.get_num_notes(); chord_note_index++)
			{
				int chord_note=cellautorulec.cellnote[chord_note_index];
				long score=0;
				for(int j=0;j<4;j++)//4 extra note
				{
					boolean begin=melodyindex+j>=1;
					boolean end=melodyindex+j<notes_in_melody_channel;
					if(begin & end)
					{
						canote note=notelist.get(0,melodyindex+j-1);
						canote note2=notelist.get(0,melodyindex+j);
						score+=getscore(note.freq,chord_note)*note2.length +
						getscore(note2.freq,chord_note)*note2.length;						
					}
				}
				if(last_note!=null)
				{
					score+=getscore(last_note.freq,chord_note)*note_length;
				}
				if(score>best_score)
				{
					best_score=score;
					best_chord_note=chord_note;	
				}							
			}//chord notes 			
			//add the best chord note to the chord channel, without delete or splitting info the melody channel

			last_note=new canote(best_chord_note+48+harmory_octave_shift-12,note_length);

			if(harmory_alt_octave)
			{
				harmory_octave_shift=(harmory_octave_shift+12)%24;//alternate between 0 and -12 octave
			}
			notelist.add(1,last_note);
			melodyindex+=2;

		}//melody notes

		//print them to screen
		printnotestoscreen();


	}

	void printnotestoscreen()
	{
		int harmoryindex=0;
		while(harmoryindex<notelist.size(1)-1)
		{
			canote melodynote1=notelist.get(0,harmoryindex*harmory_note_multiplier+0);
			canote melodynote2=notelist.get(0,harmoryindex*harmory_note_multiplier+1);
			canote harmorynote1=notelist.get(1,harmoryindex);
			System.out.println(canote.getname2(melodynote1.freq)+":"+melodynote1.length+"   "+canote.getname2(harmorynote1.freq));
			System.out.println(canote.getname2(melodynote2.freq)+":"+melodynote2.length);
			harmoryindex++;
		}
	}
	
	
	/**
	 * The window is built once. p is set before every setVisible(true) because the show override
	 * reads it.
	 */
	void show_player_options_dailog()
	{
		if(CA_Player2_dialog==null)		
		{
			CA_Player2_dialog=new CA_Player2_dialogc("options");	
			CA_Player2_dialog.setBounds(0,0,300,300);			
		}
		
		CA_Player2_dialog.p=this;
		CA_Player2_dialog.setVisible(true);
		
	}
	
	
	//add notes on instrument 1(0), and add chords to instrument(1)
	void addchordstonotes()
	{
		// Channel settings are copied from the fields first so that dialog changes take effect.
		// One harmory note is added per harmory_note_multiplier melody notes, so the multiplier must
		// be at least 1 for the loop to advance.
		int melody_index=0;
		int harmory_octave_shift=12;
		int note_played=0;
		
		last_note=null;
		

		notelist.get_channel(0).num_notes_at_a_time=melody_num_notes_at_a_time;
		notelist.get_channel(1).num_notes_at_a_time=harmory_num_notes_at_a_time;
		notelist.get_channel(0).instrument=melody_instrument;
		notelist.get_channel(1).instrument=harmory_instrument;


		// The array only grows and is never shrunk.
		if(harmory_num_notes_at_a_time>100)
		{
			last_note_array=new canote[harmory_num_notes_at_a_time];//max harmory_num_notes_at_a_time
		}
		for(int i=0;i<harmory_num_notes_at_a_time;i++)
		{
			last_note_array[i]=null;
		}

		int notes_in_melody_channel=notelist.size(0);
		int total_notes_to_add_to_harmory_channel=cellautoapp.get_num_notes();
		
		if(melody_alt_octave)System.out.println("melody_alt_octave");
		if(harmory_alt_octave)System.out.println("harmory_alt_octave");
		
		
		while(melody_index<notes_in_melody_channel)//for each harmory_note_multiplier notes in melody
		{
			int best_score=0;
			int best_chord_note=0;

			//initailize noteindex
			for(int chord_note_index=0;chord_note_index<total_notes_to_add_to_harmory_channel;chord_note_index++)
			{
				noteindex[chord_note_index]=chord_note_index;
			}
			// This is a Fisher-Yates shuffle. Because the comparison below is strict, ties go to
			// whichever equal-scoring note comes first, which makes tie-breaking random.
			for(int chord_note_index=0;chord_note_index<total_notes_to_add_to_harmory_channel;chord_note_index++)
			{
				int swap_with_index=rand.nextInt(chord_note_index + 1);
				//swap
				int swap_tmp=noteindex[chord_note_index];
				noteindex[chord_note_index]=noteindex[swap_with_index];
				noteindex[swap_with_index]=swap_tmp;
			}
			

			//find the best chord that matches the two notes
			for(int chord_note_index=0; chord_note_index<total_notes_to_add_to_harmory_channel; chord_note_index++)
			{
				int chord_note=cellautorulec.cellnote[noteindex[chord_note_index]];
				int score=0;
				//match vs melody channel
				for(int j=0;j<harmory_note_multiplier*harmory_num_notes_at_a_time;j++)
				{
					// begin keeps melody_index+j-y at zero or above. With a count of 2 at index 0,
					// j=0 is skipped and j=1 reads notes 1 and 0.
					boolean begin=melody_index+j>=melody_num_notes_at_a_time-1;
					boolean end=melody_index+j<notes_in_melody_channel;
					if(begin & end)
					{
						for(int y=0;y<melody_num_notes_at_a_time;y++)
						{
							int melody_freq=notelist.get(0,melody_index+j-y).freq;
							score+=getscore(melody_freq,chord_note);
							
							
						}
					}
				}//melody channel
				//match vs last note channel
				for(int j=0;j<harmory_num_notes_at_a_time;j++)
				{
						if(last_note_array[j]!=null)
						{
							score+=getscore(last_note_array[j].freq,chord_note);
						}
				}
				//now see if there is a better score
				if(score>best_score)
				{
					best_score=score;
					best_chord_note=chord_note;				
				}
			}//chord notes 			
			//add the best chord note to the chord channel, without delete or splitting info the melody channel

			if(note_played%harmory_num_notes_at_a_time==0)
			{
				harmory_octave_shift=12;//reset
			}

			note_played++;
			last_note=new canote(best_chord_note+48+harmory_octave_shift-12,notelist.getnoteindexlength2(0,melody_index,harmory_note_multiplier));
			// last_note_index is never reset here, so the ring position carries over between
			// calls.
			last_note_array[last_note_index]=last_note;
			last_note_index=(last_note_index+1)%harmory_num_notes_at_a_time;

			if(harmory_alt_octave)
			{
				harmory_octave_shift=(harmory_octave_shift+12)%24;//alternate between 0 and -12 octave
			}
			notelist.add(1,last_note);
			melody_index+=harmory_note_multiplier;

		}//melody notes
		// last_note held harmony notes here; the next song's melody must not start with one
		last_note=null;





	}

	int getscore(int melody_freq,int chord_note)
	{
		// Both notes are reduced to pitch classes, so the octave never affects the score.
		int p=chord_note%12;
		int q=melody_freq%12;
		int r=p-q;
		if(r<0)r=-r;
		return intervalscore[intervaltype[r]];
	}

	void play_last_note()
	{
		if(last_note!=null)
			addnote(last_note);
		last_note=null;
	}

}//class CA_Player2c
