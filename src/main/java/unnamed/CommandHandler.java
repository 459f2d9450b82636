package unnamed;

/**
 * Hooks a screen receives for its command keys and for being shown.
 */
public interface CommandHandler {

	/**
	 * Can this screen be left right now?
	 */
	public boolean canClose();

	/**
	 * Handle command key pressed
	 */
	public void handleKey(int keyCode);

	/**
	 * Handle screen shown
	 */
	public void onShow();

	/**
	 * Handle back key pressed
	 */
	public void onBack();
}
