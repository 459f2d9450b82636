package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// Classe des fruits collectables
public final class Fruit {
	
	public int frame;
	private int posX;
	private int posY;
	private SnakeWorm board;
	private Sprite sprite;
	public boolean visible;

	public Fruit(SnakeWorm parent) {
		ImageLoader loader = new ImageLoader("/miki/brass/classicsnake/");
		// Frames are 15x20, but placement and size use 15x15.
		sprite = new Sprite(loader.loadImage("fruits"), 15, 20);
		board = parent;
		visible = false;
	}

	private static int getWidth() {
		return 15;
	}

	private static int getHeight() {
		return 15;
	}

	// Vérifie si le serpent entre en collision avec l’entité
	public final boolean collides() {
		// The sprite is set to board coordinates here. paint adds the screen offset, so both
		// methods set position and frame before use.
		sprite.setPosition(posX, posY);
		sprite.setFrame(frame);
		return board.hitsSprite(sprite);
	}

	// Place le fruit à la position donnée si la zone le permet
	public final boolean place(int frame, int x, int y) {
		if (!board.overlapsBody(x, y, (x + getWidth()) - 1, (y + getHeight()) - 1)) {
			this.frame = frame;
			posX = x;
			posY = y;
			visible = true;
			return true;
		} else {
			return false;
		}
	}

	// Dessine l’entité à sa position actuelle
	public final void paint(Graphics graphics, int x, int y) {
		if (visible) {
			sprite.setPosition(x + posX, y + posY);
			sprite.setFrame(frame);
			sprite.paint(graphics);
		}
	}

	// Retire l’entité
	public final void hide() {
		visible = false;
	}
}
