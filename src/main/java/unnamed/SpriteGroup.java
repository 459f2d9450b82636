package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/// A row of items, such as score, lives and clock, below the board.
public final class SpriteGroup {

  private Vector items = new Vector();

  public final void add(Drawable item) {
    items.addElement(item);
  }

  /**
   * Lays the items in one row inside the box, bottom-aligned: the first at the left, the last at
   * the right and any other centred.
   */
  public final void paint(Graphics g, int x, int y, int w, int h) {
    for (int i = 0; i < items.size(); i++) {
      Drawable item = (Drawable) items.elementAt(i);
      int left = x + (w - item.getWidth()) / 2;
      if (i == 0) {
        left = x;
      } else if (i == items.size() - 1) {
        left = x + w - item.getWidth();
      }
      item.paint(g, left, y + h - item.getHeight());
    }
  }
} // end of SpriteGroup class
