/*
 * Turns a press on the palette panel into a colour index using the panel's offset, and selects it
 * if it is below numcolors. A second press on the same non-zero colour within 1000 ms counts as a
 * double click and opens the note chooser for that colour. Every press then publishes the
 * selection and refreshes the panel and status bar.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class colorboxpanelmouselisc implements MouseListener
	{
	/**
	 * Time and square of the previous press; last_sq starts at 0, which can never pass the
	 * double-click test.
	 */
	long last_time;
	int last_sq;

	public void mouseClicked(MouseEvent e)
		{
		}

	public void mouseEntered(MouseEvent e)
		{
		}

	public void mouseExited(MouseEvent e)
		{
		}

	// process mouse button click on colorbox colorboxpanel

	public void mousePressed(MouseEvent e)
		{
		int sx = e.getX() / colorboxpanelc.sqsize;
		int sy = e.getY() / colorboxpanelc.sqsize;
		int offset = cellautoapp.colorbox.colorboxpanel.offset;
		int colorindex = sx + (offset + sy) * colorboxpanelc.numcolorsperrow;

		if (colorindex >= cellautoapp.cellautorule.numcolors)
			;
		else
			colorboxpanelc.selcolor = colorindex;

		// check for double click
		long mytime = System.currentTimeMillis();
		if ((colorindex < cellautoapp.cellautorule.numcolors) &
				(last_sq == colorindex) & (colorindex > 0))
			{

			long double_click_time = mytime - last_time;

			if (double_click_time < 1000)
				{
				if (cellautoapp.select_note_dialog == null)
					cellautoapp.select_note_dialog = new select_note_dialogc(cellautoapp.cellautowindowframe, "select note");
				cellautoapp.select_note_dialog.get_note_list();
				// Dialog rows are note offsets plus 12, so offset -3 is row 9; the reverse mapping
				// subtracts 12.
				cellautoapp.select_note_dialog.listbox.setSelectedIndex(cellautorulec.cellnote[colorindex - 1] + 12);
				cellautoapp.select_note_dialog.show();
				if (cellautoapp.select_note_dialog.ok_button_clicked)
					{
					int nindex = cellautoapp.select_note_dialog.listbox.getSelectedIndex();
					cellautorulec.cellnote[colorindex - 1] = nindex - 12;
					cellautoapp.cellautorule.build_cellnoteindex();
					}

				}

			}

		// redraw panel
		cellautoapp.colorlistindex = colorboxpanelc.selcolor;
		cellautoapp.colorbox.colorboxpanel.repaint();
		cellautoapp.updatestatusbar();

		last_time = mytime;
		last_sq = colorindex;

		}

	public void mouseReleased(MouseEvent e)
		{
		}

	} // end class
