package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Tile map for the web game: the sheet "websheet" is loaded from the web resource folder, filled
 * cells set the percentage score and the tile layer, and isReachable tests a tile against the body
 * of mover. mover must be assigned before isReachable is called.
 */
public final class WebBoard extends TileMap
{

	public WebBoard(int aWidthTiles, int aHeightTiles)
	{
		super(aWidthTiles, aHeightTiles, new ImageLoader("/miki/brass/web/"));
	}

	public final Image loadSheet(ImageLoader aResourceLoader)
	{
		return aResourceLoader.loadImage("websheet");
	}
	
	public final boolean isReachable(int aSpiderTileX, int aSpiderTileY)
	{
		// The tile becomes an inclusive pixel rectangle; tileSize 8 and tile (2, 3) give 16,24 to
		// 23,31.
		return mover.overlapsBody(aSpiderTileX * tileSize, aSpiderTileY * tileSize, (aSpiderTileX + 1) * tileSize - 1, (aSpiderTileY + 1) * tileSize - 1);
	}

	public final int getFilledPercent()
	{
		int tot = rows * cols;
		int web = 0;
		for (int y = 0; y < rows; y++)
		{
			for (int x = 0; x < cols; x++)
			{
				if (occupied[y][x] > 0)
				{
					web++;
				}
			}
	    }
		// Integer division truncates: 1 filled cell of 9 gives 11.
		return (web * 100) / tot;
	}

	public final void onChanged()
	{
		for (int y = 0; y < rows; y++)
		{
			for (int x = 0; x < cols; x++)
			{
				TiledLayer target = layer;
				if (occupied[y][x] > 0)
				{
					// Buffered web
					target.setCell(x + 1, y + 1, 40 * (y + 1) + x + 1);
				} 
				else
				{
					target.setCell(x + 1, y + 1, 2); // Background
				}
			}
		}
	}


	/**
	 * Public so the owning game can assign the snake whose body isReachable checks.
	 */
	public Snake mover;
}
