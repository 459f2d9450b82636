package miki.brass.snakes;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ClassicSnakeScreen;
import unnamed.GameMenu;
import unnamed.GameScreen;
import unnamed.ImageLoader;
import unnamed.LicenseStore;
import unnamed.SnakeGameScreen;
import unnamed.SplashScreen;
import unnamed.SpiderGame;
import unnamed.Strings;
import unnamed.TextPainter;

/**
 * Each catalog row ends with a command code; executeCmd handles only "snake", "web" and "cobra".
 */
public class SnakesGame extends MIDlet {

  // strings for different menu options
  private String snakeInfo[] = { "classic game for", "everyone." };

  private String webInfo[] = { "the spider spins", "a web, the snake", "hunts for snake." };

  private String cobraInfo[] = { "the snake hunts", "for running", "spiders." };

  /**
   * Read when the MIDlet object is built, before startApp runs.
   */
  private String[] unlockInfo = Strings.getStringArray("reginfo");

  private String[] downloadInfo = Strings.getStringArray("download");

  private GameMenu menu;

  /**
   * Null until the first startApp, which uses that to tell the first launch from later ones;
   * pauseApp skips suspend while it is null.
   */
  private GameScreen currentScreen = null;

  // menu - items info
  private Object catalog[][] = { { "ssnake", "Viper", "demo", snakeInfo, "snake", },

  { "sweb", "Cobweb", "demo", webInfo, "web" },

  { "sarizona", "Cobra", "demo", cobraInfo, "cobra" },

  { "unlock", "registration", "full", unlockInfo, "unlock" },

  { "cat", "other games", "full", downloadInfo, "other" } };

  /// handles commands coming, specific to this game
  /// @param code the code of the command
  public void executeCmd(String code) {

    // These codes match the last element of the first three catalog rows.
    if ("snake".equals(code)) {
      currentScreen = new ClassicSnakeScreen(this);
    }

    else if ("web".equals(code)) {
      currentScreen = new SnakeGameScreen(this);

    }

    else if ("cobra".equals(code)) {
      currentScreen = new SpiderGame(this);

    } else {
      // Any other code, including "unlock" and "other" from the catalog, leaves the current screen
      // and the display unchanged.
      return;

    }

    // The game screen becomes currentScreen before the switch, so a later pause suspends the game
    // rather than the menu.
    menu.switchTo(currentScreen, menu.hasFullVersion());
  }

  // ----- life cycle -----
  /// Called when MIDlet is started.
  public void startApp() {

    // if it is the first launch
    if (currentScreen == null) {
      // creates and displays menu
      // first we init the menu
      menu =
          new GameMenu(
              getDisplay(),
              this,
              new ImageLoader("/miki/brass/snakes/"),
              new LicenseStore("snakes"),
              "61",
              0x808080,
              0xc0c0c0,
              TextPainter.create(0x660d00, 0xcc1100),
              TextPainter.create(0x808000, 0xffff00),
              catalog);

      // then the intro
      new SplashScreen(getDisplay(), this, menu, Strings.get("snakes"));

      // set current screen
      currentScreen = menu;

    } else // other launches
    {
      currentScreen.onResume();

      currentScreen.onPause();
    }
  }

  /// counterpart of startApp()
  /// @param complete if true, it is called just before MIDlet finishing
  public void destroyApp(boolean complete) {}

  /// Called when the MIDlet is paused; suspends the current screen
  public void pauseApp() {
    // if there is a screen, inform it
    if (currentScreen != null) {
      currentScreen.suspend();

    }
  }

  /// launches a platform request for the other games site
  public void openOther() {

    // Any failure of the platform request is swallowed and the caller carries on as before.
    try {
      // Launch a platform request
      platformRequest(Strings.get("axelside"));

    } catch (Exception ex) {

      // just ignore !
    }
  }

  /// Called when the MIDlet is destroyed
  public void exitApp() {
    // destroyApp is empty, so exiting only tells the platform through notifyDestroyed.
    destroyApp(true);

    notifyDestroyed();
  }

  /// returns the display of this MIDlet
  public Display getDisplay() {
    return Display.getDisplay(this);
  }
}
