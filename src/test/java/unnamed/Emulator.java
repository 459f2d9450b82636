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

  /** Presses a key on the current screen, as the emulator's keypad does, and waits for it. */
  static void key(int code) {
    MIDletBridge.getMIDletAccess(start()).getDisplayAccess().keyPressed(code);
    MIDletBridge.getMIDletAccess(start()).getDisplayAccess().keyReleased(code);
    final boolean[] done = new boolean[1];
    Display.getDisplay(start()).callSerially(() -> done[0] = true);
    if (!waitFor(() -> done[0], 2000)) {
      throw new AssertionError("key not handled");
    }
  }

  static void keys(int... codes) {
    for (int code : codes) {
      key(code);
    }
  }

  /** Reads a private field of the program's own objects. */
  static Object get(Object owner, String name) {
    try {
      java.lang.reflect.Field field = findField(owner.getClass(), name);
      return field.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  static void set(Object owner, String name, Object value) {
    try {
      findField(owner.getClass(), name).set(owner, value);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private static java.lang.reflect.Field findField(Class type, String name)
      throws NoSuchFieldException {
    for (Class c = type; c != null; c = c.getSuperclass()) {
      try {
        java.lang.reflect.Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field;
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** Calls a private method of the program's own objects. */
  static Object call(Object owner, String name, Object... args) {
    for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
      for (java.lang.reflect.Method method : c.getDeclaredMethods()) {
        if (method.getName().equals(name) && method.getParameterCount() == args.length) {
          try {
            method.setAccessible(true);
            return method.invoke(owner, args);
          } catch (java.lang.reflect.InvocationTargetException e) {
            throw new AssertionError(e.getCause());
          } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
          }
        }
      }
    }
    throw new AssertionError("no method " + name);
  }

  /** The main menu, once the splash has passed. */
  static GameMenu menu() {
    if (!waitFor(() -> current() instanceof GameMenu, 5000)) {
      throw new AssertionError("no main menu");
    }
    return (GameMenu) current();
  }

  /** Starts a game from the main menu row, as fire on that row does. */
  static GameScreen startGame(int row) {
    GameMenu menu = menu();
    while (!Integer.valueOf(row).equals(get(menu, "selectedIndex"))) {
      key(DOWN);
    }
    key(FIRE);
    if (!waitFor(() -> current() instanceof GameScreen && current() != menu, 3000)) {
      throw new AssertionError("no game started");
    }
    return (GameScreen) current();
  }

  /** The score a game shows: every game names its counter scoreCounter. */
  static int score(GameScreen game) {
    return ((Counter) get(game, "scoreCounter")).value;
  }

  /** The lives a game has left: every game names its strip livesCounter. */
  static int lives(GameScreen game) {
    return ((TiledImageStrip) get(game, "livesCounter")).count;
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
