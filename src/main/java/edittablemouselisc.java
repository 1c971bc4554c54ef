import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class edittablemouselisc implements MouseListener
	{

	public void mouseClicked(MouseEvent e)
		{
		}

	public void mouseEntered(MouseEvent e)
		{
		}

	public void mouseExited(MouseEvent e)
		{
		}

	// process mouse button click on edittable edittablepanel

	public void mousePressed(MouseEvent e)
		{

		int sx = e.getX() / edittablepanelc.sqsize;
		int sy = e.getY() / edittablepanelc.sqsize;

		int offsetx = cellautoapp.edittablewindow.edittablepanel.offsetx;
		int offsety = cellautoapp.edittablewindow.edittablepanel.offsety;

		// Presses past the table's right or bottom edge change nothing.
		if ((sx + offsetx >= cellautoapp.cellautorule.tablewidth) |
				(sy + offsety >= cellautoapp.cellautorule.tableheight))
			return;


		// a color is selected in the colorbox

		int newtablevalue = cellautoapp.colorlistindex;

		// Read before the write so updateboard receives the value being replaced.
		int oldtablevalue = cellautoapp.cellautorule.getlookuptable(sx + offsetx, sy + offsety);

		// change one square in cellautorule.table
		cellautoapp.cellautorule.setlookuptable(sx + offsetx, sy + offsety, newtablevalue);

		// update board
		cellautoapp.board.updateboard(cellautoapp.cellautorule, sx + offsetx, sy + offsety, oldtablevalue, oldtablevalue, newtablevalue);

		// redraw main window
		cellautoapp.cellautomainwindow.repaint();

		// redraw table window
		cellautoapp.edittablewindow.edittablepanel.repaint();


		}

	public void mouseReleased(MouseEvent e)
		{
		}

	} // end edittablemouselis class
