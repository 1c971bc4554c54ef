/*
 * Lays out a frame around the table panel with a vertical scrollbar on the right and a horizontal
 * one along the bottom, the panel filling the rest. Both bars share one adjustment listener. Their
 * ranges are set once here from the rule's table height and width, so cellautoapp.cellautorule
 * must exist before construction.
 */
import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.SpringLayout;

class edittablewindowc extends JFrame

	{
	public edittablepanelc edittablepanel;
	public JScrollBar hscroll;
	public JScrollBar vscroll;
	edittableadjlisc adjlis = new edittableadjlisc();

	// constructor

	edittablewindowc(String framename)
		{
		super(framename);

		edittablepanel = new edittablepanelc();
		hscroll = new JScrollBar();
		vscroll = new JScrollBar();

		vscroll.setOrientation(JScrollBar.VERTICAL);
		vscroll.setMinimum(0);
		// With a visible amount of 0 the value can reach the table height itself.
		vscroll.setVisibleAmount(0);
		vscroll.setMaximum(cellautoapp.cellautorule.tableheight);
		vscroll.addAdjustmentListener(adjlis);

		hscroll.setMinimum(0);
		hscroll.setVisibleAmount(0);
		hscroll.setMaximum(cellautoapp.cellautorule.tablewidth);
		hscroll.addAdjustmentListener(adjlis);

		hscroll.setOrientation(JScrollBar.HORIZONTAL);


		SpringLayout spring = new SpringLayout();
		getContentPane().setLayout(spring);

		spring.putConstraint(SpringLayout.EAST, vscroll, 0, SpringLayout.EAST, getContentPane());
		spring.putConstraint(SpringLayout.EAST, edittablepanel, 0, SpringLayout.WEST, vscroll);
		spring.putConstraint(SpringLayout.WEST, edittablepanel, 0, SpringLayout.WEST, getContentPane());
		spring.putConstraint(SpringLayout.SOUTH, hscroll, 0, SpringLayout.SOUTH, getContentPane());
		spring.putConstraint(SpringLayout.SOUTH, edittablepanel, 0, SpringLayout.NORTH, hscroll);
		spring.putConstraint(SpringLayout.NORTH, edittablepanel, 0, SpringLayout.NORTH, getContentPane());
		// The vertical bar stops at the horizontal bar's top, and the horizontal bar ends at the
		// vertical bar's left edge, which leaves the corner empty.
		spring.putConstraint(SpringLayout.SOUTH, vscroll, 0, SpringLayout.NORTH, hscroll);
		spring.putConstraint(SpringLayout.NORTH, vscroll, 0, SpringLayout.NORTH, getContentPane());
		spring.putConstraint(SpringLayout.EAST, hscroll, 0, SpringLayout.WEST, vscroll);
		spring.putConstraint(SpringLayout.WEST, hscroll, 0, SpringLayout.WEST, getContentPane());

		getContentPane().add(edittablepanel);
		getContentPane().add(vscroll);
		getContentPane().add(hscroll);

		pack();

		edittablepanel.setFocusable(true);

		}
	} // end class edittablewindowc
