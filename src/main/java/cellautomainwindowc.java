/*
 * Draws the board in a Swing panel. Each cell is a square of sqsize pixels, scrolled by the shared
 * cellautoapp.offsetx and offsety. Each paint first fills the panel black and paints the nonzero
 * cells in view. It then clips to the part of the board that is on screen and draws grid lines
 * (when cellautoapp.gridon is set and squares are big enough), red lines on the board edges in
 * view, and a white marker under the row of the current generation.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

class cellautomainwindowc extends JPanel {
  /**
   * Pixel size of one cell side; static, so it is shared by every panel.
   */
  static int sqsize = 6;

  void paintsquare(Graphics g, int x, int y, int cellvalue) {
    // With the grid shown, the square moves one pixel right and down and loses one pixel of size,
    // so the grid line stays visible; at sqsize 6 a cell at x spans x*6+1 for 5 pixels.
    int outline = 0;
    if (cellautoapp.gridon & (sqsize >= cellautoapp.gridminsize)) {
      outline = 1;
    }
    g.setColor(cellautoapp.cellautorule.getcellvaluecolor(cellvalue));
    g.fillRect(x * sqsize + outline, y * sqsize + outline, sqsize - outline, sqsize - outline);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The +1 covers a cell cut off at the right or bottom edge; a width of 100 at sqsize 6 gives
    // 17 columns.
    int sizex = (this.getWidth() / sqsize) + 1;
    int sizey = (this.getHeight() / sqsize) + 1;
    int screenx;
    int screeny;
    int m1;
    int arrayx;
    int arrayy;
    int boardwidth = cellautoapp.board.width;
    int boardheight = cellautoapp.board.height;
    g.setColor(Color.black);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
    for (screenx = 0; screenx < sizex; ++screenx) {
      for (screeny = 0; screeny < sizey; ++screeny) {
        arrayx = screenx + cellautoapp.offsetx;
        arrayy = screeny + cellautoapp.offsety;
        // Screen cells outside the board stay black.
        if ((arrayx >= 0) & (arrayx < cellautoapp.board.width) & (arrayy >= 0) & (arrayy < cellautoapp.board.height)) {
          m1 = cellautoapp.board.getsq(arrayx, arrayy);
          // Value 0 is an empty cell and keeps the black background.
          if (m1 != 0) {
            paintsquare(g, screenx, screeny, m1);
          }
        }
      }
    }
    // The drawing range is clipped to the board: for example, offsetx -3 starts at screen column
    // 3, and the end stops at the board's last column when that is on screen.
    screenx = 0;
    screeny = 0;
    int sizex1 = sizex;
    int sizey1 = sizey;
    if ((-cellautoapp.offsetx) >= screenx) {
      screenx = -cellautoapp.offsetx;
    }
    if ((boardwidth - cellautoapp.offsetx) <= sizex1) {
      sizex1 = boardwidth - cellautoapp.offsetx;
    }
    if ((-cellautoapp.offsety) >= screeny) {
      screeny = -cellautoapp.offsety;
    }
    if ((boardheight - cellautoapp.offsety) <= sizey1) {
      sizey1 = boardheight - cellautoapp.offsety;
    }

    // Skipped when no part of the board is in view.
    if ((screenx < sizex1) & (screeny < sizey1)) {
      if (cellautoapp.gridon & (sqsize >= cellautoapp.gridminsize)) {
        // Uses <= so that a closing line is drawn at the far side of the last cell.
        for (int i = screenx; i <= sizex1; ++i) {
          // Colours follow board columns, not screen columns, so they move with the board when it
          // scrolls; because screenx is at least -offsetx, the remainder is never negative.
          if ((i + cellautoapp.offsetx) % 16 == 0) {
            g.setColor(Color.green);
          } else if ((i + cellautoapp.offsetx) % 4 == 0) {
            g.setColor(Color.cyan);
          } else {
            g.setColor(Color.blue);
          }

          g.drawLine(i * sqsize, screeny * sqsize, i * sqsize, sizey1 * sqsize);
        }
        for (int i = screeny; i <= sizey1; ++i) {
          if ((i + cellautoapp.offsety) % 16 == 0) {
            g.setColor(Color.green);
          } else if ((i + cellautoapp.offsety) % 4 == 0) {
            g.setColor(Color.cyan);
          } else {
            g.setColor(Color.blue);
          }
          g.drawLine(screenx * sqsize, i * sqsize, sizex1 * sqsize, i * sqsize);
        }
      }

      // draw border around board
      g.setColor(Color.red);
      // Each edge line is drawn only when clipping stopped at that board edge, so that edge is in
      // view.
      if (screenx == -cellautoapp.offsetx) {
        g.drawLine(screenx * sqsize, screeny * sqsize, screenx * sqsize, sizey1 * sqsize);
      }
      if (sizex1 == boardwidth - cellautoapp.offsetx) {
        g.drawLine(sizex1 * sqsize, screeny * sqsize, sizex1 * sqsize, sizey1 * sqsize);
      }
      if (screeny == -cellautoapp.offsety) {
        g.drawLine(screenx * sqsize, screeny * sqsize, sizex1 * sqsize, screeny * sqsize);
      }
      if (sizey1 == boardheight - cellautoapp.offsety) {
        g.drawLine(screenx * sqsize, sizey1 * sqsize, sizex1 * sqsize, sizey1 * sqsize);
      }

      // marker line below the current generation row
      m1 = (cellautoapp.board.generation % cellautoapp.board.height) - cellautoapp.offsety + 1;
      // calc writes row generation % height, so the marker sits on that row's bottom edge; for
      // example, generation 10, height 8 and offsety 0 give row 2 and a line at 3 * sqsize.
      if ((m1 >= 0) & (m1 <= sizey)) {
        g.setColor(Color.white);
        // The marker is one pixel thick from sqsize 2 and two pixels thick from sqsize 6.
        if (sqsize >= 2) {
          g.drawLine(screenx * sqsize, m1 * sqsize, sizex1 * sqsize, m1 * sqsize);
        }
        if (sqsize >= 6) {
          g.drawLine(screenx * sqsize, m1 * sqsize + 1, sizex1 * sqsize, m1 * sqsize + 1);
        }
      }

    }
  }

};
