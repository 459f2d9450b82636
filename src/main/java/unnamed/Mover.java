package unnamed;

public final class Mover extends Snake
{
    private SnakeGameScreen game;
    private int updateInterval;

    public Mover(int updateInterval, int cols, int rows, SnakeGameScreen owner, 
        ImageLoader imageLoader)
    {
        super(7, cols, rows, owner, imageLoader);
        this.updateInterval = updateInterval;
        game = owner;
    }

    public final int getUpdateInterval()
    {
        return updateInterval;
    }

    /**
     * Unless state is 2, the mover first tries a step ahead and then another way. Only when both
     * fail is the game told that the move ended.
     */
    public final void update()
    {
        super.update();
        if (state != 2)
        {
            if (!tryMoveAhead())
            {
                if (!chooseMove())
                {
                    game.onSnakeMoveEnd();
                }
            }
        }
    }
}
