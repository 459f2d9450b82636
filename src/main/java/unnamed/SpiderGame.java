/*
 * Runs a snake game on a grid of 10-pixel cells, where spiders are removed for points and a bonus
 * can be collected. cellState mirrors the field as codes that isPassable reads for movement.
 * placeSpiders, refreshCells, moveCell, placeBonus and clearBonusCells keep those codes current,
 * and spiders and the bonus report back through onSpiderKilled and onBongHit. startLevel rebuilds
 * a level and pauses it under a banner until OK in handleKey resumes play. updateLogic starts the
 * snake growing once the spiders are gone and then advances the level, and onPlayerCaught restarts
 * the level until the lives run out.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import miki.brass.snakes.SnakesGame;

public final class SpiderGame extends GameScreen implements GameCallback, CollisionChecker{
	private SnakesGame game;

	private int levelIndex;
	private int snakeLength;

	private int rows;
	private int cols;

	private AudioPlayer bongSound;
	private AudioPlayer infoSound;
	private AudioPlayer downSound;

	private OptionsMenu optionsMenu;

	private LicenseStore progress;

	private ImageLoader resources;
	private SpiderBoard grid;
	private SnakeHead player;
	private TextPainter titleFont;
	private TextPainter accentFont;
	private SpriteGroup spriteGroup;
	private Counter scoreCounter;
	private TiledImageStrip livesCounter;
	public Egg bonus;
	public Vector spiders;
	private Vector freeCells;
	// cell states: 0 free, 1 snake body, 2 spider, 3 bonus, 4 wall
	private int[][] cellState;
	private boolean gameOver;
	private boolean running;
	private boolean showingLevel;

	/**
	 * Shared banner text; paintGame overwrites slot 0 with the level number each time it draws the
	 * banner.
	 */
	private static String[] levelTexts
			= { Strings.get("level"),
			Strings.get("pressok") };

	public boolean isRunning() {
		return running;
	}

	public String getGameId() {
		return "06";
	}

	/**
	 * Level maps repeat every ten levels through levelIndex % 10. The spider count is 4 plus one
	 * per ten levels, capped at 7: index 0 gives 4, 25 gives 6 and 40 gives 7. The speed argument
	 * is 3 for the first ten levels and 2 after that.
	 */
	private void startLevel(boolean newGame) {
		int[][] map = LevelMaps.getLevelMap(levelIndex % 10);
		this.clearSprites();
		resetBonus();

		if (newGame) {
			grid.reset();
		}

		player.restart();
		// The snake restarts with the length in snakeLength. That is 5 at game start, otherwise its
		// length when last recorded.
		player.maxLength = snakeLength;

		this.add(player);

		int numSpiders;
		numSpiders = 4 + (levelIndex / 10);
		numSpiders = (numSpiders <= 7)
				? numSpiders
				: 7;

		int spiderSpeedNumber;
		spiderSpeedNumber = (levelIndex > 9)
				? 2
				: 3;

		placeSpiders(map, numSpiders, spiderSpeedNumber, resources, newGame);

		showingLevel = true;
		// the field stands still under the banner until OK
		this.pause();
		running = true;

		this.repaint();
	}

	/**
	 * Clearing showingLevel first is what lets the resume override pass the call through.
	 */
	private void resumeGame() {
		showingLevel = false;

		this.resume();
	}

	/**
	 * Nothing resumes the field while the level banner shows or after game over.
	 */
	public void resume() {
		if (!showingLevel && !gameOver) {
			super.resume();
		}
	}

	public TextPainter getTextPainter() {
		return titleFont;
	}

	public TextPainter getHighlightPainter() {
		return accentFont;
	}

	/**
	 * Used after a lost life: levelIndex stays the same, the grid is kept and the snake's current
	 * length carries over.
	 */
	private void nextLevel() {
		snakeLength = player.getLength();
		startLevel(false);
	}

	/**
	 * The grid is reset for the new level.
	 */
	private void advanceLevel() {
		++levelIndex;
		startLevel(true);
	}

	public LicenseStore getProgress() {
		return progress;
	}

	private OptionsMenu createOptionsMenu() {
		return new OptionsMenu(this, this, game,
				Strings.get("options"));
	}

	public void startGame() {
		levelIndex = 0;
		gameOver = false;
		livesCounter.count = 3;
		scoreCounter.setValue(0);
		snakeLength = 5;
		startLevel(true);
	}

	public void onPause() {
	}

	public String getResourcePath() {
		return "/miki/brass/spiders/";
	}

	public boolean isSaveable() {
		return true;
	}

	public String getScoreKey() {
		return "spidersinvasion";
	}

	public OverlayScreen getNextScreen() {
		return null;
	}

	public boolean hasScores() {
		return true;
	}

	/**
	 * onPause is empty here, so only the overlay is hidden.
	 */
	public void onNamedMessage(String name, String message) {
		this.hideOverlay();
		onPause();
	}

	public void onMessage(String message) {
		this.hideOverlay();
		onPause();
	}

	public void onResume() {
		showScreen(optionsMenu);
	}

	public void showQuestion() {
		QuestionScreen.show(this);
	}

	/**
	 * Stops the loop before dropping the sounds and releasing the snake, board and image cache,
	 * then exits through the parent.
	 */
	public void exitGame() {
		running = false;
		this.stop();

		downSound = null;
		bongSound = null;
		infoSound = null;
		player.dispose();
		grid.release();
		resources.clearCache();
		game.exitApp();
	}

	public int getBackgroundColor() {
		return 0x00D7A051;
	}

	/**
	 * Body elements are {column, row}; multiplying by 10 gives the pixel corner of the head's
	 * cell.
	 */
	public int[] getHeadPosition() {
		int[] head = (int[])player.body.firstElement();

		int[] position = new int[2];

		position[0] = (head[0] * 10);
		position[1] = (head[1] * 10);

		return position;
	}

	/**
	 * Rebuilds cellState from the map. Map value 2 becomes a wall (4), which is also drawn onto
	 * the board when clearGrid is set. Every other cell except the snake's head becomes a
	 * candidate, stored as {row, column}, unlike the body's {column, row}. Spiders take distinct
	 * random candidates, so the map needs at least numSpiders of them.
	 */
	private void placeSpiders(int[][] map, int numSpiders,
	                          int speedNumber, ImageLoader resources,
	                          boolean clearGrid) {
		// Zeroing also drops the snake-body marks; refreshCells is the method that re-marks them.
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				cellState[i][j] = 0;
			}
		}

		Vector candidates = new Vector();
		int[] playerHead = player.getHead();

		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				if (map[i][j] == 2) {
					cellState[i][j] = 4;

					if (clearGrid) {
						grid.placeWall(i, j);
					}
				} else if ((playerHead[1] != i) || (playerHead[0] != j)) {
					int[] position = new int[2];

					position[0] = i;
					position[1] = j;

					candidates.addElement(position);
				}
			}
		}

		this.spiders = new Vector();

		Random rand = new Random();

		for (int i = 0; i < numSpiders; i++) {
			int randPos = rand.nextInt(candidates.size());
			int[] absPos =
					(int[])candidates.elementAt(randPos);

			candidates.removeElementAt(randPos);
			cellState[absPos[0]][absPos[1]] = 2;

			// A spider in column 3 sits at pixel x 29, one pixel left of its cell; onSpiderKilled
			// adds 2, which maps it back to cell 3.
			Spider spider = new Spider(this, 0, speedNumber,
					(absPos[1] * 10) - 1,
					(absPos[0] * 10) - 1, resources);

			// The direction is always 1 to 4: the time plus row times column, modulo 4, plus 1.
			spider.setDirection((int)((System.currentTimeMillis()
					+ (absPos[0] * absPos[1])) % 4L) + 1);

			this.spiders.addElement(spider);
			this.add(spider);
		}

		if (clearGrid) {
			grid.onChanged();
		}
	}

	/**
	 * Clears every body mark and then marks each body segment, so a cell the tail has left becomes
	 * free again.
	 */
	public void refreshCells() {
		for (int i = 0; i < cellState.length; i++) {
			for (int j = 0; j < cellState[i].length; j++) {
				if (cellState[i][j] == 1) {
					cellState[i][j] = 0;
				}
			}
		}

		Enumeration bodyEnum = player.body.elements();

		while (bodyEnum.hasMoreElements()) {
			int[] element = (int[])bodyEnum.nextElement();

			cellState[element[1]][element[0]] = 1;
		}
	}

	/**
	 * Pixels map to cells by dividing by 10; the old cell is freed whatever it held.
	 */
	public void moveCell(int fromX, int fromY, int toX, int toY) {
		cellState[fromY / 10][fromX / 10] = 0;
		cellState[toY / 10][toX / 10] = 2;
	}

	/**
	 * Frees the spider's cell, removes the spider from both lists, places a bonus unless one is
	 * active, and adds 10 to the score.
	 */
	public void onSpiderKilled(BaseSpider spider) {
		int tmpX = spider.posX + 2;
		int tmpY = spider.posY + 2;

		cellState[tmpY / 10][tmpX / 10] = 0;

		spiders.removeElement(spider);
		this.remove(spider);

		if (!bonus.isActive()) {
			placeBonus();
		}

		scoreCounter.add(10);
		downSound.play();
	}

	/**
	 * Deactivating the bonus lets clearBonusCells free its 2x2 block on the next update.
	 */
	public void onBongHit() {
		scoreCounter.add(15);

		bonus.deactivate();

		infoSound.play();
	}

	private void resetBonus() {
		bonus.deactivate();
	}

	/**
	 * Runs every update. An inactive bonus has the bonus marks of its 2x2 block cleared, leaving
	 * walls, spiders and the snake there; an active one is ticked.
	 */
	private void clearBonusCells() {
		if (!bonus.isActive()) {
			int xpos = (bonus.offsetX / 10);
			int ypos = (bonus.offsetY / 10);

			if (cellState[ypos][xpos] == 3) cellState[ypos][xpos] = 0;
			if (cellState[ypos][xpos + 1] == 3) cellState[ypos][xpos + 1] = 0;
			if (cellState[ypos + 1][xpos] == 3) cellState[ypos + 1][xpos] = 0;
			if (cellState[ypos + 1][xpos + 1] == 3) cellState[ypos + 1][xpos + 1] = 0;
		} else {
			bonus.tick();
		}
	}

	/**
	 * The bonus needs a free 2x2 block. Each candidate top-left cell is packed as i*cols+j and
	 * unpacked below with the same stride. With no free block, no bonus is placed.
	 */
	private void placeBonus() {
		Random rand = new Random();
		freeCells.removeAllElements();

		for (int i = 0; i < rows - 1; i++) {
			for (int j = 0; j < cols - 1; j++) {
				if ((cellState[i][j] == 0)
						&& (cellState[i][j + 1] == 0)
						&& (cellState[i + 1][j] == 0)
						&& (cellState[i + 1][j + 1] == 0)) {
					freeCells.addElement(new Integer((i * cols) + j));
				}
			}
		}

		if (freeCells.size() < 1) {
			return;
		}

		int randPos = ((Integer)freeCells.elementAt(rand.nextInt(
			freeCells.size()))).intValue();

		// With cols of 20, the packed value 47 unpacks to row 2, column 7.
		int rowNum = randPos / cols;
		int colNum = randPos % cols;

		cellState[rowNum][colNum] = 3;
		cellState[rowNum][colNum + 1] = 3;
		cellState[rowNum + 1][colNum] = 3;
		cellState[rowNum + 1][colNum + 1] = 3;
		bonus.activate(colNum * 10, rowNum * 10, 100);
	}

	public int getPlayerDirection() {
		return player.direction;
	}

	/**
	 * The field in pixels, {width, height}: the snake's grid, which isPassable keeps spiders in.
	 */
	public int[] getFieldSize() {
		return new int[] { player.getWidth(), player.getHeight() };
	}

	/**
	 * Works in cells with the head as origin and returns the floored straight-line distance. It
	 * returns -1 instead when the point shares the head's row or column and lies closer than max.
	 * With the head at column 5, row 5 and the point (80, 50), the cell is column 8, row 5 and the
	 * distance is 3, so max 5 gives -1 and max 3 gives 3.
	 */
	public int distanceTo(int x, int y, int max) {
		int[] head = (int[])player.body.firstElement();

		int distX = (x / 10) - head[0];
		distX *= distX;

		int distY = (y / 10) - head[1];
		distY *= distY;

		double range = Math.floor(Math.sqrt(distX + distY));

		return ((((distX != 0) && (distY != 0)) || !(range < max)))
				? (int)range
				: -1;
	}

	/**
	 * Centers a strip as wide as the board in the full bounds and paints the score and lives
	 * counters there.
	 */
	public void paintBackground(Graphics g) {
		final Bounds bounds = GameScreen.getFullBounds();

		int xOffset;

		xOffset = bounds.x + ((bounds.width - grid.getPixelWidth()) / 2) - 1;

		spriteGroup.paint(g, xOffset, bounds.y, grid.getPixelWidth(),
				bounds.height - 3);
	}

	/**
	 * Draws the board, bonus, snake and spiders in that order, each shifted by the same centering
	 * offset, then the game-over or level banner on top.
	 */
	public void paintGame(Graphics g) {
		final Bounds bounds = GameScreen.getContentBounds();

		int xOffset;
		int yOffset;

		xOffset = bounds.x + ((bounds.width - grid.getPixelWidth()) / 2) - 1;
		yOffset = bounds.y;

		grid.paint(g, xOffset, yOffset);

		bonus.paint(g, xOffset, yOffset);

		player.drawAt(g, xOffset, yOffset);

		Enumeration iter = spiders.elements();

		while (iter.hasMoreElements()) {
			Spider spider = (Spider)iter.nextElement();

			spider.paintAt(g, xOffset, yOffset);
		}

		if (gameOver) {
			titleFont.drawText(g, bounds.x, bounds.y, bounds.width,
			                      bounds.height, Strings.get("gameover"),
			                      18);
		}

		if (showingLevel) {
			levelTexts[0] = new StringBuffer().append(Strings.get("level")).append(" ").append(levelIndex
			                                                                                   + 1)
					.toString();

			titleFont.drawText(g, bounds.x, bounds.y, bounds.width,
			                      bounds.height, levelTexts,
			                      18);
		}
	}

	/**
	 * The snake head is blocked only by walls. Any other entity is a 10-pixel square that must lie
	 * wholly inside the field, so with a width of 200, x may run from 0 to 190. Any occupied cell,
	 * whether snake, spider, bonus or wall, also blocks it.
	 */
	public boolean isPassable(Entity entity, int x, int y) {
		if (entity instanceof SnakeHead) {
			int tmpX = (x / 10);
			int tmpY = (y / 10);

			if (cellState[tmpY][tmpX] == 4) {
				return false;
			}

			return true;
		}

		int selfHeight;
		int selfWidth;

		selfWidth = 10;
		selfHeight = 10;

		if (x < 0) {
			return false;
		}

		if (y < 0) {
			return false;
		}

		if (x > player.getWidth() - selfWidth) {
			return false;
		}

		if (y > player.getHeight() - selfHeight) {
			return false;
		}

		int xPos = x / 10;
		int yPos = y / 10;

		if ((cellState[yPos][xPos] == 1)
				|| (cellState[yPos][xPos] == 2)
				|| (cellState[yPos][xPos] == 3)
				|| (cellState[yPos][xPos] == 4)) {
			return false;
		}

		return true;
	}

	/**
	 * With lives left, the level restarts at the same index and snake length. On the last life the
	 * game stops and the score goes to the options menu.
	 */
	public void onPlayerCaught() {
		livesCounter.count = livesCounter.getCount() - 1;

		if (livesCounter.getCount() < 1) {
			gameOver = true;

			this.pause();
			bongSound.play();
			optionsMenu.submitScore(scoreCounter.value);
		} else {
			this.pause();
			nextLevel();
			bongSound.play();
		}
	}

	public void updateGame() {
	}

	/**
	 * Once the spiders are gone, no bonus is active and the snake is not already growing, the
	 * length is recorded and growth starts. The level advances when the snake reports empty.
	 */
	public void updateLogic() {
		clearBonusCells();

		if ((spiders.size() < 1) && !bonus.isActive()
				&& !player.isGrowing()) {
			snakeLength = player.getLength();
			player.startGrowing();
		}

		if (player.isEmpty()) {
			advanceLevel();
		}
	}

	/**
	 * Keys are ignored while the snake grows or after game over. Under the level banner only 304
	 * acts, hiding the menu and resuming play; otherwise 300 to 303 set directions 2, 4, 1 and 3.
	 */
	public void handleKey(int keyCode) {
		if (player.isGrowing() || gameOver) {
			return;
		}

		if (showingLevel) {
			switch (keyCode) {
				case 304:
					this.hideMenu();
					resumeGame();
					break;
			}
		} else {
			switch (keyCode) {
				case 300:
					player.setDirection(2);
					break;
				case 301:
					player.setDirection(4);
					break;
				case 302:
					player.setDirection(1);
					break;
				case 303:
					player.setDirection(3);
					break;
			}

			this.repaint();
		}
	}

	/**
	 * Sizes come from level 0's map: rows and cols, the board at twice that resolution, and
	 * cellState. Every later map is indexed into cellState, so it must fit these dimensions.
	 */
	public SpiderGame(SnakesGame parent) {
		super(true, 150);
		this.game = parent;

		gameOver = false;

		titleFont = TextPainter.create(0x50, 0xFF);
		accentFont = TextPainter.create(0x00800000, 0x00FF0000);

		resources = new ImageLoader("/miki/brass/snake/");
		progress = new LicenseStore("spiders");
		optionsMenu = createOptionsMenu();

		bongSound = new AudioPlayer(this, "bong", 300);
		infoSound = new AudioPlayer(this, "info", 100);

		downSound = new AudioPlayer(this, "down", 200);

		int[][] map = LevelMaps.getLevelMap(0);
		rows = map.length;
		cols = map[0].length;

		grid = new SpiderBoard(2 * cols, 2 * rows);

		snakeLength = 5;

		player = new SnakeHead(this, snakeLength, cols, rows, resources);

		scoreCounter = new Counter(titleFont,
				ImageLoader.loadBundledImage("smile"), 5);

		livesCounter = new TiledImageStrip(
				ImageLoader.loadBundledImage("snake_head"), 5, 1);

		// Three lives at the start, the same value startGame sets.
		livesCounter.count = 3;

		spriteGroup = new SpriteGroup();

		spriteGroup.add(scoreCounter);
		spriteGroup.add(livesCounter);

		bonus = new Egg(resources);

		levelIndex = 0;
		cellState = new int[map.length][];

		for (int i = 0; i < map.length; i++) {
			cellState[i] = new int[map[0].length];
		}

		freeCells = new Vector();
		running = false;
	}
}
