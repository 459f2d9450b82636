package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/// Specialized class that displays a block of text,
/// eventually belonging to some kind of menu.
public class TextPanel extends OverlayScreen {

  // constructor
  public TextPanel(String menuTitle, Vector contents, boolean accented) {

    // super()
    super();

    // fields
    this.title = menuTitle;
    this.lines = contents;
    // Null means the text is not yet laid out. The first paintOverlay fills it and later paints
    // reuse it, so later changes to the lines or the font are not shown.
    this.wrappedLines = null;
    // When true, the owner's accent painter is used instead of the normal one.
    this.accented = accented;

    // wrapping is suppported
    this.autoWrap = true;
  }
  // constructor
  public TextPanel(String title, Vector contents, boolean accented, boolean wrapping) {

    // super()
    super();

    // fields
    this.title = title;
    this.lines = contents;
    this.wrappedLines = null;
    this.accented = accented;

    // wrapping is suppported
    this.autoWrap = wrapping;
  }

  // returns the font for painting currently
  public final TextPainter getFont() {
    if (!this.accented) {
      return this.owner.getTextPainter();
    } else {
      return this.owner.getAccentText();
    }
  }

  /// paints the content of the screen
  public final void paintContent(Graphics g) {

    // paint menu title
    if (this.title != null) {

      // first we draw a rectangle for text background
      Bounds titleBounds = GameScreen.getTitleBounds();

      g.setColor(this.owner.getBackgroundColor());
      // The background reaches 12 pixels past each side of the title bounds; the text starts 4
      // pixels left of the bounds and is 8 pixels wider.
      g.fillRect(
          titleBounds.x - 12,
          titleBounds.y,
          titleBounds.width + 24,
          titleBounds.height);

      // then we paint the text
      TextPainter font = this.owner.getTextPainter();
      font.drawText(
          g,
          titleBounds.x - 4,
          titleBounds.y,
          titleBounds.width + 8,
          titleBounds.height,
          this.title,
          Graphics.TOP | Graphics.VCENTER);
    }
  }

  /// paints level background
  public final void paintOverlay(Graphics g) {

    // allows drawing
    Bounds rect = GameScreen.getContentBounds();

    // first we draw a rectangle for background
    g.setColor(this.owner.getBackgroundColor());
    g.fillRect(
        rect.x - 12,
        rect.y,
        rect.width + 24,
        rect.height);

    // prepare text
    if (this.wrappedLines == null) {

      // wrap text, if supported
      if (this.autoWrap) {
        // The wrap width is the body width plus 12; a body 200 wide gives lines of up to 212
        // pixels.
        this.wrappedLines = TextPanel.wrapLines(this.lines, this.getFont(), rect.width + 12);

      } else {
        // just read lines
        this.wrappedLines = new String[this.lines.size()];
        // Each element becomes one line as it is; an element that is not a String makes copyInto
        // throw ArrayStoreException.
        this.lines.copyInto(this.wrappedLines);
      }
    }

    // now paint text
    TextPainter font = this.getFont();

    if (this.wrappedLines != null) {
      // The gap is a third of the font height, rounded down: height 11 gives a gap of 3 and lines
      // 14 apart.
      int distance = font.getHeight() / 3;
      int x = rect.x - 4;
      int y = rect.y + distance - 4;

      for (int c = 0; c < this.wrappedLines.length; c++) {
        font.drawString(g, x, y, this.wrappedLines[c]);
        y += font.getHeight() + distance;
      }
    }
  }

  // splits some Strings which contain text, to more separate lines.
  // The text is formatted to be fit on the screen
  public static String[] wrapLines(Vector lines, TextPainter font, int width) {

    // update vector only
    Vector output = new Vector();

    // for each line of original vector
    for (int c = 0; c < lines.size(); c++) {
      // Each element is wrapped on its own; words never join across elements, and an empty element
      // adds no line.
      int prevPos = 0;

      // line to add when we have finished scanning
      StringBuffer currentLine = new StringBuffer();

      String text = (String) lines.elementAt(c);

      // parse text
      int pos = text.indexOf(' ');
      // With no space, the whole element is one word.
      if (pos == -1) {
        pos = text.length();
      }

      // --- add words to line ---
      // current line pixels
      int currentPixels = 0;
      int spacePixels = font.getTextWidth(" ");

      // pixels for current word
      int wordPixels;

      // pos is reset to the text length whenever indexOf finds no space, so the loop only ends
      // through the break below.
      while (pos != -1) {
        // get word
        String word = text.substring(prevPos, pos);

        // get its size
        wordPixels = font.getTextWidth(word);

        // can we add it to current line ?
        currentPixels += wordPixels + ((currentLine.length() > 0) ? spacePixels : 0);

        // we can't
        if ((currentLine.length() > 0) && (currentPixels > width)) {
          // wrap line
          output.addElement(currentLine.toString());

          // reset
          currentLine.setLength(0);
          // A word wider than width goes on a line by itself and is never broken. For example,
          // with width 50, 20-pixel words and a 5-pixel space, "aa bb cc" gives "aa bb" (45) and
          // "cc".
          currentLine.append(word);
          currentPixels = wordPixels;

        } else // we always can add it if currentLine is yet empty
        {
          // Repeated spaces produce empty words, so runs of spaces are kept inside a line.
          if (currentLine.length() > 0) {
            currentLine.append(' ');
          }
          currentLine.append(word);
        }

        // did we finish text ?
        if (pos == text.length()) {
          break;
        }

        prevPos = pos + 1;

        pos = text.indexOf(' ', prevPos);
        if (pos == -1) {
          pos = text.length();
        }
      }

      // add last line
      if (currentLine.length() > 0) {
        output.addElement(currentLine.toString());
      }
    }

    // copy vector to String[]
    String[] out = new String[output.size()];
    output.copyInto(out);

    return out;
  }

  // -----
  // fields
  // -----

  // ui text
  private String title;

  private Vector lines;
  private String[] wrappedLines;

  private boolean accented;

  // whether the text should be auto-wrapped
  private boolean autoWrap;
} // end of TextPanel class
