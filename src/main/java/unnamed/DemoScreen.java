/*
 * Shows a paused-game overlay with a demo notice, choosing a purchase text or an SMS text filled
 * in from the stored country. onFire and onSelect pause the game canvas, play the sound callback
 * and show this overlay. onFire also records a start time and sets registered, which hides the
 * status line and cancel label and makes onBack and region picking do nothing. onHide clears
 * registered once enough seconds have passed since onFire. Keys open a code entry screen or a
 * region picker whose choice calls onSelect back.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import miki.brass.snakes.SnakesGame;

public final class DemoScreen extends OverlayScreen
{
	
	/**
	 * Shared by every instance; entries 6, 8, 10 and 11 are overwritten in paintOverlay before the
	 * array is drawn, so their literal values here never reach the screen.
	 */
	public static String[] demoTextSms = {
		"In demo games every",
		"~30 sek.~ you will",
		"see this screen.",
        "To avoid it you",
		"have to obtain",
        "registration code in",
		"~Bosnia and Herz.~",
        "send sms to number",
		"~00000~",
        "with message text:",
		"~info af~",
        "cost is ~1.99 euro~,",
        "then you get code.",
		"please enter it",
        "choosing ~enter code~."
	};
    /**
     * Drawn unchanged whenever the stored country is "other" or missing.
     */
    public static String[] demoTextBuy = {
        "In demo games every",
        "~30 sek.~ you will",
        "see this screen.",
        "To avoid it you",
        "have to obtain",
        "registration code.",
        "You can buy it at:",
        "~http://shop.example~",
        "Cost is ~2.19 $~,",
        "transaction is managed",
        "by ~Plimus~. After that",
        "please enter code",
        "choosing ~enter code~."
    };

	// screens
    private SnakesGame game;
    private GameScreen canvas;
	
	// data
    public LicenseStore settings;
    private String code;
	
	// for callback
	private AudioPlayer callback;
	
	// state
	private boolean registered;
	
	
	//for delay of drawing
	private long startTime = 0;
	
	//first delay
	private int timeout;
    
    /**
     * Whole seconds after onFire that must be exceeded before onHide clears registered; it grows
     * by 3 on each clearing, so the waits run 3, 6, 9 and so on.
     */
    private int nextThreshold;

	public DemoScreen(SnakesGame aGame, GameScreen aCanvas, LicenseStore aStore, String aSmsCode, AudioPlayer aCallback)
	{
		super(aCanvas);
		canvas = aCanvas;
		game = aGame;
		callback = aCallback;
		// Value handed to canvas.setTimer when the overlay is left through onBack or onHide2.
		timeout = 5 * 6;
		settings = aStore;
		code = aSmsCode;
        nextThreshold = 3;
	}

    public final void paintContent(Graphics g)
    {
    }

    public final void paintOverlay(Graphics g)
    {
        // Re-read on every paint so the overlay text follows the canvas's current text colour.
        owner.getTextPainter().color = canvas.getTextColor();
        Bounds r = GameScreen.getContentBounds();
	    String[] texts = null;
        // from LicenseStore
        String cou = settings.getString("country", "other");
        if ("other".equals(cou))
        {
            texts = demoTextBuy;
        } else
        {
            // Fields 0 to 3 of the country entry fill the name, number, message and cost lines at
            // positions 6, 8, 10 and 11.
            demoTextSms[6] = "~" + Strings.getCountry(cou)[0] + "~";
            demoTextSms[8] = "~" + Strings.getCountry(cou)[1];
            // The message line ends with the SMS code when one was given, otherwise with the
            // canvas serial.
            demoTextSms[10] = ((code != null) ? ("~" + Strings.getCountry(cou)[2] + code + "~") : ("~" + Strings.getCountry(cou)[2] + canvas.getSerial() + "~"));
            demoTextSms[11] = "cost is ~" + Strings.getCountry(cou)[3] + "~,";
		    texts = demoTextSms;
        }
        owner.getTextPainter().drawText(g, r.x, r.y, r.width, r.height, texts, 18);
		// While registered, the bottom status line is left out.
		if (registered)
            return;
        TextPainter fnt = owner.getStatusFont();
        int h = fnt.getHeight();
        // Placed on the last font-height row of the owner's display, shifted one pixel down.
        fnt.drawText(g, r.x, ((Displayable) owner).getHeight() - h + 1, r.width, h, "country", 18);
	}
	
    public final void onFire()
    {
        // startTime is what onHide measures elapsed seconds against.
        canvas.pause();
		registered = true;
		startTime = System.currentTimeMillis();
		callback.play();
		canvas.show(this);
    }

    public final void onSelect()
    {
        // Called back by RegionSelectScreen after a choice or cancel; clearing registered brings
        // back the cancel label, status line and region picking.
        canvas.pause();
		registered = false;
		callback.play();
		canvas.show(this);
    }

    public final void onHide2()
    {
        canvas.setTimer(timeout);
    }

    public final String getOkLabel()
    {
        return Strings.get("hascode");
    }

    public final void onShow()
    {
        // Opens code entry with this screen as its parent.
        CodeInputScreen s = new CodeInputScreen(game, canvas, code, this, callback, 10);
        s.onFire();
    }

    public final String getCancelLabel()
    {
		// An empty label while registered leaves the cancel key without a caption.
		if (!registered)
		{
            return Strings.get("cancel");
		}
        return "";
    }

    public final void onBack()
    {
        // Ignored while registered; otherwise rearms the timer, resumes the game and removes the
        // overlay.
        if (registered)
            return;
        canvas.setTimer(timeout);
        canvas.resume();
        canvas.hideOverlay();
    }

    public final boolean hasMenu()
    {
        return true;
    }

    public final boolean canClose()
    {
            return false;
    }

    public final void handleKey(int key)
    {
	    // After translation, -7 goes back, -6 opens code entry, and -5 or 53 open the region
	    // picker unless registered.
	    switch (GameScreen.translateKey(key))
        {
            case -7: onBack(); break;
		    case -6: onShow(); break;
            case -5:
            case 53:
                if (!registered)
                {
                    RegionSelectScreen s1 = new RegionSelectScreen(canvas, this, settings);
                    s1.onFire();
                }
                break;
        }
	}
	
	public final void onHide()
	{
        // Integer seconds, so with nextThreshold 3 the flag clears only once 4 full seconds have
        // passed.
        long dlim = (System.currentTimeMillis() - startTime) / 1000;
        if (registered && dlim > nextThreshold)
        {
            nextThreshold+=3;
		    callback.play();
		    registered = false;
		    ((Canvas) owner).repaint();
        }
	}

}
