/*
 * Abstract base for items that report their size and paint at a point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/// Drawable graphics item.
public abstract class Drawable {
  public abstract int getWidth();

  public abstract int getHeight();

  public abstract void paint(Graphics g, int x, int y);
}
