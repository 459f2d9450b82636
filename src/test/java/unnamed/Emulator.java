package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import miki.brass.snakes.SnakesGame;

/** Starts the MIDlet once per test JVM in the headless emulator and sends it keys. */
final class Emulator {

  static final int LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

  private static SnakesGame game;

  static synchronized SnakesGame start() {
    if (game == null) {
      Headless.main(
          new String[] {
            "--rms", "memory", "--appclassloader", "system", "miki.brass.snakes.SnakesGame"
          });
      game = (SnakesGame) MIDletBridge.getCurrentMIDlet();
    }
    return game;
  }

  static Displayable current() {
    return Display.getDisplay(start()).getCurrent();
  }

  /** Presses a key on the current screen, as the emulator's keypad does. */
  static void key(int code) {
    MIDletBridge.getMIDletAccess(start()).getDisplayAccess().keyPressed(code);
  }

  interface Condition {
    boolean holds();
  }

  /** Waits up to the given time for the condition; returns whether it came true. */
  static boolean waitFor(Condition condition, long millis) {
    long end = System.currentTimeMillis() + millis;
    while (!condition.holds()) {
      if (System.currentTimeMillis() > end) {
        return false;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return false;
      }
    }
    return true;
  }
}
