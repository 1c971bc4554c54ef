/*
 * Saves a song to a .mca file and opens it again after another song with different values has
 * replaced it. It then checks that the cells of every channel, both rule tables, the scale, the
 * description, the tempo, the seeds, the player and the chord volume all come back. It also checks
 * three refusals: save will not write over an existing file, open rejects a file that is not a
 * song, and open stops at a programversion newer than its own while keeping what it read before
 * that line. The dialog message of each refusal is taken with testapp.answer.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** J4 open song, J5 save song. */
public class songfileTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    testapp.start();
  }

  /**
   * Each value set before saving differs from the one the replacement song sets afterwards (tempo
   * 30 against 24, seed 12 against 1, volume 44 against 25, chord against heaven player,
   * cellnote[0] 3 against 9). An assertion therefore passes only if open restores that value.
   */
  void roundTrip(boolean stereo) throws Exception
  {
    File dir = testapp.tempdir();
    testapp.newsong(77, 40, 16, stereo);
    testapp.edt(() -> {
      cellautoapp.rand2.setSeed(5);
      cellautoapp.randomtable();
      cellautorulec.cellnote[0] = 3;
      // build_cellnoteindex is called again because cellnote was just changed.
      cellautoapp.cellautorule.build_cellnoteindex();
      cellautoapp.calc(32);
      // The comma, the blank line and the trailing comma test how the description survives the
      // comma-separated file. It comes back with a newline added at the end.
      cellautoapp.cellautorule.description = "hello, world\n\nends with a comma,";
      cellautoapp.tempo = 30;
      cellautoapp.rule_table_seed = 12;
      cellautoapp.CA_Player = abstract_CA_Playerc.getplayer("chord_player");
      cellautoapp.set_chord_instrument_volume(44);
    });
    // Everything to compare is copied before save, so later changes cannot affect the expected
    // values.
    long board_seed = cellautoapp.board_song_seed;
    int[][][] cells = testapp.cells();
    int[][][] table = testapp.get(() -> testapp.table());
    int[] scale = cellautorulec.cellnote.clone();
    testapp.edt(() -> cellautoapp.save(new File(dir, "song").getPath()));
    // save is given the bare name song and the file is expected at song.mca.
    File song = new File(dir, "song.mca");
    assertTrue(song.exists());

    // another song replaces it before the saved one is opened again
    testapp.newsong(3, 20, 8, !stereo);
    testapp.edt(() -> {
      cellautoapp.cellautorule.cleartable(5);
      cellautorulec.cellnote[0] = 9;
      cellautoapp.cellautorule.description = null;
      cellautoapp.tempo = 24;
      cellautoapp.rule_table_seed = 1;
      cellautoapp.set_chord_instrument_volume(25);
      cellautoapp.CA_Player = abstract_CA_Playerc.getplayer("heaven_player");
      cellautoapp.open(song.getPath());
    });

    assertEquals(32, (int) testapp.get(() -> cellautoapp.board.generation));
    assertTrue(testapp.get(() -> cellautoapp.cellautostatusbar.getText()).startsWith("generation: 32 "));
    assertEquals(stereo ? boardc.STEREO : boardc.MONO, (int) testapp.get(() -> cellautoapp.board.num_channels));
    assertArrayEquals(cells, testapp.cells());
    assertArrayEquals(table, testapp.get(() -> testapp.table()));
    assertArrayEquals(scale, cellautorulec.cellnote);
    assertEquals("hello, world\n\nends with a comma,\n", testapp.get(() -> cellautoapp.cellautorule.description));
    assertEquals(30, cellautoapp.tempo);
    assertEquals(board_seed, cellautoapp.board_song_seed);
    assertEquals(12, cellautoapp.rule_table_seed);
    assertEquals("chord_player", cellautoapp.CA_Player.getname());
    assertEquals(44, cellautoapp.get_chord_instrument_volume());
    // Tempo and volume are set back to the replacement song's values for later tests.
    testapp.edt(() -> { cellautoapp.tempo = 24; cellautoapp.set_chord_instrument_volume(25); });
  }

  @Test
  public void monoSongSavedAndOpenedAgainIsTheSame() throws Exception
  {
    roundTrip(false);
  }

  @Test
  public void stereoSongSavedAndOpenedAgainIsTheSame() throws Exception
  {
    roundTrip(true);
  }

  @Test
  public void saveRefusesAnExistingFile() throws Exception
  {
    File dir = testapp.tempdir();
    File song = new File(dir, "taken.mca");
    Files.write(song.toPath(), "keep".getBytes());
    // The existing file's content must still be "keep" after the refusal.
    assertEquals("file already exists", testapp.answer(() -> cellautoapp.save(song.getPath()), null));
    assertEquals("keep", new String(Files.readAllBytes(song.toPath())));
  }

  @Test
  public void aFileThatIsNotASongIsRefused() throws Exception
  {
    File dir = testapp.tempdir();
    File notsong = new File(dir, "notes.mca");
    try (FileWriter w = new FileWriter(notsong))
    {
      w.write("hello,world\ngeneration,5\n");
    }
    // Generation 1 is a marker: it is still 1 afterwards only if the rejected file left the board
    // untouched.
    testapp.edt(() -> cellautoapp.board.generation = 1);
    assertEquals("error: invalid file", testapp.answer(() -> cellautoapp.open(notsong.getPath()), null));
    assertEquals(1, (int) testapp.get(() -> cellautoapp.board.generation));
  }

  @Test
  public void aSongFromANewerVersionStopsReading() throws Exception
  {
    File song = new File(testapp.tempdir(), "new.mca");
    // tempo 30 comes before the programversion line and tempo 40 after it. Only the first must be
    // applied.
    Files.write(song.toPath(), "CA_Music,4836\ntempo,30\nprogramversion,9.5\ntempo,40\n".getBytes());
    assertEquals("can not load file, it is too new.  the program version is 1.41, the file version is 9.5",
        testapp.answer(() -> cellautoapp.open(song.getPath()), null));
    assertEquals(30, cellautoapp.tempo);
    // Tempo is set back to 24 for later tests.
    testapp.edt(() -> cellautoapp.tempo = 24);
  }
}
