package unnamed;

import javax.microedition.lcdui.Graphics;

import miki.brass.snakes.SnakesGame;

// Classe de l’écran de saisie du code
public final class CodeInputScreen extends MenuScreen implements MessageListener {
	
	private GameScreen owner2;
	private DemoScreen demoScreen;
	private AudioPlayer onSuccess;
	private int maxLength;
	private String expectedCode;
	private String input;

	// Constructeur : initialise les paramètres du code et les items numériques
	public CodeInputScreen(SnakesGame game, GameScreen parent, String code, DemoScreen demo, AudioPlayer fx, int len) {
		super(null, "");
		listener = this;
		owner2 = parent;
		expectedCode = code;
		demoScreen = demo;
		onSuccess = fx;
		maxLength = len;
		input = "";
		// Shows one '?' per missing digit. With len 4 and input "12", the text is "12??".
		text = padWithMarks("", len);
		
		// Ajout des items du pavé numérique et du bouton retour
		addItem("0", "0");
		addItem("1", "1");
		addItem("2", "2");
		addItem("3", "3");
		addItem("4", "4");
		addItem("5", "5");
		addItem("6", "6");
		addItem("7", "7");
		addItem("8", "8");
		addItem("9", "9");
		addItem(Strings.get("back"), "back");
	}

	/**
	 * Input already at or beyond requiredLength is returned unchanged.
	 */
	private static String padWithMarks(String input, int requiredLength) {
		StringBuffer buffer = new StringBuffer(input);
		for (int i = input.length(); i < requiredLength; i++) {
			buffer.append('?');
		}
		return buffer.toString();
	}

	// Affiche cet écran de saisie
	public final void onFire() {
		owner2.showScreen(this);
	}

	// Retourne le label du bouton « Annuler »
	public final String getCancelLabel() {
		return Strings.get("cancel");
	}

	// Gestion du retour
	public final void onBack() {
		if (demoScreen != null) {
			demoScreen.onSelect();
		} else {
			demoScreen.onFire();
		}
	}

	// Pas de bouton OK
	public final String getOkLabel() {
		return null;
	}

	// Pas d’action sur l’affichage
	public final void onShow() {
	}

	// Dessine l’écran et affiche le titre et le code saisi
	public final void paintContent(Graphics graphics) {
		Bounds bounds = GameScreen.getTitleBounds();
		// States 0 and 2 use the taller layout. Other states draw the code 20 pixels higher and
		// the items at 10 instead of 40.
		if (owner.getState() != 0 && owner.getState() != 2) {
			owner.getTextPainter().drawText(graphics, bounds.x, bounds.y, bounds.width, bounds.height - 5, "~" + Strings.get("codeinput") + "~", 18);
			owner.getTextPainter().drawText(graphics, bounds.x, ((bounds.y + (2 * bounds.height)) - 5) - 20, bounds.width, bounds.height, text, 18);
		} else {
			owner.getTextPainter().drawText(graphics, bounds.x, bounds.y, bounds.width, bounds.height, "~" + Strings.get("codeinput") + "~", 18);
			owner.getTextPainter().drawText(graphics, bounds.x, (bounds.y + (2 * bounds.height)) - 5, bounds.width, bounds.height, text, 18);
		}
	}

	// Dessine les items du menu (pavé numérique)
	public final void paintOverlay(Graphics graphics) {
		if (owner.getState() != 0 && owner.getState() != 2) {
			paintItems(graphics, 10);
		} else {
			paintItems(graphics, 40);
		}
	}

	// Gère les messages nommés (non utilisés ici)
	public final void onNamedMessage(String name, String content) {
	}

	// Gère les entrées via le pavé numérique ou retour
	public final void onMessage(String message) {
		if (message.compareTo("back") == 0) {
			// Back on an empty input does nothing and skips the repaint.
			if (input.length() <= 0) {
				return;
			}
			input = input.substring(0, input.length() - 1);
		} else {
			// Digits beyond maxLength are dropped. Activation runs as soon as the input reaches
			// maxLength.
			if (input.length() < maxLength) {
				input = input + message;
			}
			// Validation automatique lorsque la saisie atteint la longueur requise
			if (input.length() == maxLength) {
				LicenseStore store;
				// The demo screen's settings store is used when there is one, otherwise the
				// owner's score store.
				if (demoScreen.settings != null) {
					store = demoScreen.settings;
				} else {
					store = owner2.getProgress();
				}
				if (!store.activate(input, expectedCode)) {
					// On failure the input restarts empty. Returning early keeps the error text on
					// screen until the next key.
					text = Strings.get("errcode");
					input = "";
					owner2.repaint();
					return;
				}
				onSuccess.play();
				owner2.hideOverlay();
				GameScreen.setCurrent(null);
				owner2.refreshLayout();
			}
		}
		text = padWithMarks(input, maxLength);
		owner2.repaint();
	}

	// Cet écran possède un menu
	public final boolean hasMenu() {
		return true;
	}

	// Indique si l’écran peut être fermé directement (toujours false)
	public final boolean canClose() {
		return false;
	}

	// Gère l’appui sur les touches directionnelles et correspondances numériques
	public final void handleKey(int keyCode) {
		int actionKey;
		switch (keyCode) {
		// -8 deletes the last digit.
		case -8:
			onMessage("back");
			owner2.updateView();
			return;
		case -7:
			// translateKey decides which soft key means back. The other one calls onShow, which
			// does nothing here.
			actionKey = GameScreen.translateKey(keyCode);
			if (actionKey == -7) {
				onBack();
				return;
			} else {
				onShow();
				return;
			}
		case -6:
			actionKey = GameScreen.translateKey(keyCode);
			if (actionKey == -6) {
				onShow();
				return;
			} else {
				onBack();
				return;
			}
		case -5:
			actionKey = 304;
			break;
		case -4:
		case 5:
			actionKey = 301;
			break;
		case -3:
		case 2:
			actionKey = 300;
			break;
		case -2:
		case 6:
			actionKey = 303;
			break;
		case -1:
		case 1:
			actionKey = 302;
			break;
		// Key codes 48 to 57 are the characters '0' to '9'. Each one highlights the matching item
		// and enters that digit.
		case 48:
			selectByKey("0");
			onMessage("0");
			owner2.updateView();
			return;
		case 49:
			selectByKey("1");
			onMessage("1");
			owner2.updateView();
			return;
		case 50:
			selectByKey("2");
			onMessage("2");
			owner2.updateView();
			return;
		case 51:
			selectByKey("3");
			onMessage("3");
			owner2.updateView();
			return;
		case 52:
			selectByKey("4");
			onMessage("4");
			owner2.updateView();
			return;
		case 53:
			selectByKey("5");
			onMessage("5");
			owner2.updateView();
			return;
		case 54:
			selectByKey("6");
			onMessage("6");
			owner2.updateView();
			return;
		case 55:
			selectByKey("7");
			onMessage("7");
			owner2.updateView();
			return;
		case 56:
			selectByKey("8");
			onMessage("8");
			owner2.updateView();
			return;
		case 57:
			selectByKey("9");
			onMessage("9");
			owner2.updateView();
			return;
		default:
			return;
		}
		super.handleKey(actionKey);
	}
}
