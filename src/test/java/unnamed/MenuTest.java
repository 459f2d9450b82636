/*
 * Walks the main menu of an unregistered copy through ordered tests that share one live menu. Each
 * test starts from the selection the one before left, so their key counts depend on that order.
 * The tests check the row tags, selection wrap-around, the reminder overlay, the platform request
 * that opens an address, and starting a game.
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

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuTest {

  @Test
  @Order(1)
  void unregisteredMenuShowsFiveTaggedRowsAndWraps() {
    GameMenu menu = Emulator.menu();
    // Each visible row is an Object[] with a non-null first entry and, for game rows, the tag
    // "demo" in the third entry.
    Object[][] rows = (Object[][]) Emulator.get(menu, "visibleItems");
    assertFalse(menu.hasFullVersion());
    assertEquals(5, rows.length);
    for (int i = 0; i < 3; i++) {
      assertEquals("demo", rows[i][2]);
      assertTrue(rows[i][0] != null);
    }
    // From row 0, UP wraps to the last row, 4, and DOWN wraps back to 0.
    Emulator.key(Emulator.UP);
    assertTrue(Emulator.waitFor(() -> Integer.valueOf(4).equals(Emulator.get(menu, "selectedIndex")), 1000));
    Emulator.key(Emulator.DOWN);
    assertTrue(Emulator.waitFor(() -> Integer.valueOf(0).equals(Emulator.get(menu, "selectedIndex")), 1000));
  }

  @Test
  @Order(2)
  void registrationRowOpensTheReminderOverTheMenu() {
    GameMenu menu = Emulator.menu();
    // Two UPs from row 0 wrap through row 4 to row 3. Fire there opens the reminder as an overlay,
    // while the menu stays the current displayable.
    Emulator.key(Emulator.UP);
    Emulator.key(Emulator.UP);
    Emulator.key(Emulator.FIRE);
    assertTrue(Emulator.waitFor(() -> Emulator.get(menu, "overlay") instanceof DemoScreen, 1000));
    assertTrue(Emulator.current() == menu);
    Emulator.key(Emulator.SOFT2);
    assertTrue(Emulator.waitFor(() -> Emulator.get(menu, "overlay") == null, 1000));
  }

  @Test
  @Order(3)
  void otherGamesRowAsksThePlatformToOpenTheAddress() {
    Vector messages = new Vector();
    // Collects the text of every message the emulator reports, which is where a platform request
    // to open an address appears.
    org.microemu.app.ui.Message.addListener((level, title, text, error) -> messages.add(text));
    // From row 3, DOWN reaches row 4. Fire there opens the address and leaves no overlay.
    Emulator.key(Emulator.DOWN);
    Emulator.key(Emulator.FIRE);
    assertTrue(Emulator.waitFor(() -> messages.toString().contains("http://shop.example/games"), 2000));
    assertNull(Emulator.get(Emulator.menu(), "overlay"));
  }

  @Test
  @Order(4)
  void fireOnAGameRowStartsThatGame() {
    // From row 4, two DOWNs wrap through row 0 to row 1, which starts the Cobweb screen.
    Emulator.key(Emulator.DOWN);
    Emulator.key(Emulator.DOWN);
    Emulator.key(Emulator.FIRE);
    assertTrue(Emulator.waitFor(() -> Emulator.current() instanceof SnakeGameScreen, 2000));
  }
}
