/*
 * Exercises the windows reached from the view menu. These are the radio, which searches seeds for
 * a song random enough and plays it; the radio play list; the player chooser and the heaven
 * player's options; the random table window; the seed play list; the how-random counter; and the
 * left and right channel commands. Windows are driven by setting their text fields and clicking
 * their buttons on the event thread. Results are read from cellautoapp fields, board cells, the
 * rule table and the sequence given to the sequencer. The end of a song is simulated by zeroing
 * song_last_done and calling songisdone, which the radio and the play list answer by moving on.
 */
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** J21 to J23 and J26 to J30, the view menu. */
public class viewTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    testapp.start();
  }

  /**
   * Starts the radio from the given seed with a randomness threshold of 40, advancing 2 rows. The
   * key range 3 to 3 fixes the key at 3. Starting adds exactly one play list item, which is
   * returned.
   */
  static radioplaylist_itemc radio(long seed) throws Exception
  {
    testapp.edt(() -> cellautoapp.CA_Player = abstract_CA_Playerc.getplayer("chord_player"));
    testapp.newsong(1, 30, 8, false);
    testapp.act("menuradio");
    int before = cellautoapp.radioplaylist.size();
    testapp.edt(() -> {
      radiodialogc d = cellautoapp.radiodialog;
      d.seededit.setText(Long.toString(seed));
      d.randomnessthreshold_edit.setText("40");
      d.advance_rows_edit.setText("2");
      d.fromkeyedit.setText("3");
      d.tokeyedit.setText("3");
      d.startbutton.doClick();
    });
    assertEquals(before + 1, cellautoapp.radioplaylist.size());
    return (radioplaylist_itemc) cellautoapp.radioplaylist.lastElement();
  }

  @Test
  public void radioPlaysTheFirstRandomEnoughSeedAndStops() throws Exception
  {
    // The seed found is larger than the one entered and meets the threshold of 40.
    radioplaylist_itemc item = radio(40);
    assertTrue(radiodialogc.radio_playing);
    assertTrue(item.seed > 40);
    assertEquals(3, item.key);
    assertEquals(item.seed, cellautoapp.rule_table_seed);
    assertEquals(Long.toString(item.seed), testapp.get(() -> cellautoapp.radiodialog.seededit.getText()));
    assertTrue(how_random_dialogc.calc(5) >= 40);
    assertFalse(testapp.notes(testapp.get(() -> cellautoapp.note_player.seqr.getSequence()), 0).isEmpty());
    // the end of a song goes on to the next seed
    int found = cellautoapp.radioplaylist.size();
    // The end of a song must make the radio find and add a seed past the current one.
    testapp.edt(() -> { cellautoapp.song_last_done = 0; cellautoapp.songisdone(); });
    assertEquals(found + 1, cellautoapp.radioplaylist.size());
    assertTrue(((radioplaylist_itemc) cellautoapp.radioplaylist.lastElement()).seed > item.seed);
    // Stop must clear radio_playing and halt the sequencer.
    testapp.edt(() -> cellautoapp.radiodialog.stopbutton.doClick());
    assertFalse(radiodialogc.radio_playing);
    assertFalse(testapp.get(() -> cellautoapp.note_player.seqr.isRunning()));
  }

  @Test
  public void radioPlayListPlaysASeedAgainAndWritesTheList() throws Exception
  {
    // The cells and table are copied, then a different song replaces them, so playing the list
    // entry must rebuild the seed's song exactly.
    radioplaylist_itemc item = radio(70);
    int[][][] song = testapp.cells();
    int[][][] table = testapp.get(() -> testapp.table());
    testapp.act("menu_stop_song");
    testapp.newsong(2, 30, 8, false);

    testapp.act("menuradioplaylist");
    radioplaylistwindowc w = testapp.get(() -> cellautoapp.radioplaylistwindow);
    int last = testapp.get(() -> w.list.size()) - 1;
    assertTrue(testapp.get(() -> (String) w.list.get(last)).startsWith("seed: " + item.seed + " time: "));
    testapp.edt(() -> {
      // The last entry is the seed the radio just found.
      w.listbox.setSelectedIndex(last);
      w.play_button.doClick();
    });
    assertArrayEquals(song, testapp.cells());
    assertArrayEquals(table, testapp.get(() -> testapp.table()));
    assertFalse(testapp.notes(testapp.played(), 0).isEmpty());

    File list = new File(testapp.tempdir(), "radio.txt");
    // One line is written per item. The entry's line holds its seed and ends with the key 3, with
    // | between the fields.
    testapp.edt(() -> w.output_list(list.getPath()));
    List<String> lines = Files.readAllLines(list.toPath());
    assertEquals(w.itemlist.size(), lines.size());
    assertTrue(lines.get(last).matches(item.seed + "\\|.+\\|3"));
  }

  @Test
  public void selectPlayerChoosesThePlayer() throws Exception
  {
    testapp.act("menuselectplayer");
    selectplayerdialogc d = testapp.get(() -> cellautoapp.selectplayerdialog);
    // button1 applies the selected player. Index 1 gives the heaven player and index 0 the chord
    // player, and button2 closes the dialog.
    testapp.edt(() -> { d.listbox.setSelectedIndex(1); d.button1.doClick(); });
    assertEquals("heaven_player", cellautoapp.CA_Player.getname());
    testapp.edt(() -> { d.listbox.setSelectedIndex(0); d.button1.doClick(); d.button2.doClick(); });
    assertEquals("chord_player", cellautoapp.CA_Player.getname());
    assertFalse(testapp.get(() -> d.isVisible()));
  }

  /**
   * Next takes three seeds and a key range. The song must depend only on those fields, and output
   * writes numbered .mca and .midi files.
   */
  @Test
  public void randomTableWindowMakesASongFromThreeSeedsAndOutputsIt() throws Exception
  {
    testapp.newsong(3, 30, 8, false);
    testapp.act("showrandomtabledialog");
    randomtabledialogc d = testapp.get(() -> cellautoapp.randomtabledialog);
    Runnable next = () -> {
      d.seededit1.setText("5");
      d.seededit2.setText("6");
      d.seededit3.setText("7");
      d.fromkeyedit.setText("2");
      d.tokeyedit.setText("4");
      d.nextbutton.doClick();
    };
    testapp.edt(next);
    // Each seed ends up one above the seed entered: 5, 6, 7 become 6, 7, 8.
    assertEquals(6, cellautoapp.board_song_seed);
    assertEquals(7, cellautoapp.rule_table_seed);
    assertEquals(8, cellautoapp.colored_note_seed);
    assertTrue(cellautoapp.key_to_play_in >= 2 && cellautoapp.key_to_play_in <= 4);
    assertFalse(testapp.notes(testapp.played(), 0).isEmpty());
    int[][][] song = testapp.cells();
    testapp.newsong(4, 30, 8, false);
    // The same fields on a different board must give the same cells.
    testapp.edt(next);
    assertArrayEquals(song, testapp.cells());
    testapp.played();

    File dir = testapp.tempdir();
    testapp.edt(() -> {
      d.file_prefix_edit.setText(new File(dir, "r").getPath());
      d.file_num_edit.setText("1");
      d.output_midi_file_checkbox.setSelected(true);
      d.outputbutton.doClick();
    });
    // Output advances the file number from 1 to 2.
    assertEquals("2", testapp.get(() -> d.file_num_edit.getText()));
    assertEquals("CA_Music,4836", Files.readAllLines(new File(dir, "r1.mca").toPath()).get(0));
    assertFalse(testapp.notes(javax.sound.midi.MidiSystem.getSequence(new File(dir, "r1.midi")), 0).isEmpty());
    // Sets the key to 5 for later tests.
    testapp.edt(() -> cellautoapp.key_to_play_in = 5);
  }

  @Test
  public void playListPlaysSeedsInTurnAndIsSavedAndLoaded() throws Exception
  {
    testapp.newsong(5, 30, 8, false);
    testapp.act("showplaylist");
    playlistwindowc w = testapp.get(() -> cellautoapp.playlistwindow);
    testapp.edt(() -> {
      // The visible list and itemlist are cleared together, as they are read as parallel lists.
      w.list.clear();
      w.itemlist.clear();
      w.seed_edit.setText("300");
      w.new_seed_button.doClick();
    });
    // New seed moves 300 to 301 and shows 301 in the field.
    assertEquals(301, cellautoapp.rule_table_seed);
    assertEquals("301", testapp.get(() -> w.seed_edit.getText()));
    testapp.played();
    int[][][] first = testapp.cells();
    testapp.edt(() -> {
      w.add_seed_button.doClick();
      w.seed_edit.setText("400");
      w.new_seed_button.doClick();
      w.add_seed_button.doClick();
    });
    // Stops what the second new seed started.
    testapp.played();
    assertEquals("seed: 301", testapp.get(() -> w.list.get(0)));
    assertEquals("seed: 401", testapp.get(() -> w.list.get(1)));

    File lst = new File(testapp.tempdir(), "songs.lst");
    testapp.edt(() -> {
      w.saveplaylist(lst.getPath());
      w.list.clear();
      w.itemlist.clear();
      // Saving, clearing and loading must give back the same two entries.
      w.loadplaylist(lst.getPath());
    });
    assertEquals(2, (int) testapp.get(() -> w.list.size()));
    assertEquals("seed: 401", testapp.get(() -> w.list.get(1)));

    testapp.edt(() -> {
      w.listbox.setSelectedIndex(0);
      w.play_button.doClick();
    });
    assertTrue(cellautoapp.playlistrunning);
    assertArrayEquals(first, testapp.cells());
    // the end of a song plays the next one
    testapp.edt(() -> { cellautoapp.song_last_done = 0; cellautoapp.songisdone(); });
    assertEquals(1, (int) testapp.get(() -> w.listbox.getSelectedIndex()));
    // Stop must clear playlistrunning and halt the sequencer.
    testapp.edt(() -> w.stop_button.doClick());
    assertFalse(cellautoapp.playlistrunning);
    assertFalse(testapp.get(() -> cellautoapp.note_player.seqr.isRunning()));
  }

  /**
   * The options window exists only for the heaven player. Counts of 0 entered in the window or
   * loaded from a song's options become 1. The chord player answers with a message instead.
   */
  @Test
  public void playerOptionsOnlyForTheHeavenPlayer() throws Exception
  {
    testapp.edt(() -> cellautoapp.CA_Player = abstract_CA_Playerc.getplayer("heaven_player"));
    testapp.act("menu_player_options");
    CA_Player2c p = (CA_Player2c) cellautoapp.CA_Player;
    assertTrue(testapp.get(() -> p.CA_Player2_dialog.isVisible()));
    // The harmony note length field starts at 2.
    assertEquals("2", testapp.get(() -> p.CA_Player2_dialog.harmory_note_length_edit.getText()));
    testapp.edt(() -> {
      p.CA_Player2_dialog.melody_num_notes_at_a_time_edit.setText("3");
      p.CA_Player2_dialog.harmory_combobox.setSelectedIndex(2);
      p.CA_Player2_dialog.okbutton.doClick();
    });
    assertEquals(3, p.melody_num_notes_at_a_time);
    assertEquals(2, p.harmory_instrument);
    // a count of 0, in the window or a song's player options, is taken as 1, so songs still play
    testapp.edt(() -> {
      p.CA_Player2_dialog.melody_num_notes_at_a_time_edit.setText("0");
      p.CA_Player2_dialog.harmory_num_notes_at_a_time_edit.setText("0");
      p.CA_Player2_dialog.harmory_note_length_edit.setText("0");
      p.CA_Player2_dialog.okbutton.doClick();
    });
    assertEquals(1, p.melody_num_notes_at_a_time);
    assertEquals(1, p.harmory_num_notes_at_a_time);
    assertEquals(1, p.harmory_note_multiplier);
    // A song played after the zero counts must still put notes in the player's list.
    testapp.newsong(8, 20, 4, false);
    testapp.act("menu_play_song");
    testapp.played();
    assertTrue(p.notelist.size(1) > 0);
    testapp.edt(() -> { p.add_option_int("harmory_note_multiplier", 0); p.load_options(); });
    assertEquals(1, p.harmory_note_multiplier);
    // The options are set back to 2 and instrument 1 for later tests.
    testapp.edt(() -> {
      p.add_option_int("harmory_note_multiplier", 2);
      p.melody_num_notes_at_a_time = p.harmory_num_notes_at_a_time = p.harmory_note_multiplier = 2;
      p.harmory_instrument = 1;
    });

    testapp.edt(() -> cellautoapp.CA_Player = abstract_CA_Playerc.getplayer("chord_player"));
    // The command goes through answer because it opens a message pane.
    assertEquals("this player does not have a options window", testapp.answer(testapp.command("menu_player_options"), null));
  }

  @Test
  public void howRandomCountsDistinctRuns() throws Exception
  {
    testapp.newsong(6, 20, 5, false);
    testapp.edt(() -> {
      // The board is cleared so that one cell of colour 4 is the only live cell.
      cellautoapp.newgamedialog.clear();
      cellautoapp.board.setsq(3, 2, 4);
    });
    testapp.act("menu_how_random");
    testapp.edt(() -> {
      cellautoapp.how_random_dialog.setsizeedit.setText("2");
      cellautoapp.how_random_dialog.okbutton.doClick();
    });
    // runs 00, 04 and 40, the empty one 98 times
    assertEquals("num sets: 3most freq: 98", testapp.get(() -> cellautoapp.how_random_dialog.numhashsetslabel.getText()));
  }

  @Test
  public void channelsSelectTheBoardAndTableOfAStereoSong() throws Exception
  {
    testapp.newsong(7, 20, 6, true);
    // The right channel must move the app, board and table to channel 1 and say so in the status
    // bar.
    testapp.act("menu_right_channel");
    assertEquals(1, cellautoapp.selected_channel);
    assertEquals(1, cellautoapp.board.get_selected_channel());
    assertEquals(1, cellautoapp.cellautorule.sel_channel);
    assertTrue(testapp.get(() -> cellautoapp.cellautostatusbar.getText()).contains("right channel"));
    // Ctrl+C switches from the right channel back to the left.
    testapp.key(KeyEvent.VK_C, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
    assertEquals(0, cellautoapp.selected_channel);
    assertEquals(0, cellautoapp.cellautorule.sel_channel);
    assertTrue(testapp.get(() -> cellautoapp.cellautostatusbar.getText()).contains("left channel"));
    // a step keeps the selected channel of board and table
    testapp.key(' ');
    assertEquals(0, cellautoapp.board.get_selected_channel());
    assertEquals(0, cellautoapp.cellautorule.sel_channel);

    testapp.newsong(7, 20, 6, false);
    // In a mono song the right channel command leaves channel 0 and the menu item is hidden.
    testapp.act("menu_right_channel");
    assertEquals(0, cellautoapp.selected_channel);
    assertFalse(testapp.get(() -> cellautoapp.mi_right_channel.isVisible()));
  }
}
