/*
 * A Swing frame for editing note_playerc's shared note range. showoptions loads the current lower
 * and upper notes into the fields and shows the frame. ok parses the fields back into the statics,
 * keeping at least an octave between them, and then hides the frame. cancel only hides it.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class note_range_dialogc extends JFrame implements ActionListener
{
  JLabel from_note_label;
  JTextField from_note_edit;
  JLabel to_note_label;
  JTextField to_note_edit;
  JButton okbutton;
  JButton cancelbutton;

  /**
   * GridBagConstraints.REMAINDER ends the row, so each label-field pair and the two buttons each
   * take one row.
   */
  void addcomponent(GridBagLayout gridbag, JComponent comp,int gridwidth, 
      GridBagConstraints c)
  {
    c.gridwidth = gridwidth;
    gridbag.setConstraints(comp, c);
    getContentPane().add(comp);
  }

  note_range_dialogc(String title)
  {
    super(title);

    GridBagLayout gridbag = new GridBagLayout();
    Container cp = getContentPane();
    cp.setLayout(gridbag);
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;


    from_note_label = new JLabel("from note:");
    addcomponent(gridbag, from_note_label, 2, c);
    from_note_edit = new JTextField("0");
    addcomponent(gridbag, from_note_edit, GridBagConstraints.REMAINDER, c);

    to_note_label = new JLabel("to note:");
    addcomponent(gridbag, to_note_label, 2, c);
    to_note_edit = new JTextField("0");
    addcomponent(gridbag, to_note_edit, GridBagConstraints.REMAINDER, c);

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



  void showoptions()
  {
    from_note_edit.setText(Integer.toString(note_playerc.lower_note));
    to_note_edit.setText(Integer.toString(note_playerc.upper_note));

    setVisible(true);
  }

  void updateoptions()
  {
    // Non-numeric text throws NumberFormatException out of actionPerformed, and the frame stays
    // visible. If only the second field is bad, lower_note has already been changed.
    note_playerc.lower_note =  Integer.valueOf( from_note_edit.getText().trim()).intValue();
    note_playerc.upper_note =  Integer.valueOf( to_note_edit.getText().trim()).intValue();

    // Example: from 60 to 65 gives upper_note 72.
    if (note_playerc.upper_note  <  note_playerc.lower_note  +  12)
    {
      note_playerc.upper_note = note_playerc.lower_note + 12;
    }
  }


  public void actionPerformed(ActionEvent e)
  {
    String str = e.getActionCommand();
    // Matches the action commands set on the two buttons in the constructor.
    if (str.equals("ok_buttonclick"))
    {
      updateoptions();
      setVisible(false);
    }
    if (str.equals("cancel_buttonclick"))
    {
      setVisible(false);
    }
  }

};
