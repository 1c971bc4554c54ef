import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** J2 options file, J10 exit. */
public class optionsfileTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    testapp.start();
  }

  @After
  public void defaults() throws Exception
  {
    testapp.edt(() -> {
      cellautoapp.tempo = 24;
      cellautokeys.play_row_key = 's';
      cellautokeys.open_ctrl_key = "O";
      note_playerc.lower_note = 60;
      note_playerc.upper_note = 71;
    });
  }

  static String run(File dir, String how) throws Exception
  {
    Process p = new ProcessBuilder("java", "-cp",
        new File("target/classes").getAbsolutePath() + File.pathSeparator + new File("target/test-classes").getAbsolutePath(),
        "childapp", how).directory(dir).redirectErrorStream(true).start();
    assertTrue(p.waitFor(90, TimeUnit.SECONDS));
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(out, 0, p.exitValue());
    assertFalse(out, out.contains("still running"));
    return out;
  }

  @Test
  public void startReadsOptionsFileAndExitEndsTheProgram() throws Exception
  {
    File dir = testapp.tempdir();
    Files.write(new File(dir, "options.txt").toPath(),
        "# a comment\nboard_width,40\nBOARD_HEIGHT, 10\ntempo,30 \n".getBytes());
    assertTrue(run(dir, "exit").contains("board 40x10 tempo 30"));
  }

  @Test
  public void closingTheMainWindowEndsTheProgram() throws Exception
  {
    assertTrue(run(testapp.tempdir(), "close").contains("board 80x20 tempo 24"));
  }

  static String read(String text) throws Exception
  {
    File f = new File(testapp.tempdir(), "options.txt");
    Files.write(f.toPath(), text.getBytes());
    return testapp.answer(() -> cellautoapp.readoptionsfromfile(f.getPath()), null);
  }

  @Test
  public void optionsSetKeysTempoAndNoteRange() throws Exception
  {
    File f = new File(testapp.tempdir(), "options.txt");
    Files.write(f.toPath(), "play_row_key,space\nopen_ctrl_key,l\ntempo,12\nlower_note,50\nupper_note,55\n".getBytes());
    testapp.edt(() -> cellautoapp.readoptionsfromfile(f.getPath()));
    assertEquals(' ', cellautokeys.play_row_key);
    assertEquals("L", cellautokeys.open_ctrl_key);
    assertEquals(12, cellautoapp.tempo);
    // the note range is kept at least an octave wide
    assertEquals(50, note_playerc.lower_note);
    assertEquals(62, note_playerc.upper_note);
  }

  @Test
  public void repeatedKeywordShowsOneErrorAndTheLaterValueApplies() throws Exception
  {
    assertEquals("error at line 3: tempo is already defined at line 1", read("tempo,10\n\ntempo,11\nchordnoteoctave,0,2\nchordnoteoctave,0,2\n"));
    assertEquals(11, cellautoapp.tempo);
  }

  @Test
  public void badNumberShowsTheLastErrorOnce() throws Exception
  {
    assertEquals("error at line 3: invalid number", read("board_width,y\ntempo,13\nboard_height,z\n"));
    assertEquals(13, cellautoapp.tempo);
    assertNull(testapp.answer(null, null));
    // a keyword without its value
    assertEquals("error at line 2: invalid number", read("tempo,14\nboard_width\n"));
    assertEquals(14, cellautoapp.tempo);
  }
}
