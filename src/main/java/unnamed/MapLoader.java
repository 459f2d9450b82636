package unnamed;

/**
 * Passes a level number to LevelData.getLevel and returns its grid.
 */
public final class MapLoader
{
	
	public static int[][] loadMap(int level)
	{
		return LevelData.getLevel(level);
	}
	
}
