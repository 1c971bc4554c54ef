/*
 * Renders a note list to a WAV file on its own thread, and run picks one of two renderers by
 * wave_func. The default renderer builds shared static sample tables on first use and steps
 * through song positions. On notes from the first note-list channel it triggers chord and melody
 * sample players, mixes each step into left and right double buffers, and writes them clipped as
 * 8- or 16-bit PCM after a header and a 32-byte marker. The second renderer gives each note-list
 * channel a block of oscillator channels after four chord channels, mixes each step through
 * calc_row from the static melody table, and writes the short buffers. Header fields go through
 * byte-swap helpers because DataOutputStream writes big-endian while WAV is little-endian.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class wave_playerc extends Thread {
	
	static double chordtable_fsample_rate=44100;
	/**
	 * One second at 44100 rows, so the integer-frequency sines from getwave34 complete whole
	 * cycles over the table.
	 */
	static int chordtablesize=(int)chordtable_fsample_rate;
	static byte chordtable[][];
	
	/**
	 * Static and built on first use by output_notelist_to_wav, so later renders reuse them; table
	 * feeds the chord players, table64 the melody players.
	 */
	static sampletable table=null;
	static sampletable table64=null;
	
	/**
	 * Choose the output format; the constructor leaves them false, so output is mono 8-bit unless
	 * they are set before run.
	 */
	boolean stereo=false;
	boolean bits16=false;
	
	/**
	 * When set, calc_row reads each channel's second sample at freq2 instead of freq.
	 */
	boolean stereo_board=false;
	
	static double melodytable_fsample_rate=44100;
	/**
	 * A quarter second, 11025 entries, which calc_row indexes modulo its size.
	 */
	static int melodytablesize=(int)(melodytable_fsample_rate/4);
	static byte melodytable[]=null;
	
	/**
	 * Oscillator state for output_notelist_to_wav2: indices 0 to 3 hold the chord notes, then each
	 * note-list channel's block starts at its wav_channel_offset.
	 */
	wave_player_channelc channel[]=null;
	
	int numchannels=0;
	
	int buffer_size=0;
	short buffer[]=null;
	short buffer2[]=null;
	
	notelistc notelist;
	File wav_file;
	
	int tempo,sample_rate;
	double chord_volume,volume;
	
	/**
	 * Selects the renderer in run: 1, set by the constructor, for output_notelist_to_wav and 0 for
	 * output_notelist_to_wav2; other values write nothing.
	 */
	int wave_func;
	
	wave_playerc(notelistc notelist2,File wav_file2,int tempo2,int sample_rate2,double chord_volume2,double volume2) {
		notelist=notelist2;
		wav_file=wav_file2;
		tempo=tempo2;
		sample_rate=sample_rate2;
		chord_volume=chord_volume2;
		volume=volume2;
		wave_func=1;
	}
	public void run() {
		if (wave_func==1) {
			output_notelist_to_wav(notelist,wav_file);
		}
		if (wave_func==0) {
			output_notelist_to_wav2(notelist,wav_file);
		}
	}
	
	/**
	 * Sums seven modulated partials from getwave36. With f=1 the carrier is 512 Hz, which is why
	 * calc_row scales playback by freq/512. The amplitudes total 3.25 and the modulator term is at
	 * most 2, so after dividing by 8 and scaling by 100 the peak is about 81 and fits a byte.
	 */
	static void calc_melodytable() {
		double t;
		double f;
		double z;
		t=0;
		f=1./melodytable_fsample_rate;
		melodytable=new byte[melodytablesize];
		for (int i=0;i<melodytablesize;i++) {
			z=getwave36(t,1,1)+getwave36(t,2,0.7)+getwave36(t,3,0.33)+getwave36(t,4,.5)+getwave36(t,6,.25)+getwave36(t,8,.35)+getwave36(t,12,.12);
			z=z/8f;
			z=z*100f;
			melodytable[i]=(byte)z;
			t=t+f;
		}
	}
	/**
	 * For each chord type, mixes its four notes at three octave layers weighted 1, 0.7 and 0.5.
	 * The weights total at most 8.8, so after dividing by 8 and scaling by 100 the peak is 110,
	 * within byte range.
	 */
	static void calc_chordtable() {
		double f;
		double z;
		double t;
		t=0;
		f=1./chordtable_fsample_rate;
		chordtable=new byte[chordtablesize][chordnotesc.numchords];
		for (int i=0;i<chordtablesize;i++) {
			for (int j=0;j<chordnotesc.numchords;j++) {
				z=0;
				z=z+getwave34(t,chordnotesc.chords[j][0]-2*12,1);
				z=z+getwave34(t,chordnotesc.chords[j][1]-1*12,1);
				z=z+getwave34(t,chordnotesc.chords[j][2]-2*12,1);
				z=z+getwave34(t,chordnotesc.chords[j][3]-1*12,1);
				z=z+getwave34(t,chordnotesc.chords[j][0]-1*12,.7);
				z=z+getwave34(t,chordnotesc.chords[j][1]-0*12,.7);
				z=z+getwave34(t,chordnotesc.chords[j][2]-1*12,.7);
				z=z+getwave34(t,chordnotesc.chords[j][3]-0*12,.7);
				z=z+getwave34(t,chordnotesc.chords[j][0]-0*12,.5);
				z=z+getwave34(t,chordnotesc.chords[j][1]+1*12,.5);
				z=z+getwave34(t,chordnotesc.chords[j][2]-0*12,.5);
				z=z+getwave34(t,chordnotesc.chords[j][3]+1*12,.5);
				z=z/8;
				chordtable[i][j]=(byte)(z*100);
			}
			t=t+f;
		}
	}
	
	/**
	 * Exchanges the two low bytes so writeShort emits them little-endian: 1 becomes 0x0100 and is
	 * written as 01 00.
	 */
	static int swapbytesofword(int v) {
		v=((v&0xff)<<8)|((v>>8)&0xff);
		return v;
	}
	/**
	 * Reverses all four bytes so writeInt emits little-endian: 16 becomes 0x10000000, written as
	 * 10 00 00 00.
	 */
	static int swapbytesofint(int v) {
		return  (((v>>24)&0xff)<<0)|(((v>>16)&0xff)<<8) |(((v>>8)&0xff)<<16)|(((v>>0)&0xff)<<24);
	}
	
	/**
	 * Writes a 44-byte header for 8-bit mono at 44100 Hz and then 6000 zero bytes; the stream
	 * opens in append mode, so everything goes after any bytes already in the file.
	 */
	static void writetestwavefile(File wavmem) {
		try {
			int siz=6000;
			DataOutputStream s=new DataOutputStream(new BufferedOutputStream(new FileOutputStream(wavmem,true)));
			s.writeBytes("RIFF");
			s.writeInt(swapbytesofint(36+siz)); //filelength
			s.writeBytes("WAVE");
			//format
			s.writeBytes("fmt ");
			s.writeInt(swapbytesofint(16)); //formatsize
			s.writeShort(swapbytesofword(1)); //wFormatTag
			s.writeShort(swapbytesofword(1)); //nchannels (1) mono (2) stereo
			int sample_rate=44100;
			s.writeInt(swapbytesofint(sample_rate)); //sample_rate
			int nAvgBytesPerSec=sample_rate; //nAvgBytesPerSec
			s.writeInt(swapbytesofint(nAvgBytesPerSec));
			s.writeShort(swapbytesofword(1)); //wBlockAlign (stereo(1 /2) *bitres(8 /16)
			int wBitsPerSample=8;  //8bits or 16bits  wBitsPerSample
			s.writeShort(swapbytesofword(wBitsPerSample));
			//data
			s.writeBytes("data");
			s.writeInt(swapbytesofint(siz));
			for (int i=0;i<siz;i++) {
				s.writeByte(0);
			}
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * siz counts frames and v becomes the bytes per frame, 1 to 4, scaling the RIFF length, byte
	 * rate, block align and data size. For stereo 16-bit v is 4, so siz 1000 gives a data size of
	 * 4000 and a RIFF length of 4036. Write errors are printed and not rethrown, and the stream is
	 * left open for the caller.
	 */
	static void writeheader(DataOutputStream s,int sample_rate,int siz,boolean stereo,boolean bits16) {
		try {
			if (stereo) System.out.println("stereo true"); else System.out.println("stereo false");
			if (bits16) System.out.println("bits16 true"); else System.out.println("bits16 false");
			
			int v=1;
			if (stereo) {
				v=v*2;
			}
			if (bits16) {
				v=v*2;
			}
			s.writeBytes("RIFF");
			s.writeInt(swapbytesofint(36+siz*v)); //filelength
			s.writeBytes("WAVE");
			//format
			s.writeBytes("fmt ");
			s.writeInt(swapbytesofint(16)); //formatsize
			s.writeShort(swapbytesofword(1)); //wFormatTag
			if (stereo) {
				s.writeShort(swapbytesofword(2)); //nchannels (1) mono (2) stereo
			} else {
				s.writeShort(swapbytesofword(1)); //nchannels (1) mono (2) stereo
			}
			s.writeInt(swapbytesofint(sample_rate)); //sample_rate
			int nAvgBytesPerSec=sample_rate*v; //nAvgBytesPerSec
			s.writeInt(swapbytesofint(nAvgBytesPerSec));
			s.writeShort(swapbytesofword(v)); //wBlockAlign (stereo(1 /2) *bitres(8 /16)
			if (bits16) {
				s.writeShort(swapbytesofword(16));
			} else {
				s.writeShort(swapbytesofword(8));
			}
			//data
			s.writeBytes("data");
			s.writeInt(swapbytesofint(siz*v));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Mixes one row of all channels into buffer (and buffer2 in stereo). Both are cleared first
	 * because every channel adds into them. pos keeps running across rows, so a note's phase
	 * continues until setnote resets pos to 0.
	 */
	void calc_row(double z) {
		double y;
		int p;
		double sample;
		double sample2;
		
		for (int i=0;i<buffer_size;i++) {
			buffer[i]=0;
			if (stereo) {
				buffer2[i]=0;
			}
		}
		for (int j=0;j<numchannels;j++) {
			for (int i=0;i<buffer_size;i++) {
				// Scales the running frame count by freq/512, the table's base pitch, times table
				// rate over z; with z at 44100 a 1024 Hz channel at pos 10 reads entry 20.
				p=(int)(channel[j].freq/512.*channel[j].pos*(melodytable_fsample_rate/z))%melodytablesize;
				y=melodytable[p]*channel[j].am;
				
				sample=y;
				sample2=y;
				
				if (stereo_board) {
					p=(int)(channel[j].freq2/512.*channel[j].pos*(melodytable_fsample_rate/z))%melodytablesize;
					y=melodytable[p]*channel[j].am;
					sample2=y;
				}
				// In mono both samples are summed, so without stereo_board the same value is added
				// twice.
				if (!stereo) {
					sample=sample+sample2;
				}
				
				buffer[i]+=(short)(sample);
				if (stereo) {
					buffer2[i]+=(short)(sample2);
				}
				channel[j].pos++;
			}
		}
	}

	/**
	 * Builds 10050 samples; t advances 0.02 per sample, so partial k repeats every 50/k samples.
	 * The fade falls from 1 at the start to 0 at sample 10000, taking the gain from 1.7 to 0.7,
	 * which holds for the last 50 samples. The peak is about 3.62 × 1.7 × 0.04 × 126, near 31.
	 */
	static sampletable create_sample_table64() {
		int size=10000;
		int final_fade=size;
		sampletable sample=new sampletable(size+50,final_fade,44100);
		double t=0;
		double v;
		double dt=.02;
		double PI=Math.PI;
		double fade;
		for (int i=0;i<sample.size;i++) {
			v=0;
			v=v+Math.sin(t*PI*2*1)*1;
			v=v+Math.sin(t*PI*2*2)*0.7;
			v=v+Math.sin(t*PI*2*3)*0.33;
			v=v+Math.sin(t*PI*2*4)*.5;
			
			v=v+Math.sin(t*PI*2*5)*.2;
			v=v+Math.sin(t*PI*2*6)*.24;
			v=v+Math.sin(t*PI*2*8)*.35;
			v=v+Math.sin(t*PI*2*10)*.14;
			v=v+Math.sin(t*PI*2*12)*.16;
			
			fade=0;
			if (i<final_fade) {
				fade=(final_fade-i)/(double)final_fade;
			}
			v=v*(0.7+fade)*.04;
			sample.sample[i]=(byte)(v*126);
			t+=dt;
		}
		return sample;
	}
	
	/**
	 * Clamps to [-1, 1] so the integer sample conversions in output_notelist_to_wav stay in range.
	 */
	public static double clip(double y) {
		double x;
		x=y;
		if (x>1)
			x=1;
		if (x<-1)
			x=-1;
		return x;
	}
	
	
	static int wave_id_header_size=44;
	static int wave_id_size=32;
	/**
	 * Each value lies from 0 to 15, so the high bit added for 8-bit output can be masked off when
	 * reading.
	 */
	static int wave_id[]={1,8,9,8,10,4,13,11,5,12,6,7,3,9,7,8,2,0,14,13,6,15,10,14,10,3,10,12,0,10,2,6};
	
	// checks the marker bytes that follow the wav header; a missing file counts as valid
	static boolean read_wave_id(File wav_file) {
		try {
			if (!(wav_file.exists())) return true;
			
			int b;
			DataInputStream s=new DataInputStream(new BufferedInputStream(new FileInputStream(wav_file)));
			// Skips the 44 header bytes that writeheader produces.
			for (int i=0;i<wave_id_header_size;i++) {
				b=s.read();
			}
			for (int i=0;i<wave_id_size;i++) {
				b=s.read();
				// At end of file read returns -1, which never matches, so a short file fails; an
				// exception is printed and the method still returns true.
				if (wave_id[i]!=(b&~128)) {
					s.close();
					return false;
				}
			}
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	// marker bytes get the high bit set for 8-bit output
	void write_wave_id(DataOutputStream s,boolean bits16) {
		try {
			for (int i=0;i<wave_id_size;i++) {
				if (bits16) {
					s.write(wave_id[i]);
				} else {
					s.write(wave_id[i]|128);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Per pitch class, a semitone offset added to the note before conversion to Hz.
	 */
	static double note_tuning[]={0.16,-0.06,0.10,-0.13,0.03,0.20,-0.03,0.13,-0.10,0.06,-0.16,0}; //add it to key_to_play_in
	
	/**
	 * Returns 6 × 2^((v + key_to_play_in + tuning)/12); v=12 with key 0 takes tuning 0.16 and
	 * gives about 12.11. v must be non-negative, since v%12 indexes note_tuning.
	 */
	double get_freq(int v) {
		double freq;
		double tuning;
		tuning=note_tuning[v%12];
		freq=v;
		freq=freq+cellautoapp.key_to_play_in+tuning;
		freq=Math.exp(Math.log(2)*(freq/12.0))*6.0;
		return freq;
	}
	
	void output_notelist_to_wav(notelistc notelist,File wavfile) {
		try {
			DataOutputStream s=new DataOutputStream(new BufferedOutputStream(new FileOutputStream(wavfile,false)));
			
			double amp=100;
			double dist=0.06;
			double amp1=400;
			
			filterc filter;
			filter=new filterc(amp,dist,amp1);
			
			if (table==null) {
				table=new sampletable(50000,4000,44100);
				table.makesampletable(filter,cellautoapp.rand2,6);
			}
			
			if (table64==null) {
				table64=create_sample_table64();
			}

			sampleplayerc.samplerate=sample_rate;

			// Frames per song position: 44100 Hz at tempo 120 gives 44100/240, truncated to 183.
			int framesize=(int)(sample_rate/(double)(tempo*2));
			double left_samples[]=new double[framesize];
			double right_samples[]=new double[framesize];

			int num_chord_notes=note_playerc.chordnoteoctave_list.size();
			sampleplayerc chord_note[]=new sampleplayerc[num_chord_notes];
			// Players are later indexed by each entry's note field, so those values must be below
			// the list size.
			for (int i=0;i<num_chord_notes;i++) {
				chord_note[i]=new sampleplayerc(800.0,0.0009*chord_volume*6.0);
			}
			
			int tempolen=(int)(notelist.get_song_length());
			// Counts frames, not bytes; writeheader multiplies by the frame size.
			int dataleng=tempolen*framesize;
			
			int nplayers=cellautoapp.num_notes_at_a_time;
			int next_player=0;
			sampleplayerc noteplayer1[]=new sampleplayerc[nplayers];
			sampleplayerc noteplayer2[]=new sampleplayerc[nplayers];
			for (int i=0;i<nplayers;i++) {
				noteplayer1[i]=new sampleplayerc(800.0,0.04*volume*2);
				noteplayer2[i]=new sampleplayerc(800.0,0.04*volume*2);
			}
			
			// Converts the 32 marker bytes to frames so writeheader's siz×v counts them exactly:
			// stereo 16-bit gives 8 frames × 4 bytes = 32.
			int id_size=wave_id_size;
			if (stereo) id_size>>=1;
			if (bits16) id_size>>=1;
			writeheader(s,sample_rate,dataleng+id_size,stereo,bits16);
				
			write_wave_id(s,bits16);

			for (int pos=0;pos<tempolen;pos++) {
				canote n=notelist.channel[0].get_note_at_exact_pos(pos);
				if (n!=null) {
					if (n.c!=null) { //chord
						for (int i=0;i<note_playerc.chordnoteoctave_list.size();i++) {
							chordnoteoctave cno=(chordnoteoctave)note_playerc.chordnoteoctave_list.get(i);
							int val;
							// Chord semitone plus both octave shifts, lowered two octaves:
							// semitone 4 with octaves 1 and 2 gives 4+12+24-24 = 16.
							val=chordnotesc.chords[n.c.type][cno.note]+cno.octave*12+n.c.octave*12-24;
							
							chord_note[cno.note].freq=get_freq(val);
							System.out.println("chord note: "+val);
							chord_note[cno.note].am2=cno.volume;
							chord_note[cno.note].noteon();
						}
					}
					System.out.println("note: "+n.freq);
					double freq;
					freq=get_freq(n.freq);
					noteplayer1[next_player].freq=freq;
					noteplayer1[next_player].noteon();
					if (cellautoapp.board.num_channels==boardc.STEREO) {
						noteplayer2[next_player].freq=freq;
						noteplayer2[next_player].noteon();
					}
					// Melody players are reused round-robin, so each new note retriggers the least
					// recently started of nplayers players.
					next_player=(next_player+1)%nplayers;
				}
				// Cleared every step because each player adds into the buffers.
				for (int i=0;i<framesize;i++) {
					left_samples[i]=0.0;
					right_samples[i]=0.0;
				}
				// Chord players mix into the left buffer only.
				for (int i=0;i<num_chord_notes;i++) {
					int ind=((chordnoteoctave)note_playerc.chordnoteoctave_list.get(i)).note;
					chord_note[ind].play(table,left_samples,framesize);
				}

				for (int i=0;i<nplayers;i++) {
					noteplayer1[i].play(table64,left_samples,framesize);
					if (cellautoapp.board.num_channels==boardc.STEREO) {
						if (stereo) {
							noteplayer2[i].play(table64,right_samples,framesize);
						} else {
							noteplayer2[i].play(table64,left_samples,framesize);
						}
					}
				}

				int l,r;
				for (int i=0;i<framesize;i++) {
					if (bits16) {
						// Maps [-1,1] to 0..65200 with 32600 as zero; adding 128 to the high byte
						// flips its top bit when written, giving signed little-endian. Zero input
						// is 0x7F58, written as 58 FF, which reads back as -168.
						l=(int)(clip(left_samples[i])*32600+32600);
						s.write(l&255);
						s.write((l>>8)+128);
						if (stereo) {
							if (cellautoapp.board.num_channels==boardc.STEREO) {
								r=(int)(clip(right_samples[i])*32600+32600);
							} else {
								// A mono board copies the left value to the right.
								r=l;
							}
							s.write(r&255);
							s.write((r>>8)+128);
						}
					} else {
						// 8-bit WAV is unsigned, so 126 is the centre and samples span 0 to 252.
						l=(int)(clip(left_samples[i])*126+126);
						s.write(l);
						if (stereo) {
							if (cellautoapp.board.num_channels==boardc.STEREO) {
								r=(int)(clip(right_samples[i])*126+126);
							} else {
								r=l;
							}
							s.write(r);
						}
					}
				}
			}
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void output_notelist_to_wav2(notelistc notelist,File wavfile) {
		try {
			int sample;
			int r;
			DataOutputStream s=new DataOutputStream(new BufferedOutputStream(new FileOutputStream(wavfile,false)));

			// One buffer per song position: 44100 at tempo 120 gives 367 frames.
			buffer_size=sample_rate/tempo;
			buffer=new short[buffer_size];
			if (stereo) {
				buffer2=new short[buffer_size];
			} else {
				buffer2=null;
			}
			
			// the first channels are reserved for the four chord notes
			int templatechannels=4;
			int tempolen=(int)(notelist.get_song_length());
			int dataleng=tempolen*buffer_size;
			
			writeheader(s,sample_rate,dataleng,stereo,bits16);
			numchannels=templatechannels;
			// This pass only sizes the array; the count is then reset and rebuilt to give each
			// note-list channel its starting offset.
			for (int j=0;j<notelist.num_channels;j++) {
				numchannels=numchannels+notelist.channel[j].num_notes_at_a_time;
			}
			
			channel=new wave_player_channelc[numchannels];
			for (int i=0;i<numchannels;i++) {
				channel[i]=new wave_player_channelc();
			}

			numchannels=templatechannels;

			for (int j=0;j<notelist.num_channels;j++) {
				notelist.channel[j].wav_channel_offset=numchannels;
				numchannels=numchannels+notelist.channel[j].num_notes_at_a_time;
			}

			double freq,freq2;
			for (long pos=0;pos<tempolen;pos++) {
				for (int j=0;j<notelist.num_channels;j++) {
					canote n=notelist.channel[j].get_note_at_exact_pos(pos);
					
					if (n!=null) {
						System.out.println("note52: "+n.freq);
						
						if (n.c!=null) { //chord
							// The four chord notes go to channels 0 to 3, alternately three and
							// two octaves down, shifted by the chord's octave.
							r=chordnotesc.chords[n.c.type][0]-3*12+n.c.octave*12;
							channel[0].setnote(r,450*chord_volume);
							r=chordnotesc.chords[n.c.type][1]-2*12+n.c.octave*12;
							channel[1].setnote(r,450*chord_volume);
							r=chordnotesc.chords[n.c.type][2]-3*12+n.c.octave*12;
							channel[2].setnote(r,450*chord_volume);
							r=chordnotesc.chords[n.c.type][3]-2*12+n.c.octave*12;
							channel[3].setnote(r,450*chord_volume);
						}
						
						// Semitones above 16.35 Hz; n.freq 12 gives 32.7.
						freq=Math.exp(Math.log(2)*(n.freq/12.0))*16.35;
						
						freq2=freq;
						if (stereo_board) {
							freq2=Math.exp(Math.log(2)*(n.freq2/12.0))*16.35;
						}
						
						System.out.println("volume: "+volume);
						// The slot advances before use, so with three slots starting at 0 the
						// first note lands in slot 1.
						notelist.channel[j].wav_channel_current=(notelist.channel[j].wav_channel_current+1)%notelist.channel[j].num_notes_at_a_time;
						int cn=notelist.channel[j].wav_channel_offset+notelist.channel[j].wav_channel_current;
						
						channel[cn].freq=freq;
						channel[cn].freq2=freq2;
						// Resetting pos restarts the note's table phase in calc_row.
						channel[cn].pos=0;
						channel[cn].am=450*volume;
					}
				}
				// calc_melodytable must have run first, since calc_row reads melodytable.
				calc_row(sample_rate);
				for (int i=0;i<buffer_size;i++) {
					sample=buffer[i];
					if (bits16) {
						s.write(sample&255);
						s.write(sample>>8);
					} else {
						// Keeps the high byte offset to unsigned: 1000 becomes 3+128 = 131.
						s.write((sample>>8)+128);
					}
					if (stereo) {
						sample=buffer2[i];
						if (bits16) {
							s.write(sample&255);
							s.write(sample>>8);
						} else {
							s.write((sample>>8)+128);
						}
					}
				}
			}
			// RIFF chunks are padded to an even byte count; only 8-bit mono data can be odd.
			if ((dataleng&1)==1 && !stereo && !bits16) {
				s.write(0);
			}
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A carrier of 512×f Hz whose amplitude is modulated at 4×f Hz by a term ranging from 0 to 2,
	 * scaled by amp.
	 */
	static double getwave36(double x,double f,double amp) {
		return (Math.sin(1024.*Math.PI*x*f)*(Math.sin(8.*Math.PI*x*f)+1.))*amp;
	}
	static double getwave35(double x,double f,double f2,double amp) {
		return (Math.sin(1024.*Math.PI*x*f)*(Math.sin(8.*Math.PI*x*f2)+1.))*amp;
	}
	/**
	 * Rounds to whole hertz: p=0 gives 16 and p=12 gives 33.
	 */
	static double getwave34(double x,int p,double amp) {
		double frequenzy=Math.rint(Math.exp(Math.log(2)*(p/12.0))*16.35);
		double r=2*Math.PI*x;
		return Math.sin(r*frequenzy)*amp;
	}
}
