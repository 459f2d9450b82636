/*
 * Models a snake on a grid as a Vector of int[2] cells, head at index 0, mirrored by a Hashtable
 * from "x-y" keys to Vector indexes so that isFree can test occupancy without a scan. chooseMove
 * and tryMoveAhead pick a target cell with isFree or isRoomy, then moveBy pushes a new head
 * through addCell. The tail leaves only through removeCell, called by moveBy at maxLength or by
 * update while state is 2. state is shared by all of these: 1 after a reset, 0 once maxLength is
 * reached, and 2 after startGrowing, which stops moveBy and makes update drop a tail cell on each
 * call. drawAt rebuilds the TiledLayer from the body on every call, choosing each tile from its
 * cell's neighbours.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class Snake implements Entity
{

	/**
	 * Cells as int[]{column, row}, ordered head first and tail last.
	 */
	public Vector body;

	/**
	 * tryMoveAhead reads direction as 1 up, 2 left, 3 down, 4 right; moveBy caps the body size at
	 * maxLength.
	 */
	public int direction, state, maxLength;

	/**
	 * Never painted by drawAt; it is positioned only for hitsSprite, and updateCells sets its
	 * frame.
	 */
	private Sprite head;

	/**
	 * Keys are built as column, dash, row, so cell (3, 12) is stored under "3-12" with its index
	 * in body.
	 */
	private Hashtable cellIndex;

	private int columns, rows, cellSize = 10;

	private CollisionChecker world;

	private TiledLayer layer;

	public Snake(int max, int cols, int rws, CollisionChecker world, ImageLoader loader)
	{
		maxLength = max;
		this.world = world;

		columns = cols;
		rows = rws;
		this.body = new Vector();
		cellIndex = new Hashtable();
		// The sprite and the layer both cut the same "snake" image into 10 by 10 pieces.
		head = new Sprite(loader.loadImage("snake"), cellSize, cellSize);
		layer = new TiledLayer(columns, rows, loader.loadImage("snake"), cellSize,
				cellSize);

		// Starts as a single cell in the grid centre with direction 1.
		restart();
	}

	public final void dispose()
	{
		layer = null;
		body = null;
		cellIndex = null;
	}

	public int getUpdateInterval()
	{
		return 1;
	}

	public final int getLength()
	{
		return body.size();
	}

	/**
	 * Pixels become cells by integer division, so (25, 47) lands in cell (2, 4).
	 */
	public final void resetAt(final int x, final int y)
	{
		body.removeAllElements();
		cellIndex.clear();

		appendCell(x / cellSize, y / cellSize);

		direction = 1;
		state = 1;
	}

	public final void reset(final int direction)
	{
		body.removeAllElements();
		cellIndex.clear();

		appendCell(columns / 2, rows / 2);

		this.direction = direction;
		state = 1;
	}

	public final void restart()
	{
		reset(1);
	}

	public final boolean isEmpty()
	{
		return(getLength() < 1);
	}

	public final boolean isCrashed()
	{
		return(state == 0);
	}

	public final boolean isGrowing()
	{
		return(state == 2);
	}

	public final void startGrowing()
	{
		state = 2;
	}

	public final int getWidth()
	{
		return columns * cellSize;
	}

	public final int getHeight()
	{
		return rows * cellSize;
	}

	public final int[] getHead()
	{
		return(int[]) body.firstElement();
	}

	/**
	 * Inclusive pixel box of the head, so head (2, 3) gives {20, 30, 29, 39}.
	 */
	public final int[] getHeadBounds()
	{
		int[] bounds = new int[4], head = getHead();
		bounds[0] = head[0] * cellSize;
		bounds[1] = head[1] * cellSize;
		bounds[2] = bounds[0] + cellSize - 1;
		bounds[3] = bounds[1] + cellSize - 1;

		return bounds;
	}

	/**
	 * Appending needs no shift because the new index is size - 1. Inserting at the front first
	 * shifts every stored index: with A at 0 and B at 1, inserting C makes A 1, B 2 and C 0, and
	 * the cost grows with the length.
	 */
	private void addCell(int x, int y, boolean front)
	{
		int[] cell = new int[2];
		cell[0] = x;
		cell[1] = y;

		if(!front)
		{
			body.addElement(cell);
			cellIndex.put(new StringBuffer().append(x).append("-").append(y).toString(),
					new Integer(body.size() - 1));
		}
		else
		{
			// Every stored index moves up by one before the new cell goes in front
			Enumeration keys = cellIndex.keys();
			while(keys.hasMoreElements())
			{
				String key = (String) keys.nextElement();
				Integer index = (Integer) cellIndex.get(key);
				cellIndex.put(key, new Integer(index.intValue() + 1));
			}

			body.insertElementAt(cell, 0);
			cellIndex.put(new StringBuffer().append(x).append("-").append(y).toString(),
					new Integer(0));
		}
	}

	public final void insertCell(int x, int y)
	{
		addCell(x, y, true);
	}

	private void appendCell(int x, int y)
	{
		addCell(x, y, false);
	}

	/**
	 * Returns false when the cell is not in the body. Indexes of later cells are not shifted, so
	 * the map stays in step with body only when the removed cell is the last one, as in removeTail
	 * and moveBy.
	 */
	private boolean removeCell(int x, int y)
	{
		if(cellIndex.containsKey(new StringBuffer().append(x).append("-").append(y)
				.toString()))
		{
			Integer index =
					(Integer) cellIndex.get(new StringBuffer().append(x).append("-")
							.append(y).toString());
			body.removeElementAt(index.intValue());
			cellIndex.remove(new StringBuffer().append(x).append("-").append(y).toString());

			return true;
		}

		return false;
	}

	public final void removeTail()
	{
		if(body.size() > 0)
		{
			final int[] tail = (int[]) body.lastElement();
			removeCell(tail[0], tail[1]);
		}
	}

	/**
	 * A cell is free when it lies inside the grid, no body cell holds it (including the head's own
	 * cell), and world accepts its top-left pixel.
	 */
	public final boolean isFree(int x, int y)
	{
		if(x >= 0 && x < columns && y >= 0 && y < rows
				&& !cellIndex.containsKey(new StringBuffer().append(x).append("-").append(y)
						.toString()))
			if(world.isPassable(this, x * cellSize, y * cellSize))
				return true;

		return false;
	}

	private static boolean hitsCell(int x, int y, int[] cell)
	{
		return x == cell[0] && y == cell[1];
	}

	private static boolean inRange(int value, int min, int max)
	{
		return min <= value && value <= max;
	}

	public final boolean overlapsCell(int[] cell, int minX, int minY, int maxX, int maxY)
	{
		// left and right are the cell's inclusive x edges and top and bottom its y edges, so cell
		// (2, 3) spans x 20..29 and y 30..39.
		int left = cell[0] * cellSize;
		int top = cell[1] * cellSize;
		int right = (cell[0] + 1) * cellSize - 1;
		int bottom = (cell[1] + 1) * cellSize - 1;

		boolean x = false;
		// The cell's first edge is tested against the range, and the range's start against the
		// cell, so a range lying inside the cell overlaps it too.
		if(inRange(left, minX, maxX) || inRange(minX, left, right))
			x = true;

		boolean y = false;
		if(inRange(top, minY, maxY) || inRange(minY, top, bottom))
			y = true;

		// Both axes must overlap. A range 0..19 misses cell x 20..29, since 20 is not in 0..19 and
		// 0 is not in 20..29.
		return x && y;
	}

	/**
	 * Stops at the first overlapping cell; an empty body gives false.
	 */
	public final boolean overlapsBody(int minX, int minY, int maxX, int maxY)
	{
		Enumeration enumeration = body.elements();

		while(enumeration.hasMoreElements())
			if(overlapsCell((int[]) enumeration.nextElement(), minX, minY, maxX, maxY))
				return true;

		return false;
	}

	/**
	 * On an empty body, firstElement throws NoSuchElementException.
	 */
	public final boolean overlapsHead(int minX, int minY, int maxX, int maxY)
	{
		return overlapsCell((int[]) body.firstElement(), minX, minY, maxX, maxY);
	}

	public final boolean hitsSprite(Sprite sprite)
	{
		final int[] head = (int[]) body.firstElement();

		// The one-pixel shift mirrors the x + 1, y + 1 placement of the layer in drawAt.
		final int x = head[0] * cellSize + 1;
		final int y = head[1] * cellSize + 1;

		this.head.setPosition(x, y);

		// Bounding boxes: the host's pixel-level test fails on any frame but the first.
		return this.head.collidesWith(sprite, false);
	}

	/**
	 * Walks the body from head to tail, keeping the previous, current and next cells, and picks a
	 * tile for each from where its neighbours lie: straight, corner, tail end or head end. Any
	 * exception ends the pass silently, leaving the tiles set so far.
	 */
	private synchronized void updateCells()
	{
		// Fill the whole layer with tile 1 before drawing the body
		layer.fillCells(0, 0, columns, rows, 1);

		if(body.size() < 1)
			return;

		// TODO Optimize this, if possible
		int[] next = null, cell = null, previous = null;

		int max = body.size();

		// A lone cell has no neighbour to take a direction from, so it gets tile 20.
		if(max == 1)
		{
			final int[] bodyCell = (int[]) body.firstElement();
			layer.setCell(bodyCell[0], bodyCell[1], 20);
			return;
		}

		try
		{
			for(int i = 1; i <= max; i++)
			{
				// i is the index of next, so with 3 cells the steps are cell 0 with next 1, cell 1
				// with next 2, then cell 2 with next null, which is the tail.
				cell = (previous == null) ? (int[]) body.elementAt(0) : next;
				next = (i < max) ? (int[]) body.elementAt(i) : null;

				// A corner is matched in either walking order; for example, previous above and
				// next to the right gives tile 6.
				if(previous != null && next != null)
				{
					// Vertical
					if(previous[0] == cell[0] && next[0] == cell[0])
						layer.setCell(cell[0], cell[1], 10);

					// Horizontal
					if(previous[1] == cell[1] && next[1] == cell[1])
						layer.setCell(cell[0], cell[1], 11);

					// NE
					if(hitsCell(cell[0], cell[1] - 1, previous)
							&& hitsCell(cell[0] + 1, cell[1], next)
							|| hitsCell(cell[0], cell[1] - 1, next)
							&& hitsCell(cell[0] + 1, cell[1], previous))
						layer.setCell(cell[0], cell[1], 6);

					// NW
					if(hitsCell(cell[0] - 1, cell[1], previous)
							&& hitsCell(cell[0], cell[1] - 1, next)
							|| hitsCell(cell[0] - 1, cell[1], next)
							&& hitsCell(cell[0], cell[1] - 1, previous))
						layer.setCell(cell[0], cell[1], 7);

					// SE
					if(hitsCell(cell[0], cell[1] + 1, previous)
							&& hitsCell(cell[0] + 1, cell[1], next)
							|| hitsCell(cell[0], cell[1] + 1, next)
							&& hitsCell(cell[0] + 1, cell[1], previous))
						layer.setCell(cell[0], cell[1], 8);

					// SW
					if(hitsCell(cell[0] - 1, cell[1], previous)
							&& hitsCell(cell[0], cell[1] + 1, next)
							|| hitsCell(cell[0] - 1, cell[1], next)
							&& hitsCell(cell[0], cell[1] + 1, previous))
						layer.setCell(cell[0], cell[1], 9);
				}

				// Tail
				if(next == null)
				{
					// right
					if(previous[0] > cell[0])
						layer.setCell(cell[0], cell[1], (state == 1) ? 17 : 13);
					// left
					if(previous[0] < cell[0])
						layer.setCell(cell[0], cell[1], (state == 1) ? 16 : 12);
					// bottom
					if(previous[1] > cell[1])
						layer.setCell(cell[0], cell[1], (state == 1) ? 19 : 15);
					// top
					if(previous[1] < cell[1])
						layer.setCell(cell[0], cell[1], (state == 1) ? 18 : 14);
				}

				// Head
				if(previous == null)
				{
					// right
					if(next[0] > cell[0])
					{
						// Head tiles follow where the second cell lies, and state 2 swaps them for
						// 16 to 19. For example, the second cell to the right gives frame 2 and
						// tile 2, or tile 17 while in state 2.
						head.setFrame(2);
						layer.setCell(cell[0], cell[1], (state == 2) ? 17 : 2);
					}
					// left
					if(next[0] < cell[0])
					{
						head.setFrame(3);
						layer.setCell(cell[0], cell[1], (state == 2) ? 16 : 3);
					}
					// bottom
					if(next[1] > cell[1])
					{
						head.setFrame(4);
						layer.setCell(cell[0], cell[1], (state == 2) ? 19 : 4);
					}
					// top
					if(next[1] < cell[1])
					{
						head.setFrame(5);
						layer.setCell(cell[0], cell[1], (state == 2) ? 18 : 5);
					}
				}

				// On the next step, cell is taken from next, because previous is no longer null.
				previous = cell;
			}
		}
		catch(Exception e)
		{}
	}

	/**
	 * Does nothing while state is 2. At maxLength the tail is dropped and state becomes 0, but the
	 * head is still added: with maxLength 5 and size 5, the body goes to 4 and back to 5.
	 */
	public final void moveBy(final int dx, final int dy)
	{
		if(state == 2)
			return;

		// Read before any removal so it names the current tail.
		final int[] last = (int[]) body.lastElement();

		if(body.size() >= maxLength)
		{
			removeCell(last[0], last[1]);
			state = 0;
		}

		final int[] first = (int[]) body.firstElement();

		// The target is not checked here; chooseMove and tryMoveAhead only call this after isFree
		// has passed for that cell.
		addCell(first[0] + dx, first[1] + dy, true);
	}

	public final synchronized void drawAt(Graphics g, int x, int y)
	{
		if(body.size() > 0)
			updateCells();

		// The layer is drawn one pixel in from (x, y).
		layer.setPosition(x + 1, y + 1);
		layer.paint(g);
	}

	// True when the cell is free and more than two of its eight neighbours are free
	private boolean isRoomy(int x, int y)
	{
		int freeNeighbors = 0;
		if(isFree(x, y))
		{
			if(isFree(x, y - 1))
				freeNeighbors++;
			if(isFree(x + 1, y - 1))
				freeNeighbors++;
			if(isFree(x + 1, y))
				freeNeighbors++;
			if(isFree(x + 1, y + 1))
				freeNeighbors++;
			if(isFree(x, y + 1))
				freeNeighbors++;
			if(isFree(x - 1, y + 1))
				freeNeighbors++;
			if(isFree(x - 1, y))
				freeNeighbors++;
			if(isFree(x - 1, y - 1))
				freeNeighbors++;

			// Cells outside the grid and the snake's own cells count as not free, so a free cell
			// in a corner of the grid has at most three free neighbours.
			if(freeNeighbors > 2)
				return true;
		}

		return false;
	}

	public final boolean chooseMove()
	{
		final int[] cell = (int[]) body.firstElement();

		int roomy = 0;
		if(isRoomy(cell[0], cell[1] - 1))
			roomy++;
		if(isRoomy(cell[0] + 1, cell[1]))
			roomy++;
		if(isRoomy(cell[0], cell[1] + 1))
			roomy++;
		if(isRoomy(cell[0] - 1, cell[1]))
			roomy++;

		// With no roomy neighbour, the first plainly free one is taken in the order up, right,
		// down, left.
		if(roomy == 0)
		{
			if(isFree(cell[0], cell[1] - 1))
			{
				moveBy(0, -1);
				return true;
			}
			else if(isFree(cell[0] + 1, cell[1]))
			{
				moveBy(1, 0);
				return true;
			}
			else if(isFree(cell[0], cell[1] + 1))
			{
				moveBy(0, 1);
				return true;
			}
			else if(isFree(cell[0] - 1, cell[1]))
			{
				moveBy(-1, 0);
				return true;
			}
		}

		// Reached with roomy 0 only when no neighbour was free, so nothing moves and the result
		// is false.
		if(roomy < 1)
			return false;

		Random random = new Random();
		// Picks one roomy direction at random, so with roomy 3 and index 2 the third qualifying
		// one in the order up, right, down, left is taken.
		final int index = random.nextInt(roomy);

		// i counts the roomy directions seen so far. Nothing changes between the two passes, so
		// isRoomy gives the same answers as in the count.
		int i = 0;
		if(isRoomy(cell[0], cell[1] - 1))
			if(i++ == index)
			{
				moveBy(0, -1);
				return true;
			}

		if(isRoomy(cell[0] + 1, cell[1]))
			if(i++ == index)
			{
				moveBy(1, 0);
				return true;
			}

		if(isRoomy(cell[0], cell[1] + 1))
			if(i++ == index)
			{
				moveBy(0, 1);
				return true;
			}

		if(isRoomy(cell[0] - 1, cell[1]))
			if(i++ == index)
			{
				moveBy(-1, 0);
				return true;
			}

		return false;
	}

	/**
	 * Keeps the current direction only when the cell ahead is roomy, and never changes direction
	 * itself. It returns false for a cramped cell ahead or a direction outside 1 to 4.
	 */
	public boolean tryMoveAhead()
	{
		final int[] cell = (int[]) body.firstElement();

		switch(direction)
		{
			// up
			case 1:
				if(isRoomy(cell[0], cell[1] - 1))
				{
					moveBy(0, -1);
					return true;
				}
			break;
			// left
			case 2:
				if(isRoomy(cell[0] - 1, cell[1]))
				{
					moveBy(-1, 0);
					return true;
				}
			break;
			// down
			case 3:
				if(isRoomy(cell[0], cell[1] + 1))
				{
					moveBy(0, 1);
					return true;
				}
			break;
			// right
			case 4:
				if(isRoomy(cell[0] + 1, cell[1]))
				{
					moveBy(1, 0);
					return true;
				}
			break;
		}

		return false;
	}

	/**
	 * While state is 2, each call drops one tail cell and moveBy refuses to move, so the body only
	 * shrinks until the state changes; an empty body is left as it is.
	 */
	public void update()
	{
		if(state == 2)
			removeTail();
	}
}
