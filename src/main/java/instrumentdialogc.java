/*
 * Builds a settings window for two melody instruments and a chord instrument, each with bank,
 * program and volume fields, plus interval, bass offset, bass boost and two optional check boxes.
 * getoptions copies the current values from cellautoapp's static settings into the fields.
 * updateoptions parses the fields and writes them back, and the ok button triggers it before
 * hiding the window. Each select button hands the matching bank, program and volume to one shared
 * select_instrument_dialogc, created on first use. The choice is copied back into the fields only
 * when that dialog's ok_button_clicked flag is set.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Fields come in three groups of labels, text fields and a select button, one group per
 * instrument, followed by interval, bass and check box rows; every numeric field is read back as
 * trimmed text.
 */
class instrumentdialogc extends JFrame implements ActionListener {

    JLabel melody_instrument_bank_label;
    JTextField melody_instrument_bank_edit;
    JLabel melody_instrument_patch_label;
    JTextField melody_instrument_patch_edit;
    JLabel melody_instrument_volume_label;
    JTextField melody_instrument_volume_edit;
    JButton melody_instrument_button;

    JLabel melody_instrument2_bank_label;
    JTextField melody_instrument2_bank_edit;
    JLabel melody_instrument2_patch_label;
    JTextField melody_instrument2_patch_edit;
    JLabel melody_instrument2_volume_label;
    JTextField melody_instrument2_volume_edit;
    JLabel instrument_interval_label;
    JButton melody_instrument2_button;
    JTextField instrument_interval_edit;
    JCheckBox notes_in_color_box_check_box;
    JCheckBox play_last_note_check_box;

    JLabel chord_instrument_bank_label;
    JTextField chord_instrument_bank_edit;
    JLabel chord_instrument_patch_label;
    JTextField chord_instrument_patch_edit;
    JLabel chord_instrument_volume_label;
    JTextField chord_instrument_volume_edit;
    JLabel chord_bass_offset_label;
    JTextField chord_bass_offset_edit;
    JLabel chord_bass_boost_label;
    JTextField chord_bass_boost_edit;
    JButton chord_instrument_button;

    JButton okbutton, cancelbutton;

    /**
     * Left null until a select button is first pressed; the same instance then serves all three
     * select buttons.
     */
    select_instrument_dialogc select_instrument_dialog = null;

    instrumentdialogc(String title) {
        super(title);
        GridBagLayout lay = new GridBagLayout();
        getContentPane().setLayout(lay);
        // One constraints object is reused for every component; setConstraints keeps its own copy,
        // so changing gridwidth afterwards does not alter components already placed.
        GridBagConstraints C = new GridBagConstraints();
        // Define generic gridbag values.
        C.fill = GridBagConstraints.BOTH;
        C.weightx = 1.0f;
        C.weighty = 1.0f;

        melody_instrument_bank_label = new JLabel();
        melody_instrument_bank_label.setText("melody instrument 1 bank");
        // Each row pairs a label spanning 2 columns with a field given REMAINDER, which closes the
        // row; rows appear top to bottom in the order of the add calls, so moving a block moves
        // its row.
        C.gridwidth = 2;
        lay.setConstraints(melody_instrument_bank_label, C);
        getContentPane().add(melody_instrument_bank_label);

        // Starts at "1"; like every numeric field it is only parsed when a select button or ok is
        // pressed, so text that is not a number fails only then.
        melody_instrument_bank_edit = new JTextField();
        melody_instrument_bank_edit.setText("1");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(melody_instrument_bank_edit, C);
        getContentPane().add(melody_instrument_bank_edit);

        melody_instrument_patch_label = new JLabel();
        // The label says program while the field and variable say patch; the same value goes to
        // select_instrument as old_patch and comes back from getProgram.
        melody_instrument_patch_label.setText("melody instrument 1 program");
        C.gridwidth = 2;
        lay.setConstraints(melody_instrument_patch_label, C);
        getContentPane().add(melody_instrument_patch_label);

        melody_instrument_patch_edit = new JTextField();
        melody_instrument_patch_edit.setText("1");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(melody_instrument_patch_edit, C);
        getContentPane().add(melody_instrument_patch_edit);

        melody_instrument_volume_label = new JLabel();
        melody_instrument_volume_label.setText("melody instrument 1 volume");
        C.gridwidth = 2;
        lay.setConstraints(melody_instrument_volume_label, C);
        getContentPane().add(melody_instrument_volume_label);

        melody_instrument_volume_edit = new JTextField();
        melody_instrument_volume_edit.setText("1");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(melody_instrument_volume_edit, C);
        getContentPane().add(melody_instrument_volume_edit);

        // A button given REMAINDER width takes a row of its own.
        melody_instrument_button = new JButton();
        melody_instrument_button.setText("select melody instrument 1");
        melody_instrument_button.setActionCommand("select_melody1");
        melody_instrument_button.addActionListener(this);
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(melody_instrument_button, C);
        getContentPane().add(melody_instrument_button);

        melody_instrument2_bank_label = new JLabel();
        melody_instrument2_bank_label.setText("melody instrument 2 bank");
        C.gridwidth = 2;
        lay.setConstraints(melody_instrument2_bank_label, C);
        getContentPane().add(melody_instrument2_bank_label);

        melody_instrument2_bank_edit = new JTextField();
        melody_instrument2_bank_edit.setText("1");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(melody_instrument2_bank_edit, C);
        getContentPane().add(melody_instrument2_bank_edit);

        melody_instrument2_patch_label = new JLabel();
        melody_instrument2_patch_label.setText("melody instrument 2 program");
        C.gridwidth = 2;
        lay.setConstraints(melody_instrument2_patch_label, C);
        getContentPane().add(melody_instrument2_patch_label);

        melody_instrument2_patch_edit = new JTextField();
        melody_instrument2_patch_edit.setText("1");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(melody_instrument2_patch_edit, C);
        getContentPane().add(melody_instrument2_patch_edit);

        melody_instrument2_volume_label = new JLabel();
        melody_instrument2_volume_label.setText("melody instrument 2 volume");
        C.gridwidth = 2;
        lay.setConstraints(melody_instrument2_volume_label, C);
        getContentPane().add(melody_instrument2_volume_label);

        melody_instrument2_volume_edit = new JTextField();
        melody_instrument2_volume_edit.setText("1");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(melody_instrument2_volume_edit, C);
        getContentPane().add(melody_instrument2_volume_edit);

        melody_instrument2_button = new JButton();
        melody_instrument2_button.setText("select melody instrument 2");
        melody_instrument2_button.setActionCommand("select_melody2");
        melody_instrument2_button.addActionListener(this);
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(melody_instrument2_button, C);
        getContentPane().add(melody_instrument2_button);

        chord_instrument_bank_label = new JLabel();
        chord_instrument_bank_label.setText("chord instrument bank");
        C.gridwidth = 2;
        lay.setConstraints(chord_instrument_bank_label, C);
        getContentPane().add(chord_instrument_bank_label);

        chord_instrument_bank_edit = new JTextField();
        chord_instrument_bank_edit.setText("1");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(chord_instrument_bank_edit, C);
        getContentPane().add(chord_instrument_bank_edit);

        chord_instrument_patch_label = new JLabel();
        chord_instrument_patch_label.setText("chord instrument program");
        C.gridwidth = 2;
        lay.setConstraints(chord_instrument_patch_label, C);
        getContentPane().add(chord_instrument_patch_label);

        chord_instrument_patch_edit = new JTextField();
        chord_instrument_patch_edit.setText("1");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(chord_instrument_patch_edit, C);
        getContentPane().add(chord_instrument_patch_edit);

        chord_instrument_volume_label = new JLabel();
        chord_instrument_volume_label.setText("chord instrument volume");
        C.gridwidth = 2;
        lay.setConstraints(chord_instrument_volume_label, C);
        getContentPane().add(chord_instrument_volume_label);

        chord_instrument_volume_edit = new JTextField();
        // The chord volume starts at 0 while the melody volumes start at 1; getoptions overwrites
        // all of these defaults with the current settings when it runs.
        chord_instrument_volume_edit.setText("0");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(chord_instrument_volume_edit, C);
        getContentPane().add(chord_instrument_volume_edit);

        chord_instrument_button = new JButton();
        chord_instrument_button.setText("select chord instrument");
        chord_instrument_button.setActionCommand("select_chord");
        chord_instrument_button.addActionListener(this);
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(chord_instrument_button, C);
        getContentPane().add(chord_instrument_button);

        // Added after the chord group, so the interval row sits below the chord button in the
        // window even though its fields are declared with the second melody instrument.
        instrument_interval_label = new JLabel();
        instrument_interval_label.setText("interval between 2 instruments");
        C.gridwidth = 2;
        lay.setConstraints(instrument_interval_label, C);
        getContentPane().add(instrument_interval_label);

        instrument_interval_edit = new JTextField();
        instrument_interval_edit.setText("1");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(instrument_interval_edit, C);
        getContentPane().add(instrument_interval_edit);

        chord_bass_offset_label = new JLabel();
        chord_bass_offset_label.setText("chord bass offset");
        C.gridwidth = 2;
        lay.setConstraints(chord_bass_offset_label, C);
        getContentPane().add(chord_bass_offset_label);

        chord_bass_offset_edit = new JTextField();
        chord_bass_offset_edit.setText("0");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(chord_bass_offset_edit, C);
        getContentPane().add(chord_bass_offset_edit);

        chord_bass_boost_label = new JLabel();
        chord_bass_boost_label.setText("chord bass boost");
        C.gridwidth = 2;
        lay.setConstraints(chord_bass_boost_label, C);
        getContentPane().add(chord_bass_boost_label);

        chord_bass_boost_edit = new JTextField();
        // Parsed with Double.valueOf in updateoptions, so fractions such as 1.5 are accepted here,
        // unlike the integer fields.
        chord_bass_boost_edit.setText("0");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(chord_bass_boost_edit, C);
        getContentPane().add(chord_bass_boost_edit);

        notes_in_color_box_check_box = new JCheckBox("only use notes in color box");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(notes_in_color_box_check_box, C);
        getContentPane().add(notes_in_color_box_check_box);
        // Whether this box and the next one appear depends on cellautoapp.show_hidden_checkboxes
        // at the time the window is built.
        notes_in_color_box_check_box.setVisible(cellautoapp.show_hidden_checkboxes);

        play_last_note_check_box = new JCheckBox("instrument 2 play last note");
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(play_last_note_check_box, C);
        getContentPane().add(play_last_note_check_box);
        play_last_note_check_box.setVisible(cellautoapp.show_hidden_checkboxes);

        okbutton = new JButton();
        okbutton.setText("ok");
        okbutton.setActionCommand("okbuttonclick");
        okbutton.addActionListener(this);
        // ok takes 2 columns and cancel closes the same row, so the two buttons sit side by side
        // at the bottom.
        C.gridwidth = 2;
        lay.setConstraints(okbutton, C);
        getContentPane().add(okbutton);

        cancelbutton = new JButton();
        cancelbutton.setText("cancel");
        cancelbutton.setActionCommand("cancelbuttonclick");
        cancelbutton.addActionListener(this);
        C.gridwidth = GridBagConstraints.REMAINDER;
        lay.setConstraints(cancelbutton, C);
        getContentPane().add(cancelbutton);

        // setBounds after pack replaces the packed size with a fixed 400 by 500 window at the top
        // left corner.
        pack();
        this.setBounds(0, 0, 400, 500);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The command strings set on the buttons in the constructor pick the branch; each string
        // matches one branch only, so the separate ifs never run two branches for one click.
        String cmd = e.getActionCommand();
        if (cmd.equals("select_chord"))
        {
            // Built lazily with this frame passed in, and kept for later clicks.
            if (select_instrument_dialog == null)
            {
                select_instrument_dialog = new select_instrument_dialogc(this, "select instrument");
            }
            // Integer.valueOf throws NumberFormatException if a field holds text that is not a
            // whole number, e.g. an empty field, and the selector is then not shown.
            int old_bank = Integer.valueOf(chord_instrument_bank_edit.getText().trim());
            int old_patch = Integer.valueOf(chord_instrument_patch_edit.getText().trim());
            // The current bank, program and volume are passed in before show, so the selector
            // receives the instrument already entered.
            select_instrument_dialog.select_instrument(old_bank, old_patch);
            select_instrument_dialog.set_volume(Integer.valueOf(chord_instrument_volume_edit.getText().trim()));
            select_instrument_dialog.show();
            // The flag is read as soon as show returns; when it is false the three fields keep
            // their old text.
            if (select_instrument_dialog.ok_button_clicked)
            {
                // Volume is written before bank and program; all three come from the selector's
                // getters and are shown as decimal text.
                chord_instrument_volume_edit.setText(Integer.toString(select_instrument_dialog.get_volume()));
                chord_instrument_bank_edit.setText(Integer.toString(select_instrument_dialog.getBank()));
                chord_instrument_patch_edit.setText(Integer.toString(select_instrument_dialog.getProgram()));
            }
        }
        if (cmd.equals("select_melody1"))
        {
            if (select_instrument_dialog == null)
            {
                select_instrument_dialog = new select_instrument_dialogc(this, "select instrument");
            }
            // Same steps as the chord branch, applied to the first melody instrument's fields.
            int old_bank = Integer.valueOf(melody_instrument_bank_edit.getText().trim());
            int old_patch = Integer.valueOf(melody_instrument_patch_edit.getText().trim());
            select_instrument_dialog.select_instrument(old_bank, old_patch);
            select_instrument_dialog.set_volume(Integer.valueOf(melody_instrument_volume_edit.getText().trim()));
            select_instrument_dialog.show();
            if (select_instrument_dialog.ok_button_clicked)
            {
                melody_instrument_volume_edit.setText(Integer.toString(select_instrument_dialog.get_volume()));
                melody_instrument_bank_edit.setText(Integer.toString(select_instrument_dialog.getBank()));
                melody_instrument_patch_edit.setText(Integer.toString(select_instrument_dialog.getProgram()));
            }
        }
        if (cmd.equals("select_melody2"))
        {
            if (select_instrument_dialog == null)
            {
                select_instrument_dialog = new select_instrument_dialogc(this, "select instrument");
            }
            // Same steps again for the second melody instrument.
            int old_bank = Integer.valueOf(melody_instrument2_bank_edit.getText().trim());
            int old_patch = Integer.valueOf(melody_instrument2_patch_edit.getText().trim());
            select_instrument_dialog.select_instrument(old_bank, old_patch);
            select_instrument_dialog.set_volume(Integer.valueOf(melody_instrument2_volume_edit.getText().trim()));
            select_instrument_dialog.show();
            if (select_instrument_dialog.ok_button_clicked)
            {
                melody_instrument2_volume_edit.setText(Integer.toString(select_instrument_dialog.get_volume()));
                melody_instrument2_bank_edit.setText(Integer.toString(select_instrument_dialog.getBank()));
                melody_instrument2_patch_edit.setText(Integer.toString(select_instrument_dialog.getProgram()));
            }
        }
        // Options are written to cellautoapp before the window hides; if a parse in updateoptions
        // throws, setVisible is not reached and the window stays open.
        if (cmd.equals("okbuttonclick"))
        {
            updateoptions();
            this.setVisible(false);
        }
        // Hides the window without writing anything back, so the fields may hold edits that differ
        // from cellautoapp until getoptions refills them.
        if (cmd.equals("cancelbuttonclick"))
        {
            this.setVisible(false);
        }
    }

    /**
     * Loads the fields from cellautoapp, with bank, program and volume read through getters and
     * bass offset, bass boost and the two flags read straight from static fields. Calling it
     * before the window is shown makes the fields reflect the current settings, since the
     * constructor only fills fixed defaults.
     */
    void getoptions() {
        melody_instrument_bank_edit.setText(Integer.toString(cellautoapp.get_melody_instrument_bank()));
        melody_instrument_patch_edit.setText(Integer.toString(cellautoapp.get_melody_instrument()));
        melody_instrument_volume_edit.setText(Integer.toString(cellautoapp.get_melody_instrument_volume()));

        melody_instrument2_bank_edit.setText(Integer.toString(cellautoapp.get_melody_instrument2_bank()));
        melody_instrument2_patch_edit.setText(Integer.toString(cellautoapp.get_melody_instrument2()));
        melody_instrument2_volume_edit.setText(Integer.toString(cellautoapp.get_melody_instrument2_volume()));
        // The interval is loaded with the second melody instrument's values and saved with them in
        // updateoptions.
        instrument_interval_edit.setText(Integer.toString(cellautoapp.get_instrument_interval()));

        chord_instrument_bank_edit.setText(Integer.toString(cellautoapp.get_chord_instrument_bank()));
        chord_instrument_patch_edit.setText(Integer.toString(cellautoapp.get_chord_instrument()));
        chord_instrument_volume_edit.setText(Integer.toString(cellautoapp.get_chord_instrument_volume()));
        chord_bass_offset_edit.setText(Integer.toString(cellautoapp.chord_bass_offset));
        // Double.toString writes 2.0 as "2.0", which updateoptions reads back with Double.valueOf;
        // Integer.valueOf would reject that text.
        chord_bass_boost_edit.setText(Double.toString(cellautoapp.chord_bass_boost));
        notes_in_color_box_check_box.setSelected(cellautoapp.only_use_notes_in_color_box);
        play_last_note_check_box.setSelected(cellautoapp.play_last_note);
    }

    /**
     * Writes every field back to cellautoapp in order; each value is stored as soon as it parses,
     * so a bad entry further down throws after the earlier settings have already changed.
     */
    void updateoptions() {
        // Bass offset and boost are set directly on cellautoapp's static fields, while the
        // instrument values go through setter methods.
        cellautoapp.chord_bass_offset = Integer.valueOf(chord_bass_offset_edit.getText().trim());
        cellautoapp.chord_bass_boost = Double.valueOf(chord_bass_boost_edit.getText().trim());
        // A negative boost is clamped to zero, e.g. -2.5 becomes 0.0; no upper limit is applied,
        // and the other values are passed to the setters as typed.
        if (cellautoapp.chord_bass_boost < 0)
        {
            cellautoapp.chord_bass_boost = 0.0;
        }

        cellautoapp.set_melody_instrument_bank(Integer.valueOf(melody_instrument_bank_edit.getText().trim()));
        cellautoapp.set_melody_instrument(Integer.valueOf(melody_instrument_patch_edit.getText().trim()));
        cellautoapp.set_melody_instrument_volume(Integer.valueOf(melody_instrument_volume_edit.getText().trim()));

        cellautoapp.set_melody_instrument2_bank(Integer.valueOf(melody_instrument2_bank_edit.getText().trim()));
        cellautoapp.set_melody_instrument2(Integer.valueOf(melody_instrument2_patch_edit.getText().trim()));
        cellautoapp.set_melody_instrument2_volume(Integer.valueOf(melody_instrument2_volume_edit.getText().trim()));
        cellautoapp.set_instrument_interval(Integer.valueOf(instrument_interval_edit.getText().trim()));

        cellautoapp.set_chord_instrument_bank(Integer.valueOf(chord_instrument_bank_edit.getText().trim()));
        cellautoapp.set_chord_instrument(Integer.valueOf(chord_instrument_patch_edit.getText().trim()));
        cellautoapp.set_chord_instrument_volume(Integer.valueOf(chord_instrument_volume_edit.getText().trim()));
        // The check box states are copied even when the boxes are hidden, so hidden boxes keep
        // whatever getoptions loaded into them.
        cellautoapp.only_use_notes_in_color_box = notes_in_color_box_check_box.isSelected();
        cellautoapp.play_last_note = play_last_note_check_box.isSelected();
    }
}
