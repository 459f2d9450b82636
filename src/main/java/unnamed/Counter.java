package unnamed;

import javax.microedition.lcdui.Image;

/// Simple text item that is a multi-digits number.
public final class Counter extends ImageTextItem {

  public Counter(TextPainter font, Image image, int digitsCount) {

    super(font, image);

    this.digits = digitsCount;
    this.value = 0;
  }

  public final void add(int points) {
    this.setValue(this.value + points);
  }

  public final void setValue(int points) {
    // A result below zero is stored as 0, so add cannot make the value negative.
    this.value = (points) >= 0 ? points : 0;
  }

  // returns the string rapresenting numerical value
  public final String getText() {
    StringBuffer buffer = new StringBuffer();

    // number of positions dec by one
    int pos = this.digits;

    // current value
    int remaining = this.value;
    // Always exactly digits characters: zero padded and with higher digits dropped; with 3 digits,
    // 7 gives "007" and 1234 gives "234".
    while (--pos >= 0) {
      int digit = remaining % 10;
      remaining = remaining / 10;
      buffer.insert(0, digit);
    }

    return buffer.toString();
  }
  public int value;
  private int digits;
} // end of Counter class
