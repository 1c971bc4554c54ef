/*
 * A window for editing the octave and volume of four chord notes, with one row per note (label,
 * octave choice, volume field) and ok and cancel buttons. show fills the rows from the shared
 * note_playerc.chordnoteoctave_list, and ok writes the choices back into those same list entries
 * before hiding the window; cancel only hides it. Only entries with a note index of 0-3 and an
 * octave of 1-6 are read or written.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class chord_note_dialogc extends JFrame implements ActionListener {

    JLabel[] chord_note_label;
    JComboBox[] chord_note_combobox;
    JTextField[] chord_note_am_edit;
    /**
     * Combo box index 0-5 stands for octave 1-6.
     */
    String[] combobox_strings = {"1st octave", "2nd octave", "3rd octave", "4th octave", "5th octave", "6th octave"};
    JButton okbutton;
    JButton cancelbutton;

    /**
     * The gridwidth set on the shared constraints decides the layout: two cells each for the label
     * and the combo box, then REMAINDER ends the row.
     */
    void addcomponent(GridBagLayout gridbag, JComponent component, int num, GridBagConstraints c) {
        c.gridwidth = num;
        gridbag.setConstraints(component, c);
        getContentPane().add(component);
    }

    chord_note_dialogc(String name) {
        super(name);
        GridBagLayout gridbag = new GridBagLayout();
        getContentPane().setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints(); //used for components
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        chord_note_label = new JLabel[4];
        chord_note_combobox = new JComboBox[4];
        chord_note_am_edit = new JTextField[4];

        for (int i = 1; i <= 4; ++i) {
            chord_note_label[i - 1] = new JLabel("chord note " + i + ": ");
            addcomponent(gridbag, chord_note_label[i - 1], 2, c);

            chord_note_combobox[i - 1] = new JComboBox(combobox_strings);
            addcomponent(gridbag, chord_note_combobox[i - 1], 2, c);

            // Fields show "0.0" until show loads a value for that note.
            chord_note_am_edit[i - 1] = new JTextField("0.0");
            addcomponent(gridbag, chord_note_am_edit[i - 1], GridBagConstraints.REMAINDER, c);
        }

        okbutton = new JButton("ok");
        okbutton.setActionCommand("ok_buttonclick");
        okbutton.addActionListener(this);
        addcomponent(gridbag, okbutton, 2, c);

        cancelbutton = new JButton("cancel");
        cancelbutton.setActionCommand("cancel_buttonclick");
        cancelbutton.addActionListener(this);
        addcomponent(gridbag, cancelbutton, GridBagConstraints.REMAINDER, c);

        pack();
    }

    public void show() {
        int num = note_playerc.chordnoteoctave_list.size();
        for (int i = 0; i < num; ++i) {
            chordnoteoctave cno = (chordnoteoctave) note_playerc.chordnoteoctave_list.get(i);
            // Entries out of range are skipped, and for two entries with the same note the later
            // one is shown.
            if ((cno.note >= 0) & (cno.note < 4) & (cno.octave >= 1) & (cno.octave <= 6)) {
                chord_note_combobox[cno.note].setSelectedIndex(cno.octave - 1);
                chord_note_am_edit[cno.note].setText(String.valueOf(cno.volume));
            }
        }
        super.show();
    }

    public void actionPerformed(ActionEvent actionevent) {
        String actioncommand = actionevent.getActionCommand();
        System.out.println(actioncommand);
        if (actioncommand.equals("ok_buttonclick")) {
            int num = note_playerc.chordnoteoctave_list.size();
            for (int i = 0; i < num; ++i) {
                chordnoteoctave cno = (chordnoteoctave) note_playerc.chordnoteoctave_list.get(i);
                if ((cno.note >= 0) & (cno.note < 4) & (cno.octave >= 1) & (cno.octave <= 6)) {
                    cno.octave = chord_note_combobox[cno.note].getSelectedIndex() + 1;
                    // Text that is not a number throws NumberFormatException here; entries before
                    // it in the list are already updated, and the window stays open.
                    cno.volume = Double.parseDouble(chord_note_am_edit[cno.note].getText().trim());
                }
            }
            // Entries update in place, so the new values reach note_playerc's list without a copy.
            setVisible(false);
        }

        if (actioncommand.equals("cancel_buttonclick")) {
            setVisible(false);
        }
    }
}
