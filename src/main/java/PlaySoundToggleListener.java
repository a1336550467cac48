import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * サウンドトグルON/OFF
 */
final class PlaySoundToggleListener implements ActionListener {
	private SettingsDialog dialog;

	PlaySoundToggleListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Copy only. In TweetColumn this flag gates the new-tweet sound.
		this.dialog.settings.playSound = this.dialog.playSoundBox.isSelected();
	}
}
