/*
 * Shows a vertical menu of game entries built from rows of objects: slot 0 an image path, 1 a
 * title, 2 a tag, 3 description lines and 4 a command string. The constructor and onPause build
 * visibleItems from menuItems through loadItems, whose layout depends on the check in
 * hasFullVersion. paintGame draws that list, and handleKey moves the selection and sends the
 * chosen row to the trial screen, the parent game or a command. switchTo hands the display to
 * another screen and starts it.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import miki.brass.snakes.SnakesGame;

public final class GameMenu
        extends GameScreen
        implements GameCallback {
    private Display display;
    private SnakesGame game;
    private ImageLoader loader;
    private LicenseStore progress;
    private String gameId;
    private AudioPlayer infoSound;
    private DemoScreen trialMenu;
    private int backgroundColor;
    private int highlightColor;
    private TextPainter titleFont;
    private TextPainter itemFont;
    private TextPainter smallFont;
    private TextPainter accentFont;
    private Object[][] menuItems;
    /**
     * Rows that are shown and navigated, rebuilt from menuItems with loaded images in slot 0, so
     * menuItems keeps the paths for later rebuilds.
     */
    private Object[][] visibleItems;
    private int selectedIndex;

    public GameMenu(Display display, SnakesGame parent,
                    ImageLoader loader, LicenseStore progress,
                    String gameId, int backgroundColor, int highlightColor,
                    TextPainter titleFont, TextPainter accentFont, Object[][] menuItems) {
        super(false, 0);
        this.display = display;
        this.game = parent;
        this.loader = loader;
        this.progress = progress;

        infoSound = new AudioPlayer(this, "info");
        trialMenu = new DemoScreen(game, this, progress, gameId, infoSound);
        this.gameId = gameId;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
        this.titleFont = titleFont;
        this.accentFont = accentFont;
        // itemFont draws the descriptions and smallFont the trial label; both are derived from the
        // title font.
        itemFont = TextPainter.create(titleFont);
        smallFont = TextPainter.createSingle(titleFont.shadowColor);
        this.menuItems = menuItems;
        visibleItems = loadItems(menuItems);
        selectedIndex = 0;
        nextScreen = null;
    }

    private static void copyRow(Object[] src, Object[] dst) {
        for (int i = 0; i < src.length; i++) {
            dst[i] = src[i];
        }
    }

    /**
     * With the full version the list is one row shorter: for 5 definitions, rows 0-2 copy
     * definitions 0-2 and row 3 takes definition 4, dropping definition 3. Without it all 5 rows
     * are kept. Rows below the definitions' length minus 2 load their image through loader, and
     * the remaining rows use bundled images.
     */
    private Object[][] loadItems(Object[][] itemDefs) {
        boolean full = hasFullVersion();

        Object[][] result =
                new Object[(full ? itemDefs.length - 1 : itemDefs.length)][];

        for (int i = 0,
                len = (full ? itemDefs.length - 1 : itemDefs.length);
             i < len; i++) {

            // with the full version the last entry takes the place of the trial entry
            int sourceIndex = ((full && i == itemDefs.length - 2) ? itemDefs.
                    length - 1 : i);

            // Each row is copied, so writing the image and the tag below leaves menuItems
            // unchanged.
            result[i] = new Object[itemDefs[sourceIndex].length];
            copyRow(itemDefs[sourceIndex], result[i]);

            // Every row is tagged "full" here, so paintGame draws no trial label.
            if (full) {
                result[i][2] = "full";
            }

            if (i < itemDefs.length - 2) {
                result[i][0] =
                        loader.loadImage((String) itemDefs[sourceIndex][0]);
            } else {
                result[i][0] =
                        ImageLoader.loadBundledImage((String) itemDefs[
                                sourceIndex][0]);
            }
        }

        return result;
    }

    public final LicenseStore getProgress() {
        return progress;
    }

    public final void onPause() {
        // Rebuilding here lets the list pick up a changed answer from hasFullVersion, dropping or
        // keeping the trial row and retagging the rows.
        visibleItems = loadItems(menuItems);

        this.repaint();
    }

    public final void startGame() {
    }

    public final String getResourcePath() {
        return null;
    }

    public final boolean isSaveable() {
        return false;
    }

    public final String getScoreKey() {
        return null;
    }

    public final OverlayScreen getNextScreen() {
        return null;
    }

    public final boolean hasScores() {
        return false;
    }

    public final void onMessage(String message) {
    }

    public final void onNamedMessage(String name, String message) {
    }

    public final String getGameId() {
        return gameId;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    public final TextPainter getTextPainter() {
        return titleFont;
    }

    public final TextPainter getHighlightPainter() {
        return accentFont;
    }

    public final TextPainter getItemFont() {
        return itemFont;
    }

    public final void paintGame(Graphics g) {
        // Rows get 240 divided by the row count, but at least 60: 3 items give 80, and 5 items
        // give 48, which is raised to 60.
        int itemSize = 240 / visibleItems.length;
        int spacing = 2;
        int offsetX = 3;
        int offsetY = 3;
        int x = (this.getWidth() - 240) / 2;
        int y = (this.getHeight() - 317) / 2;

        itemSize = (itemSize < 60) ? 60 : itemSize;

        // Centers the list in a 320-pixel column: 5 rows of 60 take 300, so y moves down 10 plus
        // the 3-pixel offset.
        y += (320 - itemSize * visibleItems.length) / 2 + offsetY;

        // The title, trial label and description share a text column 111 pixels right of the
        // menu's left edge.
        int fullOffset = 100 + 11;

        for (int i = 0; i < visibleItems.length; i++) {
            if (i == selectedIndex) {
                g.setColor(highlightColor);
                // The 56-pixel highlight starts offsetY above the row's image.
                g.fillRect(x, y + itemSize * i - offsetY, 240, 56);
            }

            g.drawImage((Image) visibleItems[i][0], x + offsetX,
                        y + itemSize * i, 0);

            titleFont.drawString(g, x + fullOffset,
                               y + itemSize * i - spacing,
                               (String) visibleItems[i][1]);

            int trialOffset = 0;

            if ("demo".equals(visibleItems[i][2])) {
                smallFont.drawString(g, x + fullOffset,
                                   y + itemSize * i + 16 - spacing,
                                   Strings.get("trial"));

                // A trial label pushes the description 10 pixels lower.
                trialOffset += 10;
            }

            itemFont.drawText(g, x + fullOffset,
                                 y + itemSize * i + 15 + trialOffset -
                                 spacing, 120,
                                 30,
                                 (String[]) visibleItems[i][3],
                                 0);
        }
    }

    public final void exitGame() {
        game.exitApp();
    }

    /**
     * Key 302 wraps from the first row to the last, 303 wraps past the end through the modulo, and
     * 304 dispatches the row; every key ends with a repaint.
     */
    public final void handleKey(int key) {
        switch (key) {
            case 302:
                --selectedIndex;

                if (selectedIndex < 0) {
                    selectedIndex = visibleItems.length - 1;
                }
                break;
            case 303:
                ++selectedIndex;
                selectedIndex %= visibleItems.length;
                break;
            case 304:
                // Without the full version the second-to-last row is the trial entry and opens the
                // trial screen. The last row calls openOther on the parent, and any other row
                // passes slot 4 to executeCmd.
                if (visibleItems.length - 2 == selectedIndex &&
                    !hasFullVersion()) {
                    trialMenu.onSelect();
                } else if (selectedIndex == visibleItems.length - 1) {
                    game.openOther();
                } else {
                    game.executeCmd((String) visibleItems[selectedIndex][4]);
                }

                this.hideMenu();
                break;
            default:
                break;
        }

        this.repaint();
    }

    /**
     * Frees memory first. When reuse is false, it shows a DemoScreen built for the target and
     * calls its onHide2 before the target becomes current. The target then gets this display, a
     * hidden menu, a repaint and a start, in that order.
     */
    public final void switchTo(GameScreen screen, boolean reuse) {
        System.gc();
        if (reuse == false) {
            DemoScreen demo =
                    new DemoScreen(game, screen, progress, gameId, infoSound);

            GameScreen.show(demo);
            (demo).onHide2();
        }

        display.setCurrent(screen);
        screen.display = display;
        screen.hideMenu();
        screen.repaint();
        screen.start();
    }

    /**
     * Queries progress each time it is called instead of caching the result.
     */
    public final boolean hasFullVersion() {
        return progress.verifyPeriodically(gameId);
    }
}
