/*
 * Runs classic snake on a grid loaded from maps, keeping score, three lives and a level count.
 * startGame and nextLevel go through startLevel. startLevel rebuilds cellStates from the map,
 * places the first food and pauses behind a level banner until key 304 dismisses it. Eating food
 * adds score and growth and places the next food until the level's quota runs out. updateLogic
 * then makes the snake grow, and once the snake reports empty it moves to the next level. Losing a
 * life restarts the level without rebuilding wall tiles, and losing the last life ends the game
 * and submits the score.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import miki.brass.snakes.SnakesGame;

public final class ClassicSnakeScreen extends GameScreen
    implements GameCallback, CollisionChecker
{
    private SnakesGame game;
    private int level;
    private int snakeLength;
    private int rows;
    private int cols;
    private AudioPlayer bongSound;
    private AudioPlayer infoSound;
    private OptionsMenu optionsMenu;
    private LicenseStore progress;
    private ImageLoader imageLoader;
    private TileBoard board;
    private SnakeWorm snake;
    private TextPainter textPainter;
    private TextPainter highlightPainter;
    private SpriteGroup spriteGroup;
    private Counter scoreCounter;
    private TiledImageStrip livesCounter;
    public Fruit fruit;
    private Vector freeCells;
    /**
     * Cell codes, indexed [row][col]: 0 is free, 1 is snake body (written by markSnakeCells) and 4
     * is wall (written by applyLevel). spawnFood needs 0 and isPassable blocks only 4.
     */
    private int[][] cellStates;
    /**
     * Food still to be placed on this level. It starts at 10 + 2 * (level / 10), so level 23 gives
     * 14.
     */
    private int foodToSpawn;
    private boolean gameOver;
    private boolean running;
    private boolean showLevelBanner;
    /**
     * The first entry is overwritten in paintGame with the level number before each draw.
     */
    private static String[] levelBanner = {Strings.get("level"), Strings.get("pressok")};

    public ClassicSnakeScreen(SnakesGame game)
    {
        super(true, 150);
        this.game = game;
        gameOver = false;
        textPainter = TextPainter.create(80, 170);
        highlightPainter = TextPainter.create(0x800000, 0xFF0000);
        imageLoader = new ImageLoader("/acme/games/snake/");
        progress = new LicenseStore("classicsnake");
        optionsMenu = createOptionsMenu();
        bongSound = new AudioPlayer(this, "bong", 300);
        infoSound = new AudioPlayer(this, "info", 100);
        new AudioPlayer(this, "down", 200);
        // Map 0 fixes rows, cols and the size of cellStates. Later maps are written into the same
        // array, so they must not be larger. The tile board is twice the map in each dimension
        // because each map cell is drawn as 2x2 tiles.
        int[][] map = MapLoader.loadMap(0);
        rows = map.length;
        cols = map[0].length;
        board = new TileBoard(2 * cols, 2 * rows);
        snakeLength = 5;
        snake = new SnakeWorm(this, snakeLength, cols, rows, imageLoader);
        fruit = new Fruit(snake);
        scoreCounter = new Counter(textPainter, 
            ImageLoader.loadBundledImage("smile"), 5);
        livesCounter = new TiledImageStrip(
            ImageLoader.loadBundledImage("snake_head"), 5, 1);
        livesCounter.count = 3;
        spriteGroup = new SpriteGroup();
        spriteGroup.add(scoreCounter);
        spriteGroup.add(livesCounter);
        level = 0;
        // Every row gets the width of the first map row.
        cellStates = new int[map.length][];
        for (int i = 0; i < map.length; i++)
        {
            cellStates[i] = new int[map[0].length];
        }
        freeCells = new Vector();
        running = false;
    }

    public final boolean isRunning()
    {
        return running;
    }

    public final String getSceneId()
    {
        return "07";
    }

    /**
     * Maps repeat every ten levels through level % 10. resetBoard is false after a lost life,
     * which keeps the placed wall tiles. applyLevel reads the snake head, so it has to run after
     * snake.restart. running is set and the food placed while the field is paused, so the first
     * food is already on screen under the banner.
     */
    private void startLevel(boolean resetBoard)
    {
        int[][] map = MapLoader.loadMap(level % 10);
        clearSprites();
        snakeLength = 5;
        foodToSpawn = 10 + 2 * (level / 10);
        if (resetBoard)
        {
            board.reset();
        }
        snake.restart();
        snake.maxLength = snakeLength;
        add(snake);
        applyLevel(map, resetBoard);
        showLevelBanner = true;
        // the field stands still under the banner until OK
        pause();
        running = true;
        spawnFood();
        repaint();
    }

    /**
     * The flag must be cleared first, because resume refuses to run while the banner shows.
     */
    private void hideLevelBanner()
    {
        showLevelBanner = false;
        resume();
    }

    /**
     * Nothing resumes the field while the level banner shows or after game over.
     */
    public final void resume()
    {
        if (!showLevelBanner && !gameOver)
        {
            super.resume();
        }
    }

    public final TextPainter getTextPainter()
    {
        return textPainter;
    }

    public final TextPainter getHighlightPainter()
    {
        return highlightPainter;
    }

    /**
     * Called after a lost life. It restarts the current level and keeps the board tiles.
     */
    private void resetSnake()
    {
        snakeLength = snake.getLength();
        startLevel(false);
    }

    private void nextLevel()
    {
        level++;
        startLevel(true);
    }

    public final LicenseStore getProgress()
    {
        return progress;
    }

    private OptionsMenu createOptionsMenu()
    {
        return new OptionsMenu(this, this, game, 
            Strings.get("options"));
    }

    /**
     * Level, lives and score are reset before startLevel, because startLevel reads level for the
     * map and food quota.
     */
    public final void startGame()
    {
        level = 0;
        gameOver = false;
        livesCounter.count = 3;
        scoreCounter.setValue(0);
        snakeLength = 5;
        startLevel(true);
    }

    public final void onPause()
    {
    }

    public final String getResourcePath()
    {
        return "/acme/games/classicsnake/";
    }

    public final boolean isSaveable()
    {
        return true;
    }

    public final String getScoreKey()
    {
        return "classicsnakescores";
    }

    public final OverlayScreen getNextScreen()
    {
        return null;
    }

    public final boolean hasScores()
    {
        return true;
    }

    /**
     * Named messages and plain messages are handled alike: the overlay is closed and the empty
     * onPause runs.
     */
    public final void onNamedMessage(String key, String value)
    {
        hideOverlay();
        onPause();
    }

    public final void onMessage(String key)
    {
        hideOverlay();
        onPause();
    }

    public final void onResume()
    {
        showScreen(optionsMenu);
    }

    public final void showQuestion()
    {
        QuestionScreen.show(this);
    }

    /**
     * Running is cleared and the loop stopped before the snake, board, sounds and image cache are
     * released, and only then is the app asked to exit.
     */
    public final void exitGame()
    {
        running = false;
        stop();
        snake.dispose();
        board.release();
        bongSound = null;
        infoSound = null;
        imageLoader.clearCache();
        game.exitApp();
    }

    public final int getBackgroundColor()
    {
        return 0x408040;
    }

    /**
     * The first pass clears every cell, snake marks included. Map value 2 becomes wall code 4.
     * Tiles are placed only when resetBoard is true, and onChanged runs once after all walls are
     * placed so its corner pass sees the whole layout.
     */
    private void applyLevel(int[][] map, boolean resetBoard)
    {
        for (int row = 0; row < map.length; row++)
        {
            for (int col = 0; col < map[row].length; col++)
            {
                cellStates[row][col] = 0;
            }
        }
        Vector free = new Vector();
        int[] head = snake.getHead();
        for (int row = 0; row < map.length; row++)
        {
            for (int col = 0; col < map[row].length; col++)
            {
                // Map value 2 becomes an impassable cell
                if (map[row][col] == 2)
                {
                    cellStates[row][col] = 4;
                    if (resetBoard)
                    {
                        board.placeCellTiles(row, col);
                    }
                }
                else if (head[1] != row || head[0] != col)
                {
                    int[] cell = new int[2];
                    cell[0] = row;
                    cell[1] = col;
                    free.addElement(cell);
                }
            }
        }
        if (resetBoard)
        {
            board.onChanged();
        }
    }

    /**
     * Old snake marks (1) are cleared first while walls (4) stay. Body segments hold [x, y], so a
     * segment is written at [segment[1]][segment[0]]. For example, segment (7, 3) marks row 3,
     * column 7.
     */
    public final void markSnakeCells()
    {
        for (int y = 0; y < cellStates.length; y++)
        {
            for (int x = 0; x < cellStates[y].length; x++)
            {
                if (cellStates[y][x] == 1)
                {
                    cellStates[y][x] = 0;
                }
            }
        }
        for (Enumeration segments = snake.body.elements(); 
            segments.hasMoreElements(); )
        {
            int[] segment = (int[]) segments.nextElement();
            cellStates[segment[1]][segment[0]] = 1;
        }
    }

    /**
     * A fruit with frame f gives 15 + f points and lets the snake grow 5 + 2f longer. For example,
     * frame 2 gives 17 points and 9 more length. The fruit is hidden before a new one is placed,
     * and nothing is placed once the quota is zero.
     */
    public final void onFoodEaten()
    {
        scoreCounter.add(15 + fruit.frame);
        snake.maxLength = snake.maxLength + 5 + 2 * fruit.frame;
        infoSound.play();
        fruit.hide();
        if (foodToSpawn > 0)
        {
            spawnFood();
        }
    }

    /**
     * Food needs a free 2x2 area. The loops stop at rows - 1 and cols - 1, so the last row and
     * column never start an area.
     */
    private void spawnFood()
    {
        Random random = new Random();
        freeCells.removeAllElements();
        // Collect the top-left corners of all free 2x2 areas
        for (int y = 0; y < rows - 1; y++)
        {
            for (int x = 0; x < cols - 1; x++)
            {
                if (cellStates[y][x] == 0 && 
                    cellStates[y][x + 1] == 0 && 
                    cellStates[y + 1][x] == 0 && 
                    cellStates[y + 1][x + 1] == 0)
                {
                    // Cells are packed as y * cols + x and unpacked with / and % cols. With cols
                    // 20, (y 3, x 7) gives 67, then 3 and 7.
                    freeCells.addElement(new Integer(y * cols + x));
                }
            }
        }
        // With no free 2x2 area left, the food that cannot be placed counts as eaten.
        if (freeCells.size() < 1)
        {
            foodToSpawn = 0;
            return;
        }
        // A free area is picked at random, and its packed index is split back into row and column.
        int index = ((Integer) freeCells.elementAt(random.nextInt(freeCells.size()))).intValue();
        int y = index / cols;
        int x = index % cols;
        // The clock value mod 4 picks fruit frame 0 to 3. Cells are 10 pixels wide, so the area at
        // x 7, y 3 draws at pixel (71, 31). When place fails, the method tries again with another
        // random area.
        long seed = System.currentTimeMillis();
        if (fruit.place((int) (seed % 4), x * 10 + 1, y * 10 + 1))
        {
            foodToSpawn--;
        }
        else
        {
            spawnFood();
        }
    }

    /**
     * The strip is centred on the board width within the full screen bounds and drawn 1 pixel
     * left, matching paintGame.
     */
    public final void paintBackground(Graphics g)
    {
        Bounds fullBounds = GameScreen.getFullBounds();
        spriteGroup.paint(g, 
            fullBounds.x + (fullBounds.width - board.getPixelWidth()) / 2 - 1, 
            fullBounds.y, board.getPixelWidth(), fullBounds.height - 3);
    }

    /**
     * The board is drawn first, then the fruit, then the snake, so the snake covers food and
     * floor. Game-over text and the level banner come last, over the field.
     */
    public final void paintGame(Graphics g)
    {
        Bounds bounds = GameScreen.getContentBounds();
        int startX = bounds.x + 
            (bounds.width - board.getPixelWidth()) / 2 - 1;
        int startY = bounds.y;
        board.paint(g, startX, startY);
        fruit.paint(g, startX, startY);
        snake.drawAt(g, startX, startY);
        if (gameOver)
        {
            textPainter.drawText(g, bounds.x, bounds.y, bounds.width, 
                bounds.height, Strings.get("gameover"), 
                18);
        }
        if (showLevelBanner)
        {
            // level counts from 0, so the banner shows level + 1. For example, level 0 shows as
            // level 1.
            levelBanner[0] = new StringBuffer()
                .append(Strings.get("level"))
                .append(" ")
                .append(level + 1)
                .toString();
            textPainter.drawText(g, bounds.x, bounds.y, bounds.width, 
                bounds.height, levelBanner, 
                18);
        }
    }

    /**
     * Pixel coordinates become cells by dividing by 10. For example, (35, 47) is row 4, column 3.
     * Only walls block: snake cells (1) count as passable here.
     */
    public final boolean isPassable(Entity entity, int x, int y)
    {
        return cellStates[y / 10][x / 10] != 4;
    }

    /**
     * At zero lives the game pauses for good, because resume refuses while gameOver is set, and
     * the score goes to the options menu. Otherwise the level restarts with the board kept. The
     * sound plays in both cases.
     */
    public final void onLifeLost()
    {
        livesCounter.count = livesCounter.getCount() - 1;
        if (livesCounter.getCount() < 1)
        {
            gameOver = true;
            pause();
            optionsMenu.submitScore(scoreCounter.value);
        }
        else
        {
            resetSnake();
        }
        bongSound.play();
    }

    public final void updateGame()
    {
    }

    /**
     * Once the quota is spent, the fruit is gone and the snake is not yet growing, growth starts.
     * Growth starts only once, because isGrowing then turns true. When the snake reports empty,
     * the next level loads.
     */
    public final void updateLogic()
    {
        if (foodToSpawn < 1 && !fruit.visible && !snake.isGrowing())
        {
            snakeLength = snake.getLength();
            snake.startGrowing();
        }
        if (snake.isEmpty())
        {
            nextLevel();
        }
    }

    /**
     * Keys are ignored while the snake grows or after game over. While the banner shows, only 304
     * does anything: it dismisses the banner. Otherwise 300 to 303 become snake directions 2, 4, 1
     * and 3.
     */
    public final void handleKey(int key)
    {
        if (!snake.isGrowing() && !gameOver)
        {
            if (showLevelBanner)
            {
                if (key == 304)
                {
                    hideOverlay();
                    hideLevelBanner();
                }
                return;
            }
            switch (key)
            {
                case 300:
                    snake.setDirection(2);
                    break;
                case 301:
                    snake.setDirection(4);
                    break;
                case 302:
                    snake.setDirection(1);
                    break;
                case 303:
                    snake.setDirection(3);
                    break;
                default:
                    break;
            }
            repaint();
            return;
        }
    }
}
