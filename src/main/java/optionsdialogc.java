/*
 * Edits the program's global playback and generation settings in a window of label-and-input rows.
 * The constructor gives each label two grid columns and ends the row with its input, puts the
 * checkboxes two per row, and adds the ok and cancel buttons last. getoptions copies the current
 * static values of cellautoapp, its CA_Player, cachord and chordnotesc into the controls.
 * updateoptions parses them back with clamping and then refreshes the windows, the status bar and
 * the music key. Ok runs updateoptions before hiding the window, while cancel only hides it.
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

class optionsdialogc extends JFrame implements ActionListener
{
    JLabel tempolabel;
    JTextField tempoedit;
    JLabel num_rows_to_play_label;
    JTextField num_rows_to_play_edit;
    JLabel seedlabel1;
    JTextField seededit1;
    JLabel seedlabel2;
    JTextField seededit2;
    JLabel seedlabel3;
    JTextField seededit3;
    JLabel min_note_length_label;
    JTextField min_note_length_edit;
    JLabel empty_cell_space_bonus_label;
    JTextField empty_cell_space_bonus_edit;
    JLabel num_notes_to_play_label;
    JTextField num_notes_to_play_edit;
    JLabel key_to_play_in_label;
    JTextField key_to_play_in_edit;
    JLabel play_each_row_label;
    JTextField play_each_row_edit;
    JLabel octavecombobox_label;
    JComboBox octavecombobox;
    JLabel chord_octave_combobox_label;
    JComboBox chord_octave_combobox;
    JCheckBox auto_update_rule_table_checkbox;
    JCheckBox shift_rows_check_box;
    JCheckBox note_names_check_box;
    JCheckBox four_note_chords_check_box;
    JButton okbutton;
    JButton cancelbutton;

    /**
     * The selected index is stored in cellautoapp.play_octaves as is, so 0, 1 and 2 stand for
     * these entries in this order.
     */
    String[] Octave_Strings = { "lower octave", "upper octave", "both octaves" };
    /**
     * The selected index goes into cachord.select_chord_octave the same way, so the order of these
     * entries matters.
     */
    String[] Chord_Octave_Strings = { "center octave", "best center octave", "best octave" };

	optionsdialogc(String title)
	{
		super( title );

        GridBagLayout the_Grid;
        the_Grid = new GridBagLayout();
        getContentPane().setLayout(the_Grid);

        // One constraints object is reused for every control; GridBagLayout.setConstraints keeps a
        // copy, so changing gridwidth afterward only affects controls registered later.
        GridBagConstraints my_constraints = new GridBagConstraints();
        my_constraints.fill = GridBagConstraints.BOTH;
        my_constraints.weightx = 1.0;
        my_constraints.weighty = 1.0;

        tempolabel = new JLabel();
        tempolabel.setText("tempo");
        // Width 2 for a label and REMAINDER for the field after it put each label and field pair
        // on its own grid row.
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(tempolabel, my_constraints);
        getContentPane().add(tempolabel);

        tempoedit = new JTextField();
        tempoedit.setText("1");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(tempoedit, my_constraints);
        getContentPane().add(tempoedit);

        num_rows_to_play_label = new JLabel();
        num_rows_to_play_label.setText("num rows to play");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(num_rows_to_play_label, my_constraints);
        getContentPane().add(num_rows_to_play_label);

        num_rows_to_play_edit = new JTextField();
        num_rows_to_play_edit.setText("1");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints( num_rows_to_play_edit, my_constraints );
        getContentPane().add( num_rows_to_play_edit );

        seedlabel1 = new JLabel();
        seedlabel1.setText("board song seed:");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(seedlabel1, my_constraints);
        getContentPane().add(seedlabel1);

        seededit1 = new JTextField();
        seededit1.setText("0");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(seededit1, my_constraints);
        getContentPane().add(seededit1);

        seedlabel2 = new JLabel();
        seedlabel2.setText("rule table seed:");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(seedlabel2, my_constraints);
        getContentPane().add(seedlabel2);

        seededit2 = new JTextField();
        seededit2.setText("0");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(seededit2, my_constraints);
        getContentPane().add(seededit2);

        seedlabel3 = new JLabel();
        seedlabel3.setText("colored note seed:");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(seedlabel3, my_constraints);
        getContentPane().add(seedlabel3);

        seededit3 = new JTextField();
        seededit3.setText("0");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(seededit3, my_constraints);
        getContentPane().add(seededit3);

        min_note_length_label = new JLabel();
        min_note_length_label.setText("min note length");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(min_note_length_label, my_constraints);
        getContentPane().add(min_note_length_label);

        min_note_length_edit = new JTextField();
        // Default 0 is below the minimum of 1 that updateoptions enforces, so pressing ok before
        // getoptions has run stores 1.
        min_note_length_edit.setText("0");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(min_note_length_edit, my_constraints);
        getContentPane().add(min_note_length_edit);

        empty_cell_space_bonus_label = new JLabel();
        empty_cell_space_bonus_label.setText("empty space bonus length");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(empty_cell_space_bonus_label, my_constraints);
        getContentPane().add(empty_cell_space_bonus_label);

        empty_cell_space_bonus_edit = new JTextField();
        // Same as above: 0 shown here is stored as 1 on ok.
        empty_cell_space_bonus_edit.setText("0");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(empty_cell_space_bonus_edit, my_constraints);
        getContentPane().add(empty_cell_space_bonus_edit);

        num_notes_to_play_label = new JLabel();
        num_notes_to_play_label.setText("number of notes to play at a time");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(num_notes_to_play_label, my_constraints);
        getContentPane().add(num_notes_to_play_label);

        num_notes_to_play_edit = new JTextField();
        num_notes_to_play_edit.setText("1");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(num_notes_to_play_edit, my_constraints);
        getContentPane().add(num_notes_to_play_edit);
        
        octavecombobox_label = new JLabel();
        octavecombobox_label.setText("play");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(octavecombobox_label, my_constraints);
        getContentPane().add(octavecombobox_label);
        octavecombobox = new JComboBox(Octave_Strings);
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(octavecombobox, my_constraints);
        getContentPane().add(octavecombobox);
        
        chord_octave_combobox_label = new JLabel();
        chord_octave_combobox_label.setText("select chord octave:");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(chord_octave_combobox_label, my_constraints);
        getContentPane().add(chord_octave_combobox_label);
        chord_octave_combobox = new JComboBox(Chord_Octave_Strings);
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(chord_octave_combobox, my_constraints);
        getContentPane().add(chord_octave_combobox);

        key_to_play_in_label = new JLabel();
        key_to_play_in_label.setText("key to play in");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(key_to_play_in_label, my_constraints);
        getContentPane().add(key_to_play_in_label);

        key_to_play_in_edit = new JTextField();
        key_to_play_in_edit.setText("0");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(key_to_play_in_edit, my_constraints);
        getContentPane().add(key_to_play_in_edit);
        
        play_each_row_label = new JLabel();
        play_each_row_label.setText("how many times to play each row?");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(play_each_row_label, my_constraints);
        getContentPane().add(play_each_row_label);

        play_each_row_edit = new JTextField();
        // Default 0 is raised to 1 by updateoptions on ok.
        play_each_row_edit.setText("0");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(play_each_row_edit, my_constraints);
        getContentPane().add(play_each_row_edit);
        
        // Checkboxes go two per row: width 2 for the first of a pair and REMAINDER for the second.
        auto_update_rule_table_checkbox = new JCheckBox("auto update rule table");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(auto_update_rule_table_checkbox, my_constraints);
        getContentPane().add(auto_update_rule_table_checkbox);
        
        shift_rows_check_box = new JCheckBox("shift rows around");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(shift_rows_check_box, my_constraints);
        getContentPane().add(shift_rows_check_box);
        
        note_names_check_box = new JCheckBox("show note names");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(note_names_check_box, my_constraints);
        getContentPane().add(note_names_check_box);

        four_note_chords_check_box = new JCheckBox("four note chords");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(four_note_chords_check_box, my_constraints);
        getContentPane().add(four_note_chords_check_box);
        
        okbutton = new JButton();
        okbutton.setText("ok");
        okbutton.setActionCommand("okbuttonclick");
        okbutton.addActionListener(this);
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(okbutton, my_constraints);
        getContentPane().add(okbutton);

        cancelbutton = new JButton();
        cancelbutton.setText("cancel");
        cancelbutton.setActionCommand("cancelbuttonclick");
        cancelbutton.addActionListener(this);
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(cancelbutton, my_constraints);
        getContentPane().add(cancelbutton);
        
        // pack sizes the window to its rows' preferred sizes; the constructor never makes the
        // window visible.
        pack();

	}




  /**
   * Fills every control from the current static settings, so call it before the window is shown
   * for the fields to reflect them. setSelectedIndex throws IllegalArgumentException if
   * play_octaves or select_chord_octave is outside 0 to 2.
   */
  void getoptions()
  {
  	tempoedit.setText( Integer.toString(cellautoapp.tempo) );
  	seededit1.setText( Long.toString(cellautoapp.board_song_seed) );
  	seededit2.setText( Long.toString(cellautoapp.rule_table_seed) );
  	seededit3.setText( Long.toString(cellautoapp.colored_note_seed) );
  	num_rows_to_play_edit.setText( Integer.toString(cellautoapp.num_rows_to_play) );
  	min_note_length_edit.setText( Integer.toString(cellautoapp.min_note_length) );
  	empty_cell_space_bonus_edit.setText( Integer.toString(cellautoapp.empty_cell_space_bonus) );
  	
  	num_notes_to_play_edit.setText( Integer.toString(cellautoapp.num_notes_at_a_time) );
  	play_each_row_edit.setText( Integer.toString(cellautoapp.CA_Player.get_play_each_row()) );
   	octavecombobox.setSelectedIndex( cellautoapp.play_octaves );
   	chord_octave_combobox.setSelectedIndex( cachord.select_chord_octave );
  	key_to_play_in_edit.setText( Integer.toString(cellautoapp.key_to_play_in) );
   		
	auto_update_rule_table_checkbox.setSelected( cellautoapp.auto_update_rule_table );
	shift_rows_check_box.setSelected( cellautoapp.shift_rows_around );
	note_names_check_box.setSelected( cellautoapp.show_note_names );
   	
	// A count of 3 or less unchecks the box and 4 or more checks it; updateoptions writes back
	// only 3 or 4, so a stored 5 becomes 4 after ok.
	if ( chordnotesc.numnotesinchord <= 3 )
		four_note_chords_check_box.setSelected( false );
	if ( chordnotesc.numnotesinchord >= 4 )
		four_note_chords_check_box.setSelected( true );
  }

//-----------------------------------------------------------------------------

  void updateoptions()
  {
  	// Each field is trimmed and parsed with Integer.valueOf or Long.valueOf. Non-numeric text
  	// throws NumberFormatException out of this method, so settings assigned before that field keep
  	// their new values, later ones stay unchanged, and the refreshes at the end do not run. A
  	// tempo below 1 becomes 1, so "0" or "-3" gives 1.
  	cellautoapp.tempo = Integer.valueOf(tempoedit.getText().trim()).intValue();	
  	if ( cellautoapp.tempo < 1 )
  		cellautoapp.tempo = 1;

  	// Seeds accept any long value with no range check.
  	cellautoapp.board_song_seed = Long.valueOf(seededit1.getText().trim()).longValue();	
  	cellautoapp.rule_table_seed = Long.valueOf(seededit2.getText().trim()).longValue();	
  	cellautoapp.colored_note_seed = Long.valueOf(seededit3.getText().trim()).longValue();	
  	cellautoapp.num_rows_to_play = Integer.valueOf(num_rows_to_play_edit.getText().trim()).intValue();	
  	if ( cellautoapp.num_rows_to_play < 1 )
  		cellautoapp.num_rows_to_play = 1;

  	cellautoapp.min_note_length = Integer.valueOf(min_note_length_edit.getText().trim()).intValue();	
  	if ( cellautoapp.min_note_length < 1 )
  		cellautoapp.min_note_length = 1;
  	cellautoapp.empty_cell_space_bonus = Integer.valueOf(empty_cell_space_bonus_edit.getText().trim()).intValue();	
  	if ( cellautoapp.empty_cell_space_bonus < 1 )
  		cellautoapp.empty_cell_space_bonus = 1;
  	
  	cellautoapp.key_to_play_in = Integer.valueOf(key_to_play_in_edit.getText().trim()).intValue();	
  	// Key is clamped to -240..240: 300 gives 240, -500 gives -240.
  	if ( cellautoapp.key_to_play_in > 240 )
  		cellautoapp.key_to_play_in = 240;
  	if ( cellautoapp.key_to_play_in < -240 )
  		cellautoapp.key_to_play_in = -240;

  	cellautoapp.num_notes_at_a_time = Integer.valueOf(num_notes_to_play_edit.getText().trim()).intValue();	
  	if ( cellautoapp.num_notes_at_a_time < 1 )
  		cellautoapp.num_notes_at_a_time = 1;
  	
  	// The parsed value is stored first and then read back through get_play_each_row; anything
  	// below 1 is replaced by storing 1.
  	cellautoapp.CA_Player.update_play_each_row(
  		Integer.valueOf(play_each_row_edit.getText().trim()).intValue());
	if ( cellautoapp.CA_Player.get_play_each_row() < 1 )
  		cellautoapp.CA_Player.update_play_each_row(1);
  	
  	// Combo indexes are copied directly; with the fixed lists they are 0 to 2.
  	cellautoapp.play_octaves = octavecombobox.getSelectedIndex();
  	
  	cellautoapp.auto_update_rule_table = auto_update_rule_table_checkbox.isSelected();  	
  	cellautoapp.shift_rows_around = shift_rows_check_box.isSelected();
  	cellautoapp.show_note_names = note_names_check_box.isSelected();
  	
  	if ( four_note_chords_check_box.isSelected() )
  		chordnotesc.numnotesinchord = 4;
  	else
  		chordnotesc.numnotesinchord = 3;
  	cachord.select_chord_octave = chord_octave_combobox.getSelectedIndex();
  	
  	// Refreshes run only after every setting is stored, so the windows, status bar and
  	// change_music_key see the new values; change_music_key gets the key as clamped above.
  	cellautoapp.cellautomainwindow.repaint();
  	cellautoapp.edittablewindow.edittablepanel.repaint();
        cellautoapp.colorbox.colorboxpanel.repaint();
	cellautoapp.updatestatusbar();
	cellautoapp.change_music_key(cellautoapp.key_to_play_in);
  }

//-----------------------------------------------------------------------------

  public void actionPerformed(ActionEvent e)
  {
    String cmd;

    cmd = e.getActionCommand();

    // Ok applies the fields and then hides the window. Cancel hides it without writing anything,
    // and the edited text stays in the fields until getoptions runs again.
    if ( cmd.equals("okbuttonclick") )
    {
    	updateoptions();
	setVisible( false );
    }
    if ( cmd.equals("cancelbuttonclick") )
    {
	setVisible( false );
    }
  }
}
