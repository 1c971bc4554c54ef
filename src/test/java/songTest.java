/*
 * Drives the running program through its key and mouse listeners and its menu commands, then
 * checks the board, the rule table, the selected colour, the view offsets and the MIDI sequence
 * the note player gives its sequencer. A test that needs a known board first calls song, which
 * builds a new song and then refills the rule table and the notes from a fixed seed, so every run
 * sees the same cells. All reads and writes of program state go through testapp.edt or testapp.get
 * so they run on the event thread. The program starts once for the class and its static state
 * carries over between tests, which is why some tests set values such as num_rows_to_play, sqsize
 * or the left channel again at their end.
 */
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** J31 to J38: the song menu, the keys and the mouse on the board. */
public class songTest
{
  /**
   * testapp.start returns at once if an earlier test class already started the program, so each
   * test class can call it.
   */
  @BeforeClass
  public static void start() throws Exception
  {
    testapp.start();
  }

  /**
   * Gives a 24-cell-wide board of the given height whose cells, rule table and notes depend only
   * on fixed seeds. sqsize is fixed at 6 so that the pixel arithmetic in press, release and the
   * drag in drawPaintsCellsMovesRowsAndMovesNotes lands on the intended cells.
   */
  static void song(int height) throws Exception
  {
    testapp.edt(() -> {
      cellautoapp.CA_Player = abstract_CA_Playerc.getplayer("chord_player");
      cellautoapp.offsetx = 0;
      cellautoapp.offsety = 0;
      cellautomainwindowc.sqsize = 6;
    });
    // Seed 31, width 24, mono.
    testapp.newsong(31, 24, height, false);
    testapp.edt(() -> {
      // offsetx is zeroed again after newsong so that cell x still maps to pixel x * sqsize with
      // no scroll.
      cellautoapp.offsetx = 0;
      cellautoapp.cellautorule.cleartable(5);
      cellautoapp.colorlistindex = 2;
      // Reseeding rand2 before randomtable and randomnotes makes the table and notes the same on
      // every run, whatever earlier tests drew from it.
      cellautoapp.rand2.setSeed(31);
      cellautoapp.randomtable();
      cellautoapp.randomnotes();
    });
  }

  /** The notes a row gives the chord player, first cell to last. */
  static int notes(int... rows)
  {
    // Counts every cell above 0 across the full board width, one note per live cell for the chord
    // player, so the result can be compared with the length of a played note list. A row named
    // twice is counted twice. Example: a row holding 0,3,0,2 adds 2.
    int n = 0;
    for (int y : rows)
      for (int x = 0; x < cellautoapp.board.width; x++)
        if (cellautoapp.board.getsq(x, y) > 0) n++;
    return n;
  }

  /**
   * Playing must send one NOTE_ON per live cell. Stopping must halt the sequencer, and a second
   * play must give the identical note list.
   */
  @Test
  public void playPlaysTheWholeBoardAndStopStopsIt() throws Exception
  {
    song(6);
    // After 8 generations on the 6-row board every row holds a played generation, so all six rows
    // are counted.
    testapp.edt(() -> cellautoapp.calc(8));
    int all = testapp.get(() -> notes(0, 1, 2, 3, 4, 5));
    testapp.act("menu_play_song");
    assertTrue(testapp.get(() -> cellautoapp.note_player.seqr.isRunning()));
    // Only channel 0 NOTE_ON messages with velocity above 0 are listed, in track order.
    List<Integer> played = testapp.notes(testapp.get(() -> cellautoapp.note_player.seqr.getSequence()), 0);
    assertEquals(all, played.size());
    // the first note is the first cell of the oldest row, generation 3
    int first = testapp.get(() -> {
      // The loop has no end test, so it relies on the seeded board giving row 3 at least one live
      // cell. The pitch is cellnote at the cell value minus 1, plus 60, plus the key. Example:
      // cell 2 with cellnote[1] = 4 and key 0 gives 64.
      for (int x = 0; ; x++)
        if (cellautoapp.board.getsq(x, 3) > 0)
          return cellautorulec.cellnote[cellautoapp.board.getsq(x, 3) - 1] + 60 + cellautoapp.key_to_play_in;
    });
    assertEquals(first, (int) played.get(0));
    testapp.act("menu_stop_song");
    assertFalse(testapp.get(() -> cellautoapp.note_player.seqr.isRunning()));
    // playing again plays the same song
    testapp.act("menu_play_song");
    // testapp.played also stops the sequencer, so this test leaves nothing playing.
    assertEquals(played, testapp.notes(testapp.played(), 0));
  }

  /**
   * One space must compute exactly the next generation into row 3 from the rule table and leave
   * the row before it untouched.
   */
  @Test
  public void spaceStepsOneGenerationByTheRule() throws Exception
  {
    song(6);
    testapp.edt(() -> cellautoapp.calc(2));
    // The copy is taken before the key press so that row 3's neighbourhood sums are computed from
    // the old board.
    boardc before = testapp.get(() -> new boardc(cellautoapp.board));
    testapp.key(' ');
    assertEquals(3, (int) testapp.get(() -> cellautoapp.board.generation));
    assertTrue(testapp.get(() -> cellautoapp.cellautostatusbar.getText()).startsWith("generation: 3 "));
    testapp.edt(() -> {
      cellautorulec r = cellautoapp.cellautorule;
      for (int x = 0; x < 24; x++)
      {
        // Each new cell is the lookup table entry at the index getsum gives for that cell on the
        // old board.
        assertEquals(r.getlookuptablewithindex(r.getsum(before, x, 3)), cellautoapp.board.getsq(x, 3));
        assertEquals(before.getsq(x, 2), cellautoapp.board.getsq(x, 2));
      }
    });
  }

  /**
   * Aims at pixel x * sqsize + 1, one pixel inside the cell rather than on its edge. Example: cell
   * (2, 1) with sqsize 6 is pixel (13, 7). The press event always carries no modifiers.
   */
  static void press(int x, int y, int modifiers) throws Exception
  {
    testapp.edt(() -> {
      cellautomainwindowc w = cellautoapp.cellautomainwindow;
      int px = x * cellautomainwindowc.sqsize + 1, py = y * cellautomainwindowc.sqsize + 1;
      cellautoapp.mouselis.mousePressed(testapp.mouse(w, MouseEvent.MOUSE_PRESSED, px, py, 0));
    });
  }

  static void release(int x, int y, int modifiers) throws Exception
  {
    testapp.edt(() -> {
      cellautomainwindowc w = cellautoapp.cellautomainwindow;
      int px = x * cellautomainwindowc.sqsize + 1, py = y * cellautomainwindowc.sqsize + 1;
      // Only the release carries the modifiers, so a ctrl copy in r mode depends on the release
      // event.
      cellautoapp.mouselis.mouseReleased(testapp.mouse(w, MouseEvent.MOUSE_RELEASED, px, py, modifiers));
    });
  }

  /**
   * Covers plain painting and dragging, the e mode rotation within a row, r mode moving and
   * copying rows, and painting that also writes the rule table.
   */
  @Test
  public void drawPaintsCellsMovesRowsAndMovesNotes() throws Exception
  {
    song(6);
    testapp.edt(() -> {
      // The board is cleared and table updating is off, so only the painted cells below are live
      // and the rule table stays as it was.
      cellautoapp.newgamedialog.clear();
      cellautoapp.auto_update_rule_table = false;
      cellautoapp.colorlistindex = 4;
    });
    // A press and release on the same cell paints it with colour 4.
    press(2, 1, 0);
    release(2, 1, 0);
    assertEquals(4, cellautoapp.board.getsq(2, 1));
    // The drag point (32, 8) falls inside cell (5, 1) at 6 pixels a cell.
    testapp.edt(() -> cellautoapp.mousemotionlis.mouseDragged(
        testapp.mouse(cellautoapp.cellautomainwindow, MouseEvent.MOUSE_DRAGGED, 5 * 6 + 2, 1 * 6 + 2, 0)));
    assertEquals(4, cellautoapp.board.getsq(5, 1));

    // e mode: a drag along a row turns cells 2..5 one step left
    testapp.edt(() -> cellautoapp.board.setsq(3, 1, 1));
    testapp.key('e');
    assertTrue(testapp.get(() -> cellautoapp.cellautostatusbar.getText()).contains("mode: e"));
    // Before the drag, cells 2 to 5 hold 4, 1, 0, 4. Rotated one step left they become 1, 0, 4, 4,
    // with cell 2's value wrapping to cell 5.
    press(2, 1, 0);
    release(5, 1, 0);
    assertEquals(1, cellautoapp.board.getsq(2, 1));
    assertEquals(0, cellautoapp.board.getsq(3, 1));
    assertEquals(4, cellautoapp.board.getsq(4, 1));
    assertEquals(4, cellautoapp.board.getsq(5, 1));
    // The second e turns the mode off again, so the r mode below is not mixed with it.
    testapp.key('e');

    // r mode: row 1 moves down to row 3, rows 2 and 3 shift up; with ctrl it is copied
    testapp.edt(() -> cellautoapp.board.setsq(0, 2, 7));
    testapp.key('r');
    press(0, 1, 0);
    // Row 1 held the painted 1 at x = 2, and row 2 held the 7. After the move the 7 is in row 1,
    // the 1 is in row 3, and the old row 3, which was empty, has become row 2.
    release(0, 3, 0);
    assertEquals(7, cellautoapp.board.getsq(0, 1));
    assertEquals(1, cellautoapp.board.getsq(2, 3));
    assertTrue(cellautoapp.board.emptyline(2));
    press(0, 3, 0);
    // Ctrl copies row 3 to row 0 and leaves row 3 holding its 1.
    release(0, 0, InputEvent.CTRL_DOWN_MASK);
    assertEquals(1, cellautoapp.board.getsq(2, 0));
    assertEquals(1, cellautoapp.board.getsq(2, 3));
    testapp.key('r');

    // with auto update the painted colour also goes into the rule table
    testapp.edt(() -> {
      cellautoapp.auto_update_rule_table = true;
      cellautoapp.board.setsq(10, 4, 2);
      // The cell and its table entry are given colour 2 first, so the later check can only pass if
      // painting rewrote both to 6.
      cellautoapp.cellautorule.setlookuptablewithindex(cellautoapp.cellautorule.getsum(cellautoapp.board, 10, 4), 2);
      cellautoapp.colorlistindex = 6;
    });
    press(10, 4, 0);
    release(10, 4, 0);
    assertEquals(6, cellautoapp.board.getsq(10, 4));
    assertEquals(6, cellautoapp.cellautorule.getlookuptablewithindex(cellautoapp.cellautorule.getsum(cellautoapp.board, 10, 4)));
  }

  /**
   * Undo and redo must restore whole boards, and for a stereo song both channels, the selected
   * channel and the description.
   */
  @Test
  public void undoAndRedoBringBoardsBack() throws Exception
  {
    song(6);
    // Empty stacks make the sizes asserted below counts of this test's actions alone.
    testapp.edt(() -> { cellautoapp.undodata.clear(); cellautoapp.redodata.clear(); });
    boardc first = testapp.get(() -> new boardc(cellautoapp.board));
    testapp.key('x');
    testapp.key(' ');
    testapp.key(' ');
    // x followed by two steps leaves one undo entry, so the spaces themselves did not add one.
    assertEquals(1, cellautoapp.undodata.size());
    boardc second = testapp.get(() -> new boardc(cellautoapp.board));
    // z returns to the board saved when x was pressed, at generation 0.
    testapp.key('z');
    assertEquals(0, (int) testapp.get(() -> cellautoapp.board.generation));
    assertTrue(testapp.get(() -> cellautoapp.board.equals(first)));
    assertTrue(testapp.get(() -> cellautoapp.cellautostatusbar.getText()).contains("undo: 1 redo: 1"));
    // a redoes back to the board after the two steps at generation 2, and the redo stack empties.
    testapp.key('a');
    assertEquals(2, (int) testapp.get(() -> cellautoapp.board.generation));
    assertTrue(testapp.get(() -> cellautoapp.board.equals(second)));
    assertEquals(1, cellautoapp.undodata.size());
    assertEquals(0, cellautoapp.redodata.size());

    // a stereo song comes back with both channels, its selected channel and its description
    testapp.newsong(32, 24, 6, true);
    // With the right channel selected and a description set, undo must put back the left channel's
    // rows and both of these.
    testapp.act("menu_right_channel");
    testapp.edt(() -> cellautoapp.cellautorule.description = "song");
    int[][] left = testapp.get(() -> new int[][] { testapp.row(0, 0), testapp.row(0, 1) });
    testapp.key('x');
    testapp.key(' ');
    testapp.key('z');
    assertArrayEquals(left, testapp.get(() -> new int[][] { testapp.row(0, 0), testapp.row(0, 1) }));
    assertEquals(1, cellautoapp.board.get_selected_channel());
    assertEquals(1, cellautoapp.cellautorule.sel_channel);
    assertEquals("song", cellautoapp.cellautorule.description);
    // Later tests expect the left channel, so it is selected again.
    testapp.act("menu_left_channel");
  }

  /**
   * s plays the last num_rows_to_play rows ending at the current generation.
   */
  @Test
  public void sPlaysTheLastRowsUpToTheGeneration() throws Exception
  {
    song(6);
    // After 7 generations on 6 rows, the last two rows played are rows 0 and 1.
    testapp.edt(() -> { cellautoapp.calc(7); cellautoapp.num_rows_to_play = 2; });
    testapp.key('s');
    assertEquals((int) testapp.get(() -> notes(0, 1)), testapp.notes(testapp.played(), 0).size());
    // num_rows_to_play is put back to 1 for later tests.
    testapp.edt(() -> cellautoapp.num_rows_to_play = 1);
  }

  /**
   * Keyboard keys play one note each and select the colour that note has on the circle of fifths,
   * or leave the colour alone when the note has none.
   */
  @Test
  public void keyboardNotesPlayAndSelectTheirColour() throws Exception
  {
    // A fresh rule object gives a known scale and colours before the keys are pressed.
    testapp.edt(() -> cellautoapp.cellautorule = new cellautorulec());
    testapp.key('m');
    // testapp.played stops the sequencer after reading it, so each key's sequence is checked
    // alone.
    assertEquals(List.of(67 + cellautoapp.key_to_play_in), testapp.notes(testapp.played(), 0));
    // G is note 7, the third colour of the circle of fifths from F
    assertEquals(3, cellautoapp.colorlistindex);
    assertEquals(3, colorboxpanelc.selcolor);
    // A, note 9, is fifth on the circle from F (F, C, G, D, A), hence colour 5.
    testapp.key(',');
    assertEquals(List.of(69 + cellautoapp.key_to_play_in), testapp.notes(testapp.played(), 0));
    assertEquals(5, cellautoapp.colorlistindex);
    // F#, the eighth note of the circle, is past the seven colours and selects nothing
    testapp.key('h');
    assertEquals(List.of(66 + cellautoapp.key_to_play_in), testapp.notes(testapp.played(), 0));
    assertEquals(5, cellautoapp.colorlistindex);
  }

  /**
   * With 8 colours, w from 7 wraps to 0 and q from 0 wraps back to 7. g selects 0 in both the app
   * and the colour box.
   */
  @Test
  public void qwgSelectPreviousNextAndNoColour() throws Exception
  {
    testapp.edt(() -> { cellautoapp.cellautorule.numcolors = 8; colorboxpanelc.selcolor = 6; });
    testapp.key('w');
    assertEquals(7, cellautoapp.colorlistindex);
    testapp.key('w');
    assertEquals(0, cellautoapp.colorlistindex);
    testapp.key('q');
    assertEquals(7, cellautoapp.colorlistindex);
    assertEquals(7, colorboxpanelc.selcolor);
    testapp.key('g');
    assertEquals(0, cellautoapp.colorlistindex);
    assertEquals(0, colorboxpanelc.selcolor);
  }

  /**
   * Zooming must keep the centre column in place, and each arrow key scrolls by 4 cells.
   */
  @Test
  public void plusMinusAndArrowsZoomAndScroll() throws Exception
  {
    testapp.edt(() -> { cellautomainwindowc.sqsize = 6; cellautoapp.offsetx = 0; cellautoapp.offsety = 0; });
    int width = testapp.get(() -> cellautoapp.cellautomainwindow.getWidth());
    // The centre column at 6 pixels a cell is (width / 2) / 6, which is width / 12.
    int centre = width / 12;
    testapp.key('+');
    assertEquals(7, cellautomainwindowc.sqsize);
    // At 7 pixels the half width spans width / 14 columns, so the offset keeps the same column
    // centred. Example: width 840 gives centre 70 and offsetx 70 - 60 = 10.
    assertEquals(centre - width / 14, cellautoapp.offsetx);
    testapp.key('-');
    testapp.key('-');
    assertEquals(5, cellautomainwindowc.sqsize);
    testapp.edt(() -> { cellautoapp.offsetx = 0; cellautoapp.offsety = 0; });
    testapp.key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, 0);
    testapp.key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);
    testapp.key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);
    // One right gives 4, and two downs give 4 + 4 = 8.
    assertEquals(4, cellautoapp.offsetx);
    assertEquals(8, cellautoapp.offsety);
    testapp.key(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, 0);
    testapp.key(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED, 0);
    assertEquals(0, cellautoapp.offsetx);
    assertEquals(4, cellautoapp.offsety);
    // Zoom and scroll are set back because later tests compute pixels from sqsize 6 and zero
    // offsets.
    testapp.edt(() -> { cellautomainwindowc.sqsize = 6; cellautoapp.offsetx = 0; cellautoapp.offsety = 0; });
  }
}
