package unnamed;

/// A rectangle on the screen, in pixels.
public final class Bounds {

  public Bounds(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public int x, y, width, height;
} // end of Bounds class
