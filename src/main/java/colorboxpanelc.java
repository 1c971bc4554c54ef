/*
 * Paints two rows of the colour palette, eight squares each, starting at palette row offset, with
 * squares past numcolors in grey. When note names are on, colour i shows the name of note i-1, so
 * colour 0 has none. The selected colour is kept in the static selcolor, which the mouse listener
 * also sets, and it gets a red two-pixel outline when its row is on screen.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

class colorboxpanelc extends JPanel
	{
	colorboxpanelmouselisc mouselis;

	int offset;
	static int selcolor;

	static int sqsize = 32;
	static int numcolorsperrow = 8;

	// constructor

	colorboxpanelc()
		{
		mouselis = new colorboxpanelmouselisc();
		addMouseListener(mouselis);
		selcolor = 0;
		offset = 0;
		}

	public Dimension getPreferredSize()
		{
		return new Dimension(sqsize * numcolorsperrow, sqsize * 2);
		}

	// paint the SCREEN

	protected void paintComponent(Graphics g)
		{
		super.paintComponent(g);

		Rectangle bounds = getBounds();
		int w = bounds.width;
		int t = bounds.height;
		int maxrow = 2;

		for (int row = 0; row < maxrow; row++)
			for (int n = 0; n < numcolorsperrow; n++)
				{

				// Example: offset 1, row 0, column 3 gives colour 11.
				int colorindex = (offset + row) * numcolorsperrow + n;

				// color a square
				if (colorindex >= cellautoapp.cellautorule.numcolors)
					g.setColor(Color.gray);
				else
					g.setColor(cellautoapp.cellautorule.getcellvaluecolor(colorindex));
				g.fillRect(n * sqsize, row * sqsize, sqsize, sqsize);

				// draw note name
				if (cellautoapp.show_note_names)
					{
					g.setColor(Color.black);
					if ((colorindex > 0) & (colorindex < cellautoapp.cellautorule.numcolors))
						g.drawString(cellautoapp.cellautorule.get_cellnotename(colorindex - 1), n * sqsize + 6, row * sqsize + 20);
					}

				}

		int x;
		int y;

		// Example: selcolor 11 is column 3, row 1; with offset 1 it lands in the top visible row.
		x = selcolor % numcolorsperrow;
		y = selcolor / numcolorsperrow;

		y -= offset;

		// draw box around selected color
		if ((y >= 0) & (y < maxrow))
			{
			g.setColor(new Color(255, 0, 0));
			for (int n = 0; n < 2; n++)
				g.drawRect(x * sqsize + n, y * sqsize + n, sqsize - n * 2, sqsize - n * 2);
			}

		g.setColor(Color.blue);
		for (int n = 1; n < numcolorsperrow; n++)
			{
			g.drawLine(n * sqsize, 0, n * sqsize, maxrow * sqsize);
			}
		for (int n = 1; n < maxrow; n++)
			{
			g.drawLine(0, n * sqsize, numcolorsperrow * sqsize, n * sqsize);
			}

		}
	} // end class colorboxpanelc
