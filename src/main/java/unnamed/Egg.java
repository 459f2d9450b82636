/*
 * Holds an egg image that paints at an offset only while its tick countdown stays positive.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/// An egg image shown for a limited number of ticks.
public final class Egg {

  public Egg(ImageLoader loader) {
    image = loader.loadImage("egg");
    timer = 0;
  }

  public final boolean isActive() {
    return timer > 0;
  }

  public final void activate(int x, int y, int time) {
    offsetX = x;
    offsetY = y;
    timer = time;
  }

  public final void deactivate() {
    timer = 0;
  }

  /**
   * After activate(x, y, 3) the egg paints for three tick() calls; the timer then keeps falling
   * below zero, which still reads as inactive.
   */
  public final void tick() {
    timer--;
  }

  public final void paint(Graphics g, int x, int y) {
    if (isActive()) {
      g.drawImage(image, x + offsetX, y + offsetY, 0);
    }
  }

  // ----- fields -----
  private Image image;

  public int offsetX = 0;
  public int offsetY = 0;
  private int timer;
} // end of Egg class
