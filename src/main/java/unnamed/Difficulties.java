/*
 * Maps a kill count to one of seven fixed difficulty records, and clamps high counts to the
 * hardest record.
 */
package unnamed;

/// Static table of difficulty levels.
public final class Difficulties {

  /// data of one difficulty level
  public static class Difficulty {
    public int step;
    public int threshold;
    public int count;
    public int limit;
  }

  /**
   * Across the seven levels step falls from 4 to 1, threshold rises from 65 to 90, count falls
   * from 8 to 2 and limit falls from 30 to 18.
   */
  private static Difficulty levels[] = {

  new Difficulty() {
    {
      step = 4;
      threshold = 65;
      count = 8;
      limit = 30;
    }
  },
      new Difficulty() {
        {
          step = 4;
          threshold = 70;
          count = 7;
          limit = 28;
        }
      },
      new Difficulty() {
        {
          step = 3;
          threshold = 75;
          count = 6;
          limit = 26;
        }
      },
      new Difficulty() {
        {
          step = 3;
          threshold = 80;
          count = 5;
          limit = 24;
        }
      },
      new Difficulty() {
        {
          step = 2;
          threshold = 85;
          count = 4;
          limit = 22;
        }
      },
      new Difficulty() {
        {
          step = 2;
          threshold = 90;
          count = 3;
          limit = 20;
        }
      },
      new Difficulty() {
        {
          step = 1;
          threshold = 90;
          count = 2;
          limit = 18;
        }
      }
  };

  /// returns Difficulty data
  public static Difficulty get(int kills) {

    // check for different conditions
    if (kills < levels.length) {

      // Kills index the table directly: kills 3 gives step 3, threshold 80, count 5 and limit 24,
      // and 7 or more give the last record; kills must not be negative.
      return levels[kills];

    } else {
      // return last (harder) difficulty
      return levels[levels.length - 1];
    }
  }

} // end of difficulty class
