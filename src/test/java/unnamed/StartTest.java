/*
 * Checks that starting the MIDlet in the headless emulator shows the splash screen and then,
 * within five seconds, the main menu.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {

  @Test
  void startAppShowsSplashThenMainMenu() {
    Emulator.start();
    assertTrue(Emulator.waitFor(() -> Emulator.current() instanceof SplashScreen, 2000));
    assertTrue(Emulator.waitFor(() -> Emulator.current() instanceof GameMenu, 5000));
  }
}
