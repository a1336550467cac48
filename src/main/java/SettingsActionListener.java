/*
 * Runs when the settings menu item is chosen: it shows SettingsDialog and, unless getSettings
 * gives null, copies each value into the window's shared config and applies it at once. Nothing is
 * written to disk here; exit(true) saves the changed config.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsActionListener implements ActionListener {
	
	private MainWindow window;
	
	SettingsActionListener(MainWindow window){
		this.window = window;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e){
		SettingsDialog sd = new SettingsDialog(window);
		sd.setVisible(true);
		
		Config conf = sd.getSettings();
		if(conf == null)
			return;
		
		window.config.language = conf.language;
		window.config.homeInterval = conf.homeInterval;
		window.config.mentionsInterval = conf.mentionsInterval;
		
		// The timers stay null until the end of MainWindow's constructor, which is reached only
		// after the frame and its menu are already shown.
		if(window.homeTimer != null)
			window.homeTimer.interval = window.config.homeInterval * 1000;
		if(window.mentionsTimer != null)
			window.mentionsTimer.interval = window.config.mentionsInterval * 1000;
		
		// The timelines are reloaded only when the font size changes; the other settings take
		// effect without a reload.
		if(window.config.fontSize != conf.fontSize){
			window.config.fontSize = conf.fontSize;
			window.homeTimeline.reloadTweets();
			window.mentionsTimeline.reloadTweets();
			window.favoritesTimeline.reloadTweets();
		}
		
		window.config.showPopupBalloon = conf.showPopupBalloon;
		window.config.keepFront = conf.keepFront;
		window.config.playSound = conf.playSound;
		window.frame.setAlwaysOnTop(window.config.keepFront);
	}
	
}
