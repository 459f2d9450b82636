/*
 * Exercises the options overlay, the quit question, platform pause and resume, sound settings and
 * best scores on live screens. The first test moves from the menu into a Cobweb game held in the
 * static game field. The later ordered tests keep sending keys to that game, so each one depends
 * on the overlay and state the one before left. Two tests build a separate ClassicSnakeScreen or
 * AudioPlayer and check stored values through LicenseStore.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.MIDletBridge;

/** The options menu, best scores, quit question, platform pause and sounds. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OptionsTest {

  private static GameScreen game;

  private static Object overlay() {
    return Emulator.get(game, "overlay");
  }

  @Test
  @Order(1)
  void quitQuestionNoReturnsToWhereItWasAsked() {
    // On the menu, SOFT2 opens the quit question and a second SOFT2 answers no, closing it.
    game = Emulator.menu();
    Emulator.key(Emulator.SOFT2);
    assertTrue(overlay() instanceof QuestionScreen);
    Emulator.key(Emulator.SOFT2);
    assertNull(overlay());
    game = Emulator.startGame(1);
    // The first SOFT2 dismisses the reminder shown when a game starts. The second asks the quit
    // question, and answering no returns the game to state 1.
    Emulator.keys(Emulator.SOFT2, Emulator.SOFT2);
    assertTrue(overlay() instanceof QuestionScreen);
    Emulator.key(Emulator.SOFT2);
    assertNull(overlay());
    assertEquals(1, game.getState());
  }

  @Test
  @Order(2)
  void optionsMenuStoresSoundAndVibraShowsScoresAndHelpAndContinues() {
    Emulator.key(Emulator.SOFT1);
    assertTrue(overlay() instanceof OptionsMenu);
    // These presses set sound and then vibra to their second entries. Both are stored as "0" in
    // the "web" store, and a new AudioPlayer then reports sound disabled.
    Emulator.keys(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE);
    Emulator.keys(Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE);
    LicenseStore stored = new LicenseStore("web");
    assertEquals("0", stored.getString("sound", null));
    assertEquals("0", stored.getString("vibra", null));
    assertEquals(Boolean.FALSE, Emulator.call(new AudioPlayer(game, "bong"), "isSoundEnabled"));
    Emulator.keys(Emulator.DOWN, Emulator.FIRE);
    assertTrue(overlay() instanceof TextPanel);
    // Closing the text panel and reopening the options, the next row shows a second panel with
    // four lines. The row after it continues play and closes the overlay.
    Emulator.keys(Emulator.SOFT2, Emulator.SOFT1, Emulator.DOWN, Emulator.FIRE);
    assertTrue(overlay() instanceof TextPanel);
    assertEquals(4, ((Vector) Emulator.get(overlay(), "lines")).size());
    Emulator.keys(Emulator.SOFT2, Emulator.SOFT1, Emulator.DOWN, Emulator.FIRE);
    assertNull(overlay());
    assertEquals(1, game.getState());
  }

  @Test
  @Order(3)
  void reopenedSettingShowsTheStoredValue() {
    // SOFT1 inside the options closes them without choosing a row.
    Emulator.keys(Emulator.SOFT1, Emulator.DOWN, Emulator.DOWN, Emulator.SOFT1);
    assertNull(overlay());
    Emulator.keys(Emulator.SOFT1, Emulator.FIRE);
    // The setting opened by fire shows the stored "0" as its selected entry.
    assertEquals("0", ((Selector) ((OptionsMenu) overlay()).getCurrent()).getSelected().key);
    Emulator.keys(Emulator.SOFT2, Emulator.SOFT1);
    assertNull(overlay());
  }

  @Test
  @Order(4)
  void soundsStaySilentWhenSetOffAndPlayWhenOn() {
    // Sound is still stored as "0" here, so play starts no thread.
    AudioPlayer silent = new AudioPlayer(game, "info", 100);
    silent.play();
    assertNull(Emulator.get(silent, "thread"));
    // The second player is built after sound is stored as "1", and its play starts a thread.
    game.getProgress().putString("sound", "1");
    AudioPlayer sound = new AudioPlayer(game, "info", 100);
    sound.play();
    assertTrue(Emulator.get(sound, "thread") != null);
  }

  @Test
  @Order(5)
  void platformPauseHoldsTheGameAndResumeShowsTheOptions() {
    // Calls the MIDlet life cycle directly. Pausing holds the game in state 2, and resuming shows
    // the options instead of going straight back to play.
    Emulator.start().pauseApp();
    assertEquals(2, game.getState());
    Emulator.start().startApp();
    assertTrue(overlay() instanceof OptionsMenu);
    // Sends the "continue" message as the continue row would; the clock must then count down again
    // within 1.5 s.
    Emulator.call(overlay(), "onMessage", "continue");
    assertEquals(1, game.getState());
    ClockSprite clock = (ClockSprite) Emulator.get(game, "clockSprite");
    int shown = clock.getRemaining();
    assertTrue(Emulator.waitFor(() -> clock.getRemaining() < shown, 1500));
  }

  @Test
  @Order(6)
  void gameOverKeepsTheFiveBestScoresAndNewGameStartsAgain() {
    ClassicSnakeScreen viper = new ClassicSnakeScreen(Emulator.start());
    viper.startGame();
    OptionsMenu menu = (OptionsMenu) Emulator.get(viper, "optionsMenu");
    // Seven scores are submitted. The store keeps the five highest, sorted descending and joined
    // by ";", so 10 and 5 are dropped.
    int[] scores = {30, 10, 50, 20, 40, 5, 60};
    for (int score : scores) {
      menu.submitScore(score);
    }
    assertEquals("60;50;40;30;20", new LicenseStore("classicsnake").getString("classicsnakescores", null));
    assertTrue(Emulator.get(viper, "overlay") == menu);
    // Three lost lives end the game. The "new" message then restarts it with no overlay, three
    // lives and the stored scores unchanged.
    viper.onLifeLost();
    viper.onLifeLost();
    viper.onLifeLost();
    assertEquals(Boolean.TRUE, Emulator.get(viper, "gameOver"));
    menu.onMessage("new");
    assertNull(Emulator.get(viper, "overlay"));
    assertEquals(Boolean.FALSE, Emulator.get(viper, "gameOver"));
    assertEquals(3, Emulator.lives(viper));
    assertEquals("60;50;40;30;20", viper.getProgress().getString("classicsnakescores", null));
  }

  @Test
  @Order(7)
  void quitQuestionYesEndsTheMidlet() {
    Object midlet = Emulator.start();
    Emulator.key(Emulator.SOFT2);
    assertTrue(overlay() instanceof QuestionScreen);
    // The key is pressed straight through the bridge, with no release and no wait on the display
    // queue as key() does. The test then waits for the current MIDlet to change.
    MIDletBridge.getMIDletAccess(Emulator.start()).getDisplayAccess().keyPressed(Emulator.SOFT1);
    assertTrue(Emulator.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, 2000));
  }
}
