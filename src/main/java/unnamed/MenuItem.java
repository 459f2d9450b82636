package unnamed;

/// One row of a menu: the text shown and the key sent when it is chosen.
public class MenuItem {

  public MenuItem(String text, String key) {
    this.text = text;
    this.key = key;
  }

  public String text;

  public String key;

  public boolean selectable = true;
} // end of MenuItem class
