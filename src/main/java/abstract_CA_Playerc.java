/*
 * Base player type that holds a player name, default instrument settings (bank, program and volume
 * for two melody voices and one chord voice) and a map of string-valued options. The add_option
 * methods store every value as text, and the get_option_as methods parse it back, returning the
 * caller's default when the map or the key is absent. A static map caches one player per name:
 * getplayer builds it through get_new_player on the first request and hands back the same instance
 * afterward. The playback hooks do nothing here and are filled in by subclasses such as
 * CA_Playerc.
 */
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * base player class, so we can have more than one kind of player
 */
class abstract_CA_Playerc
{

    String name;
    // option defaults
    int melody_instrument_bank = 0;
    int melody_instrument = 2;
    int melody_instrument_volume = 80;
    int melody_instrument2_bank = 0;
    int melody_instrument2 = 74;
    int melody_instrument2_volume = 50;
    int instrument_interval = 12;
    int chord_instrument_bank = 0;
    int chord_instrument = 49;
    int chord_instrument_volume = 25;
    /**
     * Shared by all players and keyed by player name; it is created lazily by getplayer, so
     * getHash returns null until the first getplayer call.
     */
    static HashMap hash = null;
    
    /**
     * Created lazily by getoptionhash or by any add_option call; while it is null, every getter
     * returns its default.
     */
    HashMap optionhash = null;

    abstract_CA_Playerc(final String player_name) {
        name = player_name;
    }

    int get_wave_func() {
        return 0;
    }

    String getname() {
        return name;
    }

    static HashMap getHash() {
        return hash;
    }

    /**
     * The base version only shows an error dialog over the main window saying that no options
     * window exists.
     */
    void show_player_options_dailog() {
        JOptionPane.showMessageDialog(
                cellautoapp.cellautowindowframe,
                new JLabel(
                "this player does not have a options window"),
                "error",
                JOptionPane.ERROR_MESSAGE);
    }
    
    HashMap getoptionhash() {
        if (optionhash == null) {
            optionhash = new HashMap();
        }
        return optionhash;
    }

    /**
     * Only the exact text "true" gives true, so stored text such as "TRUE" or "yes" reads as
     * false; only a missing key or map gives the default.
     */
    boolean get_option_as_boolean(final String name, final boolean default_value) {
        if (optionhash == null) {
            return default_value;
        }
        final String value = (String) optionhash.get(name);
        if (value == null) {
            return default_value;
        }
        if (value.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Double.valueOf throws NumberFormatException on text it cannot parse, so a malformed stored
     * value surfaces as an exception instead of the default.
     */
    double get_option_as_double(final String name, final double default_value) {
        if (optionhash == null) {
            return default_value;
        }
        final String value = (String) optionhash.get(name);
        if (value == null) {
            return default_value;
        }
        final Double double_value = Double.valueOf(value);
        if (double_value == null) {
            return default_value;
        }
        return double_value.doubleValue();
    }

    /**
     * Long.valueOf throws NumberFormatException on text such as "7.0", so the value must have been
     * stored as a plain integer string.
     */
    long get_option_as_long(final String name, final long default_value) {
        if (optionhash == null) {
            return default_value;
        }
        final String value = (String) optionhash.get(name);
        if (value == null) {
            return default_value;
        }
        final Long long_value = Long.valueOf(value);
        if (long_value == null) {
            return default_value;
        }
        return long_value.longValue();
    }

    /**
     * Integer.valueOf also throws on values outside the int range, e.g. "3000000000", as well as
     * on non-numeric text.
     */
    int get_option_as_int(final String name, final int default_value) {
        if (optionhash == null) {
            return default_value;
        }
        final String value = (String) optionhash.get(name);
        if (value == null) {
            return default_value;
        }
        final Integer int_value = Integer.valueOf(value);
        if (int_value == null) {
            return default_value;
        }
        return int_value.intValue();
    }

    String get_option(final String name, final String default_value) {
        if (optionhash == null) {
            return default_value;
        }
        final String value = (String) optionhash.get(name);
        if (value == null) {
            return default_value;
        }
        return value;
    }

    /**
     * Writes "true" or "false", the forms that get_option_as_boolean reads back.
     */
    void add_option_boolean(final String name, final boolean value) {
        if (optionhash == null) {
            optionhash = new HashMap();
        }
        if (value == true) {
            optionhash.put(name, "true");
        } else {
            optionhash.put(name, "false");
        }
    }

    /**
     * The argument is an int widened to double, so storing 5 writes "5.0", which
     * get_option_as_double parses back to 5.0.
     */
    void add_option_double(final String name, final int value) {
        if (optionhash == null) {
            optionhash = new HashMap();
        }
        final String string_value = Double.toString(value);
        optionhash.put(name, string_value);
    }

    /**
     * The argument is an int, so storing 7 writes "7", which get_option_as_long and
     * get_option_as_int can both read.
     */
    void add_option_long(final String name, final int value) {
        if (optionhash == null) {
            optionhash = new HashMap();
        }
        final String string_value = Long.toString(value);
        optionhash.put(name, string_value);
    }

    void add_option_int(final String name, final int value) {
        if (optionhash == null) {
            optionhash = new HashMap();
        }
        final String string_value = Integer.toString(value);
        optionhash.put(name, string_value);
    }

    /**
     * put replaces any earlier value stored under the same name.
     */
    void add_option(final String name, final String value) {
        if (optionhash == null) {
            optionhash = new HashMap();
        }
        optionhash.put(name, value);
    }

    /**
     * The names listed here are the two strings that get_new_player recognises.
     */
    static Vector getplayerlist() {
        final Vector vec = new Vector();
        vec.add("chord_player");
        vec.add("heaven_player");
        return vec;
    }

    /**
     * Any name other than these two returns null.
     */
    static abstract_CA_Playerc get_new_player(final String name_in) {
        if (name_in.equals("chord_player")) {
            return new CA_Playerc(name_in);
        }
        if (name_in.equals("heaven_player") == true) {
            return new CA_Player2c(name_in);
        }
        return null;
    }

    /**
     * get the desired player object, allocate it if its not already allocated.
     */
    static abstract_CA_Playerc getplayer(final String name) {
        abstract_CA_Playerc ret;
        if (hash == null) {
            hash = new HashMap();
        }
        // An unknown name makes get_new_player return null, and that null is stored, so later
        // calls with the same name find null again and retry creation.
        ret = (abstract_CA_Playerc) hash.get(name);
        if (ret == null) {
            ret = get_new_player(name);
            hash.put(name, ret);
        }
        return ret;
    }

    /**
     * Defaults for players without a note list: this one returns null and the hooks below do
     * nothing, while CA_Playerc overrides getnotelist, clearnotelist, addchordstonotes,
     * play_last_note, play_row and the play_each_row pair.
     */
    notelistc getnotelist() {
        return null;
    }

    void clearnotelist() {
    }

    void addchordstonotes() {
    }

    void play_last_note() {
    }

    void play_row(final boardc b, final int row_num) {
    }

    /**
     * A return of 0 means each board row is played zero times by default.
     */
    int get_play_each_row() {
        return 0;
    }

    void update_play_each_row(final int newval) {
    }

    int get_melody_instrument_bank() {
        return melody_instrument_bank;
    }

    void set_melody_instrument_bank(final int melody_instrument_bank_in) {
        melody_instrument_bank = melody_instrument_bank_in;
    }

    int get_melody_instrument() {
        return melody_instrument;
    }

    void set_melody_instrument(final int melody_instrument_in) {
        melody_instrument = melody_instrument_in;
    }

    int get_melody_instrument_volume() {
        return melody_instrument_volume;
    }

    void set_melody_instrument_volume(final int melody_instrument_volume_in) {
        melody_instrument_volume = melody_instrument_volume_in;
    }

    int get_melody_instrument2_bank() {
        return melody_instrument2_bank;
    }

    void set_melody_instrument2_bank(final int melody_instrument2_bank_in) {
        melody_instrument2_bank = melody_instrument2_bank_in;
    }

    int get_melody_instrument2() {
        return melody_instrument2;
    }

    void set_melody_instrument2(final int melody_instrument2_in) {
        melody_instrument2 = melody_instrument2_in;
    }

    int get_melody_instrument2_volume() {
        return melody_instrument2_volume;
    }

    void set_melody_instrument2_volume(final int melody_instrument2_volume_in) {
        melody_instrument2_volume = melody_instrument2_volume_in;
    }

    int get_chord_instrument_bank() {
        return chord_instrument_bank;
    }

    void set_chord_instrument_bank(final int chord_instrument_bank_in) {
        chord_instrument_bank = chord_instrument_bank_in;
    }

    int get_chord_instrument() {
        return chord_instrument;
    }

    void set_chord_instrument(final int chord_instrument_in) {
        chord_instrument = chord_instrument_in;
    }

    int get_chord_instrument_volume() {
        return chord_instrument_volume;
    }

    void set_chord_instrument_volume(final int chord_instrument_volume_in) {
        chord_instrument_volume = chord_instrument_volume_in;
    }

    int get_instrument_interval() {
        return instrument_interval;
    }

    void set_instrument_interval(final int instrument_interval_in) {
        instrument_interval = instrument_interval_in;
    }

    /**
     * Loading and saving options do nothing in the base player.
     */
    void load_options()
    {        
    }
    
    void save_options()
    {        
    }

}
