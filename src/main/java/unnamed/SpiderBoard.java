package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Board that paints a background image under the TileMap cells.
 */
public final class SpiderBoard extends TileMap
{

	private Image background;

	public SpiderBoard(int cols, int rows)
	{
		super(cols, rows, new ImageLoader("/miki/brass/spiders/"));
		background = new ImageLoader("/miki/brass/spiders/").loadImage("background");
	}

	public final Image loadSheet(ImageLoader loader)
	{
		return loader.loadImage("spiderssheet");
	}

	public final void paint(Graphics g, final int x, final int y)
	{
		// draw background

		g.drawImage(background, x + 1, y + 1, 0);

		// draw cells
		super.paint(g, x, y);
	}

	/**
	 * Add a new wall into the current game board
	 * 
	 * @param r
	 *            The row (y axis) on which the wall will go
	 * @param c
	 *            The column (x axis) on which wall will go
	 */
	public final void placeWall(int r, int c)
	{
		// first we set the wall
		final int x = 2 * r;
		final int y = 2 * c;
		// Each wall fills a 2x2 block, so r 3, c 4 covers occupied[6..7][8..9]; the checks below
		// read one cell beyond it, so r and c must be at least 1 with that border inside the
		// array.
		occupied[x][y] = TileMap.wallTopLeft;

		// the other three quarters of the block
		occupied[x + 1][y] = TileMap.wallBottomLeft;

		occupied[x][y + 1] = TileMap.wallTopRight;

		occupied[x + 1][y + 1] = TileMap.wallBottomRight;

		// now we have to modify the walls if they match the tile sheet
		// in the tile sheet corners are found
		// when two walls that bond on x or y axis

		// West
		if(occupied[x][y - 1] > 0)
		{
			occupied[x][y - 1] = TileMap.bottomEdge; // adjust the other wall
																								// to fit the current
																								// bottom
			occupied[x][y] = TileMap.bottomEdge;
		}

		// West (continued)
		if(occupied[x + 1][y - 1] > 0)
		{
			occupied[x + 1][y - 1] = TileMap.topEdge; // adjust the other wall
																								// to fit the current
			occupied[x + 1][y] = TileMap.topEdge;
		}

		// East (opposite of west)
		if(occupied[x][y + 2] > 0)
		{
			occupied[x][y + 2] = TileMap.bottomEdge;
			occupied[x][y + 1] = TileMap.bottomEdge;
		}

		// East (continued)
		if(occupied[x + 1][y + 2] > 0)
		{
			occupied[x + 1][y + 2] = TileMap.topEdge;
			occupied[x + 1][y + 1] = TileMap.topEdge;
		}

		// North
		if(occupied[x - 1][y] > 0)
		{
			// Written after the west checks, so a wall with both west and north neighbours ends
			// with rightEdge here.
			occupied[x - 1][y] = TileMap.rightEdge;
			occupied[x][y] = TileMap.rightEdge;
		}

		// North (continued)
		if(occupied[x - 1][y + 1] > 0)
		{
			occupied[x - 1][y + 1] = TileMap.leftEdge;
			occupied[x][y + 1] = TileMap.leftEdge;
		}

		// South (opposite of north)
		if(occupied[x + 2][y] > 0)
		{
			occupied[x + 2][y] = TileMap.rightEdge;
			occupied[x + 1][y] = TileMap.rightEdge;
		}

		// South (continued)
		if(occupied[x + 2][y + 1] > 0)
		{
			occupied[x + 2][y + 1] = TileMap.leftEdge;
			occupied[x + 1][y + 1] = TileMap.leftEdge;
		}
	}

	public final void onChanged()
	{
		// Layer cells are offset by one from occupied, as the refresh below writes occupied[y][x]
		// to (x + 1, y + 1).
		layer.fillCells(1, 1, cols, rows, 0);

		// replacing the walls with the spider version
		for(int y = 0; y < rows - 1; y++)
		{
			for(int x = 0; x < cols - 1; x++)
			{
				// A 2x2 window with exactly three walls turns the corner cell into a corner tile,
				// and since corner values stay above zero, later windows match the same way.
				if(y < rows - 1 && x < cols - 1)
				{
					// top left
					if(occupied[y][x] > 0 && occupied[y][x + 1] > 0
							&& occupied[y + 1][x] > 0 && occupied[y + 1][x + 1] == 0)
						occupied[y][x] = TileMap.cornerTopLeft;

					// top right
					if(occupied[y][x] > 0 && occupied[y][x + 1] > 0
							&& occupied[y + 1][x] == 0 && occupied[y + 1][x + 1] > 0)
						occupied[y][x + 1] = TileMap.cornerTopRight;

					// bottom right
					if(occupied[y][x] == 0 && occupied[y][x + 1] > 0
							&& occupied[y + 1][x] > 0 && occupied[y + 1][x + 1] > 0)

						occupied[y + 1][x + 1] = TileMap.cornerBottomRight;

					// bottom left
					if(occupied[y][x] > 0 && occupied[y][x + 1] == 0
							&& occupied[y + 1][x] > 0 && occupied[y + 1][x + 1] > 0)
						occupied[y + 1][x] = TileMap.cornerBottomLeft;

				}

				// refresh
				if(occupied[y][x] > 0 && layer.getCell(x + 1, y + 1) != occupied[y][x])
				{
					// Only walls that differ are written; empty cells keep the cleared tile 0.
					layer.setCell(x + 1, y + 1, occupied[y][x]);
				}
			}
		}
	}
}
