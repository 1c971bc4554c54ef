import java.awt.event.WindowEvent;

/** Started in a child JVM: starts the program, prints its board size, then exits or closes the main window. */
class childapp
{
  public static void main(String[] args) throws Exception
  {
    testapp.start();
    System.out.println("board " + testapp.get(() -> cellautoapp.board.width + "x" + cellautoapp.board.height
        + " tempo " + cellautoapp.tempo));
    if (args[0].equals("exit"))
      testapp.act("menuexit");
    else
      testapp.edt(() -> cellautoapp.cellautowindowframe.dispatchEvent(
          new WindowEvent(cellautoapp.cellautowindowframe, WindowEvent.WINDOW_CLOSING)));
    Thread.sleep(30000);
    System.out.println("still running");
  }
}
