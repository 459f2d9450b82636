package unnamed;

import java.util.Vector;

import miki.brass.snakes.SnakesGame;

/**
 * The options menu of a game: continue, new game, sound and vibra on/off, best scores and help.
 * At game over it keeps the score among the five best.
 */
public final class OptionsMenu extends MenuScreen implements MessageListener {

  private GameScreen screen;

  private GameCallback callback;

  public OptionsMenu(GameScreen owner, GameCallback callback, SnakesGame game, String title) {
    super(null, title);
    listener = this;
    this.screen = owner;
    this.callback = callback;
    addItem("continue", "continue");
    addItem("new game", "new");
    addSetting("sound");
    addSetting("vibra");
    if (callback.hasScores()) {
      addItem("scores", "scores");
    }
    addItem("help", "help");
  }

  /// an on/off group stored as "1" or "0" under its key
  private void addSetting(String key) {
    Selector selector = addGroup(key, key);
    selector.addItem("on", "1");
    selector.addItem("off", "0");
    selector.selectByValue(screen.getProgress().getString(key, "1"));
  }

  /// the stored best scores, highest first
  private Vector getScores() {
    Vector scores = new Vector();
    String stored = screen.getProgress().getString(callback.getScoreKey(), "");
    int start = 0;
    while (start < stored.length()) {
      int end = stored.indexOf(';', start);
      end = (end < 0) ? stored.length() : end;
      scores.addElement(stored.substring(start, end));
      start = end + 1;
    }
    return scores;
  }

  /// keeps the score among the five best, then shows this menu
  public final void submitScore(int score) {
    if (callback.isSaveable()) {
      Vector scores = getScores();
      int i = 0;
      while (i < scores.size() && Integer.parseInt((String) scores.elementAt(i)) >= score) {
        i++;
      }
      scores.insertElementAt(String.valueOf(score), i);
      if (scores.size() > 5) {
        scores.setSize(5);
      }
      StringBuffer buffer = new StringBuffer();
      for (i = 0; i < scores.size(); i++) {
        buffer.append((i > 0) ? ";" : "").append(scores.elementAt(i));
      }
      screen.getProgress().putString(callback.getScoreKey(), buffer.toString());
      screen.getProgress().save();
    }
    screen.showScreen(this);
  }

  public final void onMessage(String key) {
    if ("continue".equals(key)) {
      screen.hideOverlay();
      screen.resume();
    } else if ("new".equals(key)) {
      callback.startGame();
      screen.hideOverlay();
    } else if ("scores".equals(key)) {
      screen.showScreen(new TextPanel("scores", getScores(), false));
    } else if ("help".equals(key)) {
      screen.showScreen(
          new TextPanel(
              "help",
              new ResourceLineReader().readLines(callback.getResourcePath() + "help"),
              false));
    }
  }

  /// stores the chosen value; the group reopens on it
  public final void onNamedMessage(String name, String value) {
    ((Selector) getCurrent()).selectByValue(value);
    screen.getProgress().putString(name, value);
    screen.getProgress().save();
  }
} // end of OptionsMenu class
