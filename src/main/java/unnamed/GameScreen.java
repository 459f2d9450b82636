package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Base of the menu and the three games. A game runs a loop thread that ticks its entities and
 * hooks; one overlay screen at a time is painted over the screen and takes the keys. The static
 * reminder (current) is fired after setTimer's seconds of play.
 */
public abstract class GameScreen extends Canvas implements Runnable {

  public GameScreen(boolean hasLoop, int tickMillis) {
    setFullScreenMode(true);
    this.hasLoop = hasLoop;
    this.tickMillis = tickMillis;
  }

  // ----- hooks -----
  public abstract void startGame();

  public abstract void onPause();

  public abstract void paintGame(Graphics g);

  public abstract void handleKey(int key);

  public abstract void exitGame();

  public abstract LicenseStore getProgress();

  public abstract TextPainter getTextPainter();

  public abstract TextPainter getHighlightPainter();

  /// paints the heads-up row below the board
  public void paintBackground(Graphics g) {}

  public void updateGame() {}

  public void updateLogic() {}

  /// shows the options menu
  public void onResume() {}

  public void showQuestion() {
    QuestionScreen.show(this);
  }

  public int getBackgroundColor() {
    return 0x203040;
  }

  public TextPainter getAccentText() {
    return getHighlightPainter();
  }

  // ----- life cycle -----
  /// starts the loop paused, then the game
  public final void start() {
    paused = true;
    if (hasLoop && loop == null) {
      looping = true;
      loop = new Thread(this);
      loop.start();
    }
    startGame();
    started = true;
  }

  /// ends the loop
  public final void stop() {
    looping = false;
  }

  public final void pause() {
    paused = true;
  }

  public void resume() {
    paused = false;
  }

  public final void suspend() {
    pause();
  }

  /// returns 0 when not started, 1 when running, 2 when paused
  public final int getState() {
    return !started ? 0 : (paused ? 2 : 1);
  }

  public final void run() {
    while (looping) {
      long begin = System.currentTimeMillis();
      tick();
      long wait = tickMillis - (System.currentTimeMillis() - begin);
      try {
        Thread.sleep((wait > 0) ? wait : 1);
      } catch (InterruptedException e) {
      }
    }
  }

  private void tick() {
    OverlayScreen screen = overlay;
    if (!paused && screen == null) {
      ticks++;
      // the game acts on where the entities stood, before they step on
      updateGame();
      Entity[] list = new Entity[entities.size()];
      entities.copyInto(list);
      for (int i = 0; i < list.length; i++) {
        // an entity removed by an earlier update in this tick is skipped
        if (ticks % list[i].getUpdateInterval() == 0 && entities.contains(list[i])) {
          list[i].update();
        }
      }
      updateLogic();
      if (timerMillis > 0) {
        timerMillis -= tickMillis;
        if (timerMillis <= 0 && current != null) {
          current.onFire();
        }
      }
    }
    if (screen != null) {
      screen.onHide();
    }
    repaint();
  }

  /// sets the seconds of play before the reminder is fired
  public final void setTimer(int seconds) {
    timerMillis = seconds * 1000;
  }

  // ----- entities -----
  public final void add(Entity entity) {
    entities.addElement(entity);
  }

  public final void remove(Entity entity) {
    entities.removeElement(entity);
  }

  public final void clearSprites() {
    entities.removeAllElements();
  }

  // ----- overlays -----
  public final void showScreen(OverlayScreen screen) {
    screen.owner = this;
    overlay = screen;
    repaint();
  }

  public final void hideOverlay() {
    overlay = null;
    repaint();
  }

  /// closes the overlay unless it must stay up
  public final void hideMenu() {
    if (overlay != null && overlay.canClose()) {
      hideOverlay();
    }
  }

  /// remembers the screen as the reminder and shows it on its owner
  public static void show(OverlayScreen screen) {
    current = screen;
    screen.owner.showScreen(screen);
  }

  public static void setCurrent(OverlayScreen screen) {
    current = screen;
  }

  /// rebuilds what the licence decides
  public final void refreshLayout() {
    onPause();
  }

  // ----- keys -----
  /// soft keys already arrive as -6 and -7 on this device
  public static int translateKey(int keyCode) {
    return keyCode;
  }

  /// arrows and fire become 300 left, 301 right, 302 up, 303 down and 304 fire
  private int toAction(int keyCode) {
    try {
      switch (getGameAction(keyCode)) {
        case LEFT:
          return 300;
        case RIGHT:
          return 301;
        case UP:
          return 302;
        case DOWN:
          return 303;
        case FIRE:
          return 304;
        default:
          break;
      }
    } catch (IllegalArgumentException e) {
    }
    return keyCode;
  }

  protected void keyPressed(int keyCode) {
    OverlayScreen screen = overlay;
    int key = translateKey(keyCode);
    if (screen != null && !screen.canClose()) {
      screen.handleKey(keyCode);
    } else if (screen != null) {
      if (key == -6) {
        screen.onShow();
      } else if (key == -7) {
        screen.onBack();
      } else {
        screen.handleKey(toAction(keyCode));
      }
    } else if (key == -6) {
      onResume();
    } else if (key == -7) {
      showQuestion();
    } else {
      handleKey(toAction(keyCode));
    }
    repaint();
  }

  // ----- painting -----
  protected void paint(Graphics g) {
    OverlayScreen screen = overlay;
    g.setColor(getBackgroundColor());
    g.fillRect(0, 0, getWidth(), getHeight());
    if (screen != null) {
      screen.paintContent(g);
      screen.paintOverlay(g);
      TextPainter painter = getTextPainter();
      int y = getHeight() - painter.getHeight() - 1;
      String label = screen.getOkLabel();
      if (label != null) {
        painter.drawString(g, 2, y, label);
      }
      label = screen.getCancelLabel();
      if (label != null) {
        painter.drawString(g, getWidth() - painter.getTextWidth(label) - 3, y, label);
      }
    } else if (started || !hasLoop) {
      paintBackground(g);
      paintGame(g);
    }
  }

  public final void updateView() {
    serviceRepaints();
  }

  // ----- layout of the 240x320 screen -----
  public static int getScreenWidth() {
    return 240;
  }

  public static Bounds getFullBounds() {
    return new Bounds(0, 0, 240, 320);
  }

  public static Bounds getTitleBounds() {
    return new Bounds(20, 4, 200, 24);
  }

  public static Bounds getContentBounds() {
    return new Bounds(20, 32, 200, 262);
  }

  // ----- looks -----
  public final int getTextColor() {
    return getTextPainter().color;
  }

  public final TextPainter getStatusFont() {
    if (statusFont == null) {
      statusFont = TextPainter.createSingle(getTextColor());
    }
    return statusFont;
  }

  public final String getSerial() {
    return System.getProperty("microedition.platform");
  }

  // ----- fields -----
  public Display display;

  protected OverlayScreen nextScreen;

  private static OverlayScreen current;

  private volatile OverlayScreen overlay;

  private Vector entities = new Vector();

  private TextPainter statusFont;

  private boolean hasLoop;

  private int tickMillis;

  private Thread loop;

  private volatile boolean looping;

  private volatile boolean paused;

  private boolean started;

  private int ticks;

  private int timerMillis;
} // end of GameScreen class
