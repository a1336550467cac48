/**
 * The settings that MainWindow loads from and saves to ts_conf.dat.
 */
public final class Config {

	public String language;
	public int homeInterval;
	public int mentionsInterval;
	public int fontSize;
	public boolean showPopupBalloon;
	public boolean keepFront;
	public boolean playSound;

	/**
	 * The settings dialog edits this copy, so Cancel leaves the window's settings as they were.
	 */
	public final Config copy() {
		Config c = new Config();
		c.language = language;
		c.homeInterval = homeInterval;
		c.mentionsInterval = mentionsInterval;
		c.fontSize = fontSize;
		c.showPopupBalloon = showPopupBalloon;
		c.keepFront = keepFront;
		c.playSound = playSound;
		return c;
	}
}
