package unnamed;

/// The ten level maps: 20 rows of 20 cells, where 2 is a wall and 0 open ground.
public final class LevelData {

  /**
   * Walls of each map as straight runs {firstRow, firstCol, lastRow, lastCol}. Walls lie in rows 2
   * to 17 and columns 2 to 18, and none in the columns 8 to 11 around the snake's start.
   */
  private static final int[][][] walls = {
    {},
    {{4, 5, 15, 5}, {4, 15, 15, 15}},
    {{5, 2, 5, 7}, {5, 13, 5, 18}, {14, 2, 14, 7}, {14, 13, 14, 18}},
    {{3, 3, 3, 7}, {4, 3, 7, 3}, {3, 12, 3, 16}, {4, 16, 7, 16},
      {16, 3, 16, 7}, {12, 3, 15, 3}, {16, 12, 16, 16}, {12, 16, 15, 16}},
    {{2, 5, 8, 5}, {11, 5, 17, 5}, {2, 14, 8, 14}, {11, 14, 17, 14}},
    {{7, 2, 7, 7}, {7, 13, 7, 18}, {12, 2, 12, 7}, {12, 13, 12, 18}},
    {{4, 4, 4, 7}, {4, 13, 4, 16}, {15, 4, 15, 7}, {15, 13, 15, 16},
      {7, 4, 12, 4}, {7, 16, 12, 16}},
    {{3, 6, 16, 6}, {3, 13, 16, 13}},
    {{4, 2, 4, 7}, {4, 13, 4, 18}, {9, 3, 9, 6}, {9, 14, 9, 17},
      {15, 2, 15, 7}, {15, 13, 15, 18}},
    {{2, 4, 17, 4}, {2, 15, 17, 15}, {6, 6, 6, 7}, {6, 13, 6, 14},
      {13, 6, 13, 7}, {13, 13, 13, 14}}
  };

  /// returns a new copy of the map of a level, 0 to 9
  public static int[][] getLevel(int level) {
    int[][] map = new int[20][20];
    int[][] runs = walls[level];
    for (int i = 0; i < runs.length; i++) {
      for (int row = runs[i][0]; row <= runs[i][2]; row++) {
        for (int col = runs[i][1]; col <= runs[i][3]; col++) {
          map[row][col] = 2;
        }
      }
    }
    return map;
  }
} // end of LevelData class
