/*
 * Holds the big font's digit and punctuation glyphs as shared Character constants, used like the
 * letter glyphs: a font table maps a key to one, and TextPainter draws and measures its charValue.
 */
package unnamed;

/// Glyphs of the big font's digits and symbols: each is the character drawn for its table key.
public final class BigSymbols {
  /**
   * No '~' or space glyph is needed: drawString treats '~' as the highlight switch without a
   * lookup, and a character with no glyph advances by a space's width.
   */
  public static final Character PERCENT = new Character('%');
  public static final Character GREATER = new Character('>');
  public static final Character COLON = new Character(':');
  public static final Character PERIOD = new Character('.');
  public static final Character COMMA = new Character(',');
  public static final Character MINUS = new Character('-');
  public static final Character SLASH = new Character('/');
  public static final Character ASTERISK = new Character('*');
  public static final Character PLUS = new Character('+');
  public static final Character EQUALS = new Character('=');
  public static final Character QUESTION = new Character('?');
  public static final Character DIGIT_0 = new Character('0');
  public static final Character DIGIT_1 = new Character('1');
  public static final Character DIGIT_2 = new Character('2');
  public static final Character DIGIT_3 = new Character('3');
  public static final Character DIGIT_4 = new Character('4');
  public static final Character DIGIT_5 = new Character('5');
  public static final Character DIGIT_6 = new Character('6');
  public static final Character DIGIT_7 = new Character('7');
  public static final Character DIGIT_8 = new Character('8');
  public static final Character DIGIT_9 = new Character('9');
  public static final Character DOLLAR = new Character('$');
}
