/*
 * Turns a note list into MIDI and either plays it through a Java Sound sequencer, saves it as a
 * type 1 MIDI file, or writes it as an XM module. Notes become NOTE_ON/NOTE_OFF pairs, chord notes
 * go on channel 1, and instrument, bank and pan changes go at tick 0. The shared sequencer is
 * opened once in the constructor and reused by every play and stop call. playnotelist recalculates
 * the chord tables before building. When a sequence ends, the end-of-track meta event reaches
 * cellautoapp.songisdone. lower_note and upper_note are static and are edited from
 * note_range_dialogc.
 */
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Track;
import javax.sound.midi.Transmitter;

class	note_playerc	implements MetaEventListener
{
  /**
   * Opened once by initSequencer, then shared by playback, keyboard preview and stop.
   */
  Sequencer	seqr;



  note_playerc()
  {
    initSequencer();
  }


  /**
   * The listener is registered before open so that end-of-track events from the first sequence
   * reach meta. If no default synthesizer can be had, the error is printed and the sequencer stays
   * open but unconnected.
   */
  void	initSequencer()
  {
    try
    {
      // Unconnected: the code below cascades it to the synthesizer itself, and without a sound
      // device the sequencer still plays, silently.
      seqr = MidiSystem.getSequencer(false);
      seqr.addMetaEventListener(this);  
      seqr.open();

      if (!(seqr instanceof Synthesizer))
      {
        // Probably, we have a Java Sound Sequencer.
        // So we better get a default Synthesiser device and
        // cascade its Receiver with its Sequencer 
        // ...  to produce sound 
        try
        {
          Synthesizer synth = MidiSystem.getSynthesizer();
          synth.open();
          Receiver    synthReceiver = synth.getReceiver();
          Transmitter seqTransmitter = seqr.getTransmitter();
          seqTransmitter.setReceiver(synthReceiver);                
        }
        catch (MidiUnavailableException ex)
        {
          ex.printStackTrace();
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }


  public void meta(MetaMessage event)
  {
    // 47 is the MIDI end-of-track meta type. A keyboard preview from playnoteonkeyboard runs on
    // the same sequencer, so its end also calls songisdone.
    if (event.getType() == 47)  // keine weitere Events
    {
			cellautoapp.songisdone();
    }
  }

  void	stop()
  {
    seqr.stop();
  }


  /**
   * The default range is 60..71, one octave. note_range_dialogc keeps upper_note at least
   * lower_note + 12.
   */
  static int lower_note = 60;
  static int upper_note = 71;

  /**
  * chord notes with their octave and volume, played for every chord
  */
  static Vector chordnoteoctave_list = null;



  /**
   * Track 0 (bankt) holds bank, program and pan events plus every chord note. Each notelist
   * channel then gets its own track for melody and second-voice notes, with ticks taken from
   * canote.pos. Any exception is printed and null is returned.
   */
  Sequence	get_sequence_form_notelist(notelistc notelist, int resolution)
  {
    try
    {
      long	songlength = 0;
      Sequence seq = null;

      // These numbers are both the MIDI channels and the indexes into instrumentvolumes.
      int	melodyinstrumentchannel = 0;
      int	chordinstrumentchannel = 1;
      int	melodyinstrument2channel = 2;

      int [] instrumentvolumes = new int[3];
      instrumentvolumes[melodyinstrumentchannel] = cellautoapp.get_melody_instrument_volume();
      instrumentvolumes[chordinstrumentchannel] = cellautoapp.get_chord_instrument_volume();
      instrumentvolumes[melodyinstrument2channel] = cellautoapp.get_melody_instrument2_volume();


      seq = new Sequence(  Sequence.PPQ, resolution);



      // For example, numcolors 10 gives 7 + (10 - 1 - 7) * 4 = 15 chords, and numcolors 8 gives 7.
      chordnotesc.numchords = 7 + (cellautoapp.cellautorule.numcolors - 1 - 7) * 4;


      Track	bankt;

      bankt = seq.createTrack();


			// A bank select is sent only for a bank above 0. Otherwise the synthesizer keeps its
			// current bank.
			if (cellautoapp.get_melody_instrument_bank() > 0)
			{
				select_bank(bankt, melodyinstrumentchannel, cellautoapp.get_melody_instrument_bank() );
			}
			if (cellautoapp.get_chord_instrument_bank() > 0)
			{
				select_bank(bankt, chordinstrumentchannel, cellautoapp.get_chord_instrument_bank() );
			}
			if (cellautoapp.get_melody_instrument2_bank() > 0)
			{
				select_bank(bankt, melodyinstrument2channel, cellautoapp.get_melody_instrument2_bank() );
			}

      select_instrument(bankt, melodyinstrumentchannel, cellautoapp.get_melody_instrument());
      select_instrument(bankt, chordinstrumentchannel, cellautoapp.get_chord_instrument());
      select_instrument(bankt, melodyinstrument2channel, cellautoapp.get_melody_instrument2());
			// In stereo, melody is panned hard left (0) and the second melody voice hard right
			// (127).
			if (cellautoapp.get_num_channels() == boardc.STEREO)
			{
      	pan_channel(bankt, melodyinstrumentchannel, 0);
      	pan_channel(bankt, melodyinstrument2channel, 127);
			}


      // octave is declared outside the channel loop, so under BOTH_OCTAVES the toggle carries
      // across channels.
      int octave = 0;
      if (cellautoapp.play_octaves == cellautoapp.UPPER_OCTAVE)
      {
        octave = 12;
      }

      // The previous note, carried across channels too; it is used when play_last_note is set.
      canote	prev = null;

      for(int chan = 0; chan < notelist.num_channels; chan++)
      {
        Track	t;
        t = seq.createTrack();





        Track	extraTrack = null;
        if (notelist.get_channel(0).extra_instrument)
        {
          extraTrack = seq.createTrack();
        }

        // This value is used as the MIDI channel and as an index into instrumentvolumes, so it
        // must be 0..2. Otherwise the array access throws and null is returned.
        int instrumentinchannel = notelist.get_channel(chan).instrument;

        for(int i = 0; i  <  notelist.size(chan); i++)
        {
          canote	cn;
          cn = notelist.get(chan, i);

					int	l = notelist.getnoteindexlength(cn, notelist.get_channel(chan).num_notes_at_a_time);

					// Alternates 12, 0, 12, … from one note to the next: 0 + 12 = 12, then 24 % 24
					// = 0.
					if (cellautoapp.play_octaves == cellautoapp.BOTH_OCTAVES)
					{
						octave += 12;
						octave = octave % 24;
					}

					// songlength becomes the latest note end seen so far over all channels. The
					// closing silent note is placed there.
					if (cn.pos + l > songlength)
					{
						songlength = cn.pos + l;
					}
					playnote(t,  instrumentinchannel, cn.freq + octave,  l, instrumentvolumes[instrumentinchannel], cn.pos);


          // The second voice plays when the channel has extra_instrument and either the output is
          // stereo or the voice's volume is above 0.
          boolean instrument2used = (notelist.get_channel(chan).extra_instrument &&
							((cellautoapp.get_num_channels() == boardc.STEREO) |
							(cellautoapp.get_melody_instrument2_volume() > 0)));
					if (instrument2used)
					{
						canote n2 = cn;
						// With play_last_note the second voice repeats the previous note's freq2.
						// For the first note, where prev is still null, it uses the current note.
						if (cellautoapp.play_last_note)
						{
							if (prev != null)
							{
								n2 = prev;
							}
						}


            int instrument2_interval = cellautoapp.get_instrument_interval();
						// If the target pitch class falls outside the colour box, the interval is
						// shifted once by the table's ±1. For example, pitch class 1 gets +1 and
						// becomes 2.
						if (cellautorulec.cellnoteindex[((n2.freq2 + instrument2_interval) % 12)]
								>= cellautoapp.get_num_notes() && cellautoapp.only_use_notes_in_color_box)
						{
							instrument2_interval += change_note_interval_table[(n2.freq2 + instrument2_interval) % 12];
						}

            // It goes on the channel's own track but on MIDI channel 2, with the melody note's
            // start and length.
            playnote(t,  melodyinstrument2channel, n2.freq2 + instrument2_interval + octave, 
								l, cellautoapp.get_melody_instrument2_volume(), cn.pos);
					}


					// Each chordnoteoctave entry adds one chord note. chordnoteoctave_list must
					// already be filled when a note with a chord is reached.
					if (cn.c != null & cellautoapp.get_chord_instrument_volume() > 0)
          {

						for(int k = 0; k  < chordnoteoctave_list.size(); k++)
						{
							chordnoteoctave chord = (chordnoteoctave)chordnoteoctave_list.get(k);
							int notenr = chord.get_note();
							if (notenr < chordnotesc.numnotesinchord)
							{
								// Example: chord tone 60, entry octave 1, chord octave 0 gives 60
								// - 48 + 12 = 24. playnote then adds the key.
								int notefreq = chordnotesc.chords[cn.c.type][notenr] - 48 + (chord.get_octave() * 12) + cn.c.octave * 12;

								// The entry's volume scales the chord volume. playnote caps the
								// result at 127.
								int volume = (int)(cellautoapp.get_chord_instrument_volume() * chord.get_volume());


								// Chord notes use the chord's own length2 instead of the melody
								// length l.
								playnote(bankt, chordinstrumentchannel, notefreq, cn.c.length2, volume, cn.pos);
							}
            }
          }


          prev = cn;
        }

        // This velocity-0 note ends min_note_length ticks after songlength. It keeps every track
        // running until the last note has finished, so end-of-track comes after the music.
        playnote(t,  melodyinstrumentchannel, 60, cellautoapp.min_note_length, 0, songlength);
      }
      return seq;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }


  /**
   * Chords are recalculated first because building the sequence reads chordnotesc.chords.
   */
  void	playnotelist(notelistc notelist, int resolution)
  {
    try
    {
      chordnotesc.calc_chords();
      play_Sequence(get_sequence_form_notelist(notelist, resolution));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  void play_Sequence(Sequence seq)
  {
    try
    {
      seqr.setSequence(seq);
      seqr.start();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  void	stop_Sequencer()
  {
    try
    {
      seqr.stop();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Writes exactly len bytes, each char cut to its low byte. For example, "abc" with len 5 gives
   * 'a','b','c',0,0, and longer strings are cut off.
   */
  void write_fixed_length_string(DataOutputStream out, String s, int len)
  {
    try
    {
      int l = s.length();
      byte ss;
      for(int k = 0; k < len; k++)
      {
        if (k < l)
        {
          ss = (byte)s.charAt(k);
          out.writeByte( ss );
        }
        else
        {
          out.writeByte( 0 );
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * DataOutputStream writes big-endian, so swapping the low two bytes makes writeShort emit
   * little-endian. 0x0103 becomes 0x0301, which is written as 03 01.
   */
  static int	swapbytesofword(int w)
  {
    return 0	|
        ((w & 0xff) << 8) |
        ((w >> 8) & 0xff);
  }

  /**
   * Reverses all four bytes. 276 (0x00000114) becomes 0x14010000, which writeInt writes as 14 01
   * 00 00.
   */
  static int	swapbytesofint(int w)
  {
    return	
        ( ( w >> 24 ) & 0xff) << 0 |
        ( ( w >> 16 ) & 0xff) << 8 |
        ( ( w >> 8 ) & 0xff) << 16 |
        ( ( w >> 0 ) & 0xff) << 24;
  }


  /**
   * Example with lower 48 and upper 84: freq 60 gives (84-60)/12 - (60-48)/12 + 1 = 2. oct 5
   * becomes 1, and the result is (1 + 1) * 12 = 24.
   */
  int get_oct(int oct, int freq)
  {
    int	octsize = 12;
    oct %= ((upper_note  -  freq)/ octsize) - ((freq - lower_note)/ octsize) + 1;
    return (oct + ((freq - lower_note)/ octsize)) * octsize;
  }


  /**
   * Fills 256-row patterns from the notes, then writes the XM header, order table and patterns.
   * The pattern columns are num_notes_at_a_time per notelist channel, followed by 4 chord columns.
   */
  void	output_notelist_to_xm_file(notelistc notelist, File file, int resolution)
  {
    int rows_per_pattern = 256;
    int octave = 0;

    int extra_instrument = 0;
    int extra_channel2 = 0;
    int extra_channel_chords = 4;

    int num_patternchannels = extra_instrument +  
								notelist.num_channels	* cellautoapp.num_notes_at_a_time	+ 
								extra_channel_chords;



    if (cellautoapp.play_octaves == cellautoapp.UPPER_OCTAVE)
    {
      octave = 12;
    }


    try 
    {
      DataOutputStream out = 
          new DataOutputStream (new BufferedOutputStream (new FileOutputStream (file, false)));

      Vector patternchannels = new Vector();


      int	totallength = 0;

      for(int chan = 0; chan < notelist.num_channels; chan++)
      {
        for(int i = 0; i  <  notelist.size(chan); i++)
        {
          canote	cn;
          cn = notelist.get(chan, i);

          totallength += cn.length;
          // totallength is not reset per channel, and the note's own length is added before its
          // row is taken. Each note is therefore placed at the running end of every note processed
          // so far.
          int	patternoffset = totallength / rows_per_pattern;
          xm_patternc pc = null;
          // A new pattern is appended when the row index passes the last pattern. Its instrument
          // slots are set once here.
          if (patternoffset  >=  patternchannels.size())
          {

            pc = new xm_patternc(num_patternchannels, rows_per_pattern);

            patternchannels.add(pc);

            for(int k = 0; k  <  extra_channel_chords; k++)
            {
              pc.write_ins(extra_instrument + extra_channel2 + k + (num_patternchannels - extra_channel_chords), 
									1);
            }
            // k / num_notes_at_a_time maps a column to its notelist channel. With 2 notes at a
            // time, columns 0-1 go to channel 0 and columns 2-3 to channel 1.
            for(int k = 0; k  <  num_patternchannels - extra_channel_chords; k++)
            {
              pc.write_ins(  extra_instrument + extra_channel2 + k, 
									notelist.channel[k / cellautoapp.num_notes_at_a_time].instrument);
            }

          }
          pc = (xm_patternc)patternchannels.get(patternoffset);

          // This changes the caller's note objects: ins stays 1 after the call, while freq is
          // restored below.
          cn.ins = 0x01;

					if (cellautoapp.play_octaves == cellautoapp.BOTH_OCTAVES)
					{
						octave += 12;
						octave = octave % 24;
					}

          cn.freq += octave;
          // Example: chan 1, 2 notes at a time, i 3 gives column 2 + 1 = 3, at row totallength %
          // 256.
          pc.write_note(extra_instrument + extra_channel2 + (chan * cellautoapp.num_notes_at_a_time) + 
									(i%notelist.channel[chan].num_notes_at_a_time), totallength % rows_per_pattern, cn);
          cn.freq -= octave;



          if (cn.c != null)
          {
            // Chord tones 0 and 2 are dropped an octave. Each chord row must have at least four
            // entries.
            int mtab[] = new int[4];
            mtab[0] = 12;
            mtab[1] = 0;
            mtab[2] = 12;
            mtab[3] = 0;

            canote	n = new canote(0,1);
            for(int k = 0; k  <  extra_channel_chords; k++)
            {
              n = new canote(chordnotesc.chords[cn.c.type][k] - mtab[k] + (cn.c.octave * 12), 1);
              n.ins = 0x02;

              pc.write_note(
                  extra_instrument + extra_channel2 + 
                  (notelist.num_channels * cellautoapp.num_notes_at_a_time) + k, 
                  totallength % rows_per_pattern,
                  n);
            }
          }
        }
      }


      // XM header: ID text, module name, the 0x1A marker, then tracker name.
      out.writeBytes("Extended Module: ");
      out.writeBytes("CAMusic song        ");
      out.writeByte(0x1A);
      out.writeBytes("CAMusic program     ");


      // The version is followed by the header size. 276 = 20 bytes of fields (from this size
      // through BPM) plus the 256-byte order table.
      out.writeShort(	swapbytesofword(0x0103));
      out.writeInt( swapbytesofint(276));


      int patchcount = patternchannels.size();
      if (patchcount > 256)
      {
        patchcount = 256;
      }

      // The song length is the number of order-table entries, capped at 256.
      out.writeShort(	swapbytesofword(patchcount));

      // Restart position.
      out.writeShort(	swapbytesofword(0));


      // Channel count, followed by pattern count.
      out.writeShort(	swapbytesofword(num_patternchannels));



      out.writeShort(	swapbytesofword(patternchannels.size()));

      // Zero instruments.
      out.writeShort(	swapbytesofword(0));

      // Flags value 1, which selects the linear frequency table in XM.
      out.writeShort(	swapbytesofword(0x0001));
      // default tempo (ticks per row), then default BPM
      out.writeShort(	swapbytesofword(6));
      out.writeShort(	swapbytesofword(125));


      // Order entry k plays pattern k. writeByte keeps the low 8 bits, so 0..255 fit.
      for(int k = 0; k < 256; k++)
      {
        out.writeByte(0+k);
      }




      for(int i = 0; i  <  patternchannels.size(); i++)
      {
        xm_patternc pc = (xm_patternc)patternchannels.get(i);

        pc.output_pattern(out);
      }

      out.writeByte(0);
      out.writeByte(0);

      out.writeByte(0);
      out.writeByte(0);



      out.close();

    }
    catch (Exception e)
    {
      e.printStackTrace();
    };
  }


  void	output_notelist_to_file(notelistc notelist, File file, int resolution)
  {
    try
    {
      // File type 1 keeps one MIDI track per Track. If the sequence is null the write throws, and
      // the exception is printed.
      MidiSystem.write(get_sequence_form_notelist(notelist, resolution), 1, file);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }






  static boolean	bits16 = false;
  static boolean	mono = false;




  /**
   * One entry per pitch class, giving the semitone shift used when a second-voice note lands
   * outside the colour box.
   */
  static int change_note_interval_table[] = {
  0, 1, -1, 1, 	-1, 1, 1, -1, 1, -1, 1, -1};




  /**
   * Controller 10 is pan, sent at tick 0: 0 is hard left and 127 hard right.
   */
  void    pan_channel(Track t, int channel, int val)
  {
    try
    {
      ShortMessage	ma = null;
      ma = new ShortMessage();
      ma.setMessage(ShortMessage.CONTROL_CHANGE,
        channel,
        10,  /* PAN */
        val
      );
      MidiEvent event = new MidiEvent(ma, 0);
      t.add(event);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The bank is split into two 7-bit halves, as the synthesizer joins them: bank 300 sends coarse
   * 300 >> 7 = 2 and fine 300 & 127 = 44. A bank of 16384 or more throws on the first message, so
   * nothing is added.
   */
  void    select_bank(Track t, int channel, int bank)
  {
    try
    {

      ShortMessage	ma = null;
      ma = new ShortMessage();
      ma.setMessage(ShortMessage.CONTROL_CHANGE,
        channel,
        0,  /* coarse */
        (bank >> 7) 
      );
      MidiEvent event = new MidiEvent(ma, 0);
      t.add(event);

      ma = new ShortMessage();
      ma.setMessage(ShortMessage.CONTROL_CHANGE,
        channel,
        32,  /* fine */
        bank & 127
      );
      event = new MidiEvent(ma, 0);
      t.add(event);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }



  /**
   * instr is 1-based: instr 1 sends program 0. instr 0 makes -1, which setMessage rejects, so no
   * event is added.
   */
  void    select_instrument(Track t, int channel, int instr)
  {
    try
    {

      ShortMessage	ma = null;
      {
        ma = new ShortMessage();
        ma.setMessage(ShortMessage.PROGRAM_CHANGE,
          channel,
          instr - 1,
          0
        );
        MidiEvent event = new MidiEvent(ma, 0);
        t.add(event);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Transposes by key_to_play_in, folds the note into 0..127 by octaves, boosts low notes, then
   * adds NOTE_ON at time and NOTE_OFF at time + len.
   */
  void   playnote(Track t, int channel, int note, int len, int volume, long time)
  {
    try
    {
      int n = note;
      n += cellautoapp.key_to_play_in;

      // Example: 130 becomes 118, and -5 becomes 7.
      while(n  >  127)
      {
        n -= 12;
      }
      while(n  <  0)
      {
        n += 12;
      }

      // boost low notes, fading the boost out over the octave above chord_bass_offset
      if (n < cellautoapp.chord_bass_offset)
      {
        double power_level = 1.0 + cellautoapp.chord_bass_boost;
        int phys_volume = (int)(volume * power_level);
        volume = phys_volume;
      }
      else if (n < cellautoapp.chord_bass_offset + 12)
      {
        double level_diff = cellautoapp.chord_bass_boost;
        // Example: offset 36, boost 0.5, n 39 gives (12 - 3) / 12 * 0.5 = 0.375, so volume 80
        // becomes 110. Below 36 it becomes 80 * 1.5 = 120.
        double level_add = ((12 - (n - cellautoapp.chord_bass_offset)) / 12.0) * level_diff;
        double power_level = 1.0 + level_add;
        int phys_volume = (int)(volume * power_level);
        volume = phys_volume;
      }
      if (volume > 127)
      {
        volume = 127;
      }

      ShortMessage	ma = null;
      ma = new ShortMessage();
      ma.setMessage(ShortMessage.NOTE_ON, channel,
        n, volume
      );

      MidiEvent event = new MidiEvent(ma, time);
      t.add(event);

      ma = new ShortMessage();
      ma.setMessage(ShortMessage.NOTE_OFF, channel,
        n,
        0x00
      );


      event = new MidiEvent(ma, time + len);
      t.add(event);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  void   playnoteonkeyboard(int note)
  {
    try
    {
      int n = note;
      n += cellautoapp.key_to_play_in;

      if (n  >  127)
      {
        n -= 12;
      }
      if (n  <  0)
      {
        n += 12;
      }


      Sequence	seq = null;
      Track	t;



      int channel = 0;

      // A one-tick-per-quarter sequence holding a 4-tick note at velocity 80. setSequence replaces
      // whatever song the sequencer had loaded.
      seq = new Sequence(  Sequence.PPQ, 1);
      t = seq.createTrack();
      select_instrument(t, channel, cellautoapp.get_melody_instrument());

      playnote(t, channel, note, 4, 80, 0);

      seqr.setSequence(seq);

      seqr.start();

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }



};
