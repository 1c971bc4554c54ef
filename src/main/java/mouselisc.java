/*
 * Turns a mouse press and release on the main window into a board edit. A press stores the start
 * cell and a release the end cell. Row mode copies rows with Ctrl, or swaps or shifts them. Note
 * mode moves notes. Otherwise the release cell is painted with the selected colour.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// listeners
class mouselisc implements MouseListener
    {
    /**
     * Start cell from the press and end cell from the release, both in board coordinates.
     */
    int x1,y1,x2,y2;
    int getsqx(int x)
	{
	// Pixel to cell: x 125, sqsize 10 and offsetx 3 give 12+3=15.
	return (x/cellautomainwindowc.sqsize)+cellautoapp.offsetx;
	}
    int getsqy(int y)
	{
	return (y/cellautomainwindowc.sqsize)+cellautoapp.offsety;
	}
    public void mouseClicked(MouseEvent e)
	{
	}
    public void mousePressed(MouseEvent e)
	{
	x1 = getsqx(e.getX());
	y1 = getsqy(e.getY());
	}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mouseReleased(MouseEvent e)
	{
	boolean edit_rows = cellautoapp.edit_rows_mode == true;
	boolean edit_notes = cellautoapp.edit_notes_mode == true;

	x2 = getsqx(e.getX());
	y2 = getsqy(e.getY());
	if (edit_rows)
	    {
	    if (e.isControlDown())
		{
		cellautoapp.board.copy_rows(x1,y1,x2,y2);
		}
	    else
		{
		if (cellautoapp.shift_rows_around)
		    {
		    // shift rows around
		    if (y1>y2)
			{
			// Adjacent swaps walk the start row to the end row: y1 5 and y2 2 give swaps 5/4, 4/3
			// and 3/2.
			for(int i = y1;i>y2;i--)
			    {
			    cellautoapp.board.swap_rows(x1, i, x2,  i-1);
			    }
			}
		    if (y1<y2)
			{
			for(int i = y1;i<y2;i++)
			    {
			    cellautoapp.board.swap_rows(x1, i, x2,  i+1);
			    }
			}

		    if (y1==y2)
			{
			cellautoapp.board.swap_rows(x1, y1, x2,  y2);
			}
		    }
		else
		    {
		    // no shift
		    cellautoapp.board.swap_rows(x1, y1, x2,  y2);
		    }
		}
	    }
	else
	    {
	    if (edit_notes)
		{
		cellautoapp.move_notes_around(x1,y1,x2,y2);
		}
	    else
		{
		// Only the release cell is painted; the press cell is ignored outside the edit modes.
		if (cellautoapp.auto_update_rule_table)
		    {
		    cellautoapp.board.setsq2(cellautoapp.cellautorule,x2,y2,cellautoapp.colorlistindex);
		    }
		else    cellautoapp.board.setsq(x2,y2,cellautoapp.colorlistindex);
		}
	    }

	cellautoapp.cellautomainwindow.repaint();
	cellautoapp.edittablewindow.repaint();
	}
    }
