package unnamed;

/**
 * Menu of region groups listing countries by the display name in field 0 of Strings.getCountry,
 * each tagged with its country key. Choosing one stores region, country and firsttime "no" in
 * LicenseStore and saves, then either returns to the parent DemoScreen through onSelect or
 * collapses the submenu and hides the overlay. Cancelling takes the same exit without saving. The
 * stored "country" is what DemoScreen reads to pick its text.
 */
public final class RegionSelectScreen extends MenuScreen implements MessageListener
{

	private GameScreen canvas;
	
	private DemoScreen parentScreen;

	private LicenseStore settings;

	public RegionSelectScreen(GameScreen aCanvas, DemoScreen aParentScreen, LicenseStore aStore)
	{
		super(null, "~Region and country~");
		// Registers itself so menu choices arrive at this object's message callbacks.
		listener = this;
		owner = aCanvas;
		canvas = aCanvas;
		parentScreen = aParentScreen;
		settings = aStore;
		
		Selector menu = addGroup("Western Europe", "ewest");
		menu.addItem(Strings.getCountry("aus")[0], "aus");
		menu.addItem(Strings.getCountry("bel")[0], "bel");
		menu.addItem(Strings.getCountry("fr")[0], "fr");
		menu.addItem(Strings.getCountry("gr")[0], "gr");
		menu.addItem(Strings.getCountry("gre")[0], "gre");
		menu.addItem(Strings.getCountry("ir")[0], "ir");
		menu.addItem(Strings.getCountry("net")[0], "net");
		menu.addItem(Strings.getCountry("por")[0], "por");
		menu.addItem(Strings.getCountry("spa")[0], "spa");
		menu.addItem(Strings.getCountry("sw")[0], "sw");
		menu.addItem(Strings.getCountry("uk")[0], "uk");
		// The "other" tag makes DemoScreen show its purchase text.
		menu.addItem("other", "other");
		menu = addGroup("Northern Europe", "enorth");
		menu.addItem(Strings.getCountry("est")[0], "est");
		menu.addItem(Strings.getCountry("fin")[0], "fin");
		menu.addItem(Strings.getCountry("lat")[0], "lat");
		menu.addItem(Strings.getCountry("lit")[0], "lit");
		menu.addItem(Strings.getCountry("nor")[0], "nor");
		menu.addItem(Strings.getCountry("se")[0], "se");
		menu.addItem("other", "other");
		menu = addGroup("Central Europe", "ecentral");
		menu.addItem(Strings.getCountry("bah")[0], "bah");
		menu.addItem(Strings.getCountry("bl")[0], "bl");
		menu.addItem(Strings.getCountry("cr")[0], "cr");
		menu.addItem(Strings.getCountry("cz")[0], "cz");
		menu.addItem(Strings.getCountry("pl")[0], "pl");
		menu.addItem(Strings.getCountry("ro")[0], "ro");
		menu.addItem(Strings.getCountry("sr")[0], "sr");
		menu.addItem(Strings.getCountry("sl")[0], "sl");
		menu.addItem(Strings.getCountry("sle")[0], "sle");
		menu.addItem("other", "other");
		menu = addGroup("Eastern Europe", "eeast");
		menu.addItem(Strings.getCountry("rus")[0], "rus");
		menu.addItem("other", "other");
		menu = addGroup("Africa", "africa");
		menu.addItem(Strings.getCountry("saf")[0], "saf");
		menu.addItem("other", "other");
		menu = addGroup("Asia Pacific", "aspa");
		menu.addItem(Strings.getCountry("hok")[0], "hok");
		menu.addItem(Strings.getCountry("ind")[0], "ind");
		menu.addItem(Strings.getCountry("mal")[0], "mal");
		menu.addItem(Strings.getCountry("tai")[0], "tai");
		menu.addItem("other", "other");
		// Stored as "other", so USA also gets the purchase text.
		addItem("USA", "other");
		addItem("other", "other");
	}

	public final void onFire()
	{
		canvas.show(this);
	}

	public final String getOkLabel()
	{
		// An empty OK label; choices are made by selecting entries.
		return "";
	}

	public final void onShow()
	{
	}

	public final String getCancelLabel()
	{
		return Strings.get("cancel");
	}

	/**
	 * With no parent screen the submenu is collapsed first so the menu is reset when shown again.
	 */
	public final void onBack()
	{
        if (parentScreen != null)
        {
            parentScreen.onSelect();
        } else
        {
		    collapseSubmenu();
		    canvas.hideOverlay();
        }
	}

    /**
     * Values are stored and saved before the parent is notified, so its next paint already reads
     * the new country.
     */
    private void saveRegion(String name, String country)
    {
        settings.putString("region", name);
        settings.putString("country", country);
        settings.putString("firsttime", "no");
        settings.save();
        if (parentScreen != null)
        {
            parentScreen.onSelect();
        } else
        {
            collapseSubmenu();
            canvas.hideOverlay();
        }
    }

    public final void onNamedMessage(String name, String tag)
    {
        saveRegion(name, tag);
    }

	public final void onMessage(String aMessage)
	{
		// Top-level entries pass one string, used both as region name and as country tag.
		saveRegion(aMessage, aMessage);
	}

	public final boolean hasMenu()
	{
		return true;
	}

}
