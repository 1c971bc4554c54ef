/*
 * Turns key presses on the main window into actions on the static state in cellautoapp: opening
 * and saving files, the options dialog, random tables and notes, channel switching, zoom, row
 * playback, one octave of note preview, undo and redo, edit-mode toggles, colour selection, calc
 * and view scrolling. Every test in keyPressed is a separate if, so the Ctrl tests do not stop the
 * character and key-code tests below them from running on the same event. Ctrl bindings match the
 * key's text name, most others the lower-cased typed character, and arrows the key code. A
 * status-bar update and a repaint follow every press, bound or not.
 */
import java.awt.FileDialog;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class keylisc implements KeyListener
    {
    public void keyPressed(KeyEvent e)
	{
	int keyCode = e.getKeyCode();
	char keyChar = e.getKeyChar();
	// Text name of the key, for example "O" for VK_O, compared with the cellautokeys *_ctrl_key
	// strings.
	String s = KeyEvent.getKeyText(keyCode);
	// Lower-casing lets a Shift-ed letter match the same binding; characters without case stay as
	// they are.
	char c = Character.toLowerCase(keyChar);
	// ctrl
	if (e.isControlDown())
	    {
	    if (s.equals(cellautokeys.open_ctrl_key))
		{
		try
		    {
		    FileDialog d = new FileDialog(cellautoapp.cellautowindowframe,"game open",FileDialog.LOAD);
		    // FileDialog is modal by default, so show blocks here; getFile is null when the user
		    // cancels, which skips the open.
		    d.show();
		    if (d.getFile() != null) cellautoapp.open(d.getDirectory()+d.getFile());
		    cellautoapp.cellautomainwindow.repaint();
		    // Gives focus back to the main frame after the dialog closes.
		    cellautoapp.cellautowindowframe.requestFocusInWindow();
		    cellautoapp.cellautomainwindow.repaint();
		    }
		catch (Exception ex)
		    {
		    // Failures are only printed; nothing is rethrown, so the program stays up after a
		    // failed open.
		    System.out.println("menuopen error");
		    System.out.println(ex.getMessage());
		    ex.printStackTrace();
		    }

		}
	    if (s.equals(cellautokeys.save_ctrl_key))
		{
		try
		    {
		    FileDialog d = new FileDialog(cellautoapp.cellautowindowframe,"game save",FileDialog.SAVE);
		    d.show();
		    if (d.getFile() != null) cellautoapp.save(d.getDirectory()+d.getFile());
		    cellautoapp.cellautomainwindow.repaint();
		    cellautoapp.cellautowindowframe.requestFocusInWindow();
		    cellautoapp.cellautomainwindow.repaint();
		    }
		catch (Exception ex)
		    {
		    System.out.println("menusave error");
		    System.out.println(ex.getMessage());
		    ex.printStackTrace();
		    }

		}
	    if (s.equals(cellautokeys.options_ctrl_key))
		{
		// The options dialog is built on first use and reused after that, while getoptions runs on
		// every showing.
		if (cellautoapp.optionsdialog == null) 
		    {
		    cellautoapp.optionsdialog=new optionsdialogc("options");
		    cellautoapp.optionsdialog.setBounds(0,0,400,200);
		    }
		cellautoapp.optionsdialog.getoptions();
		cellautoapp.optionsdialog.setVisible(true);
		}
	    if (s.equals(cellautokeys.random_table_ctrl_key))
		{
		cellautoapp.randomtable2();
		}
	    if (s.equals(cellautokeys.random_notes_ctrl_key))
		{
		cellautoapp.randomnotes2();
		}
	    if (s.equals(cellautokeys.switch_channel_ctrl_key))
		{
		// Toggles between channels 0 and 1, (0+1)%2=1 and (1+1)%2=0; the board and the rule are
		// both told so they keep the same channel.
		cellautoapp.selected_channel=(cellautoapp.selected_channel+1)%2;
		cellautoapp.board.select_channel(cellautoapp.selected_channel);
		cellautoapp.cellautorule.select_channel(cellautoapp.selected_channel);
		cellautoapp.edittablewindow.repaint();
		cellautoapp.cellautomainwindow.repaint();
		cellautoapp.updatestatusbar();
		}
	    }
	// other
	if (((c=='+')|(c=='=')))
	    {
	    // Zooms about the cell in the middle of the view: offset plus half the view in cells, for
	    // example width 800 and sqsize 10 give offsetx+40. '=' is taken with '+', which needs
	    // Shift on a US layout.
	    cellautoapp.zoom(cellautoapp.offsetx+cellautoapp.cellautomainwindow.getWidth()/(cellautomainwindowc.sqsize*2),cellautoapp.offsety+cellautoapp.cellautomainwindow.getHeight()/(cellautomainwindowc.sqsize*2),cellautoapp.ZOOM_IN);
	    }
	if (c == cellautokeys.play_row_key)
	    {
	    cellautoapp.playlistrunning = false;
	    cellautoapp.CA_Player.clearnotelist();
	    for(int i=0;i<cellautoapp.num_rows_to_play;i++)
		{
		// Picks the last num_rows_to_play rows ending at the current generation, wrapped by the
		// board height; with generation 101, three rows and height 100 the rows are 99, 0 and 1.
		int row = (cellautoapp.board.generation+i-cellautoapp.num_rows_to_play+1)%cellautoapp.board.height;
		cellautoapp.CA_Player.play_row(cellautoapp.board,row);
		}
	    cellautoapp.CA_Player.play_last_note();
	    cellautoapp.CA_Player.addchordstonotes();
	    // The note list built up by CA_Player above is handed to note_player to play at the
	    // current tempo.
	    notelistc no = cellautoapp.CA_Player.getnotelist();
	    cellautoapp.note_player.playnotelist(no,cellautoapp.tempo);
	    }
	if (c == cellautokeys.no_note_key)
	    {
	    // Index 0 is written both to colorlistindex and to the palette's selcolor so the highlight
	    // matches what gets painted.
	    cellautoapp.colorlistindex=0;
	    colorboxpanelc.selcolor=cellautoapp.colorlistindex;
	    cellautoapp.colorbox.colorboxpanel.repaint();
	    cellautoapp.updatestatusbar();
	    }
	
	// Twelve keys give semitones 60 to 71, C up to B.
	if (c == cellautokeys.C_key) cellautoapp.playnoteonkeyboard(60);
	if (c == cellautokeys.CS_key) cellautoapp.playnoteonkeyboard(61);
	if (c == cellautokeys.D_key) cellautoapp.playnoteonkeyboard(62);
	if (c == cellautokeys.DS_key) cellautoapp.playnoteonkeyboard(63);
	if (c == cellautokeys.E_key) cellautoapp.playnoteonkeyboard(64);
	if (c == cellautokeys.F_key) cellautoapp.playnoteonkeyboard(65);
	if (c == cellautokeys.FS_key) cellautoapp.playnoteonkeyboard(66);
	if (c == cellautokeys.G_key) cellautoapp.playnoteonkeyboard(67);
	if (c == cellautokeys.GS_key) cellautoapp.playnoteonkeyboard(68);
	if (c == cellautokeys.A_key) cellautoapp.playnoteonkeyboard(69);
	if (c == cellautokeys.AS_key) cellautoapp.playnoteonkeyboard(70);
	if (c == cellautokeys.B_key) cellautoapp.playnoteonkeyboard(71);

	if (c == cellautokeys.redo_key)
	    {
	    if (!cellautoapp.redodata.empty())
		{
		// The current board goes onto the undo stack before the redo state is restored, so this
		// step can be undone again; the empty check keeps the restore off an empty stack.
		cellautoapp.saveboard(cellautoapp.undodata);
		cellautoapp.restoreboard(cellautoapp.redodata);
		}
	    cellautoapp.updatestatusbar();
	    cellautoapp.cellautomainwindow.repaint();
	    cellautoapp.edittablewindow.edittablepanel.repaint();
	    cellautoapp.colorbox.colorboxpanel.repaint();
	    }
	if (c == cellautokeys.undo_key)
	    {
	    if (!cellautoapp.undodata.empty())
		{
		// Mirror of redo: the current board is saved for redo first.
		cellautoapp.saveboard(cellautoapp.redodata);
		cellautoapp.restoreboard(cellautoapp.undodata);
		}
	    cellautoapp.updatestatusbar();
	    cellautoapp.cellautomainwindow.repaint();
	    cellautoapp.edittablewindow.edittablepanel.repaint();
	    cellautoapp.colorbox.colorboxpanel.repaint();
	    }
	if (c == cellautokeys.save_to_stack_key)
	    {
	    boardstate.s=1;
	    cellautoapp.updatestatusbar();
	    }
	if (c == cellautokeys.edit_rows_mode_key)
	    {
	    // Comparing with false flips the flag.
	    cellautoapp.edit_rows_mode = cellautoapp.edit_rows_mode == false;
	    cellautoapp.updatestatusbar();
	    }
	if (c == cellautokeys.edit_notes_mode_key)
	    {
	    cellautoapp.edit_notes_mode = cellautoapp.edit_notes_mode == false;
	    cellautoapp.updatestatusbar();
	    }
	if (((c=='-')|(c=='_')))
	    {
	    cellautoapp.zoom(cellautoapp.offsetx+cellautoapp.cellautomainwindow.getWidth()/(cellautomainwindowc.sqsize*2),cellautoapp.offsety+cellautoapp.cellautomainwindow.getHeight()/(cellautomainwindowc.sqsize*2),cellautoapp.ZOOM_OUT);
	    }
	if (((c==' ')))
	    {
	    cellautoapp.calc(1);
	    }
	if (c == cellautokeys.prev_color_key)
	    {
	    int sc=colorboxpanelc.selcolor;
	    int off=cellautoapp.colorbox.colorboxpanel.offset;
	    int nf=colorboxpanelc.numcolorsperrow;
	    // Adding numcolors before % keeps the index from going negative: sc 0 with 8 colours gives
	    // (0-1+8)%8=7.
	    int ni=(sc-1+cellautoapp.cellautorule.numcolors)%cellautoapp.cellautorule.numcolors;
	    cellautoapp.colorlistindex=ni;
	    // off*nf is the first visible index; a new index above it scrolls the palette to row
	    // ni/nf, for example nf 4, off 2 and ni 5 give row 1.
	    if (ni-off*nf<0)cellautoapp.colorbox.scrollbar.setValue(ni/nf);
	    colorboxpanelc.selcolor=ni;
	    cellautoapp.colorbox.colorboxpanel.repaint();
	    cellautoapp.updatestatusbar();
	    }
	if (c == cellautokeys.next_color_key)
	    {
	    int sc=colorboxpanelc.selcolor;
	    int off=cellautoapp.colorbox.colorboxpanel.offset;
	    int nf=colorboxpanelc.numcolorsperrow;
	    // Wraps past the last colour to 0: sc 7 with 8 colours gives 0.
	    int ni=(sc+1)%cellautoapp.cellautorule.numcolors;
	    cellautoapp.colorlistindex=ni;
	    cellautoapp.colorbox.colorboxpanel.repaint();
	    if (ni-off*nf<0)cellautoapp.colorbox.scrollbar.setValue(ni/nf);
	    colorboxpanelc.selcolor=ni;
	    cellautoapp.updatestatusbar();
	    }

	// arrows
	if (keyCode==KeyEvent.VK_UP)cellautoapp.offsety-=cellautoapp.movestep;
	// Offsets count whole cells, so each arrow moves the view by movestep cells.
	if (keyCode==KeyEvent.VK_DOWN)cellautoapp.offsety+=cellautoapp.movestep;
	if (keyCode==KeyEvent.VK_LEFT)cellautoapp.offsetx-=cellautoapp.movestep;
	if (keyCode==KeyEvent.VK_RIGHT)cellautoapp.offsetx+=cellautoapp.movestep;

	cellautoapp.updatestatusbar();
	cellautoapp.cellautomainwindow.repaint();
	}
    /**
     * Only keyPressed does any work.
     */
    public void keyTyped(KeyEvent e)
	{
	}
    public void keyReleased(KeyEvent e)
	{
	}
    }
