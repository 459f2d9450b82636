/*
 * Covers the trial reminder in ordered steps that share one screen field: first on the main menu,
 * then over a Cobweb game. The tests open the reminder from the registration row, choose a country
 * and region, and check what LicenseStore keeps. They type a wrong code, then start a game, where
 * the reminder must be cancelled before play and returns after a timer fires. Each step begins
 * from the overlay the step before left.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The trial reminder: its region choice and code entry on the menu, then over Cobweb. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReminderTest {

  /**
   * Holds the main menu for the first three tests and the Cobweb game for the last two.
   */
  private static GameScreen screen;

  private static Object overlay() {
    return Emulator.get(screen, "overlay");
  }

  @Test
  @Order(1)
  void choosingACountrySavesItAndTheReminderNamesIt() {
    screen = Emulator.menu();
    // Two UPs from row 0 reach row 3, whose fire opens the reminder; the next key opens the region
    // list.
    Emulator.keys(Emulator.UP, Emulator.UP, Emulator.FIRE);
    assertTrue(Emulator.waitFor(() -> overlay() instanceof DemoScreen, 1000));
    Emulator.key(53);
    assertTrue(Emulator.waitFor(() -> overlay() instanceof RegionSelectScreen, 1000));
    // Fire chooses the country, then two DOWNs and fire choose the region. The reminder returns
    // with "fr" and "ewest" stored under "snakes".
    Emulator.keys(Emulator.FIRE, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
    assertTrue(Emulator.waitFor(() -> overlay() instanceof DemoScreen, 1000));
    LicenseStore store = new LicenseStore("snakes");
    assertEquals("fr", store.getString("country", null));
    assertEquals("ewest", store.getString("region", null));
    // Painting the menu fills DemoScreen.demoTextSms, which must then name the chosen country.
    screen.paint(Image.createImage(240, 320).getGraphics());
    assertTrue(Arrays.asList(DemoScreen.demoTextSms).contains("~France~"));
  }

  @Test
  @Order(2)
  void cancellingTheRegionsReturnsWithoutSaving() {
    // This sequence ends with SOFT2 on the region list, returning to the reminder. The same key
    // then reopens the list, and six DOWNs and fire pick an entry that stores "other" as both
    // country and region.
    Emulator.keys(Emulator.FIRE, Emulator.FIRE, Emulator.DOWN, Emulator.SOFT2);
    assertTrue(Emulator.waitFor(() -> overlay() instanceof DemoScreen, 1000));
    Emulator.keys(53, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN,
        Emulator.DOWN, Emulator.FIRE);
    assertTrue(Emulator.waitFor(() -> overlay() instanceof DemoScreen, 1000));
    assertEquals("other", new LicenseStore("snakes").getString("country", null));
    assertEquals("other", new LicenseStore("snakes").getString("region", null));
  }

  @Test
  @Order(3)
  void codeEntryFillsTheMarksDeletesAndRejectsAWrongCode() {
    Emulator.key(Emulator.SOFT1);
    assertTrue(Emulator.waitFor(() -> overlay() instanceof CodeInputScreen, 1000));
    CodeInputScreen entry = (CodeInputScreen) overlay();
    // Digits fill the ten marks from the left and -8 deletes the last one. After "12", eight more
    // digits make ten, so the code is checked, and the wrong code shows the errcode text. The next
    // digit starts a fresh entry.
    Emulator.keys(49, 50, 51);
    assertEquals("123???????", entry.text);
    Emulator.key(-8);
    assertEquals("12????????", entry.text);
    Emulator.keys(51, 52, 53, 54, 55, 56, 57, 48);
    assertEquals(Strings.get("errcode"), entry.text);
    Emulator.key(52);
    assertEquals("4?????????", entry.text);
    assertFalse(((GameMenu) screen).hasFullVersion());
    // The first SOFT2 leaves code entry for the reminder; the second closes the reminder.
    Emulator.key(Emulator.SOFT2);
    assertTrue(Emulator.waitFor(() -> overlay() instanceof DemoScreen, 1000));
    Emulator.key(Emulator.SOFT2);
    assertTrue(Emulator.waitFor(() -> overlay() == null, 1000));
  }

  @Test
  @Order(4)
  void startingAGameShowsTheReminderFirstAndCancelStartsPlay() {
    // Row 1 starts Cobweb with the reminder already up. Cancelling it puts the game in state 1.
    screen = Emulator.startGame(1);
    assertTrue(overlay() instanceof DemoScreen);
    Emulator.key(Emulator.SOFT2);
    assertTrue(Emulator.waitFor(() -> overlay() == null, 1000));
    assertEquals(1, screen.getState());
  }

  @Test
  @Order(5)
  void afterPlayTheReminderReturnsPausesAndHoldsForSeconds() {
    // After the timer, the reminder returns and the game holds in state 2. Its cancel label stays
    // empty, so SOFT2 and the other key leave the same overlay in place.
    screen.setTimer(1);
    assertTrue(Emulator.waitFor(() -> overlay() instanceof DemoScreen, 3000));
    DemoScreen reminder = (DemoScreen) overlay();
    assertEquals(2, screen.getState());
    assertEquals("", reminder.getCancelLabel());
    Emulator.keys(Emulator.SOFT2, 53);
    assertTrue(overlay() == reminder);
    assertTrue(
        Emulator.waitFor(() -> Strings.get("cancel").equals(reminder.getCancelLabel()), 6000));
    Emulator.key(Emulator.SOFT2);
    assertTrue(Emulator.waitFor(() -> overlay() == null, 1000));
    assertEquals(1, screen.getState());
  }
}
