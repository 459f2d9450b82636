/*
 * Holds one shared Character object for each glyph the big font can draw, as constants that a
 * font's lookup table keeps as its values. TextPainter.getGlyph returns one of them for a
 * lowercased character of the text, drawString paints its charValue twice with the platform font,
 * shadow first and then colour, and getTextWidth adds its charWidth. No constant is put in a table
 * here.
 */
package unnamed;

/// Glyphs of the big font's letters: each is the character drawn for its table key.
public final class BigGlyphs {
  /**
   * The letter glyphs are lower case, and getGlyph lowercases each character of the text before
   * the lookup, so 'A' and 'a' reach the same entry.
   */
  public static final Character LETTER_A = new Character('a');
  /**
   * The CODE_ glyphs are built from a number cast to char; whatever the platform font draws for
   * that value is what appears, and its width comes from the same font.
   */
  public static final Character CODE_448 = new Character((char) 448);
  public static final Character LETTER_B = new Character('b');
  public static final Character CODE_450 = new Character((char) 450);
  public static final Character LETTER_C = new Character('c');
  public static final Character LETTER_D = new Character('d');
  public static final Character LETTER_E = new Character('e');
  public static final Character CODE_452 = new Character((char) 452);
  public static final Character LETTER_F = new Character('f');
  public static final Character LETTER_G = new Character('g');
  public static final Character LETTER_H = new Character('h');
  public static final Character LETTER_I = new Character('i');
  public static final Character LETTER_J = new Character('j');
  public static final Character LETTER_K = new Character('k');
  public static final Character LETTER_L = new Character('l');
  public static final Character CODE_459 = new Character((char) 459);
  public static final Character LETTER_M = new Character('m');
  public static final Character LETTER_N = new Character('n');
  public static final Character CODE_461 = new Character((char) 461);
  public static final Character LETTER_O = new Character('o');
  public static final Character LETTER_Q = new Character('q');
  public static final Character CODE_462 = new Character((char) 462);
  public static final Character LETTER_P = new Character('p');
  public static final Character LETTER_R = new Character('r');
  public static final Character LETTER_S = new Character('s');
  public static final Character CODE_466 = new Character((char) 466);
  public static final Character LETTER_T = new Character('t');
  public static final Character LETTER_U = new Character('u');
  public static final Character LETTER_V = new Character('v');
  public static final Character LETTER_W = new Character('w');
  public static final Character LETTER_X = new Character('x');
  public static final Character LETTER_Y = new Character('y');
  public static final Character LETTER_Z = new Character('z');
  public static final Character CODE_471 = new Character((char) 471);
  public static final Character CODE_473 = new Character((char) 473);
}
