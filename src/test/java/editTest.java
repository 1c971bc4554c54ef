import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/** J3 new song, J8 options, J11 to J19 the edit menu. */
public class editTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    testapp.start();
  }

  static void randomtable(long seed) throws Exception
  {
    testapp.edt(() -> {
      cellautoapp.cellautorule.cleartable(5);
      cellautoapp.colorlistindex = 1;
      cellautoapp.rand2.setSeed(seed);
      cellautoapp.randomtable();
    });
  }

  @Test
  public void newSongOkApplyClearAndCancel() throws Exception
  {
    testapp.act("menunew");
    testapp.newsong(500, 30, 6, false);
    // the seed typed is stepped once before use and shown
    assertEquals("501", testapp.get(() -> cellautoapp.newgamedialog.seededit.getText()));
    assertFalse(testapp.get(() -> cellautoapp.newgamedialog.isVisible()));
    int[] line = testapp.get(() -> testapp.row(0, 0));
    assertTrue(java.util.Arrays.stream(line).anyMatch(v -> v > 0));
    assertEquals(0, (int) testapp.get(() -> cellautoapp.board.generation));

    testapp.act("menunew");
    testapp.edt(() -> {
      cellautoapp.newgamedialog.seededit.setText("500");
      cellautoapp.newgamedialog.stereo_check_box.setSelected(true);
      cellautoapp.newgamedialog.applybutton.doClick();
    });
    assertTrue(testapp.get(() -> cellautoapp.newgamedialog.isVisible()));
    assertEquals(boardc.STEREO, (int) testapp.get(() -> cellautoapp.board.num_channels));
    assertArrayEquals(line, testapp.get(() -> testapp.row(0, 0)));
    assertTrue(testapp.get(() -> cellautoapp.mi_right_channel.isVisible()));

    testapp.edt(() -> cellautoapp.newgamedialog.clearbutton.doClick());
    assertTrue(testapp.get(() -> cellautoapp.board.emptyline(0)));
    assertEquals(30, (int) testapp.get(() -> cellautoapp.board.width));
    testapp.edt(() -> cellautoapp.newgamedialog.cancelbutton.doClick());
    assertFalse(testapp.get(() -> cellautoapp.newgamedialog.isVisible()));
  }

  @Test
  public void optionsOkStoresTheFieldsAndCancelDoesNot() throws Exception
  {
    testapp.key(KeyEvent.VK_P, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
    optionsdialogc d = testapp.get(() -> cellautoapp.optionsdialog);
    assertTrue(testapp.get(() -> d.isVisible()));
    assertEquals("24", testapp.get(() -> d.tempoedit.getText()));
    testapp.edt(() -> {
      d.tempoedit.setText("0");
      d.num_rows_to_play_edit.setText("3");
      d.seededit1.setText("-5");
      d.min_note_length_edit.setText("12");
      d.empty_cell_space_bonus_edit.setText("6");
      d.num_notes_to_play_edit.setText("2");
      d.key_to_play_in_edit.setText("300");
      d.play_each_row_edit.setText("2");
      d.octavecombobox.setSelectedIndex(2);
      d.chord_octave_combobox.setSelectedIndex(0);
      d.note_names_check_box.setSelected(true);
      d.four_note_chords_check_box.setSelected(false);
      d.okbutton.doClick();
    });
    assertFalse(testapp.get(() -> d.isVisible()));
    assertEquals(1, cellautoapp.tempo);
    assertEquals(3, cellautoapp.num_rows_to_play);
    assertEquals(-5, cellautoapp.board_song_seed);
    assertEquals(12, cellautoapp.min_note_length);
    assertEquals(6, cellautoapp.empty_cell_space_bonus);
    assertEquals(2, cellautoapp.num_notes_at_a_time);
    assertEquals(240, cellautoapp.key_to_play_in);
    assertEquals(2, cellautoapp.CA_Player.get_play_each_row());
    assertEquals(cellautoapp.BOTH_OCTAVES, cellautoapp.play_octaves);
    assertEquals(cachord.STAY_AT_CENTER_OCTAVE, cachord.select_chord_octave);
    assertTrue(cellautoapp.show_note_names);
    assertEquals(3, chordnotesc.numnotesinchord);

    testapp.act("menuoptions");
    testapp.edt(() -> {
      d.tempoedit.setText("99");
      d.cancelbutton.doClick();
    });
    assertEquals(1, cellautoapp.tempo);

    testapp.edt(() -> {
      cellautoapp.tempo = 24;
      cellautoapp.num_rows_to_play = 1;
      cellautoapp.min_note_length = 24;
      cellautoapp.empty_cell_space_bonus = 12;
      cellautoapp.num_notes_at_a_time = 3;
      cellautoapp.key_to_play_in = 5;
      cellautoapp.CA_Player.update_play_each_row(1);
      cellautoapp.play_octaves = cellautoapp.LOWER_OCTAVE;
      cachord.select_chord_octave = cachord.SELECT_BEST_OCTAVE;
      cellautoapp.show_note_names = false;
      chordnotesc.numnotesinchord = 4;
    });
  }

  @Test
  public void randomizeTableFillsTheTableFromTheRuleTableSeed() throws Exception
  {
    testapp.edt(() -> {
      cellautoapp.rule_table_seed = 100;
      cellautoapp.colorlistindex = 3;
    });
    testapp.key(KeyEvent.VK_R, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
    assertEquals(101, cellautoapp.rule_table_seed);
    assertEquals("101", testapp.get(() -> cellautoapp.randomize_table_dialog.seededit.getText()));
    int[][][] table = testapp.get(() -> testapp.table());
    int filled = 0;
    for (int x = 0; x < table[0].length; x++)
      for (int y = 0; y < table[0][0].length; y++)
      {
        assertTrue(table[0][x][y] == 0 || table[0][x][y] == 3);
        assertEquals(table[0][x][y], table[1][x][y]);
        if (table[0][x][y] == 3) filled++;
      }
    assertTrue(filled > 0 && filled < 32);

    // the window's button with its box unticked uses the same seed again
    testapp.edt(() -> {
      cellautoapp.cellautorule.cleartable(5);
      cellautoapp.randomize_table_dialog.seedcheckbox.setSelected(false);
      cellautoapp.randomize_table_dialog.randombutton.doClick();
      cellautoapp.randomize_table_dialog.seedcheckbox.setSelected(true);
    });
    assertArrayEquals(table, testapp.get(() -> testapp.table()));
    assertEquals(101, cellautoapp.rule_table_seed);
  }

  @Test
  public void randomizeNotesRecoloursTableAndBoard() throws Exception
  {
    testapp.newsong(9, 40, 10, false);
    randomtable(4);
    testapp.edt(() -> {
      cellautoapp.calc(6);
      cellautoapp.colored_note_seed = 20;
    });
    int[][][] before = testapp.get(() -> testapp.table());
    testapp.key(KeyEvent.VK_T, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
    assertEquals(21, cellautoapp.colored_note_seed);
    int[][][] after = testapp.get(() -> testapp.table());
    int[] count = new int[8];
    for (int x = 0; x < 16; x++)
      for (int y = 0; y < 2; y++)
      {
        assertEquals(before[0][x][y] == 0, after[0][x][y] == 0);
        count[after[0][x][y]]++;
      }
    // the filled entries are spread evenly over the seven notes
    for (int n = 2; n < 8; n++) assertTrue(Math.abs(count[n] - count[1]) <= 1);
    testapp.edt(() -> {
      boardc b = cellautoapp.board;
      for (int x = 0; x < b.width; x++)
        for (int y = 0; y < b.height; y++)
        {
          int t = cellautoapp.cellautorule.getlookuptablewithindex(cellautoapp.cellautorule.getsum(b, x, y));
          if (b.getsq(x, y) > 0 && t > 0) assertEquals(t, b.getsq(x, y));
        }
    });
  }

  @Test
  public void addNoteGrowsTheColoursUpToTwelveNotes() throws Exception
  {
    testapp.edt(() -> cellautoapp.cellautorule.numcolors = 8);
    testapp.act("menuaddnote");
    assertEquals(9, cellautoapp.cellautorule.numcolors);
    testapp.edt(() -> cellautoapp.cellautorule.numcolors = 13);
    testapp.act("menuaddnote");
    assertEquals(13, cellautoapp.cellautorule.numcolors);
    testapp.edt(() -> cellautoapp.cellautorule.numcolors = 8);
  }

  @Test
  public void clearTableMakesAnEmptyTableOfTheNewSize() throws Exception
  {
    randomtable(3);
    assertEquals("what should the new neighborhood width or size be?",
        testapp.answer(testapp.command("menucleartable"), "6"));
    assertEquals(6, cellautoapp.cellautorule.neighborhoodsize);
    assertEquals(16, cellautoapp.cellautorule.tablewidth);
    assertEquals(4, cellautoapp.cellautorule.tableheight);
    for (int[] column : testapp.get(() -> testapp.table())[0])
      for (int v : column) assertEquals(0, v);
    testapp.edt(() -> cellautoapp.cellautorule.cleartable(5));
    // a width that is not a number shows an error and keeps the table
    testapp.answer(testapp.command("menucleartable"), "x");
    assertEquals("invalid number", testapp.answer(null, null));
    assertEquals(5, cellautoapp.cellautorule.neighborhoodsize);
  }

  @Test
  public void doubleTableKeepsTheRule() throws Exception
  {
    testapp.newsong(12, 40, 10, false);
    randomtable(8);
    boardc start = testapp.get(() -> new boardc(cellautoapp.board));
    testapp.edt(() -> cellautoapp.calc(5));
    int[] five = testapp.get(() -> testapp.row(5, 0));
    testapp.edt(() -> cellautoapp.board = new boardc(start));
    assertEquals("double the rule table size?", testapp.answer(testapp.command("menudoubletable"), null));
    assertEquals(6, cellautoapp.cellautorule.neighborhoodsize);
    testapp.edt(() -> cellautoapp.calc(5));
    assertArrayEquals(five, testapp.get(() -> testapp.row(5, 0)));
    testapp.edt(() -> cellautoapp.cellautorule.cleartable(5));
  }

  @Test
  public void adjustBoardHeightKeepsTheNewestRows() throws Exception
  {
    testapp.newsong(14, 20, 8, false);
    randomtable(6);
    testapp.edt(() -> cellautoapp.calc(13));
    int[][] rows = new int[14][];
    for (int g = 6; g <= 13; g++) { int y = g; rows[g] = testapp.get(() -> testapp.row(y % 8, 0)); }
    boardc old = testapp.get(() -> new boardc(cellautoapp.board));

    assertEquals("adjust board height", testapp.answer(testapp.command("adjustboardheight"), "5"));
    assertEquals(5, (int) testapp.get(() -> cellautoapp.board.height));
    assertEquals(13, (int) testapp.get(() -> cellautoapp.board.generation));
    for (int g = 9; g <= 13; g++) { int y = g; assertArrayEquals(rows[g], testapp.get(() -> testapp.row(y % 5, 0))); }

    // the next generation grows from the newest row
    testapp.edt(() -> cellautoapp.calc(1));
    int[] next = testapp.get(() -> testapp.row(14 % 5, 0));
    testapp.edt(() -> { cellautoapp.board = old; cellautoapp.calc(1); });
    assertArrayEquals(testapp.get(() -> testapp.row(14 % 8, 0)), next);

    // growing keeps them too, and the new slots stay empty
    testapp.edt(() -> cellautoapp.board.change_board_height(10));
    for (int g = 7; g <= 14; g++) { int y = g; assertArrayEquals(g == 14 ? next : rows[g], testapp.get(() -> testapp.row(y % 10, 0))); }
    assertTrue(testapp.get(() -> cellautoapp.board.emptyline(15 % 10)));

    assertEquals("adjust board height", testapp.answer(testapp.command("adjustboardheight"), "ten"));
    assertEquals("invalid number", testapp.answer(null, null));
    assertEquals(10, (int) testapp.get(() -> cellautoapp.board.height));
  }

  @Test
  public void chordNotesOkSetsOctaveAndVolume() throws Exception
  {
    testapp.act("menu_edit_chord_notes");
    chord_note_dialogc d = testapp.get(() -> cellautoapp.chord_note_dialog);
    assertEquals(1, (int) testapp.get(() -> d.chord_note_combobox[0].getSelectedIndex()));
    testapp.edt(() -> {
      d.chord_note_combobox[2].setSelectedIndex(4);
      d.chord_note_am_edit[2].setText("0.5");
      d.okbutton.doClick();
    });
    assertFalse(testapp.get(() -> d.isVisible()));
    for (Object o : note_playerc.chordnoteoctave_list)
    {
      chordnoteoctave c = (chordnoteoctave) o;
      if (c.note == 2)
      {
        assertEquals(5, c.octave);
        assertEquals(0.5, c.volume, 0);
        c.octave = 3;
        c.volume = 1.0;
      }
    }
  }

  @Test
  public void noteRangeKeepsAtLeastAnOctave() throws Exception
  {
    testapp.act("menu_edit_note_range");
    note_range_dialogc d = testapp.get(() -> cellautoapp.note_range_dialog);
    assertEquals("60", testapp.get(() -> d.from_note_edit.getText()));
    assertEquals("71", testapp.get(() -> d.to_note_edit.getText()));
    testapp.edt(() -> {
      d.from_note_edit.setText("48");
      d.to_note_edit.setText("53");
      d.okbutton.doClick();
    });
    assertEquals(48, note_playerc.lower_note);
    assertEquals(60, note_playerc.upper_note);
    testapp.edt(() -> {
      d.from_note_edit.setText("40");
      d.to_note_edit.setText("70");
      d.okbutton.doClick();
    });
    assertEquals(70, note_playerc.upper_note);
    testapp.edt(() -> { note_playerc.lower_note = 60; note_playerc.upper_note = 71; });
  }

  @Test
  public void instrumentsOkStoresTheCurrentPlayersInstruments() throws Exception
  {
    testapp.edt(() -> cellautoapp.CA_Player = abstract_CA_Playerc.getplayer("chord_player"));
    testapp.act("menu_edit_instruments");
    instrumentdialogc d = testapp.get(() -> cellautoapp.instrumentdialog);
    assertEquals("49", testapp.get(() -> d.chord_instrument_patch_edit.getText()));

    // the select button's list answers with a bank, program and volume
    javax.swing.SwingUtilities.invokeLater(() -> d.melody_instrument_button.doClick());
    while (testapp.get(() -> d.select_instrument_dialog == null || !d.select_instrument_dialog.isShowing()))
      Thread.sleep(50);
    select_instrument_dialogc s = d.select_instrument_dialog;
    testapp.edt(() -> {
      s.listbox.setSelectedIndex(5);
      s.volume_edit.setText("90");
      s.ok_button.doClick();
    });
    int program = testapp.get(() -> s.getProgram());
    assertEquals(Integer.toString(program), testapp.get(() -> d.melody_instrument_patch_edit.getText()));
    assertEquals("90", testapp.get(() -> d.melody_instrument_volume_edit.getText()));

    testapp.edt(() -> {
      d.melody_instrument_bank_edit.setText("300");
      d.chord_instrument_volume_edit.setText("33");
      d.instrument_interval_edit.setText("7");
      d.chord_bass_offset_edit.setText("30");
      d.chord_bass_boost_edit.setText("-1");
      d.okbutton.doClick();
    });
    assertEquals(program, cellautoapp.get_melody_instrument());
    assertEquals(90, cellautoapp.get_melody_instrument_volume());
    assertEquals(33, cellautoapp.get_chord_instrument_volume());
    assertEquals(7, cellautoapp.get_instrument_interval());
    assertEquals(30, cellautoapp.chord_bass_offset);
    assertEquals(0.0, cellautoapp.chord_bass_boost, 0);
    // a song then selects bank 300 as 2 * 128 + 44
    testapp.act("menu_play_song");
    javax.sound.midi.Track setup = testapp.played().getTracks()[0];
    java.util.List<String> bank = new java.util.ArrayList<String>();
    for (int i = 0; i < setup.size(); i++)
      if (setup.get(i).getMessage() instanceof javax.sound.midi.ShortMessage)
      {
        javax.sound.midi.ShortMessage m = (javax.sound.midi.ShortMessage) setup.get(i).getMessage();
        if (m.getCommand() == 0xB0 && m.getChannel() == 0) bank.add(m.getData1() + "=" + m.getData2());
      }
    assertEquals(java.util.List.of("0=2", "32=44"), bank);
    testapp.edt(() -> {
      cellautoapp.set_melody_instrument_bank(0);
      cellautoapp.set_melody_instrument(2);
      cellautoapp.set_melody_instrument_volume(80);
      cellautoapp.set_chord_instrument_volume(25);
      cellautoapp.set_instrument_interval(12);
      cellautoapp.chord_bass_offset = 32;
      cellautoapp.chord_bass_boost = 1.0;
    });
  }
}
