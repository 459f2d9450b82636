/*
 * Returns a level's cell map by delegating the index to LevelData.
 */
package unnamed;

public final class LevelMaps {
	public static int[][] getLevelMap(int levelIndex) {
		return LevelData.getLevel(levelIndex);
	}
}
