/*
 * Defines a 6-pixel-high bitmap font with a single colour, whose glyph table is filled once, when
 * the class loads, by mapping character codes to glyph data from SmallGlyphs. The constructor sets
 * the name 'small', the same key the static block passes to loadFontTable. The set covers
 * lowercase letters, the listed numeric codes, digits and a few punctuation marks; '#' is here but
 * '%', '>', '+', '=' and '$' are not.
 */
package unnamed;

import java.util.Hashtable;

/// Small bitmap font class.
public final class SmallFont extends TextPainter {

  // constructor
  public SmallFont(int color) {
    // The small font has no shadow: its shadow takes the glyph colour.
    super(color, color);

    // Glyph height for this font; BigFont sets 11 in the same field.
    this.charHeight = 6;

    // set font name
    this.fontName = "small";
  }
  static {
    // get table
    Hashtable charsTable = TextPainter.loadFontTable("small");

    // map each character code to its glyph
    charsTable.put(new Integer('a'), SmallGlyphs.LETTER_A);
    // Keys are boxed int codes, so new Integer('a') keys 97; the numeric codes are the same ones
    // BigFont maps.
    charsTable.put(new Integer(448), SmallGlyphs.CODE_448);
    charsTable.put(new Integer('b'), SmallGlyphs.LETTER_B);
    charsTable.put(new Integer('c'), SmallGlyphs.LETTER_C);
    charsTable.put(new Integer(450), SmallGlyphs.CODE_450);
    charsTable.put(new Integer('d'), SmallGlyphs.LETTER_D);
    charsTable.put(new Integer('e'), SmallGlyphs.LETTER_E);
    charsTable.put(new Integer(452), SmallGlyphs.CODE_452);
    charsTable.put(new Integer('f'), SmallGlyphs.LETTER_F);
    charsTable.put(new Integer('g'), SmallGlyphs.LETTER_G);
    charsTable.put(new Integer('h'), SmallGlyphs.LETTER_H);
    charsTable.put(new Integer('i'), SmallGlyphs.LETTER_I);
    charsTable.put(new Integer('j'), SmallGlyphs.LETTER_J);
    charsTable.put(new Integer('k'), SmallGlyphs.LETTER_K);
    charsTable.put(new Integer('l'), SmallGlyphs.LETTER_L);
    charsTable.put(new Integer(459), SmallGlyphs.CODE_459);
    charsTable.put(new Integer('m'), SmallGlyphs.LETTER_M);
    charsTable.put(new Integer('n'), SmallGlyphs.LETTER_N);
    charsTable.put(new Integer(461), SmallGlyphs.CODE_461);
    charsTable.put(new Integer('o'), SmallGlyphs.LETTER_O);
    charsTable.put(new Integer(462), SmallGlyphs.CODE_462);
    // The order of puts does not matter for Hashtable lookup, so placing 'q' ahead of 'p' changes
    // nothing.
    charsTable.put(new Integer('q'), SmallGlyphs.LETTER_Q);
    charsTable.put(new Integer('p'), SmallGlyphs.LETTER_P);
    charsTable.put(new Integer('r'), SmallGlyphs.LETTER_R);
    charsTable.put(new Integer('s'), SmallGlyphs.LETTER_S);
    charsTable.put(new Integer(466), SmallGlyphs.CODE_466);
    charsTable.put(new Integer('t'), SmallGlyphs.LETTER_T);
    charsTable.put(new Integer('u'), SmallGlyphs.LETTER_U);
    charsTable.put(new Integer('v'), SmallGlyphs.LETTER_V);
    charsTable.put(new Integer('w'), SmallGlyphs.LETTER_W);
    charsTable.put(new Integer('x'), SmallGlyphs.LETTER_X);
    charsTable.put(new Integer('y'), SmallGlyphs.LETTER_Y);
    charsTable.put(new Integer('z'), SmallGlyphs.LETTER_Z);
    charsTable.put(new Integer(471), SmallGlyphs.CODE_471);
    charsTable.put(new Integer(473), SmallGlyphs.CODE_473);
    // Unlike BigFont, digits come from SmallGlyphs, the same source as the letters.
    charsTable.put(new Integer('0'), SmallGlyphs.DIGIT_0);
    charsTable.put(new Integer('1'), SmallGlyphs.DIGIT_1);
    charsTable.put(new Integer('2'), SmallGlyphs.DIGIT_2);
    charsTable.put(new Integer('3'), SmallGlyphs.DIGIT_3);
    charsTable.put(new Integer('4'), SmallGlyphs.DIGIT_4);
    charsTable.put(new Integer('5'), SmallGlyphs.DIGIT_5);
    charsTable.put(new Integer('6'), SmallGlyphs.DIGIT_6);
    charsTable.put(new Integer('7'), SmallGlyphs.DIGIT_7);
    charsTable.put(new Integer('8'), SmallGlyphs.DIGIT_8);
    charsTable.put(new Integer('9'), SmallGlyphs.DIGIT_9);
    // Punctuation also comes from SmallGlyphs; each character maps to one glyph, and a second put
    // for the same key would replace the first.
    charsTable.put(new Integer(':'), SmallGlyphs.COLON);
    charsTable.put(new Integer('.'), SmallGlyphs.PERIOD);
    charsTable.put(new Integer('-'), SmallGlyphs.MINUS);
    charsTable.put(new Integer(','), SmallGlyphs.COMMA);
    charsTable.put(new Integer('*'), SmallGlyphs.ASTERISK);
    // '#' exists only in this table; BigFont has no entry for it.
    charsTable.put(new Integer('#'), SmallGlyphs.HASH);
    charsTable.put(new Integer('?'), SmallGlyphs.QUESTION);
    charsTable.put(new Integer('/'), SmallGlyphs.SLASH);
  }
}
