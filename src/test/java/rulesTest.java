import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: automaton step and table index, run-length rows, note lists, both players' chords. */
public class rulesTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    testapp.start();
  }

  @Test
  public void neighbourhoodBitsAndTableIndex() throws Exception
  {
    testapp.edt(() -> {
      cellautorulec r = new cellautorulec();
      boardc b = new boardc(16, 4, boardc.MONO);
      // offsets 0, -1, +1, -2, +2 give bits 4 down to 0
      int[] offset = { 0, -1, 1, -2, 2 };
      for (int bit = 0; bit < 5; bit++)
      {
        b.sq = new byte[1][16][4];
        b.setsq(8 + offset[bit], 1, 3);
        assertEquals(16 >> bit, r.getsum(b, 8, 2));
      }
      // the board wraps: cell 15 is left of cell 0, row 3 is above row 0
      b.sq = new byte[1][16][4];
      b.setsq(15, 3, 1);
      assertEquals(8, r.getsum(b, 0, 0));

      // the low bits pick the column, the rest the row: 5 cells 16x2, 6 cells 16x4, 7 cells 32x4
      int[][] sizes = { { 5, 16, 2 }, { 6, 16, 4 }, { 7, 32, 4 } };
      for (int[] s : sizes)
      {
        r.cleartable(s[0]);
        assertEquals(s[1], r.tablewidth);
        assertEquals(s[2], r.tableheight);
        int last = (1 << s[0]) - 1;
        r.setlookuptablewithindex(last, 200);
        assertEquals(200, r.getlookuptable(s[1] - 1, s[2] - 1));
        assertEquals(200, r.getlookuptablewithindex(last));
      }
      // outside the table nothing is written and 0 is read
      r.setlookuptable(32, 0, 5);
      assertEquals(0, r.getlookuptable(32, 0));
    });
  }

  @Test
  public void runLengthRowsReadAndWrite() throws Exception
  {
    testapp.edt(() -> {
      boardc b = new boardc(8, 2, boardc.MONO);
      b.readrle(0, "ab3ac2");
      assertArrayEquals(new int[] { 1, 1, 1, 2, 2, 0, 0, 0 }, new int[] { b.getsq(0, 0), b.getsq(1, 0), b.getsq(2, 0),
          b.getsq(3, 0), b.getsq(4, 0), b.getsq(5, 0), b.getsq(6, 0), b.getsq(7, 0) });
      assertEquals("ab3ac2aa3", b.writerle(0));
      // values above 15 take two letters, runs past the width are cut, rows outside are ignored
      b.readrle(1, "mi2aa1ab9");
      assertEquals(200, b.getsq(0, 1));
      assertEquals(200, b.getsq(1, 1));
      assertEquals(1, b.getsq(7, 1));
      assertEquals("mi2aa1ab5", b.writerle(1));
      b.readrle(2, "ab8");
      b.readrle(-1, "ab8");
      assertEquals("ab3ac2aa3", b.writerle(0));
      assertEquals("mi2aa1ab5", b.writerle(1));
    });
  }

  @Test
  public void noteListPositionsAndSearch() throws Exception
  {
    notelist_channelc c = new notelist_channelc(0);
    int[] lengths = { 10, 25, 15, 10, 10 };
    for (int l : lengths) c.add(new canote(60, l));
    assertEquals(70, c.get_channel_length());
    assertEquals(35, ((canote) c.get(2)).pos);
    assertEquals(2, c.get_note_index(40));
    assertEquals(4, c.get_note_index(100));
    assertSame(c.get(1), c.get_note_at_exact_pos(10));
    assertNull(c.get_note_at_exact_pos(11));
    assertSame(c.get(2), c.get_note_before_pos(40));
    assertSame(c.get(3), c.get_note_after_pos(40));
    assertSame(c.get(4), c.get_note_after_pos(60));
    assertNull(c.get_note_after_pos(61));
    // a channel that starts with a gap: its first note lies after position 0
    notelist_channelc g = new notelist_channelc(1);
    g.add_space(5);
    g.add(new canote(62, 4));
    assertSame(g.get(0), g.get_note_after_pos(0));
    assertEquals(40, c.getnoteindexlength(30, 2));
    assertEquals(10, c.getnoteindexlength2(4, 3));
  }

  @Test
  public void chordPlayerChoosesTheBestScoringChordEveryFourNotes() throws Exception
  {
    testapp.edt(() -> {
      // each chord stacks three thirds of the scale on its root
      cellautoapp.cellautorule = new cellautorulec();
      chordnotesc.calc_chords();
      assertEquals(7, chordnotesc.numchords);
      for (int k = 0; k < 7; k++)
      {
        int[] chord = chordnotesc.chords[k];
        assertEquals(cellautorulec.cellnote[k] + 60, chord[0]);
        for (int n = 1; n < 4; n++) assertTrue(chord[n] - chord[n - 1] == 3 || chord[n] - chord[n - 1] == 4);
      }
      CA_Playerc p = new CA_Playerc("chord_player");
      int[] freqs = { 60, 64, 67, 71, 62, 65, 69, 72, 60, 64, 67 };
      for (int f : freqs) p.addnote(new canote(f, 3));
      p.addchordstonotes();
      for (int i = 0; i < freqs.length; i++)
      {
        cachord c = p.getnote(i).c;
        // a chord on every fourth note that has four more after it
        assertEquals(i % 4 == 0 && i + 4 < freqs.length, c != null);
        if (c == null) continue;
        assertEquals(4, c.length);
        assertEquals(12, c.length2);
        p.last_chord = i == 0 ? null : p.getnote(i - 4).c;
        int best = 0;
        for (int t = 0; t < chordnotesc.numchords; t++) best = Math.max(best, p.getchordscore(i, t));
        assertEquals(best, p.getchordscore(i, c.type));
      }
    });
  }

  @Test
  public void heavenPlayerHarmonyPicksNotesThatFitTheMelody() throws Exception
  {
    testapp.edt(() -> {
      cellautoapp.cellautorule = new cellautorulec();
      CA_Player2c p = new CA_Player2c("heaven_player");
      boardc b = new boardc(8, 1, boardc.MONO);
      // colour 2 is C: a row of four Cs and four empty cells
      for (int x = 0; x < 4; x++) b.setsq(x, 0, 2);
      p.play_row(b, 0);
      p.play_last_note();
      p.addchordstonotes();
      assertEquals(4, p.notelist.size(0));
      assertEquals(cellautoapp.min_note_length + 4 * cellautoapp.empty_cell_space_bonus, p.notelist.get(0, 3).length);
      assertEquals(2, p.notelist.size(1));
      for (int i = 0; i < 2; i++)
      {
        // a third or a sixth from C scores best: E or A among the seven notes
        int pc = p.notelist.get(1, i).freq % 12;
        assertTrue("pitch class " + pc, pc == 4 || pc == 9);
        assertEquals(p.notelist.getnoteindexlength2(0, 2 * i, 2), p.notelist.get(1, i).length);
      }
      // the next song starts with its own melody only
      p.clearnotelist();
      p.play_row(b, 0);
      p.play_last_note();
      assertEquals(4, p.notelist.size(0));
      assertEquals(60, p.notelist.get(0, 0).freq);
    });
  }
}
