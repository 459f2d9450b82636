package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import miki.brass.snakes.SnakesGame;

// Classe de l’écran de jeu
public final class SnakeGameScreen extends GameScreen implements GameCallback, CollisionChecker {

	private SnakesGame game;
	private int boardHeight;
	private int boardWidth;

	// sons
	private AudioPlayer bongSound;
	private AudioPlayer downSound;

	private OptionsMenu optionsMenu;
	private LicenseStore progress;
	private ImageLoader resources;
	private TextPainter primaryText;
	private TextPainter secondaryText;
	private TextPainter accentText;
	private SpriteGroup spriteList;
	private ClockSprite clockSprite;
	private Counter scoreCounter;
	private TiledImageStrip livesCounter;
	private WebBoard board;
	private Mover snake;
	private BaseSpider pointer;
	private Vector path;
	private int moveCountdown;
	private boolean pendingMove;
	private boolean snakeMoving;
	private Difficulties.Difficulty levelConfig;
	private int level;
	private boolean levelWon;
	private boolean gameOver;
	private boolean running;
	private static String[] levelTexts = new String[3];

	// Constructeur : initialise les ressources et éléments de l’écran
	public SnakeGameScreen(SnakesGame game) {
		// The screen's own files load from the path given to ImageLoader below, but
		// getResourcePath reports a different folder.
		super(true, 100);
		this.game = game;
		this.resources = new ImageLoader("/miki/brass/snake/");
		this.primaryText = TextPainter.create(0xb36a33, 0xfdae30);
		this.secondaryText = TextPainter.create(0x5959, 0xff0000);
		this.accentText = TextPainter.createSingle(0xfdae30);
		this.progress = new LicenseStore("web");
		this.optionsMenu = createOptionsMenu();
		this.bongSound = new AudioPlayer(this, "bong", 300);
		new AudioPlayer(this, "info", 100);
		this.downSound = new AudioPlayer(this, "down", 200);
		this.boardHeight = 40;
		this.boardWidth = 40;
		this.board = new WebBoard(boardWidth, boardHeight);
		this.clockSprite = new ClockSprite(primaryText, ImageLoader.loadBundledImage("clock"), 2, 30);
		this.livesCounter = new TiledImageStrip(ImageLoader.loadBundledImage("spider_alone"), 5);
		livesCounter.count = 2;
		this.scoreCounter = new Counter(primaryText, ImageLoader.loadBundledImage("smile"), 5);
        this.spriteList = new SpriteGroup();
        spriteList.add(scoreCounter);
        spriteList.add(livesCounter);
        spriteList.add(clockSprite);
		this.running = false;
	}

	// Retourne si le jeu est en cours
	public final boolean isRunning() {
		return running;
	}

	// Initialise un nouveau niveau
	private void startLevel() {
		gameOver = false;
		// Sprites from the previous level are removed first, so each call adds the clock, pointer
		// and mover exactly once.
		clearSprites();
		levelWon = false;
		levelConfig = Difficulties.get(level);
		// diminue le temps au fil des niveaux avec un minimum de 15
		int limit = 30 - 3 * level;
		if (limit < 15) {
			limit = 15;
		}
		clockSprite.timeLimit = limit;
		add(clockSprite);
		// This reads levelConfig.count, so it must come after levelConfig is set above.
		resetMoveTimer();
		snakeMoving = false;
		pendingMove = false;
		path = new Vector();
		board.reset();
		ImageLoader sharedSpriteResources = new ImageLoader("/miki/brass/snake/");
		pointer = new Crawler(this, -6, -6, sharedSpriteResources);
		add(pointer);
		snake = new Mover(levelConfig.step, boardWidth / 2, boardHeight / 2, this, sharedSpriteResources);
		add(snake);
		// The board takes the new mover, so this must follow its creation.
		board.mover = snake;
		resume();
		clockSprite.start();
		running = true;
	}

	// Réinitialise le niveau et compteurs
	private void resetLevels() {
		level = 0;
		// A new game starts with 3 lives. loseLife takes one away each time and ends the game at
		// 0.
		livesCounter.count = 3;
		scoreCounter.setValue(0);
		startLevel();
	}

	// Passe au niveau suivant
	private void nextLevel() {
		level++;
		startLevel();
	}

	// Retourne la version du jeu
	public final String getVersion() {
		return "01";
	}

	// Crée le menu d’options
	private OptionsMenu createOptionsMenu() {
		return new OptionsMenu(this, this, game, Strings.get("options"));
	}

	// Retourne le stockage des scores
	public final LicenseStore getProgress() {
		return progress;
	}

	// Démarre une nouvelle partie
	public final void startGame() {
		resetLevels();
	}

	// Met en pause l’horloge
	public final void onPause() {
		clockSprite.pause();
	}

	// Retourne le chemin des ressources
	public final String getResourcePath() {
		return "/miki/brass/web/";
	}

	// Indique si le jeu peut être sauvegardé
	public final boolean isSaveable() {
		return true;
	}

	// Retourne la clé de stockage du score
	public final String getScoreKey() {
		return "webscore";
	}

	// Retourne le prochain écran (aucun)
	public final OverlayScreen getNextScreen() {
		return null;
	}

	// Indique si le jeu a des scores
	public final boolean hasScores() {
		return true;
	}

	// Gère un message nommé : ferme l’overlay et met en pause
	public final void onNamedMessage(String name, String content) {
		hideOverlay();
		onPause();
	}

	// Gère un message simple
	public final void onMessage(String message) {
		hideOverlay();
		onPause();
	}

	// Affiche l’écran de question pour quitter
	public final void showQuestion() {
		QuestionScreen.show(this);
	}

	// Quitte l’application et nettoie les ressources
	public final void exitGame() {
		running = false;
		stop();
		// After this, loseLife and processPendingMove must not run, because they play these
		// sounds.
		downSound = null;
		bongSound = null;
		board.release();
		snake.dispose();
		resources.clearCache();
		game.exitApp();
	}

	// Reprend l’horloge et affiche le menu d’options
	public final void onResume() {
		clockSprite.resume();
		showScreen(optionsMenu);
	}

	// Retourne l’identifiant du jeu
	public final int getGameId() {
		return 10061977;
	}

	// Accesseurs pour les polices
	public final TextPainter getTextPainter() {
		return primaryText;
	}

	public final TextPainter getHighlightPainter() {
		return secondaryText;
	}

	public final TextPainter getAccentText() {
		return accentText;
	}

	// Dessine les sprites (horloge, spider, etc.)
	public final void paintBackground(Graphics graphics) {
		Bounds bounds = getContentBounds();
		spriteList.paint(graphics, bounds.x + (bounds.width - board.getPixelWidth()) / 2 - 1, bounds.y, board.getPixelWidth(), bounds.height - 3);
	}

	// Dessine la grille, le chemin et le curseur
	public final void paintGame(Graphics graphics) {
		Bounds bounds = getContentBounds();
		// The board is centred horizontally, the same way as in paintBackground. A width of 176 with
		// a board 160 wide gives bounds.x + 7.
		int baseX = bounds.x + (bounds.width - board.getPixelWidth()) / 2 - 1;
		int baseY = bounds.y;
		board.paint(graphics, baseX, baseY);
		if (path.size() > 1) {
			graphics.setColor(0xff0000);
			int[] previous = (int[]) path.firstElement();
			for (int i = 1; i < path.size(); i++) {
				int[] start = previous;
				int[] end = (int[]) path.elementAt(i);
				// Coordinates of 0 or less are drawn at 1, so a path on the top or left edge stays
				// one pixel inside.
				graphics.drawLine(baseX + (start[0] > 0 ? start[0] : 1), baseY + (start[1] > 0 ? start[1] : 1), baseX + (end[0] > 0 ? end[0] : 1), baseY + (end[1] > 0 ? end[1] : 1));
				previous = end;
			}
		}
		board.paintPaths(graphics, baseX, baseY);
		snake.drawAt(graphics, baseX, baseY);
		int xOffset = 0;
		int yOffset = 0;
		// On the last column or row the pointer can reach (max - 6), it is drawn one pixel further
		// right or down.
		if (snake.getWidth() - 5 - 1 == pointer.posX) {
			xOffset = 1;
		}
		if (snake.getHeight() - 5 - 1 == pointer.posY) {
			yOffset = 1;
		}
		if (!gameOver) {
			pointer.paintAt(graphics, baseX + xOffset, baseY + yOffset);
		}
		if (gameOver) {
			primaryText.drawText(graphics, bounds.x, bounds.y, bounds.width, bounds.height, Strings.get("gameover"), 18);
		}
		if (levelWon) {
			// levelTexts is static and is refilled on every paint while levelWon is set.
			levelTexts[0] = Strings.get("filled") + ": " + String.valueOf(board.getFilledPercent()) + "%";
			// level is zero-based, so finishing level 0 shows "next level 2".
			levelTexts[1] = Strings.get("nextlevel") + " " + (level + 2);
			levelTexts[2] = Strings.get("pressok");
			primaryText.drawText(graphics, bounds.x, bounds.y, bounds.width, bounds.height, levelTexts, 18);
		}
	}

	// Vérifie si une zone est libre de collision
	public final boolean isPassable(Entity entity, int x, int y) {
		// A Snake needs a free 10x10 area. All other entities get the checks below, in this order.
		if (entity instanceof Snake) {
			return board.isAreaFree(x, y, 10, 10);
		}
		// Overlapping the mover is allowed on a negative cell. This test has to come before the
		// containment test.
		if (snake.overlapsBody(x, y, (x + 10) - 1, (y + 10) - 1) && board.getEdgeTile(x, y) < 0) {
			return true;
		}
		if (snake.overlapsHead(x, y, (x + 10) - 1, (y + 10) - 1)) {
			return false;
		}
		// Other entities may stand up to 5 pixels outside the area on each side: x runs from -5 to
		// getWidth() - 5, and y the same way.
		if (x < -5) {
			return false;
		}
		if (y < -5) {
			return false;
		}
		if (x > snake.getWidth() - 5) {
			return false;
		}
		if (y > snake.getHeight() - 5) {
			return false;
		}
		return true;
	}

	// Vérifie si la case sous le pointeur a une valeur positive
	private boolean isOnEdge() {
		return board.getEdgeTile(pointer.getCenterX(), pointer.getCenterY()) > 0;
	}

	// Vérifie si le niveau est gagné
	private void checkLevelComplete() {
		board.applyMarks();
		int percentage = board.getFilledPercent();
		if (percentage >= levelConfig.threshold) {
			levelWon = true;
			pause();
		}
	}

	// Effectue un claim de zone sur le plateau
	private void processPendingMove() {
		int x = pointer.getCenterX();
		int y = pointer.getCenterY();
		addPathPoint(x, y);
		// This one-element array is an out-parameter that claimArea fills with the points earned.
		int[] scoreHolder = new int[1];
		scoreHolder[0] = 0;
		// When claimArea returns true, the mover stops and snakeMoving pauses updateGame until
		// updateLogic sees it arrive.
		if (!board.claimArea(path, scoreHolder)) {
			checkLevelComplete();
			clearPath();
		} else {
			snake.startGrowing();
			snakeMoving = true;
		}
		// Any points earned restart the clock and are added to the score counter.
		if (scoreHolder[0] > 0) {
			downSound.play();
			clockSprite.start();
			scoreCounter.add(scoreHolder[0]);
		}
	}

	// Arrête le serpent et vide le chemin
	public final void onSnakeMoveEnd() {
		snake.startGrowing();
		clearPath();
		snakeMoving = true;
	}

	// Ajoute un point au chemin, ou coupe le chemin s’il repasse par un point existant
	private void addPathPoint(int x, int y) {
		// A point on a zero cell throws away the whole path.
		if (board.getEdgeTile(x, y) == 0) {
			clearPath();
			return;
		}
		int[] point = new int[2];
		point[0] = x;
		point[1] = y;
		// If the point is already in the path, everything after it is cut off and the point is not
		// added again. For example, A,B,C,D followed by B gives A,B.
		Enumeration elements = path.elements();
		boolean found = false;
		Vector tail = new Vector();
		while (elements.hasMoreElements()) {
			int[] element = (int[]) elements.nextElement();
			if (element[0] == point[0] && element[1] == point[1]) {
				found = true;
				continue;
			}
			if (found) {
				tail.addElement(element);
			}
		}
		if (!found) {
			path.addElement(point);
			return;
		}
		Enumeration tailElements = tail.elements();
		while (tailElements.hasMoreElements()) {
			Object element = tailElements.nextElement();
			path.removeElement(element);
		}
	}

	// Teste si une valeur est dans un intervalle
	private static boolean inRange(int value, int min, int max) {
		// Accepts the two bounds in either order. Both ends are inclusive.
		if (min > max) {
			int temp = max;
			max = min;
			min = temp;
		}
		if (value < min || value > max) {
			return false;
		}
		return true;
	}

	// Valide le chemin et supprime s’il est invalide
	private void validatePath() {
		boolean invalid = false;
		if (path.size() > 1) {
			int[] bounds = snake.getHeadBounds();
			int[] points = (int[]) path.firstElement();
			// The segment that ends at the newest point is never tested. A segment is rejected
			// when one of its ends lies in the mover's x range and one of its ends lies in its y
			// range.
			for (int i = 1; i < path.size() - 1; i++) {
				int[] prev = points;
				int[] curr = (int[]) path.elementAt(i);
				points = curr;
				if ((inRange(prev[0], bounds[0], bounds[2]) || inRange(curr[0], bounds[0], bounds[2])) && (inRange(prev[1], bounds[1], bounds[3]) || inRange(curr[1], bounds[1], bounds[3]))) {
					invalid = true;
					break;
				}
			}
		}
		if (invalid || path.size() > levelConfig.limit) {
			clearPath();
		}
		// Only paths of 3 or more points are checked against TileMap.
		if (path.size() > 2 && !TileMap.isValidPath(TileMap.simplifyPath(path))) {
			clearPath();
		}
	}

	private void clearPath() {
		path.removeAllElements();
	}

	private void resetPath() {
		clearPath();
		int x = pointer.getCenterX();
		int y = pointer.getCenterY();
		// addPathPoint may clear the path again if the pointer's cell is 0.
		addPathPoint(x, y);
	}

	// Réinitialise le compteur du serpent
	private void resetMoveTimer() {
		moveCountdown = levelConfig.count;
	}

	// Gère la perte de vie
	private void loseLife() {
		bongSound.play();
		pointer.resetPosition();
		updateView();
		clearPath();
		livesCounter.count = livesCounter.getCount() - 1;
		if (livesCounter.getCount() <= 0) {
			gameOver = true;
			pause();
			clockSprite.stop();
			clearPath();
			optionsMenu.submitScore(scoreCounter.value);
		} else {
			clockSprite.start();
		}
	}

	// Met à jour la logique du jeu
	public final void updateGame() {
		if (snakeMoving || levelWon || gameOver) {
		} else {
			if (pendingMove) {
				processPendingMove();
				pendingMove = false;
			}
			// The pointer's test box is shifted by 1 and spans 11 pixels on each axis.
			if (snake.overlapsBody(pointer.posX + 1, pointer.posY + 1, (pointer.posX + 1) + 10, (pointer.posY + 1) + 10)) {
				if (!isOnEdge()) {
					clearPath();
					loseLife();
				}
			}
			// The mover turns only when centred, at most once every count + 1 updates. It
			// heads along the axis with the larger distance to the pointer, and ties go to the
			// vertical axis. For example, mover at (100,100) and pointer at (130,110) gives
			// direction 4.
			if (moveCountdown < 0 && snake.isCrashed()) {
				int targetX = pointer.getCenterX();
				int targetY = pointer.getCenterY();
				int[] snakeBounds = snake.getHeadBounds();
				int dist1 = Math.abs(snakeBounds[0] - targetX);
				int dist2 = Math.abs(snakeBounds[1] - targetY);
				int dir = 0;
				if (dist1 > dist2) {
					if (targetX > snakeBounds[0]) {
						dir = 4;
					} else {
						dir = 2;
					}
				} else {
					if (targetY > snakeBounds[1]) {
						dir = 3;
					} else {
						dir = 1;
					}
				}
				snake.direction = dir;
				resetMoveTimer();
			}
			moveCountdown--;
		}
	}

	// Met à jour la logique de mouvement et les conditions d’accident
	public final void updateLogic() {
		if (levelWon || gameOver) {
		} else {
			if (snakeMoving) {
				if (snake.isEmpty()) {
					checkLevelComplete();
					clearPath();
					// After arrival the mover is sent to a free area. freeSpot[1] gives x and
					// freeSpot[0] gives y, each shifted by 2 tiles.
					int[] freeSpot = board.findFreeArea(8, 8);
					snake.resetAt(TileMap.tileSize * (freeSpot[1] + 2), TileMap.tileSize * (freeSpot[0] + 2));
					snakeMoving = false;
				}
			} else {
				if (isOnEdge()) {
					if (path.size() > 1) {
						pendingMove = true;
					} else {
						if (path.size() == 1) {
							int[] coords = (int[]) path.firstElement();
							// With a single-point path, a move is queued only when the start cell
							// and the current cell share no bits. Otherwise the path restarts
							// here.
							if ((board.getEdgeTile(coords[0], coords[1]) & board.getEdgeTile(pointer.getCenterX(), pointer.getCenterY())) == 0) {
								pendingMove = true;
							} else {
								resetPath();
							}
						} else {
							resetPath();
						}
					}
				} else {
					if (board.isCellFree(pointer.getCenterX(), pointer.getCenterY())) {
						// Points are added only after the pointer has moved and a path has already
						// been started.
						if (pointer.moved && path.size() > 0) {
							addPathPoint(pointer.getCenterX(), pointer.getCenterY());
						}
					} else {
						clearPath();
					}
				}
				validatePath();
			}
			// Running out of time costs a life, even while the mover is travelling.
			if (clockSprite.getRemaining() <= 0) {
				loseLife();
			}
		}
	}

	// Gère les actions de direction et de validation
	public final void handleKey(int keyCode) {
		if (snakeMoving || gameOver) {
		} else {
			if (levelWon) {
				// After a level is won, only key 304 does anything: it starts the next level.
				if (keyCode == 304) {
					nextLevel();
				}
			} else {
				switch (keyCode) {
				case 300:
					pointer.setDirection(2);
					break;
				case 301:
					pointer.setDirection(4);
					break;
				case 302:
					pointer.setDirection(1);
					break;
				case 303:
					pointer.setDirection(3);
					break;
				default:
					break;
				}
				updateView();
				repaint();
			}
		}
	}
}
