package unnamed;

/// Interface for receiving messages.
public interface MessageListener {

  /// handles a message.
  public void onMessage(String message);

  /// handles a message addressed to a named target.
  public void onNamedMessage(String target, String message);
} // end of MessageListener interface
