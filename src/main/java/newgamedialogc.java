/*
 * Frame for starting a board. Its fields (width, height, seed, offset and length) and its stereo
 * box are filled from the current board and seed. The buttons only send action-command strings to
 * cellautoapp.actlis. clear and newgame read the fields and replace cellautoapp.board. newgame
 * also reseeds the shared Random, builds a board with a random line and recentres the view.
 * Non-numeric or empty fields make parseInt or parseLong throw NumberFormatException to the
 * caller.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class newgamedialogc  extends JFrame
    {
    JLabel boardlabel;
    JLabel widthlabel;
    JTextField widthedit;
    JLabel heightlabel;
    JTextField heightedit;
    JLabel linelabel;
    JLabel seedlabel;
    JTextField seededit;
    JLabel offsetlabel;
    JTextField offsetedit;
    JLabel lengthlabel;
    JTextField lengthedit;
    JCheckBox stereo_check_box;
    JButton okbutton,
    applybutton,
    cancelbutton,
    clearbutton;
    /**
     * A single GridBagConstraints object is reused for every component; setConstraints copies it,
     * so changing gridwidth afterwards does not affect components already set.
     */
    newgamedialogc(String title)
	{
	super(title);

	GridBagLayout gbl = new GridBagLayout();
	getContentPane().setLayout(gbl);
	GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill=GridBagConstraints.BOTH;
	gbc.weightx=1.0;
	gbc.weighty=1.0;
	// REMAINDER ends the row. Each label, width 3, shares a row with its field.
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	boardlabel = new JLabel();

	boardlabel.setText("board size");
	gbl.setConstraints(boardlabel,gbc);
	gbc.gridwidth=3;
	widthlabel = new JLabel();

	widthlabel.setText("width");
	gbl.setConstraints(widthlabel,gbc);
	widthedit = new JTextField();

	// Fields start from the current board, so pressing ok without edits keeps its size.
	widthedit.setText(String.valueOf(cellautoapp.board.width));
	gbc.gridwidth=GridBagConstraints.REMAINDER;

	gbl.setConstraints(widthedit, gbc);
	heightlabel = new JLabel();

	heightlabel.setText("height");
	gbc.gridwidth=3;
	gbl.setConstraints(heightlabel, gbc);
	heightedit = new JTextField();

	heightedit.setText(String.valueOf(cellautoapp.board.height));
	gbc.gridwidth=GridBagConstraints.REMAINDER;

	gbl.setConstraints(heightedit, gbc);
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	linelabel = new JLabel();

	linelabel.setText("line of random cells");
	gbl.setConstraints(linelabel, gbc);
	gbc.gridwidth=3;
	seedlabel = new JLabel();

	seedlabel.setText("seed");
	gbl.setConstraints(seedlabel,gbc);
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	seededit = new JTextField();

	seededit.setText(Long.toString(cellautoapp.board_song_seed));
	gbl.setConstraints(seededit, gbc);
	gbc.gridwidth=3;
	offsetlabel = new JLabel();

	offsetlabel.setText("offset");
	gbl.setConstraints(offsetlabel,gbc);
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	offsetedit = new JTextField();

	// Offset defaults to 0 and length to 100.
	offsetedit.setText("0");
	gbl.setConstraints(offsetedit, gbc);
	gbc.gridwidth=3;
	lengthlabel = new JLabel();

	lengthlabel.setText("length");
	gbl.setConstraints(lengthlabel,gbc);
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	lengthedit = new JTextField();

	lengthedit.setText("100");
	gbl.setConstraints(lengthedit, gbc);
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	stereo_check_box = new JCheckBox();
	stereo_check_box.setText("stereo board");
	gbl.setConstraints(stereo_check_box,gbc);

	okbutton = new JButton();
	okbutton.setText("ok");
        // Clicks are handled by the shared actlis through these command strings, so renaming one
        // needs the same change in that listener.
        okbutton.setActionCommand("newgameokbuttonclick");
        okbutton.addActionListener(cellautoapp.actlis);
	// Ok and cancel take width 2 and apply and clear end the row, giving two buttons per row.
	gbc.gridwidth=2;
	gbl.setConstraints(okbutton, gbc);
	applybutton = new JButton();
	applybutton.setText("apply");
        applybutton.setActionCommand("newgameapplybuttonclick");
        applybutton.addActionListener(cellautoapp.actlis);
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	gbl.setConstraints(applybutton, gbc);
	cancelbutton = new JButton();
	cancelbutton.setText("cancel");
        cancelbutton.setActionCommand("newgamecancelbuttonclick");
        cancelbutton.addActionListener(cellautoapp.actlis);
	gbc.gridwidth=2;
	gbl.setConstraints(cancelbutton, gbc);
	clearbutton = new JButton();
	clearbutton.setText("clear");
        clearbutton.setActionCommand("newgameclearbuttonclick");
        clearbutton.addActionListener(cellautoapp.actlis);
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	gbl.setConstraints(clearbutton, gbc);
	// With no gridx or gridy set, placement follows the order of these add calls, so it must match
	// the row layout the constraints above describe.
	getContentPane().add(boardlabel);
	getContentPane().add(widthlabel);
	getContentPane().add(widthedit);
	getContentPane().add(heightlabel);
	getContentPane().add(heightedit);
	getContentPane().add(linelabel);
	getContentPane().add(seedlabel);
	getContentPane().add(seededit);
	getContentPane().add(offsetlabel);
	getContentPane().add(offsetedit);
	getContentPane().add(lengthlabel);
	getContentPane().add(lengthedit);
	getContentPane().add(stereo_check_box);
	getContentPane().add(okbutton);
	getContentPane().add(applybutton);
	getContentPane().add(cancelbutton);
	getContentPane().add(clearbutton);
	// pack sizes the frame to the preferred sizes of the controls.
	pack();
	}
    void clear()
	{
	int width=Integer.parseInt(widthedit.getText().trim());
	int height=Integer.parseInt(heightedit.getText().trim());
	if (!stereo_check_box.isSelected())
	    {
	    // The unchecked box gives a MONO board and the checked one STEREO.
	    cellautoapp.board = new boardc(width,height,boardc.MONO);
	    }
	else
	    {
	    cellautoapp.board = new boardc(width,height,boardc.STEREO);
	    }

	// Generation goes back to 0 on the new board.
	cellautoapp.board.generation = 0;
	cellautoapp.updatestatusbar();
	cellautoapp.cellautomainwindow.repaint();
	// Runs after the board is replaced, so it sees the new board.
	cellautoapp.update_mi_chanels();
	}
    void newgame()
	{
	int width=Integer.parseInt(widthedit.getText().trim());
	int height=Integer.parseInt(heightedit.getText().trim());
	// All five fields are parsed before any state changes, so a bad field throws before the seed
	// or the board is touched.
	long seed = Long.parseLong(seededit.getText().trim());
	int startx = Integer.parseInt(offsetedit.getText().trim());
	int len = Integer.parseInt(lengthedit.getText().trim());
	cellautoapp.board_song_seed = seed;
	cellautoapp.update_board_song_seed();
	// The field is rewritten from board_song_seed after update_board_song_seed, so it shows the
	// value that call leaves.
	seededit.setText(Long.toString(cellautoapp.board_song_seed));
	// Reseeding with the same seed replays the same Random sequence for new_random_board.
	cellautoapp.rand.setSeed(cellautoapp.board_song_seed);
	if (!stereo_check_box.isSelected())
	    {
	    cellautoapp.board = boardc.new_random_board(cellautoapp.rand,width,height,startx,len,boardc.MONO);
	    }
	else
	    {
	    cellautoapp.board = boardc.new_random_board(cellautoapp.rand,width,height,startx,len,boardc.STEREO);
	    }
	cellautoapp.updatestatusbar();
	cellautoapp.cellautomainwindow.repaint();
	// View width in whole cells. With sx 80, startx 10 and len 20, offsetx = 10-(80-20)/2 = -20,
	// leaving 30 cells on each side of the line.
	int sx=cellautoapp.cellautomainwindow.getWidth()/cellautomainwindowc.sqsize;
	// center the random line horizontally in the view
	cellautoapp.offsetx=startx-(sx-len)/2;
	// offsety 0 shows the board from its top row.
	cellautoapp.offsety=0;
	cellautoapp.update_mi_chanels();
	}
    }
