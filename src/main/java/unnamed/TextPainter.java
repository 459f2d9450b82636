package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base of the bitmap fonts. Each character is lower-cased and looked up in the font's table; a
 * found glyph is drawn with the platform font, shadow first, and an unknown one advances a space.
 * Text between '~' marks is drawn with highlightPainter when there is one.
 */
public abstract class TextPainter {

  /// one table per font name, filled by the font's static block
  private static Hashtable fontTables = new Hashtable();

  // constructor
  public TextPainter(int shadowColor, int color) {
    this.shadowColor = shadowColor;
    this.color = color;
  }

  /// returns the shared glyph table of a font
  public static Hashtable loadFontTable(String name) {
    Hashtable table = (Hashtable) fontTables.get(name);
    if (table == null) {
      table = new Hashtable();
      fontTables.put(name, table);
    }
    return table;
  }

  public static TextPainter create(int shadowColor, int color) {
    return new BigFont(shadowColor, color);
  }

  public static TextPainter create(TextPainter painter) {
    return new BigFont(painter.shadowColor, painter.color);
  }

  public static TextPainter createSingle(int color) {
    return new SmallFont(color);
  }

  /// the platform's small font, bold for the big glyphs: its medium one is too tall for the menu rows
  private Font getFont() {
    return Font.getFont(
        Font.FACE_PROPORTIONAL, (charHeight < 8) ? Font.STYLE_PLAIN : Font.STYLE_BOLD, Font.SIZE_SMALL);
  }

  /// returns the glyph of a character, or null when the font has none
  private Character getGlyph(char c) {
    return (Character) loadFontTable(fontName).get(new Integer(Character.toLowerCase(c)));
  }

  public final int getHeight() {
    return getFont().getHeight();
  }

  public final int getTextWidth(String text) {
    Font font = getFont();
    int width = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) != '~') {
        Character glyph = getGlyph(text.charAt(i));
        width += font.charWidth((glyph != null) ? glyph.charValue() : ' ');
      }
    }
    return width;
  }

  public final void drawString(Graphics g, int x, int y, String text) {
    Font font = getFont();
    TextPainter painter = this;
    g.setFont(font);
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '~') {
        if (highlightPainter != null) {
          painter = (painter == this) ? highlightPainter : this;
        }
        continue;
      }
      Character glyph = getGlyph(c);
      if (glyph != null) {
        g.setColor(painter.shadowColor);
        g.drawChar(glyph.charValue(), x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
        g.setColor(painter.color);
        g.drawChar(glyph.charValue(), x, y, Graphics.TOP | Graphics.LEFT);
        x += font.charWidth(glyph.charValue());
      } else {
        x += font.charWidth(' ');
      }
    }
  }

  /// draws lines from the top of the box; flag 2 centres each line in the width
  public final void drawText(Graphics g, int x, int y, int w, int h, String text, int flags) {
    drawText(g, x, y, w, h, new String[] {text}, flags);
  }

  public final void drawText(Graphics g, int x, int y, int w, int h, String[] lines, int flags) {
    for (int i = 0; i < lines.length; i++) {
      int left = ((flags & 2) != 0) ? x + (w - getTextWidth(lines[i])) / 2 : x;
      drawString(g, left, y + i * getHeight(), lines[i]);
    }
  }

  // ----- fields -----
  /// drawn one pixel down and right of each glyph
  public int shadowColor;

  public int color;

  public int charHeight;

  public String fontName;

  /// paints the text between '~' marks
  public TextPainter highlightPainter;
} // end of TextPainter class
