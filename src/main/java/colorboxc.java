/*
 * Builds a frame holding the colour palette panel with a vertical scrollbar pinned to its right
 * edge. Both start at the top of the content pane and end at the panel's bottom, and both get the
 * application's shared key listener.
 */
import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.SpringLayout;

class colorboxc extends JFrame
	{
	colorboxpanelc colorboxpanel;
	colorboxadjlisc adjlis;
	JScrollBar scrollbar;

	static boolean colorboxautoscroll = true;

	// constructor

	colorboxc(String framename)
		{
		super(framename);
		colorboxpanel = new colorboxpanelc();

		scrollbar = new JScrollBar(JScrollBar.VERTICAL);
		scrollbar.setMinimum(0);
		scrollbar.setMaximum(64);
		// A visible amount of 0 lets the value reach the full maximum of 64.
		scrollbar.setVisibleAmount(0);

		adjlis = new colorboxadjlisc();
		scrollbar.addAdjustmentListener(adjlis);

		SpringLayout springlayout = new SpringLayout();
		getContentPane().setLayout(springlayout);
		springlayout.putConstraint(SpringLayout.WEST, scrollbar, 0, SpringLayout.EAST, colorboxpanel);
		springlayout.putConstraint(SpringLayout.SOUTH, colorboxpanel, 0, SpringLayout.SOUTH, getContentPane());
		springlayout.putConstraint(SpringLayout.SOUTH, scrollbar, 0, SpringLayout.SOUTH, colorboxpanel);
		springlayout.putConstraint(SpringLayout.NORTH, scrollbar, 0, SpringLayout.NORTH, getContentPane());
		springlayout.putConstraint(SpringLayout.NORTH, colorboxpanel, 0, SpringLayout.NORTH, getContentPane());

		getContentPane().add(colorboxpanel);
		getContentPane().add(scrollbar);

		colorboxpanel.addKeyListener(cellautoapp.keylis);
		scrollbar.addKeyListener(cellautoapp.keylis);

		// Focus lets the panel itself receive the key events.
		colorboxpanel.setFocusable(true);
		}
	} // end class colorboxc
