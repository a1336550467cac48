import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * アイコン表示トグルON/OFF
 */
final class ShowIconsToggleListener implements ActionListener {
	private SettingsDialog dialog;

	ShowIconsToggleListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Copy only. In TweetColumn this flag gates the new-tweet sound.
		this.dialog.settings.playSound = this.dialog.showIconsBox.isSelected();
	}
}
