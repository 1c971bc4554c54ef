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
    SwingUtilities.invokeAndWait(r);
  }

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
    edt(() -> cellautoapp.actlis.actionPerformed(
        new ActionEvent(cellautoapp.cellautowindowframe, ActionEvent.ACTION_PERFORMED, command)));
  }

  static void key(int code, char c, int modifiers) throws Exception
  {
    edt(() -> cellautoapp.keylis.keyPressed(
        new KeyEvent(cellautoapp.cellautowindowframe, KeyEvent.KEY_PRESSED, 0, modifiers, code, c)));
  }

  static void key(char c) throws Exception
  {
    key(KeyEvent.getExtendedKeyCodeForChar(c), c, 0);
  }

  static MouseEvent mouse(Component source, int id, int x, int y, int modifiers)
  {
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
      d.lengthedit.setText(Integer.toString(width));
      d.stereo_check_box.setSelected(stereo);
      cellautoapp.selected_channel = 0;
      cellautoapp.cellauto131.select_channel(0);
      d.okbutton.doClick();
    });
  }

  /** Runs action later on the event thread, answers the option pane it opens and returns its message. */
  static String answer(Runnable action, Object input) throws Exception
  {
    SwingUtilities.invokeLater(action);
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
          if (input != null) pane.setInputValue(input);
          pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
        });
        edt(() -> {});
        return message;
      }
      Thread.sleep(50);
    }
    return null;
  }

  static JOptionPane find(Container c)
  {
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
    d.deleteOnExit();
    return d;
  }
}
