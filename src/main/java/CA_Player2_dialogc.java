/*
 * An options window for a CA_Player2c held in p, with settings for its melody and harmory
 * channels. The constructor lays out labels, text fields, check boxes and combo boxes once. show()
 * loads p's current values into those controls. The ok button copies them back into p and hides
 * the window, and cancel only hides it. p must be assigned before the window is shown or a button
 * is pressed.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class CA_Player2_dialogc extends JFrame implements ActionListener
{
	JLabel melody_label;
	JCheckBox melody_alt_octave_checkbox;
	JLabel melody_num_notes_at_a_time_label;
	JTextField melody_num_notes_at_a_time_edit;
	JComboBox melody_combobox;
	/**
	 * The position of each entry is the instrument number stored in p.melody_instrument, from 0 to
	 * 2. The option loader clamps saved values to this range, so setSelectedIndex in show() gets a
	 * valid index.
	 */
	String melody_combobox_strings[]={"melody instrument 1 for melody","chord instrument for melody","melody instrument 2 for melody"};	

	JLabel harmory_label;
	JCheckBox harmory_alt_octave_checkbox;
	JLabel harmory_num_notes_at_a_time_label;
	JTextField harmory_num_notes_at_a_time_edit;
	JLabel harmory_note_length_label;
	JTextField harmory_note_length_edit;
	JComboBox harmory_combobox;
	String harmory_combobox_strings[]={"melody instrument 1 for harmory","chord instrument for harmory","melody instrument 2 for harmory"};

	JButton okbutton;
	JButton cancelbutton;

	/**
	 * This is read in show() and written in actionPerformed, so while it is null both methods
	 * throw NullPointerException.
	 */
	CA_Player2c p;

	
	CA_Player2_dialogc(String name)
	{	
		super(name);
		// One GridBagConstraints is reused for every component. setConstraints stores a copy, so
		// changing c.gridwidth for a later component leaves earlier ones as they were.
		GridBagLayout gridbag = new GridBagLayout();
		getContentPane().setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.BOTH; 
		c.weightx =1.0;
		c.weighty =1.0;

		melody_label=new JLabel();
		melody_label.setText("melody:");
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(melody_label,c); 
		getContentPane().add(melody_label);		


		melody_num_notes_at_a_time_label=new JLabel();
		melody_num_notes_at_a_time_label.setText("num notes at a time");
		// A label two columns wide, followed by a field set to REMAINDER, gives each row a label
		// and an input that fills the rest of the row.
		c.gridwidth = 2;
		gridbag.setConstraints(melody_num_notes_at_a_time_label,c); 
		getContentPane().add(melody_num_notes_at_a_time_label);	

		melody_num_notes_at_a_time_edit=new JTextField();
		melody_num_notes_at_a_time_edit.setText("1");
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(melody_num_notes_at_a_time_edit,c); 
		getContentPane().add(melody_num_notes_at_a_time_edit);		

	
		melody_alt_octave_checkbox=new JCheckBox();
		melody_alt_octave_checkbox.setText("alt octave");
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(melody_alt_octave_checkbox,c); 
		getContentPane().add(melody_alt_octave_checkbox);
		
		
		// gridwidth only needs to be set before setConstraints at the next call, so setting it
		// before the combo box is built is equivalent.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		melody_combobox=new JComboBox(melody_combobox_strings);
		melody_combobox.setSelectedIndex(0);
		gridbag.setConstraints(melody_combobox,c); 
		getContentPane().add(melody_combobox);


		//harmory
		harmory_label=new JLabel();
		harmory_label.setText("harmory:");
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(harmory_label,c); 
		getContentPane().add(harmory_label);

		harmory_num_notes_at_a_time_label=new JLabel();
		harmory_num_notes_at_a_time_label.setText("num notes at a time");
		c.gridwidth = 2;
		gridbag.setConstraints(harmory_num_notes_at_a_time_label,c); 
		getContentPane().add(harmory_num_notes_at_a_time_label);	

		harmory_num_notes_at_a_time_edit=new JTextField();
		harmory_num_notes_at_a_time_edit.setText("1");
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(harmory_num_notes_at_a_time_edit,c); 
		getContentPane().add(harmory_num_notes_at_a_time_edit);

		harmory_alt_octave_checkbox=new JCheckBox();
		harmory_alt_octave_checkbox.setText("alt octave");
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(harmory_alt_octave_checkbox,c); 
		getContentPane().add(harmory_alt_octave_checkbox);

		harmory_note_length_label=new JLabel();
		harmory_note_length_label.setText("harmory note multiplier");
		c.gridwidth = 2;
		gridbag.setConstraints(harmory_note_length_label,c); 
		getContentPane().add(harmory_note_length_label);	

		harmory_note_length_edit=new JTextField();
		// This placeholder is replaced from p.harmory_note_multiplier whenever the window is shown.
		harmory_note_length_edit.setText("0");
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(harmory_note_length_edit,c); 
		getContentPane().add(harmory_note_length_edit);
		
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		harmory_combobox=new JComboBox(harmory_combobox_strings);
		harmory_combobox.setSelectedIndex(0);
		gridbag.setConstraints(harmory_combobox,c); 
		getContentPane().add(harmory_combobox);
	
		okbutton=new JButton();
		okbutton.setText("ok");
		okbutton.setActionCommand("okbuttonclick");
		okbutton.addActionListener(this);
		// ok spans two columns and cancel takes the remainder, putting both buttons on the last
		// row.
		c.gridwidth = 2;
		gridbag.setConstraints(okbutton,c);
		getContentPane().add(okbutton);

		cancelbutton=new JButton();
		cancelbutton.setText("cancel");
		cancelbutton.setActionCommand("cancelbuttonclick");
		cancelbutton.addActionListener(this);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(cancelbutton,c);
		getContentPane().add(cancelbutton);

	}//consructor

	/**
	 * The controls are filled after super.show() on each showing. This discards any edits left
	 * from a cancelled session, because the fields always start from p's stored values.
	 */
	public void show()
	{
		super.show();

		melody_num_notes_at_a_time_edit.setText(Integer.toString(p.melody_num_notes_at_a_time));
		melody_alt_octave_checkbox.setSelected(p.melody_alt_octave);
		// For example, if p.melody_instrument is 2, "melody instrument 2 for melody" is selected.
		melody_combobox.setSelectedIndex(p.melody_instrument);

		harmory_num_notes_at_a_time_edit.setText(Integer.toString(p.harmory_num_notes_at_a_time));
		harmory_alt_octave_checkbox.setSelected(p.harmory_alt_octave);
		harmory_combobox.setSelectedIndex(p.harmory_instrument);
		// harmory_note_multiplier is how many melody notes each harmory note covers in
		// CA_Player2c.addchordstonotes.
		harmory_note_length_edit.setText(Integer.toString(p.harmory_note_multiplier));

	}

	public void actionPerformed(ActionEvent e)
	{
		// The two commands are the strings given to the buttons in the constructor, so renaming
		// one of them there means changing it here too.
		String s=e.getActionCommand();
		System.out.println("action "+s);
		if(s.equals("okbuttonclick"))
		{
			// trim lets surrounding spaces through. Empty or non-numeric text makes
			// Integer.valueOf throw NumberFormatException, the window then stays open, and any
			// fields copied before the failing one keep their new values in p. Counts and the
			// multiplier below 1 are taken as 1, as CA_Player2c needs.
			p.melody_num_notes_at_a_time=Math.max(1,Integer.valueOf(melody_num_notes_at_a_time_edit.getText().trim()).intValue());
			// Check boxes and combo boxes cannot hold invalid input, so only the three text fields
			// can make this branch throw.
			p.melody_alt_octave=melody_alt_octave_checkbox.isSelected();
			p.melody_instrument=melody_combobox.getSelectedIndex();
			p.harmory_num_notes_at_a_time=Math.max(1,Integer.valueOf(harmory_num_notes_at_a_time_edit.getText().trim()).intValue());
			p.harmory_alt_octave=harmory_alt_octave_checkbox.isSelected();
			p.harmory_instrument=harmory_combobox.getSelectedIndex();
			// For example, if the field holds " 3 ", the multiplier becomes 3, and
			// addchordstonotes then adds one harmory note per 3 melody notes.
			p.harmory_note_multiplier=Math.max(1,Integer.valueOf(harmory_note_length_edit.getText().trim()).intValue());

			// The window is hidden, not disposed. The player keeps this one instance and shows it
			// again later.
			setVisible(false);
		}
		if(s.equals("cancelbuttonclick"))
		{
			// Nothing is written to p, so the player keeps its earlier settings.
			setVisible(false);
		}
	
	 }//actionPerformed

}//class
