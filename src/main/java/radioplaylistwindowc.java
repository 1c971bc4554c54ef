/*
 * Shows the radio playlist kept in cellautoapp.radioplaylist as a list window with two buttons,
 * play and output list. Each time the window is shown, show() rebuilds two parallel collections
 * through addseed: itemlist holds the playlist objects and the list model holds their display
 * strings, so a selected row index is also an index into itemlist. Play passes the selected
 * entry's seed and key to randomtabledialogc.nextbuttonclick. Output list asks for a file name and
 * writes one pipe-separated line per entry, refusing any file that already exists.
 */
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

class radioplaylistwindowc extends JFrame implements ActionListener {

	/**
	 * Row i of this list always displays itemlist element i, because addseed appends to both
	 * together.
	 */
	JList listbox;
	JScrollPane listboxscroller;
	DefaultListModel list;
	Vector itemlist;

	JButton play_button;

	JButton output_button;

	radioplaylistwindowc(String s) {
		super(s);
		GridBagConstraints gbc;
		GridBagLayout grid1;
		grid1 = new GridBagLayout();
		this.getContentPane().setLayout(grid1);
		gbc = new GridBagConstraints();

		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;

		itemlist = new Vector();
		list = new DefaultListModel();
		listbox = new JList(list);
		listboxscroller = new JScrollPane(listbox);
		// REMAINDER gives the scroller the whole first row, so the buttons start a new row beneath
		// it.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		grid1.setConstraints(listboxscroller, gbc);
		this.getContentPane().add(listboxscroller);

		// The same constraints object is reused, so fill and weights are set again; weighty 0
		// keeps the buttons from growing, and any extra height goes to the list.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.weighty = 0;
		play_button = new JButton("play");
		play_button.setActionCommand("play");
		play_button.addActionListener(this);
		gbc.gridwidth = 2;
		grid1.setConstraints(play_button, gbc);
		this.getContentPane().add(play_button);


		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.weighty = 0;

		output_button = new JButton("output list");
		output_button.setActionCommand("output");
		output_button.addActionListener(this);
		gbc.gridwidth = 2;
		grid1.setConstraints(output_button, gbc);
		this.getContentPane().add(output_button);



		this.pack();
	} 

	/**
	 * Clears both collections before refilling, so reopening never shows duplicates and always
	 * matches the current playlist.
	 */
	public void show() {
		super.show();
		itemlist.clear();
		list.clear();
		for (int i=0; i<cellautoapp.radioplaylist.size(); i++) {
			addseed((radioplaylist_itemc)cellautoapp.radioplaylist.get(i));
		}
	}

	void addseed(radioplaylist_itemc x) {
		itemlist.add(x);
		// Rows read like "seed: 42 time: <date time> key: 3", where the time comes from
		// get_time_string.
		list.addElement("seed: " + x.seed + " time: " + get_time_string(x.time_stamp) + " key: " + x.key);
	}
	String get_time_string(long timestamp) {
		// Medium-style date and short-style time in the default locale, taken from milliseconds
		// since the epoch.
		return DateFormat.getDateTimeInstance(
			DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(timestamp));
	}
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("play")) {
			int selected_index = listbox.getSelectedIndex();
			// nothing to play when no entry is selected
			if (selected_index >= 0) {
				radioplaylist_itemc x = (radioplaylist_itemc)itemlist.get(selected_index);

				// The entry's seed fills all three seed arguments and its key both key arguments,
				// while tempo and board size come from the current application state. Like the
				// radio, one seed drives table, notes and board, so the same song comes back.
				randomtabledialogc.nextbuttonclick(x.seed, x.seed, x.seed, x.advance_rows,
							cellautoapp.tempo, x.key, x.key, cellautoapp.board.width, cellautoapp.board.height,
							cellautoapp.PLAY_LIST_WINDOW);
			}

		}
		if (command.equals("output")) {
			output_list2();
		}
	}
	void output_list2() {
		try {
			// A SAVE dialog is modal, so show() blocks until the user picks a file or cancels; a
			// cancel leaves getFile() null and nothing is written.
			FileDialog dialog1 = new FileDialog(cellautoapp.cellautowindowframe, "save", FileDialog.SAVE);
			dialog1.show();

			if (dialog1.getFile() != null) {
				output_list(dialog1.getDirectory() + dialog1.getFile());
			}

			// Focus and a repaint go back to the main window whether or not a file was written.
			cellautoapp.cellautowindowframe.requestFocusInWindow();
			cellautoapp.cellautomainwindow.repaint();
					
		} catch (Exception e) {
			System.out.println("menuopen error");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	void output_list(String fn) {
		Vector itemlist = this.itemlist;
		try {
			File testexist = new File(fn);
			// Existing files are never touched; the user gets an error dialog instead.
			if (!testexist.exists()) {
				PrintWriter outfile =
					new PrintWriter(
					new BufferedWriter(
					new FileWriter(fn, true)));

				for(int i=0; i<itemlist.size(); i++) { 
					radioplaylist_itemc x = (radioplaylist_itemc)itemlist.get(i);
					// Each line is "seed|time|key", for example "42|<date time>|3", using the same
					// time format as the list rows.
					outfile.println(x.seed + "|" +
							get_time_string(x.time_stamp) + "|" +
							x.key);
				}
				outfile.close();
			} else {
				JOptionPane.showMessageDialog(cellautoapp.cellautowindowframe,
					new JLabel("file already exists"),
					"error", 
					JOptionPane.ERROR_MESSAGE);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
