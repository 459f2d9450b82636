/*
 * Tests the spider-hunting snake game through the Emulator helper, which reads and sets fields and
 * calls methods by name. The first test runs the real loop with keys and timed waits; the others
 * build a SpiderGame with startGame only and drive each step by calling update or updateLogic
 * themselves. Cells are 10 pixels, and a spider's cell corner lies one pixel right and down of its
 * posX and posY.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Cobra, the snake that hunts spiders. */
class CobraTest {

  @BeforeAll
  static void startTheEmulator() {
    Emulator.menu();
  }

  /** Moves a spider to a cell, as its own steps do. */
  private static void moveSpider(SpiderGame cobra, Spider spider, int col, int row) {
    // The cell is freed at the old corner and taken at the new one; for column 10, row 9 the
    // corner is (100, 90) and posX, posY become 99, 89.
    cobra.moveCell(spider.posX + 1, spider.posY + 1, col * 10, row * 10);
    spider.posX = col * 10 - 1;
    spider.posY = row * 10 - 1;
  }

  @Test
  void playingCobraEatsASpiderAndLosesALife() throws Exception {
    SpiderGame cobra = (SpiderGame) Emulator.startGame(2);
    Emulator.key(Emulator.SOFT2);
    SnakeHead snake = (SnakeHead) Emulator.get(cobra, "player");
    Thread.sleep(500);
    assertArrayEquals(new int[] {10, 10}, snake.getHead());
    assertEquals(4, cobra.spiders.size());
    // Cell (10, 9) is one row above the head at (10, 10); after FIRE the test waits for at least
    // 10 points, then a lost life, then showingLevel, and state 2, which getState returns when
    // started and paused.
    moveSpider(cobra, (Spider) cobra.spiders.firstElement(), 10, 9);
    Emulator.key(Emulator.FIRE);
    assertTrue(Emulator.waitFor(() -> Emulator.score(cobra) >= 10, 2000));
    assertTrue(cobra.spiders.size() <= 3);
    assertTrue(Emulator.waitFor(() -> Emulator.lives(cobra) == 2, 4000));
    assertTrue(Emulator.waitFor(() -> Boolean.TRUE.equals(Emulator.get(cobra, "showingLevel")), 500));
    assertEquals(2, cobra.getState());
  }

  /** A screen as the program builds it, driven tick by tick without its loop. */
  private static SpiderGame newCobra() {
    // Without start() no loop thread runs and started stays false, so nothing moves unless the
    // test steps it.
    SpiderGame cobra = new SpiderGame(Emulator.start());
    cobra.startGame();
    return cobra;
  }

  @Test
  void theSnakeGrowsOnASpiderAndShrinksOnTheEgg() {
    SpiderGame cobra = newCobra();
    SnakeHead snake = (SnakeHead) Emulator.get(cobra, "player");
    Spider spider = (Spider) cobra.spiders.firstElement();
    // setSize(1) drops every spider but the first, so the next update meets only it.
    cobra.spiders.setSize(1);
    moveSpider(cobra, spider, 10, 9);
    snake.update();
    assertArrayEquals(new int[] {10, 9}, snake.getHead());
    assertEquals(2, snake.getLength());
    assertFalse(cobra.spiders.contains(spider));
    assertEquals(10, Emulator.score(cobra));
    assertTrue(cobra.bonus.isActive());
    cobra.bonus.deactivate();
    Emulator.call(cobra, "placeBonus");
    int[][] cells = (int[][]) Emulator.get(cobra, "cellState");
    int col = cobra.bonus.offsetX / 10;
    int row = cobra.bonus.offsetY / 10;
    // Both corners read 3, so the egg covers a 2x2 block of cells from offsetX / 10, offsetY / 10.
    assertEquals(3, cells[row][col]);
    assertEquals(3, cells[row + 1][col + 1]);
    // Pixel (100, 80) is cell (10, 8), just above the new head at (10, 9); eating it adds 15
    // points, 10 to 25, and the length stays 2.
    cobra.bonus.activate(10 * 10, 8 * 10, 100);
    snake.update();
    assertEquals(25, Emulator.score(cobra));
    assertFalse(cobra.bonus.isActive());
    assertEquals(2, snake.getLength());
    assertArrayEquals(new int[] {10, 8}, snake.getHead());
  }

  @Test
  void distanceIsInWholeCellsAndCloseOnOneLineIsMarked() {
    SpiderGame cobra = newCobra();
    assertEquals(-1, cobra.distanceTo(130, 100, 5));
    assertEquals(3, cobra.distanceTo(130, 100, 3));
    assertEquals(7, cobra.distanceTo(150, 150, 5));
  }

  @Test
  void onlyWallsStopTheSnakeWhileSpidersNeedAFreeCellInTheField() {
    SpiderGame cobra = newCobra();
    // With 10-pixel cells, (50, 60) is column 5, row 6, and (60, 60) the cell to its right.
    Emulator.set(cobra, "levelIndex", Integer.valueOf(1));
    // the last level's egg was eaten where this level has a wall
    cobra.bonus.activate(50, 60, 0);
    Emulator.call(cobra, "startLevel", Boolean.TRUE);
    SnakeHead snake = (SnakeHead) Emulator.get(cobra, "player");
    Spider spider = (Spider) cobra.spiders.firstElement();
    cobra.updateLogic();
    assertFalse(cobra.isPassable(snake, 50, 60));
    assertTrue(cobra.isPassable(snake, 60, 60));
    assertFalse(cobra.isPassable(spider, 50, 60));
    Spider other = (Spider) cobra.spiders.elementAt(1);
    assertFalse(cobra.isPassable(spider, other.posX + 1, other.posY + 1));
    assertFalse(cobra.isPassable(spider, -1, 60));
    assertFalse(cobra.isPassable(spider, 191, 60));
  }

  @Test
  void spidersTurnTowardsTheMiddleOfTheField() {
    Spider spider = (Spider) newCobra().spiders.firstElement();
    // 19 and 179 are the posX of columns 2 and 18 (2 * 10 - 1 and 18 * 10 - 1), near opposite
    // corners of the field.
    spider.posX = 19;
    spider.posY = 19;
    int direction = (Integer) Emulator.call(spider, "pickTurnDirection");
    assertTrue(direction == 3 || direction == 4);
    spider.posX = 179;
    spider.posY = 179;
    direction = (Integer) Emulator.call(spider, "pickTurnDirection");
    assertTrue(direction == 1 || direction == 2);
  }

  @Test
  void wallsJoinTheirNeighboursOnTheSpiderBoard() {
    SpiderBoard board = new SpiderBoard(40, 40);
    board.placeWall(4, 5);
    // placeWall(4, 5) sets occupied[8][10] through [9][11]: each argument is doubled to give the
    // first index of a 2x2 block.
    assertEquals(TileMap.wallTopLeft, board.occupied[8][10]);
    assertEquals(TileMap.wallBottomRight, board.occupied[9][11]);
    board.placeWall(5, 5);
    assertEquals(TileMap.rightEdge, board.occupied[9][10]);
    assertEquals(TileMap.rightEdge, board.occupied[10][10]);
    board.onChanged();
    // The layer is shifted one cell right and down from occupied, and its cell (1, 1) stays empty.
    assertEquals(board.occupied[10][10], board.layer.getCell(11, 11));
    assertEquals(0, board.layer.getCell(1, 1));
  }

  @Test
  void clearingALevelShrinksTheSnakeAndAddsASpiderEachTenLevels() {
    SpiderGame cobra = newCobra();
    SnakeHead snake = (SnakeHead) Emulator.get(cobra, "player");
    Emulator.set(cobra, "levelIndex", Integer.valueOf(9));
    snake.update();
    cobra.spiders.removeAllElements();
    cobra.updateLogic();
    assertTrue(snake.isGrowing());
    while (!snake.isEmpty()) {
      snake.update();
    }
    cobra.updateLogic();
    // A game starts with four spiders, as the first test checks; reaching levelIndex 10 gives
    // five.
    assertEquals(10, Emulator.get(cobra, "levelIndex"));
    assertEquals(5, cobra.spiders.size());
    assertEquals(Boolean.TRUE, Emulator.get(cobra, "showingLevel"));
    assertEquals(Boolean.TRUE, Emulator.get(cobra, "paused"));
  }

  @Test
  void aWallCostsALifeAndTheLastEndsTheGame() {
    SpiderGame cobra = newCobra();
    SnakeHead snake = (SnakeHead) Emulator.get(cobra, "player");
    // Each pass steps the snake until one more life is gone, taking lives to 2, 1 and then 0.
    for (int life = 2; life >= 0; life--) {
      while (Emulator.lives(cobra) > life) {
        snake.update();
      }
    }
    assertEquals(Boolean.TRUE, Emulator.get(cobra, "gameOver"));
    // With an overlay set, GameScreen's tick updates no entities and keyPressed sends the keys to
    // the menu.
    assertTrue(Emulator.get(cobra, "overlay") instanceof OptionsMenu);
  }
}
