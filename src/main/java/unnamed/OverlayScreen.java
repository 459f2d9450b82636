package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/// A screen painted over its owner GameScreen; while it shows, it takes the keys.
public abstract class OverlayScreen implements CommandHandler {

  /**
   * A screen built this way has a null owner; onBack, onShow and requestRepaint dereference it, so
   * it must be set before they run.
   */
  public OverlayScreen() {
    this.owner = null;
  }

  public OverlayScreen(GameScreen master) {
    this.owner = master;
  }

  /// paints title and background of the screen
  public abstract void paintContent(Graphics g);

  // paints the body of the screen
  public abstract void paintOverlay(Graphics g);

  public String getCancelLabel() {
    return Strings.get("cancel");
  }

  public String getOkLabel() {
    return Strings.get("ok");
  }

  /// returns true if this screen can be closed
  public boolean canClose() {
    return true;
  }

  /// called when a key is pressed
  public void handleKey(int key) {}

  public void onBack() {
    owner.hideOverlay();
  }

  public void onShow() {
    // By default, showing finishes the owner just like onBack; subclasses override this to behave
    // differently.
    owner.hideOverlay();
  }

  public boolean hasMenu() {
    return false;
  }

  public void onFire() {}

  /**
   * Select defaults to fire.
   */
  public void onSelect() {
    this.onFire();
  }

  public void onHide() {}

  /**
   * The owner must also be a Canvas, or this cast fails.
   */
  public final void requestRepaint() {
    ((Canvas) owner).repaint();
  }

  public GameScreen owner = null;
} // end of OverlayScreen class
