//a CA_Player3 uses all the notes coming from the player. length of notes derived from the note length its in the original cellular automata array. Harmory is added in other note slots
class CA_Player3c extends abstract_CA_Playerc
{
	/**
	 * Channel 0 holds the melody and channels 2..4 hold the three chord voices.
	 */
	notelistc notelist;
	int play_each_row=1;//how times each row(generation) get repeated

	canote last_note;

	CA_Player3c(String player_name)
	{
		super(player_name);
		notelist= new notelistc(5);
		notelist.get_channel(0).extra_instrument=true;
		notelist.get_channel(0).num_notes_at_a_time=2;//2 notes at a time
		notelist.get_channel(1).extra_instrument=true;
		notelist.get_channel(1).num_notes_at_a_time=2;//2 notes at a time
		notelist.get_channel(2).instrument=1;
		notelist.get_channel(3).instrument=1;
		notelist.get_channel(4).instrument=1;
	}


	notelistc getnotelist()//get list of notes
	{
		return this.notelist;
	}

	int get_play_each_row()
	{
		return play_each_row;
	}

	void update_play_each_row(int new_play_each_row)
	{
		play_each_row=new_play_each_row;
	}

	void clearnotelist()//delete list of notes
	{
		notelist.clear();
	}


	void play_row(boardc board, int row)
	{
		int cell;
		canote note;

		for(int pass=0;pass<play_each_row;pass++)
		{
				for(int x=0; x < board.width; x++)
				{
					cell=board.getsq(x,row);
					if(cell>0)
					{
						int base_note=60;//C5
						int midi_note= base_note+cellautorulec.cellnote[cell-1];

						note=new canote(midi_note, cellautoapp.min_note_length, 80);
						if(last_note!=null)//add last note to note queue
							addnote(last_note);
						last_note=note;//the array has a note already, don't add it, just change the note length
					}//cell>0
					else//cell==0
					{
						if(last_note!=null)//increase the lenght of the last note
						{
							last_note.length=last_note.length+cellautoapp.empty_cell_space_bonus;
						}

					}//cell==0
				}//for x..................................
		}//for pass..................................
	}//play_row

	//add just everything to the 3rd and 4th and 5th channels
	void addchordstonotes()
	{
		// Each block of 20 melody notes gets two chords, each as long as 10 notes. Because the
		// test is strict, 40 notes produce only the block at i=0.
		for(int i=0;i+20<get_size();i+=20)
		{

			int length = getnotelength(i+0,10);
			notelist.add(2, new canote(48, length));
			notelist.add(3, new canote(52, length));
			notelist.add(4, new canote(55, length));

			length = getnotelength(i+10,10);
			notelist.add(2, new canote(52, length));
			notelist.add(3, new canote(55, length));
			notelist.add(4, new canote(59, length));

		}
	}

	//compose chords for the other channels from the melody, one chord per 4 notes
	void addchordstonotes2()
	{

		//add chords to the notelistc
		System.out.println("addchordstonotes645");

		int highscore=0;
		int highindex=0;
		int currscore=0;

		// The melody is handled in groups of 4 notes, each bar scored on its own. With >=, a later
		// start degree wins ties.
		for(int i=0;i+4<get_size();i+=4)
		{
			highscore=0;
			for(int j=0;j<7;j++)
			{
				currscore=getchordscore(i,j,0);
				if(currscore>=highscore)
				{
					highscore=currscore;
					highindex=j;
				}
			}
			int length = getnotelength(i,4);//length of this bar
			// The three voices are cellnote degrees offset 3, 6 and 2 from the best start,
			// wrapping mod 7.
			notelist.add(2, new canote(cellautorulec.cellnote[(highindex+3)%7]+48, length));
			notelist.add(3, new canote(cellautorulec.cellnote[(highindex+6)%7]+48, length));
			notelist.add(4, new canote(cellautorulec.cellnote[(highindex+2)%7]+48, length));

		}

		print_note_list();

	}//addchordstonotes2

	canote getnote(int i)
	{
		return notelist.get(0, i);
	}

	void addnote(canote note)
	{
		notelist.add(0,note);
	}

	int get_size()
	{
		return notelist.size(0);
	}

	int getnotelength(int i,int n)
	{
		int length=0;
		for(int j=0;j<n;j++)
		{
			length+=getnote(i+j).length;
		}
		return length;
	}

	//check how many mathces there are betewen notes and chords
	int getchordscore(int i,int startchord,int chordtype)
	{

		int p;
		byte [] intervalarray;
		intervalarray= new byte[12];
		for(p=0;p<12;p++)intervalarray[p]=0;

		int index=0;

		for(int k=0;k<5;k++)//correct notes
		{
				// Five degrees are marked, stepping by 3 mod 7. For example, startchord 0 marks 0,
				// 3, 6, 2, 5.
				index=(startchord+k*3)%7;
				intervalarray[cellautorulec.cellnote[index+chordtype]%12]=1;
			}


		int score=0;
		for(int k=0;k<4;k++)
		{
			canote curr_note=getnote(k+i);
			if(intervalarray[curr_note.freq%12]==1)score++;
			if(intervalarray[curr_note.freq2%12]==1)score++;
			// Each note's predecessor is also scored, so inner notes count twice. Both freq and
			// freq2 are checked.
			if(k+i>0)
			{
				canote prev_note=getnote(k+i-1);
				if(intervalarray[prev_note.freq%12]==1)score++;
				if(intervalarray[prev_note.freq2%12]==1)score++;
			}
		}

		return score;
	}

	void print_note_list()
	{
		int get_size=get_size();
		// The loop stops 4 short, so each i/4 read from channels 2..4 has a chord entry.
		for(int i=0;i<get_size-4;i++)
		{
			canote curr_note=getnote(i);
			if(i%4==0)
			{
				System.out.println(curr_note.getname()+" "+
				notelist.get(2,i/4).getname()+" "+
				notelist.get(3,i/4).getname()+" "+
				notelist.get(4,i/4).getname()
				);
			}
			else
			{
				System.out.println(curr_note.getname());
			}
		}
	}

	/**
	 * This queues the held note, since play_row adds a note only when the next one starts.
	 */
	void play_last_note()
	{
		if(last_note!=null)
			addnote(last_note);
		last_note=null;
	}


}//class CA_Player3c
