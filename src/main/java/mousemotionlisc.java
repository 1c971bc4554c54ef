/*
 * While dragging outside both edit modes, paints each cell under the pointer with the selected
 * colour. It draws that one square straight away through the window's Graphics, then disposes the
 * Graphics on every event.
 */
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class mousemotionlisc implements MouseMotionListener
    {
    int getsqx(int x)
	{
	return (x/cellautomainwindowc.sqsize)+cellautoapp.offsetx;
	}
    int getsqy(int y)
	{
	return (y/cellautomainwindowc.sqsize)+cellautoapp.offsety;
	}	
    public void mouseDragged(MouseEvent e)
	{
	Graphics g = cellautoapp.cellautomainwindow.getGraphics();
	int x = getsqx(e.getX());
	int y = getsqy(e.getY());
	if (!cellautoapp.edit_rows_mode & !cellautoapp.edit_notes_mode)
	    {
	    if (cellautoapp.auto_update_rule_table)
		{
		cellautoapp.board.setsq2(cellautoapp.cellautorule,x,y,cellautoapp.colorlistindex);
		}
	    else	cellautoapp.board.setsq(x,y,cellautoapp.colorlistindex);
	    // paintsquare takes view-relative cells, so the offset is taken off again.
	    cellautoapp.cellautomainwindow.paintsquare(g,x-cellautoapp.offsetx,y-cellautoapp.offsety,cellautoapp.colorlistindex);
	    }
	g.dispose();
	}
    public void mouseMoved(MouseEvent e){}
    }
