/**
 * Static key bindings for the editor: letters used with the control key are kept as strings, and
 * single-key commands and note entry as chars.
 */
class cellautokeys {
  static String options_ctrl_key = "P";
  static String open_ctrl_key = "O";
  static String save_ctrl_key = "S";
  static String random_table_ctrl_key = "R";
  static String random_notes_ctrl_key = "T";
  static String switch_channel_ctrl_key = "C";
  static char edit_rows_mode_key = 'r';
  static char edit_notes_mode_key = 'e';
  static char prev_color_key = 'q'; 
  static char next_color_key = 'w'; 
  static char play_row_key = 's'; 
  static char save_to_stack_key = 'x'; 
  static char undo_key = 'z'; 
  static char redo_key = 'a'; 
  static char no_note_key = 'g'; 
  /**
   * Twelve note keys, one per semitone from C to B: naturals on the bottom letter row and sharps
   * on the row above, between them, as on a piano; 'g' between E and F marks no note.
   */
  static char C_key = 'c';
  static char CS_key = 'd';
  static char D_key = 'v';
  static char DS_key = 'f';
  static char E_key = 'b';
  static char F_key = 'n';
  static char FS_key = 'h';
  static char G_key = 'm';
  static char GS_key = 'j';
  static char A_key = ',';
  static char AS_key  = 'k';
  static char B_key = '.';
}
