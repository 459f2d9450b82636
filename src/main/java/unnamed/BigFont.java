/*
 * Defines an 11-pixel-high bitmap font whose glyph table is filled once, when the class loads, by
 * mapping character codes to glyph data from BigGlyphs and BigSymbols. The constructor sets only
 * the colours, the height and the name 'big', which matches the key the static block passes to
 * loadFontTable. Characters with no entry here, such as uppercase letters, have no glyph in this
 * table.
 */
package unnamed;

import java.util.Hashtable;

/// Big bitmap font class.
public final class BigFont extends TextPainter {

  // constructor
  public BigFont(int shadowColor, int color) {
    // The shadow and glyph colours are passed separately here, while SmallFont passes one value
    // for both.
    super(shadowColor, color);

    // Glyph height for this font; SmallFont sets 6 in the same field.
    this.charHeight = 11;

    // set font name
    this.fontName = "big";
  }
  static {
    // get table
    Hashtable charsTable = TextPainter.loadFontTable("big");

    // map each character code to its glyph
    charsTable.put(new Integer('a'), BigGlyphs.LETTER_A);
    // Keys are boxed int codes, so new Integer('a') keys 97; the numeric codes above the ASCII
    // range are mapped exactly as given, beside the letters.
    charsTable.put(new Integer(448), BigGlyphs.CODE_448);
    charsTable.put(new Integer('b'), BigGlyphs.LETTER_B);
    charsTable.put(new Integer(450), BigGlyphs.CODE_450);
    charsTable.put(new Integer('c'), BigGlyphs.LETTER_C);
    charsTable.put(new Integer('d'), BigGlyphs.LETTER_D);
    charsTable.put(new Integer('e'), BigGlyphs.LETTER_E);
    charsTable.put(new Integer(452), BigGlyphs.CODE_452);
    charsTable.put(new Integer('f'), BigGlyphs.LETTER_F);
    charsTable.put(new Integer('g'), BigGlyphs.LETTER_G);
    charsTable.put(new Integer('h'), BigGlyphs.LETTER_H);
    charsTable.put(new Integer('i'), BigGlyphs.LETTER_I);
    charsTable.put(new Integer('j'), BigGlyphs.LETTER_J);
    charsTable.put(new Integer('k'), BigGlyphs.LETTER_K);
    charsTable.put(new Integer('l'), BigGlyphs.LETTER_L);
    charsTable.put(new Integer(459), BigGlyphs.CODE_459);
    charsTable.put(new Integer('m'), BigGlyphs.LETTER_M);
    charsTable.put(new Integer('n'), BigGlyphs.LETTER_N);
    charsTable.put(new Integer(461), BigGlyphs.CODE_461);
    charsTable.put(new Integer('o'), BigGlyphs.LETTER_O);
    // Insertion order does not matter in a Hashtable, so putting 'q' before 'p' has no effect; a
    // repeated key would replace the earlier glyph.
    charsTable.put(new Integer('q'), BigGlyphs.LETTER_Q);
    charsTable.put(new Integer(462), BigGlyphs.CODE_462);
    charsTable.put(new Integer('p'), BigGlyphs.LETTER_P);
    charsTable.put(new Integer('r'), BigGlyphs.LETTER_R);
    charsTable.put(new Integer('s'), BigGlyphs.LETTER_S);
    charsTable.put(new Integer(466), BigGlyphs.CODE_466);
    charsTable.put(new Integer('t'), BigGlyphs.LETTER_T);
    charsTable.put(new Integer('u'), BigGlyphs.LETTER_U);
    charsTable.put(new Integer('v'), BigGlyphs.LETTER_V);
    charsTable.put(new Integer('w'), BigGlyphs.LETTER_W);
    charsTable.put(new Integer('x'), BigGlyphs.LETTER_X);
    charsTable.put(new Integer('y'), BigGlyphs.LETTER_Y);
    charsTable.put(new Integer('z'), BigGlyphs.LETTER_Z);
    charsTable.put(new Integer(471), BigGlyphs.CODE_471);
    charsTable.put(new Integer(473), BigGlyphs.CODE_473);
    // Symbols and digits come from BigSymbols, not BigGlyphs; this set has '%', '>', '+', '=' and
    // '$', which the small font lacks.
    charsTable.put(new Integer('%'), BigSymbols.PERCENT);
    charsTable.put(new Integer('>'), BigSymbols.GREATER);
    charsTable.put(new Integer(':'), BigSymbols.COLON);
    charsTable.put(new Integer('.'), BigSymbols.PERIOD);
    charsTable.put(new Integer(','), BigSymbols.COMMA);
    charsTable.put(new Integer('-'), BigSymbols.MINUS);
    charsTable.put(new Integer('/'), BigSymbols.SLASH);
    charsTable.put(new Integer('*'), BigSymbols.ASTERISK);
    charsTable.put(new Integer('+'), BigSymbols.PLUS);
    charsTable.put(new Integer('='), BigSymbols.EQUALS);
    charsTable.put(new Integer('?'), BigSymbols.QUESTION);
    // Digits are keyed '0' to '9' by their ASCII codes 48 to 57.
    charsTable.put(new Integer('0'), BigSymbols.DIGIT_0);
    charsTable.put(new Integer('1'), BigSymbols.DIGIT_1);
    charsTable.put(new Integer('2'), BigSymbols.DIGIT_2);
    charsTable.put(new Integer('3'), BigSymbols.DIGIT_3);
    charsTable.put(new Integer('4'), BigSymbols.DIGIT_4);
    charsTable.put(new Integer('5'), BigSymbols.DIGIT_5);
    charsTable.put(new Integer('6'), BigSymbols.DIGIT_6);
    charsTable.put(new Integer('7'), BigSymbols.DIGIT_7);
    charsTable.put(new Integer('8'), BigSymbols.DIGIT_8);
    charsTable.put(new Integer('9'), BigSymbols.DIGIT_9);
    // '$' is keyed only in this font's table, not in SmallFont's.
    charsTable.put(new Integer('$'), BigSymbols.DOLLAR);
  }
}
