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
}
