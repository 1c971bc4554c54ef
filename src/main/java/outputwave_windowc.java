/*
 * Renders the current board's song to a WAV file, using a window of output settings. The output
 * button's handler parses volume, chord volume, sample rate, file prefix and file number. It
 * rebuilds the note list through CA_Player from row 0 of the board and asks before overwriting an
 * existing file. It then hands the notes and settings to a new wave_playerc, which it starts. The
 * file number field is advanced afterward, so repeated clicks produce new names.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class outputwave_windowc extends JFrame implements ActionListener
{
  JLabel volume_label;
  JTextField volume_edit;
  JLabel chord_volume_label;
  JTextField chord_volume_edit;
  JLabel sample_rate_label;
  JTextField sample_rate_edit;
  JLabel file_prefix_label;
  JTextField file_prefix_edit;
  JLabel file_num_label;
  JTextField file_num_edit;
  JCheckBox stereo_checkbox;
  JCheckBox bits16_checkbox;
  JButton output_button;
    
/**
 * Sets gridwidth on the shared constraints and registers the component; 2 leaves room for a field
 * on the same row, while REMAINDER ends the row.
 */
void addcompoment(GridBagLayout the_Grid, GridBagConstraints my_constraints, int grid_width, JComponent the_compoment)
    {
        my_constraints.gridwidth = grid_width;
        the_Grid.setConstraints(the_compoment, my_constraints);
        getContentPane().add(the_compoment);
    }

	outputwave_windowc(String title)
	{
		super( title );

        // Fixed 400 by 200 bounds are used instead of pack.
        setBounds(0,0,400,200);

		 GridBagLayout the_Grid;
        the_Grid = new GridBagLayout();
        getContentPane().setLayout(the_Grid);

        GridBagConstraints my_constraints = new GridBagConstraints();
        my_constraints.fill = GridBagConstraints.BOTH;
        my_constraints.weightx = 1.0;
        my_constraints.weighty = 1.0;

        int random_num;
        
        volume_label = new JLabel( "volume:" );
        addcompoment(the_Grid, my_constraints, 2, volume_label);

        volume_edit = new JTextField( "0.45" );
        addcompoment(the_Grid, my_constraints, GridBagConstraints.REMAINDER, volume_edit);

        chord_volume_label = new JLabel( "chord volume:" );
        addcompoment(the_Grid, my_constraints, 2, chord_volume_label);

        chord_volume_edit = new JTextField( "0.15" );
        addcompoment(the_Grid, my_constraints, GridBagConstraints.REMAINDER, chord_volume_edit);

        sample_rate_label = new JLabel( "sample rate:" );
        addcompoment(the_Grid, my_constraints, 2, sample_rate_label);

        sample_rate_edit = new JTextField( "22050" );
        addcompoment(the_Grid, my_constraints, GridBagConstraints.REMAINDER, sample_rate_edit);


        file_prefix_label = new JLabel();
        file_prefix_label.setText("file prefix:");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(file_prefix_label, my_constraints);
        getContentPane().add(file_prefix_label);

        // nextInt(1000000) gives 0 to 999999, so the default prefix looks like test32/test4071
        // where the separator is /.
        random_num = cellautoapp.rand2.nextInt(1000000);


        file_prefix_edit = new JTextField();
        file_prefix_edit.setText( "test32" + File.separator + "test" + random_num );
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(file_prefix_edit, my_constraints);
        getContentPane().add(file_prefix_edit);

        file_num_label = new JLabel();
        file_num_label.setText("file num:");
        my_constraints.gridwidth = 2;
        the_Grid.setConstraints(file_num_label, my_constraints);
        getContentPane().add(file_num_label);

        file_num_edit = new JTextField();
        file_num_edit.setText("1");
        my_constraints.gridwidth = GridBagConstraints.REMAINDER;
        the_Grid.setConstraints(file_num_edit, my_constraints);
        getContentPane().add(file_num_edit);

        stereo_checkbox = new JCheckBox("stereo");
        addcompoment(the_Grid, my_constraints, GridBagConstraints.REMAINDER, stereo_checkbox);

        bits16_checkbox = new JCheckBox("16 bits");
        addcompoment(the_Grid, my_constraints, GridBagConstraints.REMAINDER, bits16_checkbox);

	
        output_button = new JButton("output");
        output_button.setActionCommand("outputbuttonclick");
    	output_button.addActionListener(this);
        addcompoment(the_Grid, my_constraints, GridBagConstraints.REMAINDER, output_button);

	}

//-----------------------------------------------------------------------------

  public void actionPerformed(ActionEvent e)
  {
    String cmd;
    double volume, chord_volume;
    int sample_rate;
    int file_num;
    String prefix;
    
    
    // All fields are parsed before anything else; non-numeric file num, sample rate or volume text
    // throws NumberFormatException, and then nothing is rendered and the number is not advanced.
    prefix = file_prefix_edit.getText().trim();
    file_num = Integer.parseInt( file_num_edit.getText().trim() );
    sample_rate = Integer.parseInt( sample_rate_edit.getText().trim() );
    volume = Double.parseDouble( volume_edit.getText().trim() );
    chord_volume = Double.parseDouble( chord_volume_edit.getText().trim() );
    
    wave_playerc the_wave_player;
    File the_file;

    int can_write;
    can_write = 1;
    
    cmd = e.getActionCommand();

 		// The note list is cleared and rebuilt from row 0 of the board on every click, with the
 		// last note and the chords added, so the file follows the board as it is at click time.
 		cellautoapp.CA_Player.clearnotelist();
		
		cellautoapp.CA_Player.play_row( cellautoapp.board, 0 );
		cellautoapp.CA_Player.play_last_note();
        
        cellautoapp.CA_Player.addchordstonotes();
        
    	notelistc p = cellautoapp.CA_Player.getnotelist();
    	
    	wave_playerc.calc_melodytable(); 
	
    	String file_name;
    	// Prefix test32/test42 and file num 1 give test32/test421.wav.
    	file_name = prefix + file_num + ".wav";
    	
        the_file = new File( file_name );
        // An existing file is only written if the user answers yes and read_wave_id accepts it; a
        // new file keeps can_write at 1.
        if ( the_file.exists() )
        {
        	can_write = 0;
			int n = JOptionPane.showConfirmDialog(
  			   this,
   			 new JLabel("do you want to overwrite " + file_name + "?") ,
  			   "question",
    			JOptionPane.YES_NO_OPTION);
    			
    			if ( n == JOptionPane.YES_OPTION )
    			{
    				if ( wave_playerc.read_wave_id( the_file ) )
    				{
    					can_write = 1;
    				}
    				else
    				{
        				can_write = 0;
   						JOptionPane.showMessageDialog(
   						    this,
   						    new JLabel("can not overwrite " + file_name),
  							 "error",
    							JOptionPane.ERROR_MESSAGE);
    				}
    			}
    	}
    	
    	if ( can_write == 1 )
    	{
    		// read_wave_id is checked again here for every write, new files included, and must
    		// return true before a player is built.
    		if ( wave_playerc.read_wave_id( the_file ) )
    		{
    			the_wave_player = new wave_playerc(p, the_file, cellautoapp.tempo, sample_rate, chord_volume,volume);
    			the_wave_player.wave_func = cellautoapp.CA_Player.get_wave_func();
    			the_wave_player.stereo = stereo_checkbox.isSelected();
    			the_wave_player.bits16 = bits16_checkbox.isSelected();

					// stereo_board follows the board's channel count, separately from the stereo
					// checkbox that sets the output format.
					if ( cellautoapp.board.num_channels == boardc.STEREO )
						the_wave_player.stereo_board = true;
					else
						the_wave_player.stereo_board = false;

 				the_wave_player.start();
    		}
    		else
    		{
   				JOptionPane.showMessageDialog(
   				    this,
   				    new JLabel("can not overwrite " + file_name),
  					 "error",
    					JOptionPane.ERROR_MESSAGE);
    		}
    	}
    	
    	// The number advances even when nothing was written; after a refused overwrite, 1 still
    	// becomes 2.
    	file_num_edit.setText( Integer.toString(file_num+1) );
  }
}
