/*
 * Tests Viper, the classic snake game. One test plays a live game through keys and timing. The
 * others build fresh ClassicSnakeScreen objects through newViper and step the snake, fruit, levels
 * and lives by direct calls. The last test checks how a TileBoard joins wall tiles without any
 * screen.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.game.TiledLayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Viper, the classic snake. */
class ViperTest {

  @BeforeAll
  static void startTheEmulator() {
    Emulator.menu();
  }

  @Test
  void playingViperEatsSteersAndLosesALife() throws Exception {
    // Row 0 starts Viper, and SOFT2 dismisses the reminder shown first.
    ClassicSnakeScreen viper = (ClassicSnakeScreen) Emulator.startGame(0);
    Emulator.key(Emulator.SOFT2);
    SnakeWorm snake = (SnakeWorm) Emulator.get(viper, "snake");
    // The head is cloned, so the check compares against a copy taken now. The snake must not move
    // during the 500 ms sleep, before fire is pressed.
    int[] start = snake.getHead().clone();
    Thread.sleep(500);
    assertArrayEquals(start, snake.getHead());
    // Cells are 10 pixels, so this places fruit four cells above the head, one pixel inside its
    // cell. Fire sets the snake moving into it, and eating it brings the score to 17.
    viper.fruit.place(2, start[0] * 10 + 1, (start[1] - 4) * 10 + 1);
    Emulator.key(Emulator.FIRE);
    assertTrue(Emulator.waitFor(() -> Emulator.score(viper) == 17, 3000));
    assertEquals(5 + 5 + 2 * 2, snake.maxLength);
    // After turning left the snake must lose a life within three seconds. The game then holds in
    // state 2 with the level banner shown, and the snake stays still for 400 ms.
    Emulator.key(Emulator.LEFT);
    assertTrue(Emulator.waitFor(() -> snake.getHead()[0] < start[0], 1000));
    assertTrue(Emulator.waitFor(() -> Emulator.lives(viper) == 2, 3000));
    assertTrue(Emulator.waitFor(() -> viper.getState() == 2, 500));
    assertEquals(Boolean.TRUE, Emulator.get(viper, "showLevelBanner"));
    int[] restart = snake.getHead().clone();
    Thread.sleep(400);
    assertArrayEquals(restart, snake.getHead());
  }

  /** A screen as the program builds it, driven tick by tick without its loop. */
  private static ClassicSnakeScreen newViper() {
    ClassicSnakeScreen viper = new ClassicSnakeScreen(Emulator.start());
    viper.startGame();
    return viper;
  }

  @Test
  void snakeGrowsToItsLengthAndNeverTurnsBack() {
    ClassicSnakeScreen viper = newViper();
    SnakeWorm snake = (SnakeWorm) Emulator.get(viper, "snake");
    // Three updates move the head to (10, 7) and the length to 4. Direction 3 is refused as a turn
    // back; direction 2 is accepted and takes the head from x 10 to x 7 in three more updates.
    for (int i = 0; i < 3; i++) {
      snake.update();
    }
    assertArrayEquals(new int[] {10, 7}, snake.getHead());
    assertEquals(4, snake.getLength());
    assertFalse(snake.setDirection(3));
    assertTrue(snake.setDirection(2));
    for (int i = 0; i < 3; i++) {
      snake.update();
    }
    assertArrayEquals(new int[] {7, 7}, snake.getHead());
    assertEquals(5, snake.getLength());
    // (8, 7) is the body just behind the head and (-1, 7) lies off the board, so neither is free.
    assertFalse(snake.isFree(8, 7));
    assertFalse(snake.isFree(-1, 7));
    assertTrue(snake.isFree(7, 6));
  }

  @Test
  void wallsBlockAndFruitGoesOnlyWhereTheSnakeIsNot() {
    ClassicSnakeScreen viper = newViper();
    // Setting the level to 1 and calling startLevel loads that level's walls: (5, 6) is a wall,
    // while (6, 6) is open.
    Emulator.set(viper, "level", Integer.valueOf(1));
    Emulator.call(viper, "startLevel", Boolean.TRUE);
    SnakeWorm snake = (SnakeWorm) Emulator.get(viper, "snake");
    assertFalse(snake.isFree(5, 6));
    assertTrue(snake.isFree(6, 6));
    int[] head = snake.getHead();
    // Fruit is refused on the head's cell and accepted on cell (15, 15), where it becomes visible.
    assertFalse(viper.fruit.place(1, head[0] * 10 + 1, head[1] * 10 + 1));
    assertTrue(viper.fruit.place(1, 15 * 10 + 1, 15 * 10 + 1));
    assertTrue(viper.fruit.visible);
  }

  @Test
  void eatingTheLastFruitShrinksTheSnakeIntoTheNextMap() {
    ClassicSnakeScreen viper = newViper();
    SnakeWorm snake = (SnakeWorm) Emulator.get(viper, "snake");
    snake.update();
    // With no food left to spawn and the fruit hidden, one updateLogic sets the snake shrinking.
    // Updating until it is empty lets the next updateLogic load level 1, with 9 food to spawn.
    Emulator.set(viper, "foodToSpawn", Integer.valueOf(0));
    viper.fruit.hide();
    viper.updateLogic();
    assertTrue(snake.isGrowing());
    while (!snake.isEmpty()) {
      snake.update();
    }
    viper.updateLogic();
    assertEquals(1, Emulator.get(viper, "level"));
    assertEquals(Boolean.TRUE, Emulator.get(viper, "showLevelBanner"));
    int[][] cells = (int[][]) Emulator.get(viper, "cellStates");
    assertEquals(4, cells[4][5]);
    assertEquals(9, Emulator.get(viper, "foodToSpawn"));
  }

  @Test
  void lostLifeRestartsTheLevelAndTheLastOneEndsTheGame() {
    ClassicSnakeScreen viper = newViper();
    // Each call removes one life; the third ends the game and shows the options overlay.
    viper.onLifeLost();
    assertEquals(2, Emulator.lives(viper));
    assertEquals(Boolean.FALSE, Emulator.get(viper, "gameOver"));
    viper.onLifeLost();
    viper.onLifeLost();
    assertEquals(Boolean.TRUE, Emulator.get(viper, "gameOver"));
    assertTrue(Emulator.get(viper, "overlay") instanceof OptionsMenu);
  }

  @Test
  void wallTilesJoinTheirNeighboursOnTheBoard() {
    TileBoard board = new TileBoard(40, 40);
    // One board cell spans 2 by 2 tiles, so cell (3, 3) fills tiles [6..7][6..7] with its corner
    // pieces.
    board.placeCellTiles(3, 3);
    assertEquals(TileMap.wallTopLeft, board.occupied[6][6]);
    assertEquals(TileMap.wallBottomRight, board.occupied[7][7]);
    // The neighbour at (3, 4) joins the first cell. The seam tiles at [6][7] and [6][8] become
    // bottom edges, and [7][8] becomes a top edge.
    board.placeCellTiles(3, 4);
    assertEquals(TileMap.bottomEdge, board.occupied[6][7]);
    assertEquals(TileMap.bottomEdge, board.occupied[6][8]);
    assertEquals(TileMap.topEdge, board.occupied[7][8]);
    // onChanged pushes the board into its TiledLayer, which is then read by column and row.
    board.onChanged();
    TiledLayer layer = board.layer;
    assertEquals(TileMap.bottomEdge, layer.getCell(8, 7));
    assertEquals(15, layer.getCell(1, 1));
    assertEquals(16, layer.getCell(2, 1));
  }
}
