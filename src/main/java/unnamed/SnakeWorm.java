package unnamed;

/**
 * Moves a snake one grid cell per update in its current direction. Each update runs the base
 * update, tries the move, reports a lost life when the cell ahead is not free, reports food eaten
 * when the visible fruit collides, then has the game mark the snake's cells.
 */
public final class SnakeWorm extends Snake
{
	
	private ClassicSnakeScreen game;

	public SnakeWorm(ClassicSnakeScreen aGame, int maxLength, int cols, int rows, ImageLoader aResourceLoader)
	{
		super(maxLength, cols, rows, aGame, aResourceLoader);
		game = aGame;
	}

	public final int getUpdateInterval()
	{
		return 1;
	}

    // directions: 0 = none, 1 = up, 2 = left, 3 = down, 4 = right
    public final boolean setDirection(int aDirection)
    {
        // Only a direct reversal is refused: heading 3 (down), a request for 1 returns false and
        // keeps 3; the same or a side direction is accepted.
        boolean canTurn = true;
        if (aDirection == 1 && direction == 3) canTurn = false;
        if (aDirection == 3 && direction == 1) canTurn = false;
        if (aDirection == 2 && direction == 4) canTurn = false;
        if (aDirection == 4 && direction == 2) canTurn = false;
        if (canTurn)
        {
            direction = aDirection;
        }
        return canTurn;
    }

	public final boolean tryMoveAhead()
	{
		// An empty body counts as a successful move so no life is lost.
		if (body.size() < 1)
		{
			return true;
		}
		// The first body element is the head; [0] is the column, [1] the row, so up lowers [1].
		int[] position = (int[])body.firstElement();
		switch (direction)
		{
            // Direction 0 falls through to moving up.
            case 0:
			case 1:
				if (isFree(position[0], position[1] - 1))
				{
					moveBy(0, -1);
					return true;
				}
				break;
			case 2:
				if (isFree(position[0] - 1, position[1]))
				{
					moveBy(-1, 0);
					return true;
				}
				break;
			case 3:
				if (isFree(position[0], position[1] + 1))
				{
					moveBy(0, 1);
					return true;
				}
				break;
			case 4:
				if (isFree(position[0] + 1, position[1]))
				{
					moveBy(1, 0);
					return true;
				}
				break;
		}
		return false;
	}

	public final void update()
	{
		super.update();
		if (getLength() < 1)
		{
			return;
		}
		if (!tryMoveAhead())
		{
			game.onLifeLost();
		} else
		{
			if (game.fruit.visible && game.fruit.collides())
			{
				game.onFoodEaten();
			}
		}
		// Cells are re-marked after both a move and a lost life.
		game.markSnakeCells();
	}

}
