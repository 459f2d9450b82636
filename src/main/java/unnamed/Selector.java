/*
 * Menu item that holds a list of label/value items, with a selection index that wraps and a saved
 * index that selectByValue sets and restoreIndex goes back to.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/// Menu item with a list of selectable values.
public final class Selector extends MenuItem {

  public Selector(String label, String value0) {
    super(label, value0);
  }

  public final void addItem(String label, String value) {
    this.items.addElement(new MenuItem(label, value));
  }

  public final MenuItem getSelected() {
    return (MenuItem) this.items.elementAt(this.selectedIndex);
  }

  public final void restoreIndex() {
    this.selectedIndex = this.savedIndex;
  }

  /**
   * Finds the first item whose key equals value and sets both indexes to it; when nothing matches,
   * both indexes stay as they were and false is returned.
   */
  public final boolean selectByValue(String value) {
    int index = 0;
    Enumeration en = this.items.elements();
    while (en.hasMoreElements()) {
      MenuItem item = (MenuItem) en.nextElement();
      if (value.equals(item.key)) {
        this.selectedIndex = index;
        this.savedIndex = index;
        return true;
      }
      index++;
    }
    return false;
  }

  /**
   * Wraps the index: with 3 items, previous() from 0 gives -1, which becomes 2, and next() from 2
   * gives 3, which becomes 0.
   */
  private void clampIndex() {
    if (this.selectedIndex < 0) {
      this.selectedIndex = this.items.size() - 1;
    }
    if (this.selectedIndex >= this.items.size()) {
      this.selectedIndex = 0;
    }
  }

  public final void next() {
    this.selectedIndex++;
    clampIndex();
  }

  public final void previous() {
    this.selectedIndex--;
    clampIndex();
  }

  public Vector items = new Vector();

  public boolean wrapped = false;

  // current selected
  public int selectedIndex = 0;

  // last saved by selectByValue() call
  private int savedIndex = 0;
} // end of Selector class
