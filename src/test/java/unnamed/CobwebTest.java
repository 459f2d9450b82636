/*
 * Drives Cobweb, the claim-the-board game, in two ways. The ordered tests share one screen started
 * from the main menu and steer its pointer with keys, waiting on the live game. The unordered
 * tests build fresh screens through newWeb and call the board and screen methods directly, so no
 * game loop or key timing is involved. filledCells counts claimed cells so a score can be checked
 * against the board.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Cobweb, the claim-the-board game. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CobwebTest {

  /**
   * Waits for the main menu, so the game can be started by key presses once the shared emulator is
   * past the splash.
   */
  @BeforeAll
  static void startTheEmulator() {
    Emulator.menu();
  }

  /**
   * Counts every cell whose occupied value is above zero, in rows times cols steps; a 40 by 40
   * board gives at most 1600.
   */
  private static int filledCells(TileMap board) {
    int filled = 0;
    for (int y = 0; y < board.rows; y++) {
      for (int x = 0; x < board.cols; x++) {
        filled += (board.occupied[y][x] > 0) ? 1 : 0;
      }
    }
    return filled;
  }

  private static SnakeGameScreen web;

  @Test
  @Order(1)
  void clockHoldsWhileTheReminderIsUpAndRunsInPlay() {
    web = (SnakeGameScreen) Emulator.startGame(1);
    ClockSprite clock = (ClockSprite) Emulator.get(web, "clockSprite");
    assertTrue(Emulator.get(web, "overlay") instanceof DemoScreen);
    // While the reminder overlay is up, the clock must stay at 30 or more for a full 1.5 s; SOFT2
    // then dismisses it and the clock must start counting down.
    assertFalse(Emulator.waitFor(() -> clock.getRemaining() < 30, 1500));
    Emulator.key(Emulator.SOFT2);
    assertTrue(Emulator.waitFor(() -> clock.getRemaining() < 30, 1500));
  }

  @Test
  @Order(2)
  void playingCobwebClaimsACorner() {
    BaseSpider pointer = (BaseSpider) Emulator.get(web, "pointer");
    Counter score = (Counter) Emulator.get(web, "scoreCounter");
    ClockSprite clock = (ClockSprite) Emulator.get(web, "clockSprite");
    // The pointer goes right, then down, then back left onto the web, closing the line; the score
    // rises only once the claim is made.
    Emulator.key(Emulator.RIGHT);
    assertTrue(Emulator.waitFor(() -> pointer.posX >= 44, 3000));
    Emulator.key(Emulator.DOWN);
    assertTrue(Emulator.waitFor(() -> pointer.posY >= 44, 3000));
    Emulator.key(Emulator.LEFT);
    assertTrue(Emulator.waitFor(() -> score.value > 0, 3000));
    WebBoard board = (WebBoard) Emulator.get(web, "board");
    // Each claimed cell counts one point, so the score equals the filled-cell count.
    assertEquals(score.value, filledCells(board));
    // The claimed corner is the top-left one; the far corner at [39][39] stays open.
    assertTrue(board.occupied[0][0] > 0 && board.occupied[39][39] == 0);
    // TiledLayer.getCell takes the column and then the row, so this reads the tile shown at column
    // 1, row 1.
    assertEquals(40 * 1 + 1, board.layer.getCell(1, 1));
    // The claim finishes before the clock falls below 29.
    assertTrue(clock.getRemaining() >= 29);
  }

  @Test
  @Order(3)
  void aLineClosingLeftOntoTheWebClaimsTheSmallerSide() {
    ((Mover) Emulator.get(web, "snake")).resetAt(180, 180);
    BaseSpider pointer = (BaseSpider) Emulator.get(web, "pointer");
    Counter score = (Counter) Emulator.get(web, "scoreCounter");
    ClockSprite clock = (ClockSprite) Emulator.get(web, "clockSprite");
    int before = score.value;
    Emulator.key(Emulator.UP);
    // The pointer first runs up onto the top edge of the board, then traces a box: right, down,
    // then left back onto the web.
    assertTrue(Emulator.waitFor(() -> pointer.posY <= -6, 3000));
    Emulator.key(Emulator.RIGHT);
    assertTrue(Emulator.waitFor(() -> pointer.posX >= 69, 3000));
    Emulator.key(Emulator.DOWN);
    assertTrue(Emulator.waitFor(() -> pointer.posY >= 19, 3000));
    Emulator.key(Emulator.LEFT);
    assertTrue(Emulator.waitFor(() -> score.value > before, 3000));
    WebBoard board = (WebBoard) Emulator.get(web, "board");
    assertEquals(score.value, filledCells(board));
    // Pixel coordinates map to 5-pixel cells, so cell [2][12] lies inside the box and is claimed,
    // while [6][12] lies below it and stays open.
    assertTrue(board.occupied[2][12] > 0 && board.occupied[6][12] == 0);
    assertTrue(clock.getRemaining() >= 29);
  }

  /** A screen as the program builds it, driven tick by tick without its loop. */
  private static SnakeGameScreen newWeb() {
    // Emulator.start only hands over the running MIDlet; the screen is not made current, so the
    // tests call its methods themselves.
    SnakeGameScreen web = new SnakeGameScreen(Emulator.start());
    web.startGame();
    return web;
  }

  /**
   * Pairs consecutive values into int[] {x, y} points; callers pass an even count.
   */
  private static Vector path(int... xy) {
    Vector path = new Vector();
    for (int i = 0; i < xy.length; i += 2) {
      path.addElement(new int[] {xy[i], xy[i + 1]});
    }
    return path;
  }

  /** A path through the corners in the pointer's 5-pixel steps. */
  private static Vector walk(int... corners) {
    Vector path = path(corners[0], corners[1]);
    for (int i = 2; i < corners.length; i += 2) {
      int[] last = (int[]) path.lastElement();
      // Steps 5 pixels at a time on each axis toward the next corner, using signum. Each corner
      // must differ from the one before by a multiple of 5, or the loop never reaches it. walk(25,
      // 0, 25, 50, 0, 50) gives 11 points down and 5 more to the left.
      while (last[0] != corners[i] || last[1] != corners[i + 1]) {
        last = new int[] {
          last[0] + 5 * Integer.signum(corners[i] - last[0]),
          last[1] + 5 * Integer.signum(corners[i + 1] - last[1])
        };
        path.addElement(last);
      }
    }
    return path;
  }

  @Test
  void claimTakesTheSmallerSideAndTellsWhenTheSnakeIsInIt() {
    WebBoard board = (WebBoard) Emulator.get(newWeb(), "board");
    int[] size = new int[1];
    // The line down x = 25 and along y = 50 encloses 25 by 50 pixels, which is 5 by 10 cells = 50.
    // claimArea puts the size in size[0] and returns false, because the snake is not inside that
    // area.
    assertFalse(board.claimArea(walk(25, 0, 25, 50, 0, 50), size));
    assertEquals(50, size[0]);
    board.applyMarks();
    assertEquals(50, filledCells(board));
    // 50 of 1600 cells is 3.125 percent, shown as 3.
    assertEquals(3, board.getFilledPercent());
    assertEquals(2, board.layer.getCell(39, 39));
    // The snake is now at (150, 150), inside the 100 by 100 pixel square (20 by 20 = 400 cells)
    // that the next path encloses, so claimArea returns true.
    board.mover.resetAt(150, 150);
    assertTrue(board.claimArea(walk(100, 200, 100, 100, 200, 100), size));
    assertEquals(400, size[0]);
  }

  @Test
  void pathsKeepTheirCornersAndTurnEachWayOnlyOnce() {
    // The two points straight down from (0, 0) merge into one run, so the path keeps only the
    // start, the corner (0, 10) and the end.
    Vector simple = TileMap.simplifyPath(path(0, 0, 0, 5, 0, 10, 5, 10));
    assertEquals(3, simple.size());
    assertEquals(10, ((int[]) simple.elementAt(1))[1]);
    assertTrue(TileMap.isValidPath(simple));
    // A path going down, then right, then down again is rejected.
    assertFalse(TileMap.isValidPath(TileMap.simplifyPath(path(0, 0, 0, 10, 10, 10, 10, 20))));
  }

  @Test
  void edgeTilesTellCornersEdgesAndOpenGround() {
    WebBoard board = (WebBoard) Emulator.get(newWeb(), "board");
    assertEquals(0, board.getEdgeTile(0, 0));
    assertEquals(12, board.getEdgeTile(10, 0));
    assertEquals(3, board.getEdgeTile(10, 200));
    // Pixel (50, 50) is open ground, away from every edge.
    assertEquals(-1, board.getEdgeTile(50, 50));
    board.occupied[9][9] = 1;
    // With 5-pixel cells, (45, 45) falls in cell [9][9], so filling that cell changes its answer.
    assertEquals(1, board.getEdgeTile(45, 45));
  }

  @Test
  void revisitingAPathPointCutsTheLoopAway() {
    SnakeGameScreen web = newWeb();
    Vector path = (Vector) Emulator.get(web, "path");
    // The screen's own path vector is cleared and then filled only through addPathPoint.
    path.removeAllElements();
    int[][] points = {{10, 0}, {10, 5}, {15, 5}, {15, 10}, {10, 5}};
    for (int[] point : points) {
      Emulator.call(web, "addPathPoint", point[0], point[1]);
    }
    // The last point revisits (10, 5), so the loop through (15, 5) and (15, 10) is cut off and
    // only (10, 0) and (10, 5) remain.
    assertEquals(2, path.size());
    // Adding the point (0, 0) leaves the path empty.
    Emulator.call(web, "addPathPoint", 0, 0);
    assertEquals(0, path.size());
  }

  @Test
  void clockRunningOutCostsALifeAndTheLastEndsTheGame() {
    SnakeGameScreen web = newWeb();
    ClockSprite clock = (ClockSprite) Emulator.get(web, "clockSprite");
    // A zero time limit makes the clock run out on the next updateLogic, so each pass costs
    // exactly one life: 2, then 1, then 0.
    for (int life = 2; life >= 0; life--) {
      clock.timeLimit = 0;
      clock.start();
      web.updateLogic();
      assertEquals(life, Emulator.lives(web));
    }
    assertEquals(Boolean.TRUE, Emulator.get(web, "gameOver"));
    assertTrue(Emulator.get(web, "overlay") instanceof OptionsMenu);
  }

  @Test
  void fillingTheLevelShareWaitsForFireThenStartsTheNextLevel() {
    SnakeGameScreen web = newWeb();
    WebBoard board = (WebBoard) Emulator.get(web, "board");
    // Marks 27 full rows of 40, which is 1080 of the 1600 cells.
    for (int y = 0; y < 27; y++) {
      for (int x = 0; x < 40; x++) {
        board.marks[y][x] = 1;
      }
    }
    Emulator.call(web, "checkLevelComplete");
    assertEquals(Boolean.TRUE, Emulator.get(web, "levelWon"));
    assertEquals(Boolean.TRUE, Emulator.get(web, "paused"));
    // This first key leaves the level at 0. The second key starts level 1, clears the board and
    // unpauses the game.
    web.handleKey(303);
    assertEquals(0, Emulator.get(web, "level"));
    web.handleKey(304);
    assertEquals(1, Emulator.get(web, "level"));
    assertEquals(0, filledCells(board));
    assertEquals(Boolean.FALSE, Emulator.get(web, "paused"));
  }
}
