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

/**
 * A minimal player that sounds one note on channel 0 with the synthesizer's current program.
 */
class note_playerc2q implements MetaEventListener
{
  Sequencer seqr;


  note_playerc2q()
  {
    initSequencer();
  }


  void initSequencer()
  {
    try
    {
      // Unconnected, as in note_playerc: the code below cascades it to the synthesizer, and
      // without a sound device it still opens.
      seqr = MidiSystem.getSequencer(false);

      // Registered before open(), so the first sequence's end-of-track event is also delivered.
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
    if (event.getType() == 47)  // keine weitere Events
    {
      System.out.println("done");
    }
  }

  void	stop()
  {
    seqr.stop();
  }



  /**
   * Replaces the sequencer's sequence with one note at velocity 64. The note-off comes 4 ticks
   * later at 1 tick per quarter note.
   */
  void   playnoteonkeyboard(int note)
  {
    Sequence	seq = null;
    Track	t;
    try
    {

      seq = new Sequence(Sequence.PPQ, 1);
      t = seq.createTrack();
      ShortMessage ma = null;
      ma = new ShortMessage();
      ma.setMessage(ShortMessage.NOTE_ON,
          0,
          note,
          64);
      MidiEvent eventon = new MidiEvent(ma, 0);
      t.add(eventon);

      ma = new ShortMessage();
      ma.setMessage(ShortMessage.NOTE_OFF,
          0,
          note,
          0);
      MidiEvent eventoff = new MidiEvent(ma, 4);
      t.add(eventoff);

      seqr.setSequence(seq);
      seqr.start();

    }
    catch (Exception e)
    {
      e.printStackTrace();;
      // Any failure here ends the whole program with status 1.
      System.exit(1);
    }
  }

};
