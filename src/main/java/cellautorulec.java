import java.awt.Color;

/**
 * One lookup table per channel, indexed [channel][x][y].
 */
class cellautorulec {

  public byte [][][] lookuptable;
  public Color [] cellcolor;
  public static String [] cellnotename = {
    "C-", "C#", "D-", "D#", "E-", "F-", "F#", "G-", "G#", "A-", "A#", "B-"
  };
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
    lookuptable = new byte[2][this.tablewidth][this.tableheight];
    cellcolor = new Color[12];
    int s2;
    this.numcolors = ruletable.numcolors;
    for (s2 = 0; s2 < 12; ++s2) {
      cellcolor[s2] = ruletable.cellcolor[s2];
    }
    int s3;
    for (s2 = 0; s2 < tablewidth; ++s2) {
      for (s3 = 0;
           s3 < tableheight; ++s3) {
        this.lookuptable[0][s2][s3] = ruletable.lookuptable[0][s2][s3];
        this.lookuptable[1][s2][s3] = ruletable.lookuptable[1][s2][s3];
      }
    }
  }

  // create a empty table
  cellautorulec() {
    int s2;
    lookuptable = new byte[2][this.tablewidth][this.tableheight];
    cellcolor = new Color[12];
    // cellnote is static, so this replaces it for every instance.
    cellnote = new int[12];
    for (s2 = 0; s2 < 12; ++s2) {
      // 10000 marks an unmapped note until the loop below fills it.
      this.cellnoteindex[s2] = 10000;
    }
    int s1 = 5;
    // Steps by fifths from 5: cellnote becomes 5, 0, 7, 2, 9, 4, 11, 6, 1, 8, 3, 10, covering all
    // twelve.
    for (s2 = 0; s2 < 12; ++s2) {
      this.cellnote[s2] = s1;
      this.cellnoteindex[s1] = s2;
      s1 += 7;
      s1 = s1 % 12;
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
    for (int s2 = 1; s2 < numcolors; ++s2) {
      int s1 = cellnote[s2 - 1];
      cellnoteindex[(s1 + 12) % 12] = s2 - 1;
    }
  }

  void select_channel(int ch) {
    // Masks to 0 or 1, so 3 selects channel 1.
    sel_channel = (ch & 1);
  }

  static String get_cellnotename2(int note) {
    int a = note + cellautoapp.key_to_play_in;
    if (a < 0) {
      a += 12;
    }
    return cellnotename[a % 12] + (a / 12);
  }

  String get_cellnotename(int note) {
    int key_to_play_in = cellautoapp.key_to_play_in;
    int s1 = cellnote[note];
    // cellnote 5 at key 0 gives 65, which reads as "F-5".
    s1 += key_to_play_in + 60;
    if (s1 < 0) {
      s1 += 12;
    }
    return cellnotename[s1 % 12] + (s1 / 12);
  }

  Color getcellvaluecolor(int index) {
    // Valid values are 0 to 12. Others are only logged, and then the array access throws.
    if (index < 0) {
      System.out.println("note: cellvalue index is out of range");
    }
    if (index > 12) {
      System.out.println("note: cellvalue index is out of range");
    }
    if (index == 0) {
      return Color.black;
    }
    int s1 = cellnote[index - 1];
    if (cellcolor[(s1 + 12) % 12] == null) {
      return Color.white;
    }

    // Colors rotate with the key: cellnote 5 with key 3 picks cellcolor[8].
    int key_to_play_in = cellautoapp.key_to_play_in % 12;
    if (key_to_play_in < 0) {
      key_to_play_in += 12;
    }    
    return cellcolor[(s1 + key_to_play_in + 12) % 12];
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
    // 200 is stored as the signed byte -56; getlookuptable adds 256 back.
    if (value >= 128) {
      value -= 256;
    }
    this.lookuptable[sel_channel][x][y] = (byte) value;
    this.rulechange = 2;
  }

  public int getlookuptable(int x, int y) {
    if (((x < 0) | (y < 0) | (x >= this.tablewidth) | (y >= this.tableheight))) {
      return 0;
    }
    int value = this.lookuptable[sel_channel][x][y];
    if (value < 0) {
      value += 256;
    }

    return value;
  }

  public void doubletable() {
    int size = 1 << this.neighborhoodsize;
    // Read both channels before cleartable replaces the array. Old pattern k becomes 2k and 2k+1,
    // so the new lowest bit, the cell getsum visits last, does not change the result.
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
        setlookuptablewithindex(k * 2 + 0, arraytmp[i][k]);
        setlookuptablewithindex(k * 2 + 1, arraytmp[i][k]);
      }
    }
  }

  public void cleartable(int neighborhoodsize) {
    this.neighborhoodsize = neighborhoodsize;
    // The low size bits of a pattern index pick x and the rest pick y: 5 cells give 16 by 2, and 6
    // cells give 16 by 4.
    int size = (this.neighborhoodsize + 3) >> 1;
    this.tablewidth = 1 << size;
    this.tableheight = 1 << (this.neighborhoodsize - size);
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
    // Generation advances first, and row generation % height is computed from the row above it.
    ++cellautoapp.board.generation;
    for (int channel = 0; channel < max_channels; ++channel) {
      select_channel(channel);
      cellautoapp.board.select_channel(channel);
      int height = cellautoapp.board.generation % cellautoapp.board.height;
      for (int i = 0; i < cellautoapp.board.width; ++i) {
        board.getsq(i, height - 1);
        board.setsq(i, height, getlookuptablewithindex(getsum(board, i, height)));
      }
    }
    board.select_channel(cellautoapp.selected_channel);
    select_channel(cellautoapp.selected_channel);
  }

  int getsum2(boardc board, int i1, int height1) {
    int val;
    int sum0 = 0;
    for (int m2 = 0; m2 < neighborhoodsize; ++m2) {
      val = (board.getsq(i1 + (m2 - (neighborhoodsize >> 1)), height1 - 1));
      if (val > 0) {
        sum0 += neighborhoodweight[m2];
      }
    }
    return sum0;
  }

  // neighbors are visited in the order 0, +1, -1, +2, -2, ...
  int getsum(boardc board, int i1, int height1) {
    int val;
    int sum0 = 0;
    int move2 = 0;
    // Offsets run 0, -1, +1, -2, +2. With 5 cells the centre lands in bit 4 and +2 in bit 0.
    for (int m2 = 0; m2 < neighborhoodsize; ++m2) {
      sum0 <<= 1;
      val = (board.getsq(i1 + move2, height1 - 1) > 0) ? 1 : 0;
      sum0 |= val;
      if (move2 >= 0) {
        ++move2;
      }
      move2 = -move2;
    }
    return sum0;
  }
};
