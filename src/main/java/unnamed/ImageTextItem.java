package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a list entry made of an optional icon followed by text that the subclass returns from
 * getText, and reports its size for layout. With an icon, the taller of icon and font sets the row
 * height and the shorter one is centred against it, with a 2-pixel gap between them that getWidth
 * counts too.
 */
public abstract class ImageTextItem extends Drawable implements Entity
{

	private Image icon;

	private TextPainter font;

	private int style;

	/**
	 * Creates a new item with the given font.
	 * 
	 * @param aFont
	 *            font used for this item
	 * @param aIcon
	 *            icon or null
	 */
	public ImageTextItem(TextPainter aFont, Image aIcon)
	{
		this.font = aFont;
		this.icon = aIcon;
		// Style 0 is passed to every drawText call; nothing here changes it.
		this.style = 0;
	}

	/**
	 * Returns the text of this item
	 * 
	 */
	public abstract String getText();

	/**
	 * Example: icon 20 high, font 12: icon at clipY, text at clipY + 4 - 2 = clipY + 2. Icon 8,
	 * font 12: icon at clipY + 2, text at clipY - 2.
	 */
	public final void paint(Graphics g, int clipX, int clipY)
	{
		if (icon != null)
		{
			int iconHeight = icon.getHeight();
			int fontHeight = font.getHeight();
			if (iconHeight > fontHeight)
			{
				g.drawImage(icon, clipX, clipY, 0);
				font.drawText(g, clipX + 2 + icon.getWidth(), clipY + ((iconHeight - fontHeight) / 2) - 2,
						getTextWidth(), iconHeight, getText(), style);
			} else
			{
				g.drawImage(icon, clipX, clipY + ((fontHeight - iconHeight) / 2), 0);
				font.drawText(g, clipX + 2 + icon.getWidth(), clipY - 2,
						getTextWidth(), fontHeight, getText(), style);
			}
		} else
		{
			// Without an icon the text is drawn at the clip origin through drawString, without the
			// style.
			font.drawString(g, clipX, clipY, getText());
		}
	}

	public void update()
	{
	}

    public final int getUpdateInterval()
    {
        return 1;
    }

	public final int getTextWidth()
	{
		return font.getTextWidth(getText());
	}

	public final int getWidth()
	{
		if (icon != null)
		{
			// Icon width, the 2-pixel gap and the text width, matching the x offset used in paint.
			return icon.getWidth() + 2 + getTextWidth();
		}
		return font.getTextWidth(getText());
	}

	public final int getHeight()
	{
		if (icon != null)
		{
			return (icon.getHeight() > font.getHeight()) ? icon.getHeight() : font.getHeight();
		}
		return font.getHeight();
	}

}
