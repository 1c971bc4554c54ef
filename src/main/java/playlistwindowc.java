/*
 * Shows a playlist window whose list box mirrors a vector of playlist items, and lets the user
 * load, save, play, stop and add entries. The constructor lays out the widgets and registers this
 * object as listener for the buttons and the window. actionPerformed dispatches each button by its
 * action command to loadplaylist, saveplaylist, playsong or inline code. itemlist and the list
 * model are kept in step, so the row selected in the list box indexes the matching item. Playback
 * and seeds go through static state in cellautoapp, whose playlistrunning flag is cleared before a
 * sequence is started or stopped.
 */
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class playlistwindowc extends JFrame implements ActionListener, WindowListener{
    JList listbox;
    JCheckBox tempo_checkbox;
    JTextField tempo_edit;
    JLabel seed_label;
    JTextField seed_edit;
    JLabel music_key_label;
    JTextField music_key_edit;
    JLabel advance_rows_label;
    JTextField advance_rows_edit;
    JButton new_seed_button;
    JButton add_seed_button;
    JButton play_button;
    JButton stop_button;
    JButton load_play_list_button;
    JButton save_play_list_button;
    JScrollPane listboxscroller;
    DefaultListModel list;

    /**
     * Parallel to the list model: entry n here is the item whose text is shown in row n, and
     * playsong relies on that match when it looks up the selected index.
     */
    Vector itemlist;

    playlistwindowc(String nm){
	super(nm);
	GridBagConstraints gc;
        GridBagLayout gb;
        gb = new GridBagLayout();
	getContentPane().setLayout(gb);
        // One GridBagConstraints is reused for every widget; setConstraints stores a copy, so
        // changing gc afterward does not move widgets already placed. A left widget takes
        // gridwidth 2 and its partner takes REMAINDER, which ends the row, so widgets pair up two
        // per row.
        gc = new GridBagConstraints();

        //listbox
        {
	    // Only the list gets weighty 1, so when the window grows all extra height goes to the list
	    // while the controls keep their natural height.
	    gc.fill = GridBagConstraints.BOTH;
	    gc.weightx = 1.0f;
	    gc.weighty = 1.0f;
	    itemlist = new Vector();
	    list = new DefaultListModel();
	    listbox = new JList(list);

	    listboxscroller = new JScrollPane(listbox);
	    gc.gridwidth = GridBagConstraints.REMAINDER;
	    gb.setConstraints(listboxscroller,gc);
	    getContentPane().add(listboxscroller);
	}

        //tempo checkbox
        {
	    gc.fill = GridBagConstraints.HORIZONTAL;
	    gc.weightx = 1.0f;
	    gc.weighty = 0.0f;
	    tempo_checkbox = new JCheckBox("use tempo:");
	    gc.gridwidth = 2;
	    gb.setConstraints(tempo_checkbox,gc);
	    getContentPane().add(tempo_checkbox);
	}

        //tempo edit
        {
	    gc.fill = GridBagConstraints.HORIZONTAL;
	    gc.weightx = 1.0f;
	    gc.weighty = 0.0f;
	    tempo_edit = new JTextField("24");
	    gc.gridwidth = GridBagConstraints.REMAINDER;
	    gb.setConstraints(tempo_edit,gc);
	    getContentPane().add(tempo_edit);
	}

        //advance_rows label
        {
            // This block and the next do not reset fill or weights; they inherit HORIZONTAL,
            // weightx 1 and weighty 0 from the tempo blocks above.
            advance_rows_label = new JLabel();
            advance_rows_label.setText("row to start at:");
            gc.gridwidth = 2;
            gb.setConstraints(advance_rows_label,gc);
            getContentPane().add(advance_rows_label);
	}

        //advance_rows edit
        {
            advance_rows_edit = new JTextField();
            advance_rows_edit.setText("0");
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(advance_rows_edit,gc);
            getContentPane().add(advance_rows_edit);
	}

        //seed label
        {
	    gc.fill = GridBagConstraints.HORIZONTAL;
	    gc.weightx = 1.0f;
	    gc.weighty = 0.0f;
	    seed_label = new JLabel("seed: ");
	    gc.gridwidth = 2;
	    gb.setConstraints(seed_label,gc);
	    getContentPane().add(seed_label);
	}

        //seed edit
        {
	    gc.fill = GridBagConstraints.HORIZONTAL;
	    gc.weightx = 1.0f;
	    gc.weighty = 0.0f;
	    seed_edit = new JTextField("0");
	    gc.gridwidth = GridBagConstraints.REMAINDER;
	    gb.setConstraints(seed_edit,gc);
	    getContentPane().add(seed_edit);
	}

        //music key label
        {
	    gc.fill = GridBagConstraints.HORIZONTAL;
	    gc.weightx = 1.0f;
	    gc.weighty = 0.0f;
	    music_key_label = new JLabel("music key: ");
	    gc.gridwidth = 2;
	    gb.setConstraints(music_key_label,gc);
	    getContentPane().add(music_key_label);
	}

        //music key edit
        {
	    gc.fill = GridBagConstraints.HORIZONTAL;
	    gc.weightx = 1.0f;
	    gc.weighty = 0.0f;
	    music_key_edit = new JTextField("0");
	    gc.gridwidth = GridBagConstraints.REMAINDER;
	    gb.setConstraints(music_key_edit,gc);
	    getContentPane().add(music_key_edit);
	}

        //play button
        {
	    gc.fill = GridBagConstraints.HORIZONTAL;
	    gc.weightx = 1.0f;
	    gc.weighty = 0.0f;
	    play_button = new JButton("play");
	    play_button.setActionCommand("play");
	    play_button.addActionListener(this);
	    gc.gridwidth = 2;
	    gb.setConstraints(play_button,gc);
	    getContentPane().add(play_button);
	}

        //stop button
        {
	    gc.fill = GridBagConstraints.HORIZONTAL;
	    gc.weightx = 1.0f;
	    gc.weighty = 0.0f;
	    stop_button = new JButton("stop");
	    stop_button.setActionCommand("stop");
	    stop_button.addActionListener(this);
	    gc.gridwidth = GridBagConstraints.REMAINDER;
	    gb.setConstraints(stop_button,gc);
	    getContentPane().add(stop_button);
	}

        //new seed button
        {
	    gc.fill = GridBagConstraints.HORIZONTAL;
	    gc.weightx = 1.0f;
	    gc.weighty = 0.0f;
	    new_seed_button = new JButton("new seed");
	    new_seed_button.setActionCommand("new seed");
	    new_seed_button.addActionListener(this);
	    gc.gridwidth = 2;
	    gb.setConstraints(new_seed_button,gc);
	    getContentPane().add(new_seed_button);
	}

        //add seed button
        {
	    gc.fill = GridBagConstraints.HORIZONTAL;
	    gc.weightx = 1.0f;
	    gc.weighty = 0.0f;
	    add_seed_button = new JButton("add seed");
	    add_seed_button.setActionCommand("add seed");
	    add_seed_button.addActionListener(this);
	    gc.gridwidth = GridBagConstraints.REMAINDER;
	    gb.setConstraints(add_seed_button,gc);
	    getContentPane().add(add_seed_button);
	}

        //load playlist button
        {
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1.0f;
            gc.weighty = 0.0f;
            load_play_list_button = new JButton("load");
            load_play_list_button.setActionCommand("load");
            load_play_list_button.addActionListener(this);
            gc.gridwidth = 2;
            gb.setConstraints(load_play_list_button ,gc);
            getContentPane().add(load_play_list_button);
        }

        //save playlist button
        {
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1.0f;
            gc.weighty = 0.0f;
            save_play_list_button = new JButton("save");
            save_play_list_button.setActionCommand("save");
            save_play_list_button.addActionListener(this);
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(save_play_list_button,gc);
            getContentPane().add(save_play_list_button);
        }
	// pack sizes the frame to the preferred sizes of every widget added above, so it has to come
	// after the last add.
	addWindowListener(this);
	pack();
    }


    /**
     * Expects a header line, a numeric version line, then repeated records of one item name line
     * followed by as many argument lines as that item's get_num_lines reports. The trimmed name
     * line goes to make_new_item to build the item. An I/O error is printed and otherwise ignored.
     */
    void loadplaylist(final String fn){
        try{
            BufferedReader r = new BufferedReader(new FileReader(fn));

            //read header
            String line = r.readLine();
            double version = Double.valueOf(r.readLine()).doubleValue();

            //read playlist
            line = r.readLine();
            // The current playlist is cleared only after the header is read, so a file that cannot
            // be opened leaves the old entries in place.
            list.clear();
            itemlist.clear();
            while(line != null){
                line = line.trim();
                abstract_playlist_itemc  item = abstract_playlist_itemc.make_new_item(line);

                //read args
                int nl = item.get_num_lines();
                for(int i = 0; i < nl; i++){
                    String l = r.readLine();
                    // A file that ends inside a record stops argument reading early; the item is
                    // still added with the arguments it got, and the next readLine returns null
                    // and ends the outer loop.
                    if(l == null){
                        break;
                    }
                    item.read(i, l);
                }
                itemlist.add(item);
                list.addElement(item.gettext());

                //read next name
                line = r.readLine();
            }
            r.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }


    //save this playlist
    void saveplaylist(final String fn){
	try{
	    // The file is opened in append mode; the save action calls this only for a path that does
	    // not exist yet, so output starts a new file. The layout matches what loadplaylist reads:
	    // header, version, then each item's name and its argument lines.
	    final PrintWriter out = new PrintWriter(
		new BufferedWriter(new FileWriter(fn,true)));
            out.println(cellautoapp.programname + " play list");
            out.println(cellautoapp.programversion3);
	    for(int i = 0; i < itemlist.size(); i++){
		abstract_playlist_itemc item =
		    (abstract_playlist_itemc) itemlist.get(i);
		out.println(item.getname());
		int nl = item.get_num_lines();
		for(int j = 0; j < nl; j++)
		    out.println(item.write(j));
	    }
	    out.close();
	}catch(Exception ex){
            ex.printStackTrace();
	}
    }

    //play a song from the play list that the user selected
    void playsong(){
	// getSelectedIndex returns -1 when no row is selected, and then nothing plays.
	int n = listbox.getSelectedIndex();
	int t = cellautoapp.tempo;
	if(n > -1){
	    abstract_playlist_itemc item =
		(abstract_playlist_itemc) itemlist.get(n);
	    // The typed tempo overrides the global one only while the checkbox is ticked; text that is
	    // not a decimal integer makes parseInt throw before anything is loaded.
	    if(tempo_checkbox.isSelected()){
		t = Integer.parseInt(tempo_edit.getText().trim());
	    }
	    cellautoapp.playlistrunning = false;
	    item.loaditem(t);
	    cellautoapp.playlistrunning = true;
	}
    }

    //show the current tempo and rule table seed
    void showoptions(){
	// Copies the global tempo and rule table seed into the text fields, which the play and new
	// seed actions read.
	tempo_edit.setText(Integer.toString(cellautoapp.tempo));
	seed_edit.setText(Long.toString(cellautoapp.rule_table_seed));
    }

    public void windowActivated(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    /**
     * Closing stops the sequencer and clears the playlist flag, the same steps as the stop button.
     */
    public void windowClosing(WindowEvent e) {
	cellautoapp.playlistrunning = false;
	cellautoapp.note_player.stop_Sequencer();
    }
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}

    public void actionPerformed(ActionEvent e){
	final String s = e.getActionCommand();
        // Each command is tested with its own if; the commands are distinct strings, so at most
        // one branch runs per event.
        if(s.equals("load")) {
            FileDialog d =
                new FileDialog(this, "game open", FileDialog.LOAD);
            d.show();
            // getFile returns null when the dialog is cancelled, and nothing is loaded.
            if(d.getFile() != null) {
                loadplaylist(d.getDirectory() + d.getFile());
            }
        }
        if(s.equals("save")) {
            FileDialog d =
		new FileDialog(this, "game save", FileDialog.SAVE);
            d.show();
            if(d.getFile() != null) {
                String fn = d.getDirectory() + d.getFile();
		// A name without the lst file type gets .lst appended: songs becomes songs.lst, while
		// songs.lst is kept. The existence check uses that final name, so an existing file is not
		// written and an error dialog is shown instead.
		if(!cellautoapp.getfiletype(fn).equals("lst")){
		    fn += ".lst";
		}
                File f = new File(fn);
                if(!f.exists())
		    saveplaylist(fn);
                else
		    JOptionPane.showMessageDialog(
			cellautoapp.cellautowindowframe,
			new JLabel("file already exists"), "error",
			JOptionPane.ERROR_MESSAGE);
            }
        }
	if(s.equals("play")){
	    playsong();
	}
	if(s.equals("stop")){
	    cellautoapp.playlistrunning = false;
	    cellautoapp.note_player.stop_Sequencer();
	}
	if(s.equals("new seed")){
	    final boardc db = cellautoapp.board;
	    int t = cellautoapp.tempo;
	    // A non-numeric music key, start row or tempo makes parseInt throw here, before the seed
	    // or playlist flag changes.
	    int music_key =
		Integer.parseInt(music_key_edit.getText().trim());
	    int key = cellautoapp.key_to_play_in;
	    int advance_rows =
		Integer.parseInt(advance_rows_edit.getText().trim());
	    if(tempo_checkbox.isSelected()){
		t = Integer.parseInt(tempo_edit.getText().trim());
	    }

            // The typed seed becomes the rule table seed and is passed as all three seeds to
            // nextbuttonclick, with the typed music key added to the current key for both key
            // arguments; music key 2 with key_to_play_in 5 gives 7.
            cellautoapp.rule_table_seed =
		Long.parseLong(seed_edit.getText().trim());
	    cellautoapp.playlistrunning = false;
	    cellautoapp.update_rule_table_seed();
            randomtabledialogc.nextbuttonclick(
		cellautoapp.rule_table_seed,
		cellautoapp.rule_table_seed,
		cellautoapp.rule_table_seed,
		advance_rows, t, music_key + key, music_key + key,
		db.width, db.height,
		cellautoapp.PLAY_LIST_WINDOW);
	    // Both seed fields are refreshed from cellautoapp.rule_table_seed after the calls, so they
	    // show whatever value it holds once nextbuttonclick returns.
	    if(cellautoapp.optionsdialog != null)
		cellautoapp.optionsdialog.seededit2.setText(
		    Long.toString(cellautoapp.rule_table_seed));
	    seed_edit.setText(Long.toString(cellautoapp.rule_table_seed));
	}


	if(s.equals("add seed")){
	    final boardc db = cellautoapp.board;
	    final int t = cellautoapp.tempo;
	    final int music_key =
		Integer.parseInt(music_key_edit.getText().trim());

	    // The new entry takes the seed already held in cellautoapp.rule_table_seed rather than the
	    // text in seed_edit, start row 0, the global tempo and key, and the board size. Adding to
	    // both collections keeps list rows and item indices aligned.
	    seed_playlist_itemc
		item = new seed_playlist_itemc(
		    cellautoapp.rule_table_seed, 0, t,
                    cellautoapp.key_to_play_in, db.width, db.height);
	    itemlist.add(item);
	    list.addElement(item.gettext());
	}
    }
}
