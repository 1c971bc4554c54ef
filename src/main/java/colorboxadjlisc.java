import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * The colour box's scroll bar value becomes the panel's offset, counted in palette rows.
 */
class colorboxadjlisc implements AdjustmentListener
	{
	public void adjustmentValueChanged(AdjustmentEvent e)
		{
		cellautoapp.colorbox.colorboxpanel.offset = e.getValue();
		cellautoapp.colorbox.colorboxpanel.repaint();
		}
	} // end class colorboxadjlisc
