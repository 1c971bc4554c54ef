import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Shared by the rule table window's two scroll bars: the horizontal value becomes the panel's
 * offsetx and the vertical value its offsety, both in table squares.
 */
class edittableadjlisc implements AdjustmentListener
	{
	public void adjustmentValueChanged(AdjustmentEvent e)
		{
		edittablewindowc window = cellautoapp.edittablewindow;

		if (e.getAdjustable() == window.hscroll)
			window.edittablepanel.offsetx = e.getValue();
		if (e.getAdjustable() == window.vscroll)
			window.edittablepanel.offsety = e.getValue();

		window.edittablepanel.repaint();
		}
	} // end class edittableadjlisc
