/*
 * Routes menu and dialog button actions of the cellular automaton music program to the shared
 * static state on cellautoapp by matching the action command string against fixed names. Dialogs
 * and windows are created lazily on first request, stored back into cellautoapp fields and reused,
 * so later actions reach the same instance. Each test is a separate if rather than an else chain,
 * so a command matching two tests runs both branches. File actions open a native file dialog and
 * pass the directory joined with the chosen name to cellautoapp.
 */
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

class actlisc implements ActionListener { public void actionPerformed(ActionEvent ae) {
		String actioncommand=ae.getActionCommand();
		if (actioncommand.equals("adjustboardheight")) {
			// The prompt is prefilled with the current height. Cancel makes showInputDialog return
			// null, which the check below treats as no change.
			String s=JOptionPane.showInputDialog("adjust board height",Integer.toString(cellautoapp.board.height));
			if (s!=null) {	
				try {
					// Trimming lets surrounding spaces through. Text such as "abc" or "3.5" throws
					// NumberFormatException and reaches the error dialog, leaving the board as it
					// was.
					int height=Integer.valueOf(s.trim());
					cellautoapp.board.change_board_height(height);
				} catch (NumberFormatException e2) {
					e2.printStackTrace();
					JOptionPane.showMessageDialog(
						cellautoapp.cellautowindowframe,
						new JLabel("invalid number"),
						"error",
						JOptionPane.ERROR_MESSAGE);
				}
			}
		}		
		if (actioncommand.equals("menuradio")) {
			if (cellautoapp.radiodialog==null) {
				// Bounds are set only when the dialog is created, so a later opening keeps
				// whatever position and size it had.
				cellautoapp.radiodialog=new radiodialogc("cellular automation radio");
				cellautoapp.radiodialog.setBounds(0,0,200,200);
			};
			cellautoapp.radiodialog.setVisible(true);
		}
		if (actioncommand.equals("menuradioplaylist")) {
			if (cellautoapp.radioplaylistwindow==null) {
				cellautoapp.radioplaylistwindow=new radioplaylistwindowc("radio play list");
			};
			cellautoapp.radioplaylistwindow.setVisible(true);
		}
		if (actioncommand.equals("menu_play_song")) {
			// This plays every stored row once, oldest first, into an emptied note list. With
			// height 4 and generation 5 the rows are 2, 3, 0, 1, ending on the row at generation
			// modulo height.
			cellautoapp.CA_Player.clearnotelist();
			for (int i=0;i<cellautoapp.board.height;i++) {
				int row=(cellautoapp.board.generation+i+1)%cellautoapp.board.height;
				cellautoapp.CA_Player.play_row(cellautoapp.board,row);
			};
			// play_last_note and addchordstonotes run only after the loop has queued every row.
			// The finished list is then handed to the note player with the current tempo.
			cellautoapp.CA_Player.play_last_note();
			cellautoapp.CA_Player.addchordstonotes();
			notelistc notelist=cellautoapp.CA_Player.getnotelist();
			cellautoapp.note_player.playnotelist(notelist, cellautoapp.tempo) ;
		}
		if (actioncommand.equals("menu_stop_song")) {
			// stop playing music
			radiodialogc.radio_playing=false;
			// The radio and play list flags are cleared alongside the sequencer stop, so one menu
			// item resets all three pieces of playback state.
			cellautoapp.playlistrunning=false;
			cellautoapp.note_player.stop_Sequencer() ;
			
		}
		if (actioncommand.equals("menu_edit_instruments")) {
			if (cellautoapp.instrumentdialog==null) {
				cellautoapp.instrumentdialog=new instrumentdialogc("edit instruments") ;
			}
			// getoptions is called on every opening, not only at creation, so the dialog reflects
			// the settings at the moment it is shown.
			cellautoapp.instrumentdialog.getoptions();
			cellautoapp.instrumentdialog.setVisible(true) ;			
		};
		
		if (actioncommand.equals("menudescription")) {
			if (cellautoapp.editdescriptionwindow==null) {
				cellautoapp.editdescriptionwindow=new editdescriptionwindowc("edit description");
				cellautoapp.editdescriptionwindow.setBounds(0,0,200,200);
			}
			// The text is overwritten from the current rule's description each time, so a rule
			// loaded since the last opening shows its own text.
			cellautoapp.editdescriptionwindow.text.setText(cellautoapp.cellautorule.description);
			cellautoapp.editdescriptionwindow.setVisible(true);
		};	
		if (actioncommand.equals("menu_how_random")) {
			if (cellautoapp.how_random_dialog==null) {
				cellautoapp.how_random_dialog=new how_random_dialogc("find out how random is the CA");
			}
			cellautoapp.how_random_dialog.setVisible(true);
			
		}
		
		if (actioncommand.equals("descriptionokbuttonclick")) {
			// Unlike the menu commands, these carry no null check. editdescriptionwindow must
			// already have been created by menudescription.
			cellautoapp.editdescriptionwindow.okbuttonclick();
		};	
		
		if (actioncommand.equals("descriptioncancelbuttonclick")) {
			cellautoapp.editdescriptionwindow.cancelbuttonclick();
		};
		
		if (actioncommand.equals("showrandomtabledialog")) {
			if (cellautoapp.randomtabledialog==null) {
				cellautoapp.randomtabledialog=new randomtabledialogc("random table window");
				cellautoapp.randomtabledialog.setBounds(0,0,400,300);
			};
			// showoptions runs before the table dialog becomes visible, on each opening.
			cellautoapp.randomtabledialog.showoptions();
			cellautoapp.randomtabledialog.setVisible(true);
		}		
		if (actioncommand.equals("menu_edit_chord_notes")) {
			if (cellautoapp.chord_note_dialog==null) {
				cellautoapp.chord_note_dialog = new chord_note_dialogc("");
			}
			cellautoapp.chord_note_dialog.setVisible(true);
			
		}
		
		

		// show the edit table window.
		if (actioncommand.equals("menushowedittablewindow")) { 
			// edittablewindow is never created in this listener; it must already exist on
			// cellautoapp.
			cellautoapp.edittablewindow.setVisible(true);	
		};	
		
		// new song> choose for a new song, > ok button clicked.
		if (actioncommand.equals("newgameokbuttonclick")) { 
			// OK applies the new song and hides the dialog. Apply below does the same but leaves
			// it open. Both need newgamedialog to have been created by menunew.
			cellautoapp.newgamedialog.newgame();
			cellautoapp.newgamedialog.setVisible(false);
		};	
		
		// new song> choose for a new song, > apply button clicked.
		if (actioncommand.equals("newgameapplybuttonclick")) { 
			cellautoapp.newgamedialog.newgame();
		};		
		
		// new song> clear the board and table.
		if (actioncommand.equals("newgameclearbuttonclick")) { 
			cellautoapp.newgamedialog.clear();
		};	
		
		if (actioncommand.equals("newgamecancelbuttonclick")) { 
			// Cancel only hides the dialog; anything an earlier Apply did stays in effect.
			cellautoapp.newgamedialog.setVisible(false);			
		};	
		
		// double the rule table size after the user confirms.
		if (actioncommand.equals("menudoubletable")) { 
			int result=JOptionPane.showConfirmDialog(cellautoapp.cellautowindowframe,"double the rule table size?","question",JOptionPane.YES_NO_OPTION);
			// Choosing No or closing the dialog leaves the table as it is.
			if (result==JOptionPane.YES_OPTION) {
				cellautoapp.cellautorule.doubletable();
				// The table window is repainted so the doubled table shows at once.
				cellautoapp.edittablewindow.repaint();
			}
		};	
		if (actioncommand.equals("menu_edit_note_range")) { 
			if (cellautoapp.note_range_dialog==null) {
				cellautoapp.note_range_dialog=new note_range_dialogc("edit note range");
			}
			// No setVisible call follows here, unlike the other dialogs; showoptions is the only
			// call made after creation.
			cellautoapp.note_range_dialog.showoptions();
		};		
		if (actioncommand.equals("menuwavewriter")) {
			if (cellautoapp.outputwave_window==null) {
				cellautoapp.outputwave_window=new outputwave_windowc("wave writer");
			}
			cellautoapp.outputwave_window.setVisible(true);
		};
		if (actioncommand.equals("menucleartable")) {
			// The prompt is prefilled with the current neighborhoodsize. The parsed number goes to
			// cleartable, then the table window repaints.
			String s=JOptionPane.showInputDialog("what should the new neighborhood width or size be?",Integer.toString(cellautoapp.cellautorule.neighborhoodsize));
			if (s!=null) {
				try {
					// Non-numeric input, as for the board height, leaves the table as it is.
					int width=Integer.valueOf(s.trim());
					cellautoapp.cellautorule.cleartable(width);
					cellautoapp.edittablewindow.repaint();
				} catch (NumberFormatException e2) {
					e2.printStackTrace();
					JOptionPane.showMessageDialog(
						cellautoapp.cellautowindowframe,
						new JLabel("invalid number"),
						"error",
						JOptionPane.ERROR_MESSAGE);
				}
			}
		};		
		// show the edit table window.
		if (actioncommand.equals("menushowedittablewindow")) { 
			cellautoapp.edittablewindow.setVisible(true);	
		};	
		// show the colorbox window.
		if (actioncommand.equals("menushowcolorbox")) { 
			cellautoapp.colorbox.setVisible(true);
		};
		
		
		if (actioncommand.equals("menuselectplayer")) {
			if (cellautoapp.selectplayerdialog==null) {
				cellautoapp.selectplayerdialog=new selectplayerdialogc("select a player");
				cellautoapp.selectplayerdialog.setBounds(0,0,400,400);
			}
			cellautoapp.selectplayerdialog.setVisible(true);
		};
		if (actioncommand.equals("menurandomtable")) {
			cellautoapp.randomtable2();
		};

		if (actioncommand.equals("menu_player_options")) {
			cellautoapp.CA_Player.show_player_options_dailog();
			// After the options call, focus is requested back for the main frame and the main
			// window is repainted so changes show at once.
			cellautoapp.cellautowindowframe.requestFocusInWindow();
			cellautoapp.cellautomainwindow.repaint();
		};
		
		if (actioncommand.equals("showplaylist")) {
			if (cellautoapp.playlistwindow==null) {
				cellautoapp.playlistwindow=new playlistwindowc("play list");
				cellautoapp.playlistwindow.setBounds(0,0,200,400);
			}
			cellautoapp.playlistwindow.showoptions();
			cellautoapp.playlistwindow.setVisible(true);
		}		
		if (actioncommand.equals("menurandomnotes")) {
			cellautoapp.randomnotes2();
		};		
		
		if (actioncommand.equals("menuaddnote")) {
			// The count grows only while it is at most 12, so 13 is the largest value reachable:
			// 12 becomes 13, and at 13 nothing changes. The colour box repaints either way.
			if (cellautoapp.cellautorule.numcolors<=12)
				cellautoapp.cellautorule.numcolors=cellautoapp.cellautorule.numcolors+1;
			cellautoapp.colorbox.colorboxpanel.repaint();
		};

		// select left channel.
		if (actioncommand.equals("menu_left_channel")) { 
			// The switch takes effect only on a stereo board, and board and rule get the same
			// channel so they stay in step. On a mono board, selected_channel is left alone but
			// the windows and status bar still refresh.
			if (cellautoapp.board.num_channels==boardc.STEREO) {
				cellautoapp.selected_channel=boardc.LEFT;
				cellautoapp.board.select_channel(cellautoapp.selected_channel) ;
				cellautoapp.cellautorule.select_channel(cellautoapp.selected_channel);
			}
			cellautoapp.edittablewindow.repaint();
			cellautoapp.cellautomainwindow.repaint();
			cellautoapp.updatestatusbar() ;
		};
		
		// select right channel.
		if (actioncommand.equals("menu_right_channel")) { 
			if (cellautoapp.board.num_channels==boardc.STEREO) {
				cellautoapp.selected_channel=boardc.RIGHT;
				cellautoapp.board.select_channel(cellautoapp.selected_channel) ;
				cellautoapp.cellautorule.select_channel(cellautoapp.selected_channel);
			}
			cellautoapp.edittablewindow.repaint();
			cellautoapp.cellautomainwindow.repaint();	
			cellautoapp.updatestatusbar() ;

		};
		
		if (actioncommand.equals("menunew")) {
			if (cellautoapp.newgamedialog==null) {
				cellautoapp.newgamedialog=new newgamedialogc("new song");
			}
			cellautoapp.newgamedialog.setVisible(true);
		};
		if (actioncommand.equals("menuopen")) {
			try {
				FileDialog fd=new FileDialog(cellautoapp.cellautowindowframe,"open",FileDialog.LOAD) ;
				// show blocks until the user picks a file or cancels. A null getFile means cancel,
				// so nothing is opened.
				fd.show();
				if (fd.getFile()!=null) {
					cellautoapp.open(fd.getDirectory()+fd.getFile()) ;
				}
				// Focus and repaint happen even when the dialog was cancelled.
				cellautoapp.cellautowindowframe.requestFocusInWindow();
				cellautoapp.cellautomainwindow.repaint();
			} catch (Exception e) {
				System.out.println("menuopen error");
				System.out.println(e.getMessage());
				e.printStackTrace();
			};
		};
		if (actioncommand.equals("menusave")) {
			try {
				FileDialog fd=new FileDialog(cellautoapp.cellautowindowframe,"save",FileDialog.SAVE) ;
				fd.show();
				if (fd.getFile()!=null) {
					cellautoapp.save(fd.getDirectory()+fd.getFile()) ;
					// The repaint happens only when a file was chosen and save returned normally.
					cellautoapp.cellautomainwindow.repaint();
				}
				cellautoapp.cellautowindowframe.requestFocusInWindow();
				
			} catch (Exception e) {
				System.out.println("menusave error");
				System.out.println(e.getMessage());
				e.printStackTrace();
			};
		};
		if (actioncommand.equals("menusaveasxm")) {
			try {
				FileDialog fd=new FileDialog(cellautoapp.cellautowindowframe,"save as xm",FileDialog.SAVE) ;
				fd.show();
				if (fd.getFile()!=null) {
					// XM export follows the same choose, write and repaint pattern as save.
					cellautoapp.saveasxm(fd.getDirectory()+fd.getFile()) ;
					cellautoapp.cellautomainwindow.repaint();
				}
				cellautoapp.cellautowindowframe.requestFocusInWindow();
			
			} catch (Exception e) {
				// All three save paths print "menusave error", so the console text does not tell
				// them apart.
				System.out.println("menusave error");
				System.out.println(e.getMessage());
				e.printStackTrace();
			};
		};			
		if (actioncommand.equals("menusaveasmidi")) {
			try {
				FileDialog fd=new FileDialog(cellautoapp.cellautowindowframe,"save as midi",FileDialog.SAVE) ;
				fd.show();
				if (fd.getFile()!=null) {
					// MIDI export follows the same pattern as the XM export above.
					cellautoapp.saveasmidi(fd.getDirectory()+fd.getFile()) ;
					cellautoapp.cellautomainwindow.repaint();
				}
				cellautoapp.cellautowindowframe.requestFocusInWindow();
			
			} catch (Exception e) {
				System.out.println("menusave error");
				System.out.println(e.getMessage());
				e.printStackTrace();
			};
		};		
		if (actioncommand.equals("menuoptions")) {
			if (cellautoapp.optionsdialog==null) {
				cellautoapp.optionsdialog=new optionsdialogc("options");
				cellautoapp.optionsdialog.setBounds(0,0,400,400);
			}
			// Current options are loaded into the dialog on each opening, before it is shown.
			cellautoapp.optionsdialog.getoptions();
			cellautoapp.optionsdialog.setVisible(true);
		};

		if (actioncommand.equals("menuexit")) {
			try {				
				// If a security manager forbids exit, SecurityException is caught, a message is
				// printed and the program keeps running.
				System.exit(0);
			} catch (SecurityException ee) {
				System.out.println("can not exit");
			}
		};
		
}};
