/*
 * Shows a centred title on the next screen's background colour until a key press or a two-second
 * timer hands the display to that screen.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import miki.brass.snakes.SnakesGame;

/// Shows the title, then after about two seconds or any key the next screen.
public final class SplashScreen extends Canvas {

  private Display display;
  private GameScreen next;
  private String title;
  private Timer timer = new Timer();

  public SplashScreen(Display display, SnakesGame game, GameScreen next, String title) {
    setFullScreenMode(true);
    this.display = display;
    this.next = next;
    this.title = title;
    display.setCurrent(this);
    // The task runs on the timer's own thread, so showNext can be reached from it and from
    // keyPressed at once.
    timer.schedule(
        new TimerTask() {
          public void run() {
            showNext();
          }
        },
        2000);
  }

  protected void paint(Graphics g) {
    TextPainter painter = next.getTextPainter();
    g.setColor(next.getBackgroundColor());
    g.fillRect(0, 0, getWidth(), getHeight());
    // Flags 18 include bit 2, so drawText centres the title across the width; the y puts the
    // single line halfway down.
    painter.drawText(
        g, 0, (getHeight() - painter.getHeight()) / 2, getWidth(), painter.getHeight(), title, 18);
  }

  protected void keyPressed(int keyCode) {
    showNext();
  }

  /**
   * Synchronized, with the timer nulled on first use, so the switch happens once whichever comes
   * first; next.display is set before next becomes current.
   */
  private synchronized void showNext() {
    if (timer != null) {
      timer.cancel();
      timer = null;
      next.display = display;
      display.setCurrent(next);
    }
  }
} // end of SplashScreen class
