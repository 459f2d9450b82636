package unnamed;

import java.util.Vector;

/// A spider which moves on its own, in steps of 10.
public final class Spider extends BaseSpider {

  // -----
  // constructor
  // -----
  public Spider(
      GameScreen master, int seed, int moveInterval, int x, int y, ImageLoader loader) {

    // The same master is cast to SpiderGame in chooseDirection and update, so it must be both a
    // CollisionChecker and a SpiderGame.
    super((CollisionChecker) master, x, y, loader);

    this.game = master;
    this.seed = seed;
    this.moveInterval = moveInterval;
    int[] field = ((SpiderGame) master).getFieldSize();
    this.mapWidth = field[0];
    this.mapHeight = field[1];
    // Starting at 1 means the first update drops it to 0, which forces the random-turn branch
    // on the first step.
    this.delayTicks = 1;
  }

  public final int getUpdateInterval() {
    return this.moveInterval;
  }

  private void setDelayTicks() {
    // Every direction change resets this to 3; the countdown runs 3, 2, 1, 0, so the third
    // update after a change takes the random-turn branch.
    this.delayTicks = 3;
  }

  // we set some variables after direction is set
  public final boolean setDirection(int dir) {
    this.setDelayTicks();
    return super.setDirection(dir);
  }

  // chooses a new direction on the other axis,
  // depending on where the snake's head is
  private void chooseDirection() {
    // Index 0 is compared with x and index 1 with y.
    int[] headPosition = ((SpiderGame) this.game).getHeadPosition();
    // Snake directions 1 and 3 pick direction 2 or 4; 2 and 4 pick 1 or 3; any other value keeps
    // the direction but still resets the countdown.
    switch (((SpiderGame) this.game).getPlayerDirection()) {
      case 1:
      case 3:
        // vertical axis: turn horizontally
        if (this.posX < headPosition[0] && this.posX > 0) {
          // Goes to direction 2 only when x is strictly between 0 and the head's x; at 0 or beyond
          // the head it takes direction 4.
          this.setDirection(2);
        } else {
          this.setDirection(4);
        }
        break;

      case 2:
      case 4:
        // horizontal axis: turn vertically
        if (this.posY < headPosition[1] && this.posY > 0) {
          this.setDirection(1);
        } else {
          this.setDirection(3);
        }
        break;
    }

    // set some default vars
    this.setDelayTicks();
  }

  /// moves the spider one step, changing direction when needed
  public final void update() {
    // decrement step counter
    if (this.delayTicks < 0) {
      this.setDelayTicks();
    } else {
      this.delayTicks--;
    }

    // calculate new point
    int startX = this.posX;
    int startY = this.posY;

    int newX = this.posX;
    int newY = this.posY;
    switch (this.direction) {
      case 1:
        newY -= 10;
        break;
      case 2:
        newX -= 10;
        break;
      case 3:
        newY += 10;
        break;
      case 4:
        newX += 10;
        break;
    }

    // compare the distances at the current and the next position
    int range = 10;
    // A negative distance always forces a new direction; otherwise a turn happens only within 5 of
    // the target when the next step is no farther.
    int dist = ((SpiderGame) this.game).distanceTo(startX + 1, startY + 1, range);
    if ((((SpiderGame) this.game).distanceTo(newX + 1, newY + 1, range) <= dist && dist < 5)
        || dist < 0) {
      // we choose a different direction
      this.chooseDirection();

      // this way, we assign the new direction vars
      newX = this.posX;
      newY = this.posY;
      switch (this.direction) {
        case 1:
          newY -= 10;
          break;
        case 2:
          newX -= 10;
          break;
        case 3:
          newY += 10;
          break;
        case 4:
          newX += 10;
          break;
      }
    }

    // block movement?
    if (!this.owner.isPassable(this, newX + 1, newY + 1) || this.delayTicks < 1) {
      // we try to pick a random direction, and see if
      // free spaces are found
      Vector<int[]> directions = new Vector<int[]>();

      // Free cells are probed in the order right, down, left, up, each 10 away from the position
      // before this move.
      if (this.owner.isPassable(this, startX + 10 + 1, startY + 1)) {
        directions.addElement(new int[] {startX + 10, startY});
      }

      if (this.owner.isPassable(this, startX + 1, startY + 10 + 1)) {
        directions.addElement(new int[] {startX, startY + 10});
      }

      if (this.owner.isPassable(this, startX - 10 + 1, startY + 1)) {
        directions.addElement(new int[] {startX - 10, startY});
      }

      if (this.owner.isPassable(this, startX + 1, startY - 10 + 1)) {
        directions.addElement(new int[] {startX, startY - 10});
      }

      // no options ?
      if (directions.size() < 1) {
        // Boxed in on all sides: position and animation stay unchanged and moveCell is not called,
        // though the countdown was already decremented.
        return;
      }

      // find a random direction
      int dir = (int) ((System.currentTimeMillis() + this.seed) % directions.size());

      // set some default vars
      this.setDirection(this.pickTurnDirection());

      // we may also (if there is a free direction)
      // enter the turn
      int[] vect = directions.elementAt(dir);
      // The position comes from the random candidate, separately from the direction chosen just
      // above.
      newX = vect[0];
      newY = vect[1];
      this.setDelayTicks();
    }

    // time to move
    this.advanceAnimation();
    // startX and startY keep the old position, so moveCell can be given both the old and the new
    // cell.
    this.posX = newX;
    this.posY = newY;

    // inform master about the new movement
    // (for collision checking)
    ((SpiderGame) this.game).moveCell(startX + 1, startY + 1, newX + 1, newY + 1);
  }

  // gets a random turn direction for the spider.
  private int pickTurnDirection() {
    int direction;

    // we choose a different axis
    if ((System.currentTimeMillis() + this.seed + this.delayTicks) % 2 == 0) {
      // secondary axis
      if (this.posY < this.mapHeight / 2) {
        direction = 3;
      } else {
        direction = 1;
      }

    } else {
      // primary axis
      if (this.posX < this.mapWidth / 2) {
        direction = 4;
      } else {
        direction = 2;
      }
    }

    return direction;
  }

  // --------
  // variables
  // --------
  private GameScreen game;

  // this value is used to randomize some events
  private int seed = -1;

  // steps left before the spider may change direction
  private int delayTicks = 10;

  // ticks between two moves
  private int moveInterval = 0;

  // map sizes (cache)
  private int mapWidth;
  private int mapHeight;
} // end of Spider class
