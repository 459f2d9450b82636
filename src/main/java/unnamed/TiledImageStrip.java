package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Zeigt ein Bild mehrmals mit 2 Pixeln abstand hinter/vor einander
 */
public final class TiledImageStrip extends Drawable {

	private Image image;
	public int count;
	private int cellCount;

	private int justify; // 0: left, sonst: right

	private boolean drawOneMore;

	/**
	 * Instanz mit "cellCount" Feldern (Cell-Size + 2 Pixel abstand)
	 * 
	 * @param image
	 *            Bild
	 * @param cellCount
	 *            Felder
	 * @param justify
	 *            Ausrichtung (0: left, sonst: right)
	 */
	public TiledImageStrip(Image image, int cellCount, int justify) {
		this.image = image;
		this.cellCount = cellCount;
		this.count = 0;

		this.justify = justify;

		this.drawOneMore = false;
	}

	/**
	 * Instanz mit "cellCount" Feldern (Cell-Size + 2 Pixel abstand), links ausgerichtet
	 * 
	 * @param image
	 *            Bild
	 * @param cellCount
	 *            Felder
	 */
	public TiledImageStrip(Image image, int cellCount) {
		this.image = image;
		this.cellCount = cellCount;
		this.count = 0;

		this.justify = 0;

		this.drawOneMore = false;
	}

	public final int getCount() {
		return (this.count >= 0) ? this.count : 0;
	}

	public final void paint(Graphics g, int x, int y) {
		int toDraw = this.count;

		if (this.drawOneMore) {
			toDraw += 1;
		}

		// --- Von links nach rechts (left)
		if (this.justify == 0) {
			for (int i = 0; i < (toDraw - 1); i++) {
				g.drawImage(this.image, x + (i * (this.image.getWidth() + 2)), y, 0);
			}
		} else { // --- Von rechts nach links (right)

			final int width = this.getWidth();

			for (int i = 1; i < (toDraw); i++) {
				g.drawImage(this.image, x + width - (i * (this.image.getWidth() + 2)), y, 0);
			}

		}
	}

	public final int getWidth() {
		return (this.cellCount * (this.image.getWidth() + 2)) - 2;
	}

	public final int getHeight() {
		return this.image.getHeight();
	}

}
