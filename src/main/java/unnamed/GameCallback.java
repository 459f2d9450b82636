/*
 * Declares game callbacks for the next screen, starting, pausing, resource path, saving and
 * scores, along with MessageListener's message handling.
 */
package unnamed;

public interface GameCallback extends MessageListener {
	public abstract OverlayScreen getNextScreen();
	public abstract void startGame();
	public abstract void onPause();
	public abstract String getResourcePath();
	public abstract boolean isSaveable();
	public abstract String getScoreKey();
	public abstract boolean hasScores();
}
