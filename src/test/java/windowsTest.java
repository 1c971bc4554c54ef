/*
 * Checks the running cellular-automaton application through its Swing windows: one shared
 * application is started once, and each test drives widgets and listeners, then reads the
 * resulting state back. Changes go through testapp.edt and values are read through testapp.get.
 * Tests that change shared state (table contents, scroll positions, colour notes) put it back
 * afterwards, because every test uses the same application instance.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** J1 start, J9 description, J24 rule table window, J25 colour box. */
public class windowsTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    // Started once for the whole class, so all tests share one application and its state.
    testapp.start();
  }

  @Test
  public void startShowsMainWindowColorBoxAndRuleTable() throws Exception
  {
    assertTrue(testapp.get(() -> cellautoapp.cellautowindowframe.isShowing()));
    assertTrue(testapp.get(() -> cellautoapp.cellautomainwindow.isShowing()));
    assertTrue(testapp.get(() -> cellautoapp.colorbox.isShowing()));
    assertTrue(testapp.get(() -> cellautoapp.edittablewindow.isShowing()));
    String status = testapp.get(() -> cellautoapp.cellautostatusbar.getText());
    // The status text must carry numeric generation, undo and redo counters followed by mode and
    // key fields, in that order.
    assertTrue(status, status.matches("generation: \\d+ undo: \\d+ redo: \\d+ mode: .* key: .*"));
    assertNotNull(testapp.get(() -> cellautoapp.board));
  }

  @Test
  public void descriptionOkStoresTextAndCancelDoesNot() throws Exception
  {
    // Seeding a known description shows that opening the dialog loads the current text into its
    // editor.
    testapp.edt(() -> cellautoapp.cellautorule.description = "old");
    testapp.act("menudescription");
    assertEquals("old", testapp.get(() -> cellautoapp.editdescriptionwindow.text.getText()));
    testapp.edt(() -> {
      cellautoapp.editdescriptionwindow.text.setText("first line\nsecond, line");
      cellautoapp.editdescriptionwindow.okbutton.doClick();
    });
    assertEquals("first line\nsecond, line", testapp.get(() -> cellautoapp.cellautorule.description));
    assertFalse(testapp.get(() -> cellautoapp.editdescriptionwindow.isVisible()));

    // Reopening after OK checks that Cancel leaves the stored description from the first round
    // untouched.
    testapp.act("menudescription");
    testapp.edt(() -> {
      cellautoapp.editdescriptionwindow.text.setText("not kept");
      cellautoapp.editdescriptionwindow.cancelbutton.doClick();
    });
    assertEquals("first line\nsecond, line", testapp.get(() -> cellautoapp.cellautorule.description));
    assertFalse(testapp.get(() -> cellautoapp.editdescriptionwindow.isVisible()));
  }

  @Test
  public void ruleTableScrollBarsMoveTheTableShown() throws Exception
  {
    testapp.edt(() -> cellautoapp.cellautorule.cleartable(6));
    testapp.edt(() -> {
      // A scroll bar cannot take a value above its maximum minus its extent, so the maximums are
      // raised first to let values 3 and 2 stick.
      cellautoapp.edittablewindow.hscroll.setMaximum(16);
      cellautoapp.edittablewindow.vscroll.setMaximum(4);
      cellautoapp.edittablewindow.hscroll.setValue(3);
      cellautoapp.edittablewindow.vscroll.setValue(2);
    });
    assertEquals(3, (int) testapp.get(() -> cellautoapp.edittablewindow.edittablepanel.offsetx));
    assertEquals(2, (int) testapp.get(() -> cellautoapp.edittablewindow.edittablepanel.offsety));

    // a click on the top left square now edits table square (3,2)
    testapp.edt(() -> {
      cellautoapp.colorlistindex = 5;
      edittablepanelc panel = cellautoapp.edittablewindow.edittablepanel;
      // The point (1,1) lies in the top left square, which after scrolling maps to table square
      // (3,2).
      panel.mouselis.mousePressed(testapp.mouse(panel, java.awt.event.MouseEvent.MOUSE_PRESSED, 1, 1, 0));
    });
    assertEquals(5, (int) testapp.get(() -> cellautoapp.cellautorule.getlookuptable(3, 2)));
    // Scroll positions and table contents are put back so later tests see the starting layout.
    testapp.edt(() -> {
      cellautoapp.edittablewindow.hscroll.setValue(0);
      cellautoapp.edittablewindow.vscroll.setValue(0);
      cellautoapp.cellautorule.cleartable(5);
    });
  }

  @Test
  public void colorBoxScrollBarMovesRowsAndClickSelectsColour() throws Exception
  {
    testapp.edt(() -> cellautoapp.colorbox.scrollbar.setValue(1));
    assertEquals(1, (int) testapp.get(() -> cellautoapp.colorbox.colorboxpanel.offset));
    testapp.edt(() -> cellautoapp.colorbox.scrollbar.setValue(0));
    assertEquals(0, (int) testapp.get(() -> cellautoapp.colorbox.colorboxpanel.offset));

    // a press on the third square of the first row selects colour 2
    testapp.edt(() -> {
      colorboxpanelc panel = cellautoapp.colorbox.colorboxpanel;
      panel.mouselis.mousePressed(testapp.mouse(panel, java.awt.event.MouseEvent.MOUSE_PRESSED,
          2 * colorboxpanelc.sqsize + 3, 3, 0));
    });
    assertEquals(2, (int) testapp.get(() -> cellautoapp.colorlistindex));
    assertEquals(2, colorboxpanelc.selcolor);

    // a second press on it opens the note list; its answer becomes colour 2's note
    int old = cellautorulec.cellnote[1];
    // The press is posted without waiting on it because it opens the note dialog; the loop below
    // polls every 50 ms until that dialog shows.
    javax.swing.SwingUtilities.invokeLater(() -> {
      colorboxpanelc panel = cellautoapp.colorbox.colorboxpanel;
      panel.mouselis.mousePressed(testapp.mouse(panel, java.awt.event.MouseEvent.MOUSE_PRESSED,
          2 * colorboxpanelc.sqsize + 3, 3, 0));
    });
    while (testapp.get(() -> cellautoapp.select_note_dialog == null || !cellautoapp.select_note_dialog.isShowing()))
      Thread.sleep(50);
    // The list index runs 12 above the stored note, so choosing index 18 below stores note
    // 18-12=6.
    assertEquals(old + 12, (int) testapp.get(() -> cellautoapp.select_note_dialog.listbox.getSelectedIndex()));
    testapp.edt(() -> {
      cellautoapp.select_note_dialog.listbox.setSelectedIndex(18);
      cellautoapp.select_note_dialog.ok_button.doClick();
    });
    // An empty task lets events queued by the OK click finish before the static arrays are read.
    testapp.edt(() -> {});
    assertEquals(6, cellautorulec.cellnote[1]);
    // Colour 2's note sits at cellnote[1], and the reverse index maps note 6 back to slot 1.
    assertEquals(1, cellautorulec.cellnoteindex[6]);
    testapp.edt(() -> {
      cellautorulec.cellnote[1] = old;
      // The reverse index is rebuilt after restoring the note so both arrays agree again.
      cellautoapp.cellautorule.build_cellnoteindex();
    });
  }
}
