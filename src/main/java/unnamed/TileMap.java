/*
 * Keeps a cols-by-rows grid of claimed cells, drawn through a TiledLayer with a one-tile border,
 * and lets a caller claim the part of the board that a drawn path cuts off. Most queries take
 * pixel positions and divide them by tileSize to get cells, and path points are pixel positions on
 * grid lines. claimArea simplifies and checks a path, copies occupied into the marks scratch grid,
 * flood-fills from the cells inside the path's bounding box, and marks the smaller of the two
 * sides as claimed. applyMarks then copies marks back into occupied and calls onChanged, so it
 * must follow claimArea. paintPaths redraws the stored paths, and reset clears the grids, the
 * paths and the tiles.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class TileMap {
	// tile indices
	public static int floorTile = 2;
	public static int cornerTopLeft = 3;
	public static int cornerTopRight = 4;
	public static int cornerBottomLeft = 5;
	public static int cornerBottomRight = 6;
	public static int wallTopLeft = 7;
	public static int bottomEdge = 8;
	public static int wallTopRight = 9;
	public static int leftEdge = 10;
	public static int wallBottomRight = 11;
	public static int topEdge = 12;
	public static int wallBottomLeft = 13;
	public static int rightEdge = 14;
	/**
	 * Pixel size of one tile. It is also the divisor that turns every pixel coordinate here into a
	 * cell or grid-vertex index, for example 12 / 5 = 2.
	 */
	public static int tileSize = 5;
	public TiledLayer layer;
	public int cols;
	public int rows;
	/**
	 * Indexed [row][column]. A nonzero value means the cell is taken.
	 */
	public int[][] occupied;
	/**
	 * Scratch grid with the same shape as occupied. During claimArea, 0 means free, 1 means
	 * claimed and 2 means reached by the fill.
	 */
	public int[][] marks;
	/**
	 * Holds one Vector of int[2] pixel points for each path that claimArea accepts. paintPaths
	 * reads these.
	 */
	public Vector paths;

	public TileMap(final int cols, final int rows, final ImageLoader imgLoader) {
		this.cols = cols;
		this.rows = rows;

		// The layer has two more columns and rows than the board, so a one-tile frame can surround
		// the playing cells.
		this.layer = new TiledLayer(cols + 2, rows + 2, loadSheet(imgLoader),
				tileSize, tileSize);
		this.occupied = new int[this.rows][];
		this.marks = new int[this.rows][];

		for (int j = 0; j < this.rows; j++) {
			this.occupied[j] = new int[cols];
			this.marks[j] = new int[cols];
		}

		this.reset();
	}

	/**
	 * After this call, layer, occupied and marks are null, so reset, paint and every cell query
	 * would throw.
	 */
	public final void release() {
		this.layer = null;
		this.occupied = null;
		this.marks = null;
	}

	public final void reset() {
		this.paths = new Vector();
		// Interior cells start at (1,1) because column 0 and row 0 of the layer belong to the
		// frame.
		this.layer.fillCells(1, 1, this.cols, this.rows, TileMap.floorTile);
		this.layer.setCell(0, 0, TileMap.cornerTopLeft);
		this.layer.fillCells(1, 0, this.cols, 1, TileMap.topEdge);
		this.layer.setCell(this.cols + 1, 0, TileMap.cornerTopRight);
		this.layer.fillCells(this.cols + 1, 1, 1, this.rows, TileMap.rightEdge);
		this.layer.setCell(this.cols + 1, this.rows + 1,
				TileMap.cornerBottomRight);
		this.layer.fillCells(1, this.rows + 1, this.cols, 1, TileMap.bottomEdge);
		this.layer.setCell(0, this.rows + 1, TileMap.cornerBottomLeft);
		this.layer.fillCells(0, 1, 1, this.rows, TileMap.leftEdge);
		for (int j = 0; j < this.rows; j++) {
			for (int i = 0; i < this.cols; i++) {
				this.occupied[j][i] = 0;
				this.marks[j][i] = 0;
			}
		}
	}

	public Image loadSheet(final ImageLoader imgLoader) {
		return imgLoader.loadImage("sheet4");
	}

	public final int getPixelWidth() {
		// Counts only the interior columns, not the two frame tiles.
		return this.cols * TileMap.tileSize;
	}

	public boolean isReachable(final int x, final int y) {
		return false;
	}

	public final boolean isAreaFree(final int x, final int y, final int w,
			final int h) {
		final int x1 = x / TileMap.tileSize;
		final int y1 = y / TileMap.tileSize;
		final int w1 = w / TileMap.tileSize;
		final int h1 = h / TileMap.tileSize;

		for (int j = 0; j < w1; j++) {
			for (int i = 0; i < h1; i++) {
				// Indexes occupied as [row][column], so the h1 loop moves down rows and the w1
				// loop moves across columns. Sizes are truncated, so w = 12 checks 2 columns.
				if (this.occupied[y1 + i][x1 + j] > 0) {
					return false;
				}
			}
		}
		return true;
	}

	public final boolean isCellFree(final int x, final int y) {
		final int x1 = x / TileMap.tileSize;
		final int y1 = y / TileMap.tileSize;

		// Only the upper bounds are tested. Positions past the last row or column report not free.
		if ((y1 < this.rows) && (x1 < this.cols)) {
			return this.occupied[y1][x1] == 0;
		}
		return false;
	}

	/**
	 * Takes grid-vertex coordinates, not cell coordinates, so the board's far corners are (cols,
	 * rows) rather than (cols-1, rows-1).
	 */
	private boolean isCorner(final int x, final int y) {
		if ((y == 0) && (x == 0)) {
			return true;
		}
		if ((y == 0) && (x == this.cols)) {
			return true;
		}
		if ((y == this.rows) && (x == this.cols)) {
			return true;
		}
		if ((y == this.rows) && (x == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Treats the pixel position as a grid vertex and looks at its four surrounding cells: top-left
	 * (x1-1, y1-1), top-right (x1, y1-1), bottom-left (x1-1, y1) and bottom-right (x1, y1). Cells
	 * off the board come back as -1, so they count as taken. Each branch matches one taken/free
	 * pattern. For example, top-left and bottom-left taken with the right pair free gives 10.
	 * Board corners give 0. All-free, all-taken and diagonal pairs fall through to -1.
	 */
	public final int getEdgeTile(final int x, final int y) {
		final int x1 = x / TileMap.tileSize;
		final int y1 = y / TileMap.tileSize;
		if (this.isCorner(x1, y1)) {
			return 0;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) == 0)) {
			return 10;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) != 0)) {
			return 5;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) == 0)) {
			return 12;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) != 0)) {
			return 3;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) == 0)) {
			return 8;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) == 0)) {
			return 4;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) == 0)) {
			return 2;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) != 0)) {
			return 1;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) == 0)) {
			return 14;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) != 0)) {
			return 13;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) != 0)) {
			return 11;
		}
		if ((TileMap.cellAt(this.occupied, x1 - 1, y1 - 1) == 0)
				&& (TileMap.cellAt(this.occupied, x1, y1 - 1) != 0)
				&& (TileMap.cellAt(this.occupied, x1 - 1, y1) != 0)
				&& (TileMap.cellAt(this.occupied, x1, y1) != 0)) {
			return 7;
		}
		return -1;
	}

	private static int cellAt(final int[][] m, final int x, final int y) {
		// Only the first row's length is checked for width, which relies on every row having cols
		// entries, as the constructor makes them.
		if ((x >= 0) && (x < m[0].length) && (y >= 0) && (y < m.length)) {
			return m[y][x];
		}
		return -1;
	}

	private static int[] makePoint(final int x, final int y) {
		final int[] point = new int[2];
		point[0] = x;
		point[1] = y;
		return point;
	}

	/**
	 * Makes marks a working copy of occupied, so claimArea can change it without touching
	 * occupied. Returns the number of taken cells.
	 */
	private int backupOccupancy() {
		int num = 0;
		for (int j = 0; j < this.rows; j++) {
			for (int i = 0; i < this.cols; i++) {
				this.marks[j][i] = this.occupied[j][i];
				if (this.marks[j][i] > 0) {
					num++;
				}
			}
		}
		return num;
	}

	private int restoreOccupancy() {
		int num = 0;
		for (int j = 0; j < this.rows; j++) {
			for (int i = 0; i < this.cols; i++) {
				this.occupied[j][i] = this.marks[j][i];
				if (this.marks[j][i] > 0) {
					num++;
				}
			}
		}
		return num;
	}

	/**
	 * This is how a claim made in marks becomes real. onChanged is an empty hook here.
	 */
	public final void applyMarks() {
		this.restoreOccupancy();
		this.onChanged();
	}

	/**
	 * Returns true when a fill seed must not be placed at cell (x, y). That happens when the cell
	 * is off the board or already marked, or when any of its sides lies on the path. The four keys
	 * are the cell's top side (x:y:hor), left side (x:y:ver), bottom side (x:y+1:hor) and right
	 * side (x+1:y:ver).
	 */
	private boolean hasEdgeAt(final Hashtable edges, final int x, final int y) {
		if ((y < 0) || (y >= this.rows) || (x < 0) || (x >= this.cols)) {
			return true;
		}
		if (this.marks[y][x] != 0) {
			return true;
		}
		if (edges.get(x + ":" + y + ":hor") != null) {
			return true;
		}
		if (edges.get(x + ":" + y + ":ver") != null) {
			return true;
		}
		if (edges.get(x + ":" + (y + 1) + ":hor") != null) {
			return true;
		}
		if (edges.get((x + 1) + ":" + y + ":ver") != null) {
			return true;
		}
		return false;
	}

	/**
	 * Keys each step by its upper or left endpoint in vertex coordinates, matching the side keys
	 * hasEdgeAt reads. For example, the step (10,5)→(10,10) stores "2:1:ver", which is the left
	 * side of cell (2,1). Only one key is written per step, whatever its length. firstElement
	 * throws on an empty Vector.
	 */
	public static Hashtable buildEdgeTable(final Vector path) {
		final Hashtable edges = new Hashtable();
		int[] prev = (int[]) path.firstElement();
		for (int i = 1; i < path.size(); ++i) {
			int[] e = prev;
			prev = (int[]) path.elementAt(i);
			if (prev[1] > e[1]) {
				final int x1 = e[0] / TileMap.tileSize;
				final int y1 = e[1] / TileMap.tileSize;
				edges.put(x1 + ":" + y1 + ":ver", Boolean.TRUE);
			}
			if (prev[1] < e[1]) {
				final int x1 = prev[0] / TileMap.tileSize;
				final int y1 = prev[1] / TileMap.tileSize;
				edges.put(x1 + ":" + y1 + ":ver", Boolean.TRUE);
			}
			if (prev[0] > e[0]) {
				final int x1 = e[0] / TileMap.tileSize;
				final int y1 = e[1] / TileMap.tileSize;
				edges.put(x1 + ":" + y1 + ":hor", Boolean.TRUE);
			}
			if (prev[0] < e[0]) {
				final int x1 = prev[0] / TileMap.tileSize;
				final int y1 = prev[1] / TileMap.tileSize;
				edges.put(x1 + ":" + y1 + ":hor", Boolean.TRUE);
			}
		}
		return edges;
	}

	/**
	 * Keeps only the points where the direction changes, plus the final point. For example,
	 * (0,0),(5,0),(10,0),(10,5) becomes (0,0),(10,0),(10,5). The edge constants here serve only as
	 * direction labels. A repeated or diagonal step matches no branch and leaves the label
	 * unchanged. The path must not be empty.
	 */
	public static Vector simplifyPath(final Vector path) {
		final Vector pts = new Vector();
		int lastEdge = -1;
		final Enumeration edges = path.elements();
		int[] prev = (int[]) edges.nextElement();
		while (edges.hasMoreElements()) {
			final int[] e = prev;
			prev = (int[]) edges.nextElement();
			if ((e[0] == prev[0]) && (e[1] < prev[1])) {
				if (lastEdge != TileMap.bottomEdge) {
					pts.addElement(e);
				}
				lastEdge = TileMap.bottomEdge;
			}
			if ((e[0] == prev[0]) && (e[1] > prev[1])) {
				if (lastEdge != TileMap.topEdge) {
					pts.addElement(e);
				}
				lastEdge = TileMap.topEdge;
			}
			if ((e[0] > prev[0]) && (e[1] == prev[1])) {
				if (lastEdge != TileMap.leftEdge) {
					pts.addElement(e);
				}
				lastEdge = TileMap.leftEdge;
			}
			if ((e[0] < prev[0]) && (e[1] == prev[1])) {
				if (lastEdge != TileMap.rightEdge) {
					pts.addElement(e);
				}
				lastEdge = TileMap.rightEdge;
			}
		}
		pts.addElement(prev);
		return pts;
	}

	/**
	 * Expects a simplified path, where each straight run is a single step. Each of the four
	 * directions may then appear at most once. An L or U shape passes, but right-down-right fails
	 * because right appears twice.
	 */
	public static boolean isValidPath(final Vector path) {
		boolean bup = false;
		boolean bdown = false;
		boolean bleft = false;
		boolean bright = false;
		final Enumeration edges = path.elements();
		int[] prev = (int[]) edges.nextElement();
		while (edges.hasMoreElements()) {
			final int[] e = prev;
			prev = (int[]) edges.nextElement();
			if ((e[0] == prev[0]) && (e[1] < prev[1])) {
				if (bdown) {
					return false;
				}
				bdown = true;
			}
			if ((e[0] == prev[0]) && (e[1] > prev[1])) {
				if (bup) {
					return false;
				}
				bup = true;
			}
			if ((e[0] > prev[0]) && (e[1] == prev[1])) {
				if (bleft) {
					return false;
				}
				bleft = true;
			}
			if ((e[0] < prev[0]) && (e[1] == prev[1])) {
				if (bright) {
					return false;
				}
				bright = true;
			}
		}
		return true;
	}

	// Splits the board along the path; size[0] receives the cell count of the smaller side.
	public final boolean claimArea(final Vector path, final int[] size) {
		// These early returns leave marks, occupied and paths untouched.
		if (path.size() < 2) {
			return false;
		}
		final Vector pts = TileMap.simplifyPath(path);
		if (!TileMap.isValidPath(pts)) {
			return false;
		}
		this.backupOccupancy();
		final Vector points = new Vector();
		final Hashtable edges = TileMap.buildEdgeTable(path);
		int minX = -1;
		int minY = -1;
		int maxX = -1;
		int maxY = -1;

		final Enumeration ples = pts.elements();
		while (ples.hasMoreElements()) {
			final int[] ple = (int[]) ples.nextElement();
			points.addElement(ple);
			final int x = ple[0] / TileMap.tileSize;
			final int y = ple[1] / TileMap.tileSize;
			if ((x < minX) || (minX == -1)) {
				minX = x;
			}
			if ((y < minY) || (minY == -1)) {
				minY = y;
			}
			// The widening below keeps the bounding box at least one cell thick, so a straight
			// path still seeds a row or column.
			if ((x > maxX) || (minX == -1)) {
				maxX = x;
			}
			if ((y > maxY) || (maxY == -1)) {
				maxY = y;
			}
		}
		if (minY == maxY) {
			--minY;
		}
		if (minX == maxX) {
			--minX;
		}
		// The path is stored for painting before the claim is decided, and it stays stored
		// whatever the method returns.
		this.paths.addElement(points);
		final Vector testPoints = new Vector();
		for (int j = 0; j < this.rows; j++) {
			for (int i = 0; i < this.cols; i++) {
				if (this.marks[j][i] != 0) {
					continue;
				}
				// Seeds are free cells in the half-open box [minX, maxX) × [minY, maxY), in vertex
				// coordinates. Each seed becomes 2, and each neighbour not cut off by hasEdgeAt is
				// queued for filling.
				if ((j < minY) || (j >= maxY) || (i < minX) || (i >= maxX)) {
					continue;
				}
				this.marks[j][i] = 2;
				if (!this.hasEdgeAt(edges, i - 1, j)) {
					testPoints.addElement(TileMap.makePoint(i - 1, j));
				}
				if (!this.hasEdgeAt(edges, i + 1, j)) {
					testPoints.addElement(TileMap.makePoint(i + 1, j));
				}
				if (!this.hasEdgeAt(edges, i, j - 1)) {
					testPoints.addElement(TileMap.makePoint(i, j - 1));
				}
				if (!this.hasEdgeAt(edges, i, j + 1)) {
					testPoints.addElement(TileMap.makePoint(i, j + 1));
				}
			}
		}
		if (testPoints.size() > 0) {
			final Enumeration tpe = testPoints.elements();
			while (tpe.hasMoreElements()) {
				final int[] tpt = (int[]) tpe.nextElement();
				// The fill itself does not consult the edge table. It spreads through any cell
				// whose marks value is 0 and stops only at marked cells and at the board border.
				this.floodFill(tpt[0], tpt[1], 2);
			}
		}
		int numFree = 0;
		int numSet = 0;
		for (int k = 0; k < this.rows; k++) {
			for (int l = 0; l < this.cols; l++) {
				if (this.marks[k][l] == 0) {
					++numFree;
				}
				if (this.marks[k][l] == 2) {
					++numSet;
				}
			}
		}
		int unfilledValue;
		int filledValue;
		// The side with fewer cells is claimed. For example, 30 free and 10 filled cells make the
		// 2s become 1 and set size[0] to 10. On a tie, the free cells are claimed instead.
		if (numFree > numSet) {
			unfilledValue = 0;
			filledValue = 1;
			size[0] = numSet;
		} else {
			unfilledValue = 1;
			filledValue = 0;
			size[0] = numFree;
		}
		// isReachable receives (column, row) cell indices, unlike the pixel-based queries. Here it
		// always returns false, so this method returns true only if an override of isReachable
		// reports a marked cell.
		boolean reaches = false;
		for (int k = 0; k < this.rows; k++) {
			for (int l = 0; l < this.cols; l++) {
				if (this.marks[k][l] == 0) {
					this.marks[k][l] = unfilledValue;
				} else if (this.marks[k][l] == 1) {
					this.marks[k][l] = 1;
				} else if (this.marks[k][l] == 2) {
					this.marks[k][l] = filledValue;
				}
				if ((this.marks[k][l] > 0) && !reaches) {
					reaches = this.isReachable(l, k);
				}
			}
		}
		return reaches;
	}

	private static int[] newPoint(final int x, final int y) {
		final int[] np = new int[2];
		np[0] = x;
		np[1] = y;
		return np;
	}

	/**
	 * This is a breadth-first fill that uses a Vector as its queue. The seed must lie on the
	 * board, which claimArea guarantees because hasEdgeAt rejects off-board cells. Queued points
	 * outside the board or already marked are dropped when they are taken from the queue.
	 */
	private void floodFill(final int x, final int y, final int val) {
		if (this.marks[y][x] > 0) {
			return;
		}
		this.marks[y][x] = val;
		final Vector queue = new Vector();
		queue.addElement(TileMap.newPoint(x - 1, y));
		queue.addElement(TileMap.newPoint(x + 1, y));
		queue.addElement(TileMap.newPoint(x, y - 1));
		queue.addElement(TileMap.newPoint(x, y + 1));
		while (queue.size() > 0) {
			final int[] tp = (int[]) queue.elementAt(0);
			queue.removeElementAt(0);
			if ((tp[0] >= 0) && (tp[1] >= 0) && (tp[0] < this.cols)
					&& (tp[1] < this.rows) && (this.marks[tp[1]][tp[0]] == 0)) {
				this.marks[tp[1]][tp[0]] = val;
				queue.addElement(TileMap.newPoint(tp[0] - 1, tp[1]));
				queue.addElement(TileMap.newPoint(tp[0] + 1, tp[1]));
				queue.addElement(TileMap.newPoint(tp[0], tp[1] - 1));
				queue.addElement(TileMap.newPoint(tp[0], tp[1] + 1));
			}
		}
		// Asks the VM to reclaim the many short-lived point arrays the queue created.
		System.gc();
	}

	/**
	 * w and h are in cells. The scan runs from the bottom-right corner toward the top-left, so the
	 * lowest, then rightmost, free block wins. It returns null when none fits, including when w or
	 * h is larger than the board.
	 */
	public final int[] findFreeArea(final int w, final int h) {
		for (int j = this.rows - h; j >= 0; j--) {
			for (int i = this.cols - w; i >= 0; i--) {
				boolean free = true;
				for (int y1 = 0; y1 < h; y1++) {
					for (int x1 = 0; x1 < w; x1++) {
						if (this.occupied[j + y1][i + x1] > 0) {
							free = false;
						}
					}
				}
				if (free) {
					final int[] pt = new int[2];
					// The result is {row, column}, the opposite order to the points built
					// elsewhere in this class.
					pt[0] = j;
					pt[1] = i;
					return pt;
				}
			}
		}
		return null;
	}

	public void onChanged() {
	}

	public void paint(final Graphics g, final int x, final int y) {
		// Shifts the layer 4 px up and left, so frame column 0 spans x-4 to x and the first
		// interior cell begins at x+1.
		this.layer.setPosition(x - 4, y - 4);
		this.layer.paint(g);
	}

	public final void paintPaths(final Graphics g, final int x, final int y) {
		final Enumeration paths = this.paths.elements();
		while (paths.hasMoreElements()) {
			final Vector path = (Vector) paths.nextElement();
			// A single point has no segment to draw.
			if (path.size() <= 1) {
				continue;
			}
			int[] prev = (int[]) path.firstElement();
			for (int j = 1; j < path.size(); j++) {
				g.setColor(0);
				int[] e = prev;
				prev = (int[]) path.elementAt(j);
				g.drawLine(x + e[0], y + e[1], x + prev[0], y + prev[1]);
			}
		}
	}
}
