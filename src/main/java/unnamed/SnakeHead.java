/*
 * Drives the player's snake each tick and first looks one cell ahead in the current direction. It
 * eats any spider covering that cell by growing into it instead of moving, and shrinks when it
 * runs into the active egg bonus. Otherwise it steps forward and tells the game when the way is
 * blocked. Direction codes are 0 or 1 up, 2 left, 3 down, 4 right.
 */
package unnamed;

import java.util.Enumeration;

public final class SnakeHead extends Snake {

	private SpiderGame game;

	public SnakeHead(SpiderGame owner, int maxLength, int cols, int rows, ImageLoader loader) {
		super(maxLength, cols, rows, owner, loader);
		this.game = owner;
	}

	public final int getUpdateInterval() {
		return 1;
	}

	/**
	 * Refuses a direct reversal (1 against 3, 2 against 4) and returns false, keeping the old
	 * direction; code 0 is never treated as a reversal.
	 */
	public final boolean setDirection(int newDir) {
		// Nicht direkt umkehren
		boolean valid = true;
		if (newDir == 1 && this.direction == 3) {
			valid = false;
		}
		if (newDir == 3 && this.direction == 1) {
			valid = false;
		}
		if (newDir == 2 && this.direction == 4) {
			valid = false;
		}
		if (newDir == 4 && this.direction == 2) {
			valid = false;
		}

		if (valid) {
			this.direction = newDir;
		}
		return valid;
	}

	/**
	 * Versucht in die gewählte Richtung einen Schritt zu tun.
	 * 
	 * @return true, wenn erfolgreich
	 */

	public final boolean tryMoveAhead() {
		// An empty body has no head to move, so this counts as success.
		if (this.body.size() < 1) {
			return true;
		}

		int[] head = (int[]) this.body.firstElement();

		switch (this.direction) {
		case 0: // UP
		case 1: // UP
			if (this.isFree(head[0], head[1] - 1)) {
				this.moveBy(0, -1);
				return true;
			}
			break;
		case 2: // LEFT
			if (this.isFree(head[0] - 1, head[1])) {
				this.moveBy(-1, 0);
				return true;
			}
			break;
		case 3: // DOWN
			if (this.isFree(head[0], head[1] + 1)) {
				this.moveBy(0, 1);
				return true;
			}
			break;
		case 4: // RIGHT
			if (this.isFree(head[0] + 1, head[1])) {
				this.moveBy(1, 0);
				return true;
			}
			break;
		}

		return false;
	}

	/**
	 * Picks the same cell as tryMoveAhead without moving; null means the cell is blocked, so
	 * update skips the hit checks and tryMoveAhead then fails.
	 */
	private int[] peekNextPosition() {
		int[] head = (int[]) this.body.firstElement();
		int[] next = new int[2];
		switch (this.direction) {
		case 0: // UP
		case 1: // UP
			if (this.isFree(head[0], head[1] - 1)) {
				next[0] = head[0];
				next[1] = head[1] - 1;
				return next;
			}
			break;
		case 2: // LEFT
			if (this.isFree(head[0] - 1, head[1])) {
				next[0] = head[0] - 1;
				next[1] = head[1];
				return next;
			}
			break;
		case 3: // DOWN
			if (this.isFree(head[0], head[1] + 1)) {
				next[0] = head[0];
				next[1] = head[1] + 1;
				return next;
			}
			break;
		case 4: // RIGHT
			if (this.isFree(head[0] + 1, head[1])) {
				next[0] = head[0] + 1;
				next[1] = head[1];
				return next;
			}
			break;
		}

		return null;
	}

	public final void update() {
		super.update();

		if (this.getLength() < 1) {
			return;
		}

		boolean doMove = true;

		int[] next = this.peekNextPosition();

		if (next != null) {
			// Spider getroffen?
			Enumeration spiderEnum = game.spiders.elements();
			while (spiderEnum.hasMoreElements()) {
				BaseSpider spider = (BaseSpider) spiderEnum.nextElement();

				// Tests the next cell against the spider's box from posX+1 to posX+10; every
				// overlapping spider is handled, and each one inserts a cell.
				if (this.overlapsCell(next, spider.posX + 1, spider.posY + 1,
						spider.posX + 10, spider.posY + 10)) {
					// nicht bewegen
					doMove = false;

					this.insertCell(next[0], next[1]);
					this.game.onSpiderKilled(spider);
				}
			}

			// Bong (Ei) getroffen?
			if (doMove) {

				Egg bong = game.bonus;

				if (bong.isActive()) {
					boolean hitBong = this.overlapsCell(next, bong.offsetX, bong.offsetY, bong.offsetX
							+ 10 - 1, bong.offsetY + 10 - 1);

					if (hitBong) {
						// Hitting the egg costs the snake its tail but still lets it move on this
						// tick.
						removeTail();

						this.game.onBongHit();
					}
				}

			}
		}

		if (doMove) {
			if (!this.tryMoveAhead()) {
				this.game.onPlayerCaught();
			}
		}

		// Runs after every tick that got past the length check, whether the snake moved or not.
		this.game.refreshCells();
	}

}
