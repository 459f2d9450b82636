package unnamed;

public final class Mover extends Snake
{
    private SnakeGameScreen game;
    private int kind;

    public Mover(int kind, int x, int y, SnakeGameScreen owner, 
        ImageLoader imageLoader)
    {
        super(7, x, y, owner, imageLoader);
        this.kind = kind;
        game = owner;
    }

    public final int getKind()
    {
        return kind;
    }

    /**
     * Unless state is 2, the mover first tries a turn and then another move. Only when both fail
     * is the game told that the move ended.
     */
    public final void update()
    {
        super.update();
        if (state != 2)
        {
            if (!tryTurn())
            {
                if (!chooseMove())
                {
                    game.onSnakeMoveEnd();
                }
            }
        }
    }
}
