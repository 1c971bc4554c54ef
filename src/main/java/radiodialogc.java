/*
 * Finds and plays songs one after another from increasing seeds. The start action copies the typed
 * settings into static fields and the three global seeds, then calls playnextsong. That static
 * method stops playback, picks a key, and keeps advancing the seed, regenerating rule table, notes
 * and board until a randomness score reaches the threshold. It records the accepted seed in the
 * radio playlist, refreshes seed fields in visible dialogs, turns the board rows into notes and
 * plays them at the radio tempo. The static settings it reads come from the last start action.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

//keeps generating and playing songs from successive seeds
class radiodialogc extends JFrame implements ActionListener, WindowListener{
    JLabel seedlabel;
    JTextField seededit;
    JLabel fromkeylabel;
    JTextField fromkeyedit;
    JLabel tokeylabel;
    JTextField tokeyedit;
    JLabel advance_rows_label;
    JTextField advance_rows_edit;
    JLabel randomnessthreshold_label;
    JTextField randomnessthreshold_edit;
    JLabel tempolabel;
    JTextField tempoedit;
    JButton startbutton;
    JButton stopbutton;
    /**
     * False while playnextsong searches and after stop or close; set true only once a song has
     * been handed to the note player.
     */
    static boolean radio_playing = false;
    /**
     * These settings are static so the static playnextsong can read them; each start action
     * overwrites them from the text fields.
     */
    static int advance_rows;
    static int tempo;
    static int from_key;
    static int to_key;
    static int randomnessthreshold;

    radiodialogc(String nm){
        super(nm);
        GridBagConstraints gc;
        GridBagLayout gb;
        gb = new GridBagLayout();
        getContentPane().setLayout(gb);
        gc = new GridBagConstraints();
        // Every cell keeps fill BOTH and weighty 1, so extra window height is spread across all
        // rows rather than given to one widget.
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1.0f;
        gc.weighty = 1.0f;

        //seed label
        {
            seedlabel = new JLabel();
            seedlabel.setText("seed:");
            gc.gridwidth = 2;
            gb.setConstraints(seedlabel, gc);
            getContentPane().add(seedlabel);
        }

        //seed edit
        {
            seededit = new JTextField();
            seededit.setText("1");
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(seededit, gc);
            getContentPane().add(seededit);
        }

        //fromkey label
        {
            fromkeylabel = new JLabel();
            fromkeylabel.setText("fromkey:");
            gc.gridwidth = 2;
            gb.setConstraints(fromkeylabel, gc);
            getContentPane().add(fromkeylabel);
        }

        //fromkey edit
        {
            fromkeyedit = new JTextField();
            fromkeyedit.setText("0");
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(fromkeyedit, gc);
            getContentPane().add(fromkeyedit);
        }

        //tokey label
        {
            tokeylabel = new JLabel();
            tokeylabel.setText("tokey:");
            gc.gridwidth = 2;
            gb.setConstraints(tokeylabel, gc);
            getContentPane().add(tokeylabel);
        }

        //tokey edit
        {
            tokeyedit = new JTextField();
            tokeyedit.setText("11");
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(tokeyedit, gc);
            getContentPane().add(tokeyedit);
        }

        //advance_rows label
        {
            advance_rows_label = new JLabel();
            advance_rows_label.setText("row to start at:");
            gc.gridwidth = 2;
            gb.setConstraints(advance_rows_label, gc);
            getContentPane().add(advance_rows_label);
        }

        //advance_rows edit
        {
            advance_rows_edit = new JTextField();
            advance_rows_edit.setText("4");
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(advance_rows_edit, gc);
            getContentPane().add(advance_rows_edit);
        }

        //randomnessthreshold label
        {
            randomnessthreshold_label = new JLabel();
	    randomnessthreshold_label.setText("randomness threshold:");
            gc.gridwidth = 2;
            gb.setConstraints(randomnessthreshold_label, gc);
            getContentPane().add(randomnessthreshold_label);
        }

        //randomnessthreshold edit
        {
            randomnessthreshold_edit = new JTextField();
            randomnessthreshold_edit.setText("300");
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(randomnessthreshold_edit, gc);
            getContentPane().add(randomnessthreshold_edit);
        }

        //tempo label
        {
            tempolabel = new JLabel();
            tempolabel.setText("tempo:");
            gc.gridwidth = 2;
            gb.setConstraints(tempolabel, gc);
            getContentPane().add(tempolabel);
        }

        //tempo edit
        {
            tempoedit = new JTextField();
            tempoedit.setText("1");
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(tempoedit, gc);
            getContentPane().add(tempoedit);
        }

        //start button
        {
            startbutton = new JButton();
            startbutton.setText("start");
            startbutton.setActionCommand("start");
            startbutton.addActionListener(this);
            gc.gridwidth = 2;
            gb.setConstraints(startbutton, gc);
            getContentPane().add(startbutton);
        }

        //stop button
        {
            stopbutton = new JButton();
            stopbutton.setText("stop");
            stopbutton.setActionCommand("stop");
            stopbutton.addActionListener(this);
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(stopbutton, gc);
            getContentPane().add(stopbutton);
        }

        addWindowListener(this);
    }

    /**
     * Each time the window is shown, the seed and tempo fields are refreshed from the global seed
     * and tempo, so start uses current values unless the user edits them.
     */
    public void show(){
        super.show();
        seededit.setText(Long.toString(cellautoapp.rule_table_seed));
        tempoedit.setText(Integer.toString(cellautoapp.tempo));
    }

    public void actionPerformed(ActionEvent e){
        String str = e.getActionCommand();
        if(str.equals("start")){
            // Fields are parsed one by one into the statics; a non-integer entry throws at that
            // field, leaving earlier statics updated and the seeds unchanged.
            advance_rows = Integer.parseInt(advance_rows_edit.getText().trim());
            tempo = Integer.parseInt(tempoedit.getText().trim());
            from_key = Integer.parseInt(fromkeyedit.getText().trim());
            to_key = Integer.parseInt(tokeyedit.getText().trim());
            randomnessthreshold = Integer.parseInt(randomnessthreshold_edit.getText().trim());
	    // All three seeds start from the same typed value; playnextsong increments before its
	    // first try, so seed 1 first tests seed 2.
	    cellautoapp.board_song_seed = Long.parseLong(seededit.getText().trim());
	    cellautoapp.rule_table_seed = Long.parseLong(seededit.getText().trim());
	    cellautoapp.colored_note_seed = Long.parseLong(seededit.getText().trim());
	    playnextsong(cellautoapp.rule_table_seed);
        }
        if(str.equals("stop")){
	    radio_playing = false;
	    cellautoapp.note_player.stop_Sequencer();
        }
    }

    static void playnextsong(long seed_num){
	radio_playing = false;
	cellautoapp.note_player.stop_Sequencer();
	// randomness starts at 0, so a threshold of zero or less skips the search: the seed passed in
	// is recorded unchanged and the current board is played.
	int randomness = 0;
	int count = 0;
	int rth = randomnessthreshold;
	// The key is drawn uniformly from from_key to to_key inclusive, using rand2 before it is
	// reseeded: with 0 and 11, nextInt(12) gives 0 to 11. A to_key below from_key makes the bound
	// zero or negative, and nextInt throws.
	cellautoapp.change_music_key(
	    from_key + cellautoapp.rand2.nextInt(to_key - from_key + 1));

	//cap the threshold based on the neighborhood size
	int max = 12 * (1 << cellautoapp.cellautorule.neighborhoodsize);
	// For example neighborhoodsize 3 gives 12 * 8 = 96, so the default threshold 300 is cut to 96.
	if(rth > max)
	    rth = max;

	//try successive seeds until the board is random enough
	while(randomness < rth){
	    // rand2 is reseeded with each candidate before the table, notes and board are regenerated;
	    // the new board keeps the old width, height and channel count. It then steps advance_rows
	    // single generations and a full board height before being scored.
	    seed_num++;
	    cellautoapp.rand2.setSeed(seed_num);
	    cellautoapp.randomtable();
	    cellautoapp.randomnotes();
	    boardc db = cellautoapp.board;
	    cellautoapp.board = boardc.new_random_board(
		cellautoapp.rand2, db.width, db.height, 0, db.width,
		cellautoapp.board.get_num_channels());
	    for(int i = 0; i < advance_rows; i++)
		cellautoapp.calc(1);
	    cellautoapp.calc(cellautoapp.board.height);
	    randomness = how_random_dialogc.calc(5);
	    count++;
            // every 256 tries lower the threshold by an eighth so the
            // search comes to an end
	    if((count & 0xff) == 0)
                rth -= rth >> 3;
	}

	//set seeds and add to playlist
	cellautoapp.board_song_seed = seed_num;
	// All three global seeds take the accepted value, and the playlist item stores it with the
	// chosen key and start row.
	cellautoapp.rule_table_seed = seed_num;
	cellautoapp.colored_note_seed = seed_num;
	radioplaylist_itemc
	    item = new radioplaylist_itemc(
		seed_num, cellautoapp.key_to_play_in, advance_rows);
	cellautoapp.radioplaylist.add(item);
	// The radio playlist window and the two seed dialogs are updated only when they exist and are
	// visible; the radio dialog's field is set through the global reference, since this static
	// method has no instance.
	if(cellautoapp.radioplaylistwindow != null){
	    if(cellautoapp.radioplaylistwindow.isVisible()){
		cellautoapp.radioplaylistwindow.addseed(item);
	    }
	}
	if(cellautoapp.optionsdialog != null){
	    if(cellautoapp.optionsdialog.isVisible()){
		cellautoapp.optionsdialog.seededit1.
		    setText(Long.toString(cellautoapp.board_song_seed));
		cellautoapp.optionsdialog.seededit2.
		    setText(Long.toString(cellautoapp.rule_table_seed));
		cellautoapp.optionsdialog.seededit3.
		    setText(Long.toString(cellautoapp.colored_note_seed));
	    }
	}
	if(cellautoapp.randomtabledialog != null){
	    if(cellautoapp.randomtabledialog.isVisible()){
		cellautoapp.randomtabledialog.seededit1.
		    setText(Long.toString(cellautoapp.board_song_seed));
		cellautoapp.randomtabledialog.seededit2.
		    setText(Long.toString(cellautoapp.rule_table_seed));
		cellautoapp.randomtabledialog.seededit3.
		    setText(Long.toString(cellautoapp.colored_note_seed));
	    }
	}
	cellautoapp.radiodialog.
	    seededit.setText(Long.toString(cellautoapp.rule_table_seed));

	//play song
	cellautoapp.CA_Player.clearnotelist();
	// Rows are played starting just after generation and wrapping: with height 16 and generation 5
	// the order is 6 to 15, then 0 to 5.
	for(int i = 0; i < cellautoapp.board.height; i++){
	    int row =
		(cellautoapp.board.generation + i + 1) %
		cellautoapp.board.height;
	    cellautoapp.CA_Player.play_row(cellautoapp.board, row);
	}
	// After all rows, the last note and chords are added before the list is fetched, and it plays
	// at the radio's own tempo, not cellautoapp.tempo.
	cellautoapp.CA_Player.play_last_note();
	cellautoapp.CA_Player.addchordstonotes();
	notelistc nl = cellautoapp.CA_Player.getnotelist();
	cellautoapp.note_player.playnotelist(nl,tempo);
	cellautoapp.updatestatusbar();
	cellautoapp.cellautomainwindow.repaint();
	cellautoapp.edittablewindow.edittablepanel.repaint();
	cellautoapp.colorbox.colorboxpanel.repaint();
	// Set only after playback starts, so the flag stays false throughout the seed search.
	radio_playing = true;
    }

    public void windowActivated(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    /**
     * Closing stops the sequencer and clears radio_playing, the same steps as the stop button.
     */
    public void windowClosing(WindowEvent e) {
	radio_playing = false;
	cellautoapp.note_player.stop_Sequencer();
    }
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
}
