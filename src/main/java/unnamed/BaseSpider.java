/*
 * Keeps a 13x13 sprite at a board position that can be reset to where it started. setDirection
 * picks the sprite's rotation and frame for direction codes 1 to 4. paintAt draws the sprite
 * relative to the origin the caller gives. update does nothing, and getUpdateInterval asks for a
 * call on every tick.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class BaseSpider implements Entity
{
    public CollisionChecker owner;
    private Sprite sprite;
    public int direction;
    private int startX;
    private int startY;
    public int posX;
    public int posY;
    public boolean moved;

    /**
     * The start point is kept apart from posX/posY so that resetPosition can put the sprite back
     * there.
     */
    public BaseSpider(CollisionChecker owner, int startX, int startY, 
        ImageLoader imageLoader)
    {
        this.owner = owner;
        posX = startX;
        this.startX = startX;
        posY = startY;
        this.startY = startY;
        sprite = new Sprite(imageLoader.loadImage("spider"), 13, 13);
        moved = false;
    }

    public int getUpdateInterval()
    {
        return 1;
    }

    public final void resetPosition()
    {
        posX = startX;
        posY = startY;
    }

    public final int getCenterX()
    {
        // The sprite is 13 pixels wide, so pixels 0 to 12 put the middle at offset 6. For example,
        // posX 20 gives 26.
        return posX + 5 + 1;
    }

    public final int getCenterY()
    {
        return posY + 5 + 1;
    }

    /**
     * moved is set even when nothing changes. The method returns false only when dir equals the
     * current direction. Codes outside 1 to 4 are stored and return true, but the sprite is left
     * alone. 1 rotates 270, 2 rotates 180, 3 rotates 90 and 4 uses no transform, and each resets
     * the frame to 0.
     */
    public boolean setDirection(int dir)
    {
        moved = true;
        if (direction == dir)
        {
            return false;
        }
        direction = dir;
        switch (dir)
        {
            case 1:
                sprite.setFrame(0);
                sprite.setTransform(Sprite.TRANS_ROT270);
                break;
            case 2:
                sprite.setFrame(0);
                sprite.setTransform(Sprite.TRANS_ROT180);
                break;
            case 3:
                sprite.setFrame(0);
                sprite.setTransform(Sprite.TRANS_ROT90);
                break;
            case 4:
                sprite.setFrame(0);
                sprite.setTransform(Sprite.TRANS_NONE);
                break;
            default:
                return true;
        }
        return true;
    }

    public final void advanceAnimation()
    {
        sprite.nextFrame();
    }

    public void update()
    {
    }

    public final void paintAt(Graphics g, int x, int y)
    {
        // posX/posY are relative to the board, so they are shifted by the origin the caller gives.
        sprite.setPosition(x + posX, y + posY);
        sprite.paint(g);
    }
}
