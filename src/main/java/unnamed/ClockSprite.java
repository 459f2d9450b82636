package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A clock that counts down the ticks of its screen, shown as whole seconds. The screen ticks it
 * only while the field runs, so overlays, banners and pauses take no time from it.
 */
public final class ClockSprite extends ImageTextItem {

  /// the Cobweb field ticks every 100 ms
  private static final int TICK_MILLIS = 100;

  public ClockSprite(TextPainter font, Image icon, int digits, int timeLimit) {
    super(font, icon);
    this.digits = digits;
    this.timeLimit = timeLimit;
    this.remainingMillis = timeLimit * 1000;
  }

  /// full time again
  public final void start() {
    remainingMillis = timeLimit * 1000;
  }

  /// the screen holds the clock by not ticking it
  public final void pause() {}

  public final void resume() {}

  public final void stop() {}

  public final void update() {
    if (remainingMillis > 0) {
      remainingMillis -= TICK_MILLIS;
    }
  }

  /// whole seconds left, never below 0
  public final int getRemaining() {
    return (remainingMillis > 0) ? (remainingMillis + 999) / 1000 : 0;
  }

  public final String getText() {
    StringBuffer buffer = new StringBuffer().append(getRemaining());
    while (buffer.length() < digits) {
      buffer.insert(0, '0');
    }
    return buffer.toString();
  }

  public int timeLimit;

  private int digits;

  private int remainingMillis;
} // end of ClockSprite class
