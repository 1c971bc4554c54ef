/*
 * Paints the visible part of the rule's lookup table, one 16-pixel square per entry coloured by
 * its value, with table column offsetx and row offsety at the top-left corner. The mouse listener
 * reads the same offsets to map clicks. Grid lines stop at the table's edge and are coloured by
 * absolute table coordinate.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

class edittablepanelc extends JPanel
	{
	edittablemouselisc mouselis;
	int offsetx;
	int offsety;

	static int sqsize = 16;

	static int grid_x_spacing = 4;
	static int grid_y_spacing = 4;
	static int grid_x_spacing2 = 8;
	static int grid_y_spacing2 = 8;
	static Color gridcolor1 = Color.blue;
	static Color gridcolor2 = Color.cyan;
	static Color gridcolor3 = Color.white;


	// constructor

	edittablepanelc()
		{
		mouselis = new edittablemouselisc();
		addMouseListener(mouselis);
		addKeyListener(cellautoapp.keylis);
		offsetx = 0;
		offsety = 0;
		}

	// paint the SCREEN

	protected void paintComponent(Graphics g)
		{
		super.paintComponent(g);

		// The +1 covers a partly shown last row, so a 100-pixel height gives 6 + 1 = 7 rows.
		int ysize = getHeight() / sqsize + 1;
		int xsize = getWidth() / sqsize + 1;

		// draw color squares
		for (int y = 0; y < ysize; y++)
			for (int x = 0; x < xsize; x++)
				{
				if ((x + offsetx < cellautoapp.cellautorule.tablewidth) &
						(y + offsety < cellautoapp.cellautorule.tableheight))
					{
					int tablevalue = cellautoapp.cellautorule.getlookuptable(x + offsetx, y + offsety);

					// color a square
					g.setColor(cellautoapp.cellautorule.getcellvaluecolor(tablevalue));
					g.fillRect(x * sqsize, y * sqsize, sqsize, sqsize);
					}
				}

		// draw grid for current window
		int mx = xsize;
		int my = ysize;
		// Example: tablewidth 20, offsetx 15 and xsize 7 clamp mx to 5.
		if (mx >= cellautoapp.cellautorule.tablewidth - offsetx)
			mx = cellautoapp.cellautorule.tablewidth - offsetx;
		if (my >= cellautoapp.cellautorule.tableheight - offsety)
			my = cellautoapp.cellautorule.tableheight - offsety;
		for (int x = 1; x <= mx; x++)
			{
			g.setColor(gridcolor1);
			// The spacing2 test runs last, so multiples of 8 end white rather than cyan; 4 gives
			// cyan and 5 gives blue.
			if ((x + offsetx) % grid_x_spacing == 0)
				g.setColor(gridcolor2);
			if ((x + offsetx) % grid_x_spacing2 == 0)
				g.setColor(gridcolor3);
			g.drawLine(x * sqsize, 0, x * sqsize, my * sqsize);
			}
		for (int y = 1; y <= my; y++)
			{
			g.setColor(gridcolor1);
			if ((y + offsety) % grid_y_spacing == 0)
				g.setColor(gridcolor2);
			if ((y + offsety) % grid_y_spacing2 == 0)
				g.setColor(gridcolor3);
			g.drawLine(0, y * sqsize, mx * sqsize, y * sqsize);
			}


		}
	} // end class edittablepanelc
