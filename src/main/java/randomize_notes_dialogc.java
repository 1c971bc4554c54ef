/*
 * Lets the user regenerate the colored notes from a seed. A click can first advance the colored
 * note seed, then reseeds the shared generator rand2 with it, randomizes the notes, updates the
 * board with the current rule, shows the seed used and repaints the table and main windows.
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

class randomize_notes_dialogc extends JFrame implements ActionListener {
	
	JCheckBox seedcheckbox;
	JTextField seededit;
	JButton randombutton;
	JButton closebutton;

	randomize_notes_dialogc(String s) {
		super(s);
		GridBagConstraints gbc;
		GridBagLayout grid1;
		grid1 = new GridBagLayout();
		this.getContentPane().setLayout(grid1);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;

		seedcheckbox = new JCheckBox("increment colored note seed:");
		seedcheckbox.setSelected(true);
		addcomponent(grid1, seedcheckbox, 2, gbc);

		seededit = new JTextField("0");
		addcomponent(grid1, seededit, GridBagConstraints.REMAINDER, gbc);
		randombutton = new JButton("randomize notes");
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
	 * Every call shares one constraints object and only changes gridwidth; REMAINDER ends a row,
	 * so the checkbox and field form one row and the two buttons the next.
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
			// With the box unchecked, the seed stays the same and rand2 is reseeded with it on
			// every click, so each click starts the generator from the same state.
			if (seedcheckbox.isSelected()) {
				cellautoapp.update_colored_note_seed();
			}
			cellautoapp.rand2.setSeed(cellautoapp.colored_note_seed);
			cellautoapp.randomnotes();
			// The board is updated with the current rule after the notes change, before the
			// windows repaint.
			cellautoapp.board.updateboard2(cellautoapp.cellautorule);
			
			// The field only reports the seed; this handler writes it but never reads it back.
			seededit.setText(Long.toString(cellautoapp.colored_note_seed));

			cellautoapp.edittablewindow.repaint();
			cellautoapp.cellautomainwindow.repaint();
		}
		if (command.equals("closebuttonclick")) {
			// Hiding rather than disposing keeps the frame and its checkbox state for the next
			// time it opens.
			this.setVisible(false);
		}
	}
}
