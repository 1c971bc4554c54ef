/*
 * Starts the program a single time and lets tests act on it as a user would and read its state,
 * always on the Swing event thread. edt and get run code with invokeAndWait, and get passes back
 * the result or rethrows the exception raised inside. act, key and mouse build the ActionEvent,
 * KeyEvent and MouseEvent that the program's listeners receive, and call those listeners directly.
 * Other helpers read board rows and cells, the rule tables and the NOTE_ON pitches of a MIDI
 * sequence. They also fill in the new-song dialog and answer the option panes an action opens.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program once with cellautoapp.main and drives it on the event thread.
 */
class testapp
{
  /**
   * Set only inside the synchronized start, so test classes in one JVM share the one running
   * program.
   */
  static boolean started = false;

  static synchronized void start() throws Exception
  {
    if (started) return;
    cellautoapp.main(new String[0]);
    while (get(() -> cellautoapp.newgamedialog) == null) Thread.sleep(50);
    started = true;
  }

  static void edt(Runnable r) throws Exception
  {
    // Blocks until r has run. It must not be called from the event thread, where invokeAndWait
    // throws an Error.
    SwingUtilities.invokeAndWait(r);
  }

  /**
   * Any exception c throws is carried back and rethrown on the calling thread. An Error, such as a
   * failed assertion inside c, comes out of invokeAndWait wrapped in InvocationTargetException.
   */
  static <T> T get(Callable<T> c) throws Exception
  {
    AtomicReference<T> result = new AtomicReference<T>();
    AtomicReference<Exception> error = new AtomicReference<Exception>();
    SwingUtilities.invokeAndWait(() -> {
      try { result.set(c.call()); } catch (Exception e) { error.set(e); }
    });
    if (error.get() != null) throw error.get();
    return result.get();
  }

  static void act(String command) throws Exception
  {
    edt(command(command));
  }

  /** The menu command as the event thread runs it; handed to answer where it opens a dialog. */
  static Runnable command(String command)
  {
    // The source is the main frame, as a menu command from the window would have.
    return () -> cellautoapp.actlis.actionPerformed(
        new ActionEvent(cellautoapp.cellautowindowframe, ActionEvent.ACTION_PERFORMED, command));
  }

  /** One row of one channel of the board. */
  static int[] row(int y, int channel)
  {
    int[] r = new int[cellautoapp.board.width];
    // getsqc reads the given channel whatever channel is selected. Callers run this inside get.
    for (int x = 0; x < r.length; x++) r[x] = cellautoapp.board.getsqc(x, y, channel);
    return r;
  }

  /** The cells of every channel of the board. */
  static int[][][] cells() throws Exception
  {
    return get(() -> {
      boardc b = cellautoapp.board;
      // Indexed [channel][x][y], sized from the board so that mono and stereo songs compare whole.
      int[][][] c = new int[b.num_channels][b.width][b.height];
      for (int ch = 0; ch < b.num_channels; ch++)
        for (int x = 0; x < b.width; x++)
          for (int y = 0; y < b.height; y++)
            c[ch][x][y] = b.getsqc(x, y, ch);
      return c;
    });
  }

  /** The rule table of both channels. */
  static int[][][] table()
  {
    cellautorulec r = cellautoapp.cellautorule;
    // Always copies two channels, even for a mono song.
    int[][][] t = new int[2][r.tablewidth][r.tableheight];
    for (int ch = 0; ch < 2; ch++)
      for (int x = 0; x < r.tablewidth; x++)
        for (int y = 0; y < r.tableheight; y++)
          t[ch][x][y] = r.lookuptable[ch][x][y] & 255;
    return t;
  }

  /** The notes (velocity above 0) that a sequence plays on one MIDI channel. */
  static java.util.List<Integer> notes(javax.sound.midi.Sequence seq, int channel)
  {
    java.util.List<Integer> notes = new java.util.ArrayList<Integer>();
    for (javax.sound.midi.Track t : seq.getTracks())
      for (int i = 0; i < t.size(); i++)
        if (t.get(i).getMessage() instanceof javax.sound.midi.ShortMessage)
        {
          javax.sound.midi.ShortMessage m = (javax.sound.midi.ShortMessage) t.get(i).getMessage();
          // A NOTE_ON with velocity 0 acts as a note off in MIDI, so it is left out. data1 is the
          // pitch.
          if (m.getCommand() == javax.sound.midi.ShortMessage.NOTE_ON && m.getData2() > 0 && m.getChannel() == channel)
            notes.add(m.getData1());
        }
    return notes;
  }

  /** The sequence last handed to the sequencer, which is then stopped. */
  static javax.sound.midi.Sequence played() throws Exception
  {
    javax.sound.midi.Sequence seq = get(() -> cellautoapp.note_player.seqr.getSequence());
    // Stopping after the read lets the next key or test start with nothing playing.
    edt(() -> cellautoapp.note_player.stop_Sequencer());
    return seq;
  }

  static void key(int code, char c, int modifiers) throws Exception
  {
    // Only keyPressed is called; there are no typed or released events.
    edt(() -> cellautoapp.keylis.keyPressed(
        new KeyEvent(cellautoapp.cellautowindowframe, KeyEvent.KEY_PRESSED, 0, modifiers, code, c)));
  }

  static void key(char c) throws Exception
  {
    // The key code comes from the character, so key(' ') gives the space key code with ' ' as its
    // character.
    key(KeyEvent.getExtendedKeyCodeForChar(c), c, 0);
  }

  static MouseEvent mouse(Component source, int id, int x, int y, int modifiers)
  {
    // A single click at time 0 that is not a popup trigger.
    return new MouseEvent(source, id, 0, modifiers, x, y, 1, false);
  }

  /** A new song from a fixed seed on a board of the given size. */
  static void newsong(long seed, int width, int height, boolean stereo) throws Exception
  {
    edt(() -> {
      newgamedialogc d = cellautoapp.newgamedialog;
      d.widthedit.setText(Integer.toString(width));
      d.heightedit.setText(Integer.toString(height));
      d.seededit.setText(Long.toString(seed));
      d.offsetedit.setText("0");
      // The length field is set to the board width.
      d.lengthedit.setText(Integer.toString(width));
      d.stereo_check_box.setSelected(stereo);
      // The left channel is selected before OK, so every new song starts on channel 0 whatever an
      // earlier test chose.
      cellautoapp.selected_channel = 0;
      cellautoapp.cellautorule.select_channel(0);
      d.okbutton.doClick();
    });
  }

  /** Runs action later on the event thread, answers the option pane it opens and returns its message. */
  static String answer(Runnable action, Object input) throws Exception
  {
    // invokeLater rather than invokeAndWait, because a modal dialog opened by the action would
    // block this thread until it closed.
    if (action != null) SwingUtilities.invokeLater(action);
    // Polls up to 200 times at 50 ms, about ten seconds, and returns null if no pane showed.
    for (int i = 0; i < 200; i++)
    {
      JOptionPane pane = get(() -> {
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isShowing())
          {
            JOptionPane p = find(((JDialog) w).getContentPane());
            if (p != null) return p;
          }
        return null;
      });
      if (pane != null)
      {
        String message = get(() -> pane.getMessage() instanceof JLabel
            ? ((JLabel) pane.getMessage()).getText() : String.valueOf(pane.getMessage()));
        edt(() -> {
          // An input value is set before OK, for panes that ask for one.
          if (input != null) pane.setInputValue(input);
          pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
        });
        // An empty task waits until the events queued behind the answer, such as the rest of the
        // action, have run.
        edt(() -> {});
        return message;
      }
      Thread.sleep(50);
    }
    return null;
  }

  static JOptionPane find(Container c)
  {
    // Depth-first through nested containers, returning the first option pane found.
    for (Component child : c.getComponents())
    {
      if (child instanceof JOptionPane) return (JOptionPane) child;
      if (child instanceof Container)
      {
        JOptionPane p = find((Container) child);
        if (p != null) return p;
      }
    }
    return null;
  }

  static File tempdir() throws Exception
  {
    File d = Files.createTempDirectory("cellauto").toFile();
    // deleteOnExit removes a directory only if it is empty at exit.
    d.deleteOnExit();
    return d;
  }
}
