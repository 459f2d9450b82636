package unnamed;

import javax.microedition.lcdui.Image;

/// A clock that counts down real time, shown as whole seconds.
public final class ClockSprite extends ImageTextItem {

  public ClockSprite(TextPainter font, Image icon, int digits, int timeLimit) {
    super(font, icon);
    this.digits = digits;
    this.timeLimit = timeLimit;
    this.remainingMillis = timeLimit * 1000L;
  }

  /// full time again, running
  public final void start() {
    remainingMillis = timeLimit * 1000L;
    running = false;
    resume();
  }

  public final void pause() {
    remainingMillis = getRemainingMillis();
    running = false;
  }

  public final void resume() {
    if (!running) {
      startedAt = System.currentTimeMillis();
      running = true;
    }
  }

  public final void stop() {
    pause();
  }

  private long getRemainingMillis() {
    long left = remainingMillis;
    if (running) {
      left -= System.currentTimeMillis() - startedAt;
    }
    return (left > 0) ? left : 0;
  }

  /// whole seconds left, never below 0
  public final int getRemaining() {
    return (int) ((getRemainingMillis() + 999) / 1000);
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

  private long remainingMillis;

  private long startedAt;

  private boolean running;
} // end of ClockSprite class
