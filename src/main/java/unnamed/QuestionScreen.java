package unnamed;

import javax.microedition.lcdui.Graphics;

// Classe de l’écran de question
public final class QuestionScreen extends OverlayScreen {
	
	/**
	 * One instance is reused; each show call points it at the GameScreen it is shown on.
	 */
	private static QuestionScreen instance = null;
	private GameScreen game;

	private QuestionScreen(GameScreen game) {
		super(game);
		this.game = game;
	}

	// Dessine le contenu de l’écran avec la question
	public final void paintContent(Graphics graphics) {
		Bounds bounds = GameScreen.getContentBounds();
		// This sets the highlightPainter on the shared primary painter on every paint, so the change
		// outlives this screen.
		owner.getTextPainter().highlightPainter = game.getHighlightPainter();
		owner.getTextPainter().drawText(graphics, bounds.x, bounds.y, bounds.width, bounds.height, Strings.get("question"), 18);
	}

	// Réponse « Non » : ferme l’overlay
	public final void onBack() {
		game.hideOverlay();
	}

	// Retourne le label pour l’option “Oui”
	public final String getOkLabel() {
		return Strings.get("yes");
	}

	// Retourne le label pour l’option “Non”
	public final String getCancelLabel() {
		return Strings.get("no");
	}

	// Réponse « Oui » : quitte le jeu
	public final void onShow() {
		game.exitGame();
	}

	// Dessine l’overlay de question
	public final void paintOverlay(Graphics graphics) {
		Bounds bounds = GameScreen.getTitleBounds();
		owner.getTextPainter().drawText(graphics, bounds.x, bounds.y, bounds.width, bounds.height, Strings.get("extquest"), 18);
	}

	// Cet écran n’a pas de menu
	public final boolean hasMenu() {
		return false;
	}

	// Affiche l’écran de question en utilisant une instance unique
	public static void show(GameScreen game) {
		if (instance == null) {
			instance = new QuestionScreen(game);
		}
		instance.game = game;
		game.showScreen(instance);
	}
}
