package unnamed;

import java.util.Hashtable;

/**
 * Static texts of the program. The SMS numbers, message prefix and costs of getCountry are plain
 * stand-in values: the billing service behind them is not part of this program.
 */
public final class Strings {

  private static Hashtable texts = new Hashtable();

  private static Hashtable countries = new Hashtable();

  static {
    String[][] pairs = {
      {"back", "back"}, {"cancel", "cancel"}, {"codeinput", "enter code"},
      {"errcode", "wrong code"}, {"extquest", "~quit~"}, {"filled", "filled"},
      {"gameover", "game over"}, {"hascode", "code"}, {"level", "level"},
      {"nextlevel", "next level"}, {"no", "no"}, {"ok", "ok"}, {"options", "options"},
      {"pressok", "press ok"}, {"question", "quit the game?"}, {"trial", "trial"},
      {"yes", "yes"}, {"snakes", "snakes"}, {"axelside", "http://shop.example/games"}
    };
    for (int i = 0; i < pairs.length; i++) {
      texts.put(pairs[i][0], pairs[i][1]);
    }
    texts.put("reginfo", new String[] {"get the full", "version, no", "reminders."});
    texts.put("download", new String[] {"more games", "on the web."});

    String[][] names = {
      {"aus", "Austria"}, {"bel", "Belgium"}, {"fr", "France"}, {"gr", "Germany"},
      {"gre", "Greece"}, {"ir", "Ireland"}, {"net", "Netherlands"}, {"por", "Portugal"},
      {"spa", "Spain"}, {"sw", "Switzerland"}, {"uk", "United Kingdom"}, {"est", "Estonia"},
      {"fin", "Finland"}, {"lat", "Latvia"}, {"lit", "Lithuania"}, {"nor", "Norway"},
      {"se", "Sweden"}, {"bah", "Bosnia and Herz."}, {"bl", "Bulgaria"}, {"cr", "Croatia"},
      {"cz", "Czech Republic"}, {"pl", "Poland"}, {"ro", "Romania"}, {"sr", "Serbia"},
      {"sl", "Slovakia"}, {"sle", "Slovenia"}, {"rus", "Russia"}, {"saf", "South Africa"},
      {"hok", "Hong Kong"}, {"ind", "India"}, {"mal", "Malaysia"}, {"tai", "Taiwan"}
    };
    for (int i = 0; i < names.length; i++) {
      countries.put(names[i][0], new String[] {names[i][1], "00000", "info ", "1.99 euro"});
    }
  }

  /// returns the text under a key
  public static String get(String key) {
    return (String) texts.get(key);
  }

  /// returns the lines under a key
  public static String[] getStringArray(String key) {
    return (String[]) texts.get(key);
  }

  /// returns {name, sms number, message prefix, cost} of a country code
  public static String[] getCountry(String code) {
    return (String[]) countries.get(code);
  }
} // end of Strings class
