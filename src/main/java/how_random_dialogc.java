/*
 * Opens a small window where the user types a neighbourhood size and presses calculate. The
 * handler then scans every cell of the board held in cellautoapp and shows how many distinct
 * neighbourhoods it has and the highest repeat count. actionPerformed parses the size and calls
 * the static calc. calc returns the distinct count and leaves its second result in the static
 * most_freq, which the handler reads right after the call.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

class how_random_dialogc extends JFrame implements ActionListener
{
    JLabel setsizelabel;
    JTextField setsizeedit;
    JLabel numhashsetslabel;
    JButton okbutton, cancelbutton;

    how_random_dialogc(String title)
    {
        super(title);
        GridBagLayout lay = new GridBagLayout();
        getContentPane().setLayout(lay);
        GridBagConstraints C = new GridBagConstraints();
        // Define generic gridbag values.
        C.fill = GridBagConstraints.BOTH;
        C.weightx = 1.0f;
        C.weighty = 1.0f;
        // pack at the end of the constructor resizes the frame to its preferred size, so only the
        // position from these bounds lasts.
        setBounds(0, 0, 300, 200);
        setsizelabel = new JLabel("set size:");
        addcomponent(lay, setsizelabel, 2, C);
        setsizeedit = new JTextField("6");
        addcomponent(lay, setsizeedit, GridBagConstraints.REMAINDER, C);
        numhashsetslabel = new JLabel();
        addcomponent(lay, numhashsetslabel, GridBagConstraints.REMAINDER, C);
        okbutton = new JButton("calculate");
        addcomponent(lay, okbutton, 2, C);
        okbutton.setActionCommand("calcbuttonclick");
        okbutton.addActionListener(this);
        cancelbutton = new JButton("close");
        addcomponent(lay, cancelbutton, GridBagConstraints.REMAINDER, C);
        cancelbutton.setActionCommand("closebuttonclick");
        cancelbutton.addActionListener(this);
        pack();
    }

    /**
     * Gives c a width of w grid columns; REMAINDER ends the row, so a label of width 2 followed by
     * a REMAINDER field forms one row.
     */
    void addcomponent(GridBagLayout lay, JComponent c, int w, GridBagConstraints C)
    {
        C.gridwidth = w;
        lay.setConstraints(c, C);
        this.getContentPane().add(c);
    }

    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        if (cmd.equals("calcbuttonclick"))
        {
            // parseInt throws NumberFormatException when the trimmed text is not a whole number,
            // e.g. "six" or "6.5".
            int sz = Integer.parseInt(setsizeedit.getText().trim());
            int n = calc(sz);
            numhashsetslabel.setText("num sets: " + n + "most freq: " + how_random_dialogc.most_freq);
        }
        if (cmd.equals("closebuttonclick"))
        {
            setVisible(false);
        }
    }

    static int most_freq;

    // Counts the distinct cell neighbourhoods of the given size on the board
    // and records in most_freq how often the most common one occurs.
    static int calc(int ssize)
    {
        int count = 0;
        // Starts at 1 so that a board with no repeated neighbourhood still reports 1; it only
        // rises when a repeat's counter returns a higher value from touch.
        most_freq = 1;
        Set h = new HashSet();
        Map m = new HashMap();
        boardc b = cellautoapp.board;
        for (int x = 0; x < b.width; x++)
        {
            for (int y = 0; y < b.height; y++)
            {
                hash_set_elementc e = new hash_set_elementc(b, x, y, ssize);
                if (h.add(e))
                {
                    ++count;
                    m.put(e, new hash_element_counterc());
                } else
                {
                    hash_element_counterc hec = (hash_element_counterc)m.get(e);
                    int freq = hec.touch();
                    if (freq > most_freq)
                    {
                        most_freq = freq;
                    }
                }
            }
        }
        return(count);
    }

}
