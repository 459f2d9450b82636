/*
 * Shows an overlay menu of plain items and groups (Selector), and reports choices to a listener.
 * Keys 302 and 303 move the selection, skipping items that can't be selected. Key 304 and back
 * both activate: a plain item sends onMessage with its key, a closed group opens, and an open
 * group closes and sends onNamedMessage with the group key and the chosen key. While a group is
 * open (its wrapped flag is set), navigation and painting use the group's own list and selection.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MenuScreen extends OverlayScreen
{
    public MessageListener listener;
    /**
     * Only initialize sets this, and the constructor passes false. It decides the cancel label and
     * what onShow does.
     */
    private boolean dismissable;
    private Vector items;
    /**
     * An index into items. getCurrent reads it unchecked, so items must not be empty when painting
     * or handling keys.
     */
    private int selectedIndex;
    public String text;

    public MenuScreen(MessageListener listener, String title)
    {
        initialize(listener, false, title);
    }

    private void initialize(MessageListener listener, boolean dismissable, String title)
    {
        this.listener = listener;
        this.dismissable = dismissable;
        items = new Vector();
        text = title;
        selectedIndex = 0;
    }

    private boolean isSubmenuOpen()
    {
        return getCurrent() instanceof Selector && ((Selector) getCurrent()).wrapped;
    }

    public final MenuItem addItem(String text, String key)
    {
        MenuItem item = new MenuItem(text, key);
        items.addElement(item);
        return item;
    }

    public final Selector addGroup(String text, String key)
    {
        Selector selector = new Selector(text, key);
        items.addElement(selector);
        return selector;
    }

    /**
     * An open group replaces the menu title with its own text between tildes, and nothing else is
     * drawn here.
     */
    public void paintContent(Graphics g)
    {
        Bounds bounds = GameScreen.getFullBounds();
        TextPainter textPainter = owner.getTextPainter();
        if (getCurrent() instanceof Selector)
        {
            MenuItem selectorItem = getCurrent();
            Selector selector = (Selector) selectorItem;
            if (selector.wrapped)
            {
                textPainter.drawText(g, bounds.x, bounds.y, bounds.width, 
                    bounds.height, 
                    new StringBuffer()
                        .append("~")
                        .append(selectorItem.text)
                        .append("~")
                        .toString(), 
                    18);
                return;
            }
        }
        if (text != null)
        {
            textPainter.drawText(g, bounds.x, bounds.y, bounds.width, 
                bounds.height, text, 
                18);
        }
    }

    public void paintOverlay(Graphics g)
    {
        paintItems(g, 0);
    }

    public final void paintItems(Graphics g, int platformOffset)
    {
        if (isSubmenuOpen())
        {
            Selector selector = (Selector) getCurrent();
            paintRows(g, selector.items, selector.selectedIndex, platformOffset);
            return;
        }
        paintRows(g, items, selectedIndex, platformOffset);
    }

    /**
     * The first pass measures the widest selectable row, "> " prefix included, so the block can be
     * centred. Items that can't be selected are neither drawn nor given space. The top is a
     * quarter of the spare height down: a 200-pixel area with 5 rows of 12 starts (200 - 60) / 4 =
     * 35 pixels in, plus platformOffset.
     */
    public final void paintRows(Graphics g, Vector list, int selectedIdx, 
        int platformOffset)
    {
        TextPainter textPainter = owner.getTextPainter();
        textPainter.highlightPainter = owner.getHighlightPainter();
        int rowHeight = textPainter.getHeight() + 2;
        Bounds bounds = GameScreen.getContentBounds();
        int startY = bounds.y + 
            (bounds.height - list.size() * rowHeight) / 4 + platformOffset;
        String str = "> ";
        int maxWidth = 0;
        int strWidth = textPainter.getTextWidth(str);
        int i = 0;
        for (Enumeration items = list.elements(); items.hasMoreElements(); i++)
        {
            MenuItem menuItem = (MenuItem) items.nextElement();
            if (menuItem.selectable)
            {
                int rowWidth = strWidth + textPainter.getTextWidth(menuItem.text);
                if (rowWidth > maxWidth)
                {
                    maxWidth = rowWidth;
                }
            }
            else if (i == selectedIdx)
            {
                // If the selection points at an item that can't be selected, the highlight falls
                // back to index 0. Only the local copy changes.
                selectedIdx = 0;
            }
        }
        int startX = (GameScreen.getScreenWidth() - maxWidth) / 2;
        i = 0;
        for (Enumeration items = list.elements(); items.hasMoreElements(); i++)
        {
            MenuItem menuItem = (MenuItem) items.nextElement();
            if (menuItem.selectable)
            {
                if (i != selectedIdx)
                {
                    // Rows that aren't selected are indented by the prefix width so that their
                    // text lines up with the selected row's text.
                    textPainter.drawString(g, startX + strWidth, startY, 
                        menuItem.text);
                }
                else
                {
                    textPainter.drawString(g, startX, startY, 
                        new StringBuffer()
                            .append(str)
                            .append(menuItem.text)
                            .toString());
                }
                startY += rowHeight;
            }
        }
    }

    public final MenuItem getCurrent()
    {
        return (MenuItem) items.elementAt(selectedIndex);
    }

    public final boolean selectByKey(String key)
    {
        int idx = 0;
        for (Enumeration items = this.items.elements(); 
            items.hasMoreElements(); idx++)
        {
            if (key.equals(((MenuItem) items.nextElement()).key))
            {
                selectedIndex = idx;
                return true;
            }
        }
        return false;
    }

    /**
     * An index below zero wraps to the last item and one past the end wraps to 0. If the item
     * found can't be selected, index 0 is used.
     */
    private void clampSelection()
    {
        if (selectedIndex < 0)
        {
            selectedIndex = items.size() - 1;
        }
        if (selectedIndex >= items.size())
        {
            selectedIndex = 0;
        }
        if (!getCurrent().selectable)
        {
            selectedIndex = 0;
        }
    }

    /**
     * An open group moves its own selection. Otherwise the index steps forward with wrap-around
     * until it finds a selectable item. At least one item must be selectable, or the loop never
     * ends.
     */
    public final void selectNext()
    {
        if (getCurrent() instanceof Selector)
        {
            Selector selector = (Selector) getCurrent();
            if (selector.wrapped)
            {
                selector.next();
                return;
            }
        }
        do
        {
            selectedIndex = (selectedIndex + 1) % items.size();
        } while (!getCurrent().selectable);
    }

    public final void selectPrevious()
    {
        if (getCurrent() instanceof Selector)
        {
            Selector selector = (Selector) getCurrent();
            if (selector.wrapped)
            {
                selector.previous();
                return;
            }
        }
        do
        {
            // Adding the size keeps the value non-negative before the modulo. For example, index 0
            // of 4 gives 3.
            selectedIndex = (selectedIndex + items.size() - 1) % items.size();
        } while (!getCurrent().selectable);
    }

    /**
     * Returns false only when an open group is closed, so handleKey and onBack skip the repaint in
     * that case. Opening a group sends nothing to the listener. A plain item fixes the selection
     * with clampSelection before its key is reported.
     */
    public final boolean activate()
    {
        boolean handled;
        if (getCurrent() instanceof Selector)
        {
            Selector selector = (Selector) getCurrent();
            if (selector.wrapped)
            {
                selector.wrapped = false;
                if (listener != null)
                {
                    listener.onNamedMessage(getCurrent().key, selector.getSelected().key);
                }
                handled = false;
            }
            else
            {
                selector.wrapped = true;
                handled = true;
            }
        }
        else
        {
            if (listener != null)
            {
                clampSelection();
                listener.onMessage(getCurrent().key);
            }
            handled = true;
        }
        return handled;
    }

    public void handleKey(int key)
    {
        boolean needsUpdate = false;
        switch (key)
        {
            case 302:
                needsUpdate = true;
                selectPrevious();
                break;
            case 303:
                needsUpdate = true;
                selectNext();
                break;
            case 304:
                needsUpdate = activate();
                break;
            default:
                break;
        }
        if (needsUpdate)
        {
            requestRepaint();
        }
    }

    /**
     * Closes the current group without telling the listener, and calls restoreIndex on it.
     */
    public final void collapseSubmenu()
    {
        if (getCurrent() instanceof Selector)
        {
            Selector selector = (Selector) getCurrent();
            selector.wrapped = false;
            selector.restoreIndex();
        }
    }

    /**
     * The label is empty only for a dismissable menu with no group open.
     */
    public String getCancelLabel()
    {
        String label;
        if (isSubmenuOpen())
        {
            label = Strings.get("cancel");
        }
        else
        {
            if (!dismissable)
            {
                label = Strings.get("cancel");
            }
            else
            {
                label = "";
            }
        }
        return label;
    }

    public String getOkLabel()
    {
        return Strings.get("ok");
    }

    /**
     * An open group is closed without telling the listener. Otherwise a menu that is not
     * dismissable closes its group and asks the owner to hide the overlay.
     */
    public void onShow()
    {
        if (isSubmenuOpen())
        {
            ((Selector) getCurrent()).wrapped = false;
            requestRepaint();
            return;
        }
        if (!dismissable)
        {
            collapseSubmenu();
            owner.hideOverlay();
            requestRepaint();
            return;
        }
    }

    /**
     * Back works like pressing OK on the current item.
     */
    public void onBack()
    {
        if (activate())
        {
            requestRepaint();
        }
    }
}
