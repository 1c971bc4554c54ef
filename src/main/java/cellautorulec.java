/*
 * Holds the rule of a one-row cellular automaton with two channels. Each channel's table maps a
 * neighbourhood pattern, one bit per cell that is live in the row above, to a cell value; the
 * pattern index is split into a low part (x) and a high part (y). calc fills the next row of the
 * board for each channel. Cell values also map to pitch classes through the static cellnote, and
 * to colours turned by cellautoapp.key_to_play_in. get and set use sel_channel, so select_channel
 * must come first.
 */
import java.awt.Color;

class cellautorulec {

  /**
   * Indexed [channel][x][y]; values 0-255 are stored in signed bytes.
   */
  public byte [][][] lookuptable;
  public Color [] cellcolor;
  public static String [] cellnotename = {
    "C-", "C#", "D-", "D#", "E-", "F-", "F#", "G-", "G#", "A-", "A#", "B-"
  };
  /**
   * Static and shared by every rule; the no-argument constructor rebuilds them.
   */
  public static int [] cellnote = new int[12];
  public static int [] cellnoteindex = new int[12];
  public int tablewidth = 16;
  public int tableheight = 2;
  public int numcolors = 8; // number of cell colors, with black being the same as 0
  public int rulechange = 2;
  public int seed = 0;
  public String description;
  public int neighborhoodsize = 5;
  public int sel_channel = 0;
  /**
   * Used only by getsum2, which reads one weight per neighbour, so that path holds for a
   * neighbourhood of at most 11.
   */
  public int [] neighborhoodweight = {
    1, 1, 2, 4, 8, 16, 8, 4, 2, 1, 1
  };

  // create a duplicate table
  cellautorulec(cellautorulec ruletable) {
    this.tablewidth = ruletable.tablewidth;
    this.tableheight = ruletable.tableheight;
    this.neighborhoodsize = ruletable.neighborhoodsize;

    // The table is copied cell by cell, so edits to the copy leave the source alone. The selected
    // channel and the description come along; rulechange and seed keep their defaults.
    this.sel_channel = ruletable.sel_channel;
    this.description = ruletable.description;
    // The table sizes come from the source, so the copy loops match both arrays.
    lookuptable = new byte[2][this.tablewidth][this.tableheight];
    cellcolor = new Color[12];
    int i;
    this.numcolors = ruletable.numcolors;
    for (i = 0; i < 12; ++i) {
      cellcolor[i] = ruletable.cellcolor[i];
    }
    int j;
    for (i = 0; i < tablewidth; ++i) {
      for (j = 0;
           j < tableheight; ++j) {
        this.lookuptable[0][i][j] = ruletable.lookuptable[0][i][j];
        this.lookuptable[1][i][j] = ruletable.lookuptable[1][i][j];
      }
    }
  }

  // create a empty table
  cellautorulec() {
    int i;
    lookuptable = new byte[2][this.tablewidth][this.tableheight];
    cellcolor = new Color[12];
    cellnote = new int[12];
    for (i = 0; i < 12; ++i) {
      // 10000 marks a pitch class with no cell value.
      this.cellnoteindex[i] = 10000;
    }
    // Steps by fifths from 5: 5, 0, 7, 2, 9, 4, 11, 6, 1, 8, 3, 10, so each pitch class appears
    // once and cellnoteindex ends up the exact inverse.
    int note = 5;
    for (i = 0; i < 12; ++i) {
      this.cellnote[i] = note;
      this.cellnoteindex[note] = i;
      note += 7;
      note = note % 12;
    }
    numcolors = 8;
    cellcolor[0] = new Color(255, 0, 0);
    cellcolor[1] = new Color(255, 85, 0);
    cellcolor[2] = new Color(255, 128, 0);
    cellcolor[3] = new Color(255, 170, 0);
    cellcolor[4] = new Color(255, 255, 0);
    cellcolor[5] = new Color(85, 255, 0);
    cellcolor[6] = new Color(0, 255, 145);
    cellcolor[7] = new Color(0, 255, 255);
    cellcolor[8] = new Color(0, 128, 255);
    cellcolor[9] = new Color(0, 0, 255);
    cellcolor[10] = new Color(128, 0, 255);
    cellcolor[11] = new Color(255, 0, 255);
  }

  void build_cellnoteindex() {
    // Rebuilds the inverse only for values 1 to numcolors-1 and leaves the other entries as they
    // were.
    for (int i = 1; i < numcolors; ++i) {
      int note = cellnote[i - 1];
      cellnoteindex[(note + 12) % 12] = i - 1;
    }
  }

  void select_channel(int ch) {
    // Keeps bit 0 only, so 3 selects channel 1.
    sel_channel = (ch & 1);
  }

  static String get_cellnotename2(int note) {
    // A negative sum is raised by 12 once; note -3 in key 0 gives 9, "A-0".
    int a = note + cellautoapp.key_to_play_in;
    if (a < 0) {
      a += 12;
    }
    return cellnotename[a % 12] + (a / 12);
  }

  String get_cellnotename(int note) {
    int key_to_play_in = cellautoapp.key_to_play_in;
    // Maps a cell value to its pitch class, then adds the key and 60; value 0 in key 0 gives
    // cellnote[0] 5, then 65, "F-5".
    int pitch = cellnote[note];
    pitch += key_to_play_in + 60;
    if (pitch < 0) {
      pitch += 12;
    }
    return cellnotename[pitch % 12] + (pitch / 12);
  }

  Color getcellvaluecolor(int index) {
    if (index < 0) {
      System.out.println("note: cellvalue index is out of range");
    }
    if (index > 12) {
      System.out.println("note: cellvalue index is out of range");
    }
    if (index == 0) {
      return Color.black;
    }
    int note = cellnote[index - 1];
    // A colour missing at the note's own slot is shown as white.
    if (cellcolor[(note + 12) % 12] == null) {
      return Color.white;
    }

    // Java's % keeps the sign, so key -2 stays -2 and becomes 10 here.
    int key_to_play_in = cellautoapp.key_to_play_in % 12;
    if (key_to_play_in < 0) {
      key_to_play_in += 12;
    }    
    // For example, value 1 (note 5) in key 2 reads slot 7.
    return cellcolor[(note + key_to_play_in + 12) % 12];
  }

  void setcellvaluecolor(int index, Color color) {
    if (index < 1) {
      System.out.println("note: cellvalue index is out of range");
    }
    if (index > 12) {
      System.out.println("note: cellvalue index is out of range");
    }
    // Stored at the slot getcellvaluecolor reads for this value: its note, turned with the key.
    int key_to_play_in = cellautoapp.key_to_play_in % 12;
    if (key_to_play_in < 0) {
      key_to_play_in += 12;
    }
    cellcolor[(cellnote[index - 1] + key_to_play_in + 12) % 12] = color;
  }

  public void setlookuptable(int x, int y, int value) {
    if (((x < 0) | (y < 0) | (x >= this.tablewidth) | (y >= this.tableheight))) {
      System.out.println("note: table index is out of range" + x + " " + y);
      return;
    }
    // Values 128-255 are stored as negative bytes, and getlookuptable adds 256 back: 200 is stored
    // as -56 and read as 200.
    if (value >= 128) {
      value -= 256;
    }
    this.lookuptable[sel_channel][x][y] = (byte) value;
    // Any edit sets rulechange to 2.
    this.rulechange = 2;
  }

  public int getlookuptable(int x, int y) {
    if (((x < 0) | (y < 0) | (x >= this.tablewidth) | (y >= this.tableheight))) {
      // An out-of-range read returns 0 without a message.
      return 0;
    }
    int value = this.lookuptable[sel_channel][x][y];
    if (value < 0) {
      value += 256;
    }

    return value;
  }

  public void doubletable() {
    // The patterns of the current size are saved for both channels, because cleartable drops the
    // table.
    int size = 1 << this.neighborhoodsize;
    int [][] arraytmp = new int[2][size];

    for (int i = 0; i < 2; ++i) {
      select_channel(i);
      for (int k = 0; k < size; ++k) {
        arraytmp[i][k] = getlookuptablewithindex(k);
      }
    }

    // one more cell in the neighborhood doubles the number of patterns
    cleartable(this.neighborhoodsize + 1);

    for (int i = 0; i < 2; ++i) {
      select_channel(i);
      for (int k = 0; k < size; ++k) {
        // Pattern k is written to both 2k and 2k+1, so the new lowest bit, which getsum fills from
        // the outermost new neighbour, leaves each result unchanged. This leaves channel 1
        // selected.
        setlookuptablewithindex(k * 2 + 0, arraytmp[i][k]);
        setlookuptablewithindex(k * 2 + 1, arraytmp[i][k]);
      }
    }
  }

  public void cleartable(int neighborhoodsize) {
    this.neighborhoodsize = neighborhoodsize;
    // The low (n+3)/2 bits index x and the rest index y: a size of 5 gives 16 by 2 and a size of 6
    // gives 16 by 4.
    int size = (this.neighborhoodsize + 3) >> 1;
    this.tablewidth = 1 << size;
    this.tableheight = 1 << (this.neighborhoodsize - size);
    // The new tables for both channels are all zero.
    this.lookuptable = new byte[2][this.tablewidth][this.tableheight];
  }

  public int getlookuptablewithindex(int x) {
    int size = (this.neighborhoodsize + 3) >> 1;
    return getlookuptable(x & ((1 << size) - 1), x >> size);
  }

  public void setlookuptablewithindex(int x, int value) {
    int size = (this.neighborhoodsize + 3) >> 1;
    setlookuptable(x & ((1 << size) - 1), x >> size, value);
  }

  public void calc(boardc board) {
    int max_channels = cellautoapp.board.get_num_channels();
    // The generation counter rises first, so each channel writes the row after the last one;
    // afterwards the app's selected channel is selected again in both places.
    ++cellautoapp.board.generation;
    for (int channel = 0; channel < max_channels; ++channel) {
      select_channel(channel);
      cellautoapp.board.select_channel(channel);
      int row = cellautoapp.board.generation % cellautoapp.board.height;
      for (int i = 0; i < cellautoapp.board.width; ++i) {
        board.getsq(i, row - 1);
        board.setsq(i, row, getlookuptablewithindex(getsum(board, i, row)));
      }
    }
    board.select_channel(cellautoapp.selected_channel);
    select_channel(cellautoapp.selected_channel);
  }

  int getsum2(boardc board, int x, int y) {
    int val;
    int sum = 0;
    for (int i = 0; i < neighborhoodsize; ++i) {
      // Adds the weight of each live cell in a window centred on x; at size 5 the offsets -2 to 2
      // use weights 1, 1, 2, 4, 8.
      val = (board.getsq(x + (i - (neighborhoodsize >> 1)), y - 1));
      if (val > 0) {
        sum += neighborhoodweight[i];
      }
    }
    return sum;
  }

  // neighbors are visited in the order 0, -1, +1, -2, +2, ...
  int getsum(boardc board, int x, int y) {
    int val;
    int sum = 0;
    int offset = 0;
    // Each live cell shifts in a 1 bit, so the centre cell ends in the highest bit; at size 5,
    // live cells at 0 and +1 give 10100, which is 20.
    for (int i = 0; i < neighborhoodsize; ++i) {
      sum <<= 1;
      val = (board.getsq(x + offset, y - 1) > 0) ? 1 : 0;
      sum |= val;
      if (offset >= 0) {
        ++offset;
      }
      offset = -offset;
    }
    return sum;
  }
};
