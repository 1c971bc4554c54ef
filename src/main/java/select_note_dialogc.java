/*
 * Shows a modal dialog with a list of 36 note names and ok and cancel buttons. The constructor
 * only builds the layout; get_note_list fills the list, and the caller reads ok_button_clicked and
 * the list selection once the dialog hides.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/****************************************************************************/

class select_note_dialogc extends JDialog implements ActionListener {

  Vector patchlist;
  JList listbox;
  JScrollPane listboxscroller;
  DefaultListModel list;

  JButton    ok_button;
  JButton    cancel_button;

  /**
   * Changed only by the ok and cancel buttons and read after the modal dialog returns.
   */
  boolean    ok_button_clicked = false;


  /**************************************************************************/

  select_note_dialogc(Frame parent, String title)
    {
    // Modal, so showing the dialog blocks the caller until a button hides it.
    super(parent, title ,true);

    GridBagLayout      gridbag  = new GridBagLayout();
    GridBagConstraints constraints;
    getContentPane().setLayout(gridbag);

    constraints = new GridBagConstraints();
    constraints.fill    = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
   
    list = new DefaultListModel();
    listbox = new JList(list);
    listboxscroller = new JScrollPane(listbox);
    constraints.gridwidth = GridBagConstraints.REMAINDER; 
    gridbag.setConstraints(listboxscroller, constraints);
    getContentPane().add(listboxscroller);

    constraints.fill    = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;    
    ok_button = new JButton("ok");
    ok_button.setActionCommand("ok");   
    ok_button.addActionListener(this);
    constraints.gridwidth = 2; 
    gridbag.setConstraints(ok_button, constraints);
    getContentPane().add(ok_button); 
    
    constraints.fill    = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;    
    cancel_button = new JButton("cancel");
    cancel_button.setActionCommand("cancel");   
    cancel_button.addActionListener(this);
    constraints.gridwidth = GridBagConstraints.REMAINDER; 
    gridbag.setConstraints(cancel_button, constraints);
    getContentPane().add(cancel_button);

    // Sizes the dialog while the list is still empty; the names are only added by get_note_list.
    pack();
    }

  /*************************************************************************/

  void get_note_list()
    {
    String s;
    int i;

    // Clearing first means repeated calls replace the names instead of appending a second copy.
    list.clear();
    for(i=0; i<36; i++)
      {
      // Row i holds the name returned for argument i+48, so row 0 comes from 48 and row 35 from
      // 83.
      s = cellautorulec.get_cellnotename2(i+48);
      list.addElement(s);
      }
    }

  /**************************************************************************/

  public void actionPerformed(ActionEvent ae)
    {
    String cmd;

    cmd = ae.getActionCommand();

    if (cmd.equals("ok")) 
      {
      ok_button_clicked = true;
      this.hide();
      }

    if (cmd.equals("cancel")) 
      {
      ok_button_clicked = false;
      this.hide();
      }
    }

  /**************************************************************************/
  }
