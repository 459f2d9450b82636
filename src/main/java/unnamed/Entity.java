package unnamed;

/// What a GameScreen ticks.
public interface Entity {

  /// returns how many ticks pass between two updates
  public int getUpdateInterval();

  /// moves the entity one step
  public void update();
} // end of Entity interface
