/*
 * Lets the user regenerate the rule table from a seed. A click can first advance the rule table
 * seed, then reseeds the shared generator rand2 with it, shows the seed, randomizes the table and
 * repaints the table window. Unlike the notes dialog, it does not update the board or repaint the
 * main window.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;

class randomize_table_dialogc extends JFrame implements ActionListener {
	
	JCheckBox seedcheckbox;
	JTextField seededit;
	JButton randombutton;
	JButton closebutton;

	randomize_table_dialogc(String s) {
		super(s);
		GridBagConstraints gbc;
		GridBagLayout grid1;
		grid1 = new GridBagLayout();
		this.getContentPane().setLayout(grid1);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;

		seedcheckbox = new JCheckBox("increment rule table seed:");
		seedcheckbox.setSelected(true);
		addcomponent(grid1, seedcheckbox, 2, gbc);

		seededit = new JTextField("0");
		addcomponent(grid1, seededit, GridBagConstraints.REMAINDER, gbc);
		randombutton = new JButton("randomize table");
		randombutton.setActionCommand("randombuttonclick");
		randombutton.addActionListener(this);
		addcomponent(grid1, randombutton, 2, gbc);

		closebutton = new JButton("close");
		closebutton.setActionCommand("closebuttonclick");
		closebutton.addActionListener(this);
		addcomponent(grid1, closebutton, GridBagConstraints.REMAINDER, gbc);


		this.pack();


	} 

	/**
	 * Same row rule as the notes dialog: gridwidth 2 places a component, and REMAINDER closes the
	 * row.
	 */
	void addcomponent(GridBagLayout grid1, 
					JComponent tt, 
					int gridwidth1, 
					GridBagConstraints gbc) {
		gbc.gridwidth = gridwidth1;
		grid1.setConstraints(tt, gbc);
		this.getContentPane().add(tt);
	} 

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("randombuttonclick")) {
			// When unchecked, rand2 starts from the same seed on every click.
			if (seedcheckbox.isSelected()) {
				cellautoapp.update_rule_table_seed();
			}
			cellautoapp.rand2.setSeed(cellautoapp.rule_table_seed);
			
			// The seed is shown before randomtable runs; the field is only written here, never
			// read.
			seededit.setText(Long.toString(cellautoapp.rule_table_seed));
			cellautoapp.randomtable();
			cellautoapp.edittablewindow.repaint();
		}
		if (command.equals("closebuttonclick")) {
			// Hiding keeps the checkbox state for the next opening.
			this.setVisible(false);
		}
	}
}
