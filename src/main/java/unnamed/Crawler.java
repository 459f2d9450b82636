package unnamed;

/// A spider which moves in steps of 5.
public final class Crawler extends BaseSpider {

  public Crawler(CollisionChecker master, int x, int y, ImageLoader loader) {
    super(master, x, y, loader);
  }

  /// moves on every tick
  public final int getUpdateInterval() {
    return 1;
  }

  /// moves the spider one step in its current direction,
  /// if the path is not blocked
  public final void update() {
    // Once a move is blocked, moved stays false, and every later call returns here until something
    // else sets it again.
    if (!this.moved) {
      return;
    }

    // compute the next position
    int newX = this.posX;
    int newY = this.posY;
    // Direction 1 decreases y, 2 decreases x, 3 increases y and 4 increases x; any other value
    // leaves the position unchanged.
    switch (this.direction) {
      case 1:
        newY -= 5;
        break;
      case 2:
        newX -= 5;
        break;
      case 3:
        newY += 5;
        break;
      case 4:
        newX += 5;
        break;
    }

    // block movement?
    if (!this.owner.isPassable(this, newX + 1, newY + 1)) {
      // stop moving
      this.moved = false;
      return;
    }

    // change to computed points
    this.advanceAnimation();
    this.posX = newX;
    this.posY = newY;
  }
}
