import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The song's description, one line per text line. Ok stores the text in the rule's description,
 * cancel keeps the stored one; both buttons are heard by cellautoapp.actlis.
 */
class editdescriptionwindowc extends JFrame
{
  JTextArea text;
  JButton okbutton;
  JButton cancelbutton;

  void addcomponent(GridBagLayout gridbag, JComponent comp, int gridwidth,
      GridBagConstraints c)
  {
    c.gridwidth = gridwidth;
    gridbag.setConstraints(comp, c);
    getContentPane().add(comp);
  }

  editdescriptionwindowc(String title)
  {
    super(title);

    GridBagLayout gridbag = new GridBagLayout();
    getContentPane().setLayout(gridbag);
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;

    text = new JTextArea();
    addcomponent(gridbag, new JScrollPane(text), GridBagConstraints.REMAINDER, c);

    c.weighty = 0.0;
    okbutton = new JButton("ok");
    okbutton.setActionCommand("descriptionokbuttonclick");
    okbutton.addActionListener(cellautoapp.actlis);
    addcomponent(gridbag, okbutton, 2, c);

    cancelbutton = new JButton("cancel");
    cancelbutton.setActionCommand("descriptioncancelbuttonclick");
    cancelbutton.addActionListener(cellautoapp.actlis);
    addcomponent(gridbag, cancelbutton, GridBagConstraints.REMAINDER, c);

    pack();
  }

  void okbuttonclick()
  {
    cellautoapp.cellautorule.description = text.getText();
    setVisible(false);
  }

  void cancelbuttonclick()
  {
    setVisible(false);
  }
}
