import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

class cellautomainwindowc extends JPanel {
  static int sqsize = 6;

  /**
   * When the grid shows, each square is inset one pixel at the top and left so the grid lines stay
   * visible.
   */
  void paintsquare(Graphics g, int x, int y, int cellvalue) {
    int outline = 0;
    if (cellautoapp.gridon & (sqsize >= cellautoapp.gridminsize)) {
      outline = 1;
    }
    g.setColor(cellautoapp.cellautorule.getcellvaluecolor(cellvalue));
    g.fillRect(x * sqsize + outline, y * sqsize + outline, sqsize - outline, sqsize - outline);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The extra column and row cover a partly shown edge square: width 100 with sqsize 6 gives 17
    // columns.
    int sizex = (this.getWidth() / sqsize) + 1;
    int sizey = (this.getHeight() / sqsize) + 1;
    int k3;
    int m3;
    int m1;
    int arrayx;
    int arrayy;
    int widthx = cellautoapp.board.width;
    int widthy = cellautoapp.board.height;
    g.setColor(Color.black);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
    for (k3 = 0; k3 < sizex; ++k3) {
      for (m3 = 0; m3 < sizey; ++m3) {
        arrayx = k3 + cellautoapp.offsetx;
        arrayy = m3 + cellautoapp.offsety;
        if ((arrayx >= 0) & (arrayx < cellautoapp.board.width) & (arrayy >= 0) & (arrayy < cellautoapp.board.height)) {
          m1 = cellautoapp.board.getsq(arrayx, arrayy);
          if (m1 != 0) {
            paintsquare(g, k3, m3, m1);
          }
        }
      }
    }
    // Clip to the part of the board that is on screen, counted in screen cells.
    k3 = 0;
    m3 = 0;
    int sizex1 = sizex;
    int sizey1 = sizey;
    if ((-cellautoapp.offsetx) >= k3) {
      k3 = -cellautoapp.offsetx;
    }
    if ((widthx - cellautoapp.offsetx) <= sizex1) {
      sizex1 = widthx - cellautoapp.offsetx;
    }
    if ((-cellautoapp.offsety) >= m3) {
      m3 = -cellautoapp.offsety;
    }
    if ((widthy - cellautoapp.offsety) <= sizey1) {
      sizey1 = widthy - cellautoapp.offsety;
    }

    if ((k3 < sizex1) & (m3 < sizey1)) {
      if (cellautoapp.gridon & (sqsize >= cellautoapp.gridminsize)) {
        // The inclusive bound draws the closing line. Colors follow board coordinates: every 16th
        // line is green and every 4th is cyan.
        for (int i3 = k3; i3 <= sizex1; ++i3) {
          if ((i3 + cellautoapp.offsetx) % 16 == 0) {
            g.setColor(Color.green);
          } else if ((i3 + cellautoapp.offsetx) % 4 == 0) {
            g.setColor(Color.cyan);
          } else {
            g.setColor(Color.blue);
          }

          g.drawLine(i3 * sqsize, m3 * sqsize, i3 * sqsize, sizey1 * sqsize);
        }
        for (int i3 = m3; i3 <= sizey1; ++i3) {
          if ((i3 + cellautoapp.offsety) % 16 == 0) {
            g.setColor(Color.green);
          } else if ((i3 + cellautoapp.offsety) % 4 == 0) {
            g.setColor(Color.cyan);
          } else {
            g.setColor(Color.blue);
          }
          g.drawLine(k3 * sqsize, i3 * sqsize, sizex1 * sqsize, i3 * sqsize);
        }
      }

      // draw border around board
      g.setColor(Color.red);
      // Each border side appears only when that edge of the board is in view.
      if (k3 == -cellautoapp.offsetx) {
        g.drawLine(k3 * sqsize, m3 * sqsize, k3 * sqsize, sizey1 * sqsize);
      }
      if (sizex1 == widthx - cellautoapp.offsetx) {
        g.drawLine(sizex1 * sqsize, m3 * sqsize, sizex1 * sqsize, sizey1 * sqsize);
      }
      if (m3 == -cellautoapp.offsety) {
        g.drawLine(k3 * sqsize, m3 * sqsize, sizex1 * sqsize, m3 * sqsize);
      }
      if (sizey1 == widthy - cellautoapp.offsety) {
        g.drawLine(k3 * sqsize, sizey1 * sqsize, sizex1 * sqsize, sizey1 * sqsize);
      }

      // marker line below the current generation row
      m1 = (cellautoapp.board.generation % cellautoapp.board.height) - cellautoapp.offsety + 1;
      // Generation 35, height 32 and offsety 0 put the marker at the top of screen row 4. Squares
      // of 6 pixels or more get a doubled line.
      if ((m1 >= 0) & (m1 <= sizey)) {
        g.setColor(Color.white);
        if (sqsize >= 2) {
          g.drawLine(k3 * sqsize, m1 * sqsize, sizex1 * sqsize, m1 * sqsize);
        }
        if (sqsize >= 6) {
          g.drawLine(k3 * sqsize, m1 * sqsize + 1, sizex1 * sqsize, m1 * sqsize + 1);
        }
      }

    }
  }

};
