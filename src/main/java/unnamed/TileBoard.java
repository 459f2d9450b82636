/*
 * Builds the tile picture of the walls on a grid twice the size of the map in each dimension.
 * placeCellTiles writes a 2x2 block for each wall cell and merges it with wall tiles already next
 * to it. onChanged then turns inside corners into corner tiles and copies the whole grid into the
 * drawing layer, giving empty cells a checkerboard floor. Call placeCellTiles for every wall
 * first, then onChanged once.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class TileBoard extends TileMap
{
    /**
     * The board has its own image loader, and loadSheet takes the tile sheet from it.
     */
    public TileBoard(int width, int height)
    {
        super(width, height, 
            new ImageLoader("/acme/games/classicsnake/"));
    }

    public final Image loadSheet(ImageLoader loader)
    {
        return loader.loadImage("sheet");
    }

    /**
     * Each map cell covers a 2x2 block of tiles starting at occupied[row * 2][col * 2]. Neighbours
     * one tile outside that block are read without bounds checks, so the block must not touch the
     * array edge.
     */
    public final void placeCellTiles(int row, int col)
    {
        int x = row * 2;
        int y = col * 2;
        occupied[x][y] = wallTopLeft;
        occupied[x + 1][y] = wallBottomLeft;
        occupied[x][y + 1] = wallTopRight;
        occupied[x + 1][y + 1] = wallBottomRight;
        // Each check looks one tile outside the block. When that tile already holds a wall (> 0),
        // it and the facing tile of the new block are both set to the same edge tile, so adjoining
        // walls draw as one.
        if (occupied[x][y - 1] > 0)
        {
            occupied[x][y - 1] = bottomEdge;
            occupied[x][y] = bottomEdge;
        }
        if (occupied[x + 1][y - 1] > 0)
        {
            occupied[x + 1][y - 1] = topEdge;
            occupied[x + 1][y] = topEdge;
        }
        if (occupied[x][y + 2] > 0)
        {
            occupied[x][y + 2] = bottomEdge;
            occupied[x][y + 1] = bottomEdge;
        }
        if (occupied[x + 1][y + 2] > 0)
        {
            occupied[x + 1][y + 2] = topEdge;
            occupied[x + 1][y + 1] = topEdge;
        }
        if (occupied[x - 1][y] > 0)
        {
            occupied[x - 1][y] = rightEdge;
            occupied[x][y] = rightEdge;
        }
        if (occupied[x - 1][y + 1] > 0)
        {
            occupied[x - 1][y + 1] = leftEdge;
            occupied[x][y + 1] = leftEdge;
        }
        if (occupied[x + 2][y] > 0)
        {
            occupied[x + 2][y] = rightEdge;
            occupied[x + 1][y] = rightEdge;
        }
        if (occupied[x + 2][y + 1] > 0)
        {
            occupied[x + 2][y + 1] = leftEdge;
            occupied[x + 1][y + 1] = leftEdge;
        }
    }

    public final void onChanged()
    {
        // Every 2x2 window is checked. The loops stop one short of the last row and column, so the
        // window stays inside the grid. When exactly three tiles are occupied, the tile diagonal
        // to the empty one becomes the matching corner tile.
        for (int row = 0; row < rows - 1; row++)
        {
            for (int col = 0; col < cols - 1; col++)
            {
                if (occupied[row][col] > 0 && 
                    occupied[row][col + 1] > 0 && 
                    occupied[row + 1][col] > 0 && 
                        occupied[row + 1][col + 1] == 0)
                {
                    occupied[row][col] = cornerTopLeft;
                }
                if (occupied[row][col] > 0 && 
                    occupied[row][col + 1] > 0 && 
                    occupied[row + 1][col] == 0 && 
                        occupied[row + 1][col + 1] > 0)
                {
                    occupied[row][col + 1] = cornerTopRight;
                }
                if (occupied[row][col] == 0 && 
                    occupied[row][col + 1] > 0 && 
                    occupied[row + 1][col] > 0 && 
                        occupied[row + 1][col + 1] > 0)
                {
                    occupied[row + 1][col + 1] = cornerBottomRight;
                }
                if (occupied[row][col] > 0 && 
                    occupied[row][col + 1] == 0 && 
                    occupied[row + 1][col] > 0 && 
                        occupied[row + 1][col + 1] > 0)
                {
                    occupied[row + 1][col] = cornerBottomLeft;
                }
            }
        }
        // The layer is indexed column first and shifted by one in each direction, so
        // occupied[3][5] goes to setCell(6, 4). Floor tiles are 15 or 16: row 2, column 3 gives 15
        // + 5 % 2 = 16.
        for (int row = 0; row < rows; row++)
        {
            for (int col = 0; col < cols; col++)
            {
                if (occupied[row][col] > 0)
                {
                    layer.setCell(col + 1, row + 1, occupied[row][col]);
                }
                else
                {
                    // Empty cells alternate between two floor tiles
                    layer.setCell(col + 1, row + 1, 15 + (row + col) % 2);
                }
            }
        }
    }
}
