/*
 * Opens an ordinary, non-modal window that lists the player names from abstract_CA_Playerc.
 * Pressing select looks up the player for the highlighted name, stores it in the shared
 * cellautoapp.CA_Player field, and prints its name and melody instrument. Close only hides the
 * window.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/****************************************************************************/

class selectplayerdialogc extends JFrame implements ActionListener {

  JList listbox;
  JButton button1, button2;
  JScrollPane listboxscroller;
  Vector list;

  /**************************************************************************/
  
  selectplayerdialogc(String title)
    {
    super(title);

    GridBagLayout      gridbag  = new GridBagLayout();
    GridBagConstraints gbc;
    getContentPane().setLayout(gridbag);

    gbc = new GridBagConstraints();
    gbc.fill    = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;

    // The returned Vector backs both the JList and the name lookup in actionPerformed, so a row
    // index maps straight to an entry in it.
    list = abstract_CA_Playerc.getplayerlist(); 

    listbox = new JList(list);
    listboxscroller = new JScrollPane(listbox);
    gbc.gridwidth = GridBagConstraints.REMAINDER; 
    gridbag.setConstraints(listboxscroller, gbc);
    getContentPane().add(listboxscroller); 

    gbc.fill   = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    button1 = new JButton("select");
    button1.setActionCommand("selectbuttonclick");         
    button1.addActionListener(this);
    gbc.gridwidth = 2; 
    gridbag.setConstraints(button1, gbc);
    getContentPane().add(button1);

    button2 = new JButton("close");
    button2.setActionCommand("closebuttonclick");         
    button2.addActionListener(this);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(button2, gbc);
    getContentPane().add(button2);

    }

  /**************************************************************************/

  public void actionPerformed(ActionEvent ae)
    {
    String cmd;
    int index;

    cmd = ae.getActionCommand();
    if (cmd.equals("selectbuttonclick"))
      {
      index = listbox.getSelectedIndex();
      // getSelectedIndex is -1 when nothing is highlighted, and then the click does nothing;
      // otherwise the entry is cast to String, so each list element must be a String.
      if(index > -1) 
        {
        String playername = (String) list.get(index); 
        cellautoapp.CA_Player = abstract_CA_Playerc.getplayer(playername); 
        System.out.println(cellautoapp.CA_Player.getname());
        System.out.println(cellautoapp.CA_Player.get_melody_instrument());
        }
      }

    if (cmd.equals("closebuttonclick"))
      {
      // Only hides the window; its components and list stay in place, so it can be shown again.
      setVisible(false);
      }

    }


  /**************************************************************************/
  }
