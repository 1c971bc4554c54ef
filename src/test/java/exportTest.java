import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** J6 save as midi, J7 save as xm, J20 wave writer. */
public class exportTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    testapp.start();
  }

  static void song() throws Exception
  {
    testapp.edt(() -> cellautoapp.CA_Player = abstract_CA_Playerc.getplayer("chord_player"));
    testapp.newsong(11, 32, 8, false);
    testapp.edt(() -> {
      cellautoapp.rand2.setSeed(2);
      cellautoapp.randomtable();
      cellautoapp.calc(8);
    });
  }

  static int word(byte[] b, int at)
  {
    return (b[at] & 255) | (b[at + 1] & 255) << 8;
  }

  @Test
  public void saveAsMidiWritesTheSongsNotesAndRefusesAnExistingFile() throws Exception
  {
    song();
    File dir = testapp.tempdir();
    testapp.edt(() -> cellautoapp.saveasmidi(new File(dir, "song").getPath()));
    File midi = new File(dir, "song.midi");
    javax.sound.midi.Sequence seq = javax.sound.midi.MidiSystem.getSequence(midi);
    assertEquals(cellautoapp.tempo, seq.getResolution());
    notelistc list = cellautoapp.CA_Player.getnotelist();
    assertEquals(list.size(0), testapp.notes(seq, 0).size());
    assertEquals(list.get(0, 0).freq + cellautoapp.key_to_play_in, (int) testapp.notes(seq, 0).get(0));
    assertFalse(testapp.notes(seq, 1).isEmpty());

    long size = midi.length();
    assertEquals("file already exists", testapp.answer(() -> cellautoapp.saveasmidi(midi.getPath()), null));
    assertEquals(size, midi.length());
  }

  @Test
  public void saveAsXmWritesAModuleWithTheSongsNotes() throws Exception
  {
    song();
    File dir = testapp.tempdir();
    testapp.edt(() -> cellautoapp.saveasxm(new File(dir, "song").getPath()));
    byte[] b = java.nio.file.Files.readAllBytes(new File(dir, "song.xm").toPath());
    notelistc list = cellautoapp.CA_Player.getnotelist();
    int notes = 0, length = 0;
    for (int i = 0; i < list.size(0); i++)
    {
      notes += list.get(0, i).c == null ? 1 : 5;
      length += list.get(0, i).length;
    }
    assertTrue(notes > 0);

    assertEquals("Extended Module: ", new String(b, 0, 17, "ISO-8859-1"));
    assertEquals(0x1a, b[37]);
    assertEquals(0x0103, word(b, 58));
    int patterns = length / 256 + 1;
    assertEquals(patterns, word(b, 64));
    assertEquals(list.num_channels * cellautoapp.num_notes_at_a_time + 4, word(b, 68));
    assertEquals(patterns, word(b, 70));
    assertEquals(6, word(b, 76));
    assertEquals(125, word(b, 78));

    // count the note cells of every pattern
    int at = 60 + 276, found = 0;
    for (int p = 0; p < patterns; p++)
    {
      assertEquals(9, b[at]);
      int rows = word(b, at + 5), size = word(b, at + 7);
      assertEquals(256, rows);
      int end = at + 9 + size;
      for (at = at + 9; at < end; )
        if ((b[at] & 255) == 0x87) { found++; at += 4; } else at++;
    }
    assertEquals(notes, found);
  }

  static byte[] wave(String player, boolean stereo, boolean bits16, File dir) throws Exception
  {
    testapp.edt(() -> cellautoapp.CA_Player = abstract_CA_Playerc.getplayer(player));
    testapp.newsong(21, 32, 8, false);
    testapp.act("menuwavewriter");
    Runnable output = () -> {
      outputwave_windowc w = cellautoapp.outputwave_window;
      w.file_prefix_edit.setText(new File(dir, "w").getPath());
      w.file_num_edit.setText("7");
      w.sample_rate_edit.setText("11025");
      w.stereo_checkbox.setSelected(stereo);
      w.bits16_checkbox.setSelected(bits16);
      w.output_button.doClick();
    };
    File f = new File(dir, "w7.wav");
    if (f.exists())
      assertEquals("do you want to overwrite " + f.getPath() + "?", testapp.answer(output, null));
    else
      testapp.edt(output);
    assertEquals("8", testapp.get(() -> cellautoapp.outputwave_window.file_num_edit.getText()));
    for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof wave_playerc) t.join();
    byte[] b = java.nio.file.Files.readAllBytes(f.toPath());
    assertEquals("RIFF", new String(b, 0, 4, "ISO-8859-1"));
    assertEquals("WAVE", new String(b, 8, 4, "ISO-8859-1"));
    int channels = stereo ? 2 : 1, bytes = channels * (bits16 ? 2 : 1);
    assertEquals(channels, word(b, 22));
    assertEquals(11025, word(b, 24));
    assertEquals(11025 * bytes, word(b, 28) + (word(b, 30) << 16));
    assertEquals(bits16 ? 16 : 8, word(b, 34));
    int data = word(b, 40) + (word(b, 42) << 16);
    assertEquals(36 + data, word(b, 4) + (word(b, 6) << 16));
    assertTrue(b.length >= 44 + data);
    return b;
  }

  static boolean sounds(byte[] b, boolean bits16)
  {
    for (int at = 44 + 64; at + 1 < b.length; at += 2)
      if (bits16 ? (short) word(b, at) != 0 : Math.abs((b[at] & 255) - 128) > 3) return true;
    return false;
  }

  @Test
  public void waveWriterWritesANumberedWaveOfTheFirstRowForBothPlayers() throws Exception
  {
    File dir = testapp.tempdir();
    assertTrue(sounds(wave("chord_player", true, true, dir), true));
    // on a mono board both channels of a stereo wave carry the same voice; the wave replaces
    // the one written before under the same name
    byte[] h = wave("heaven_player", true, false, dir);
    assertTrue(sounds(h, false));
    assertEquals(44 + word(h, 40) + (word(h, 42) << 16), h.length);
    for (int at = 44; at + 1 < h.length; at += 2) assertEquals(h[at], h[at + 1]);
    testapp.edt(() -> cellautoapp.CA_Player = abstract_CA_Playerc.getplayer("chord_player"));

    // the default prefix writes into the test32 folder shipped beside the start folder
    String prefix = testapp.get(() -> new outputwave_windowc("wave writer").file_prefix_edit.getText());
    assertTrue(prefix, prefix.startsWith("test32" + File.separator + "test"));
    assertTrue(new File(prefix).getParentFile().isDirectory());
  }
}
