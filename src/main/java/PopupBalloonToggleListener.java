/*
 * Copies the balloon checkbox state into the dialog's working settings copy; TweetColumn reads
 * this flag from the main config when deciding on tray notices.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * 新着バルーントグルON/OFF
 */
final class PopupBalloonToggleListener implements ActionListener {
	private SettingsDialog dialog;

	PopupBalloonToggleListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.settings.showPopupBalloon = this.dialog.popupBalloonBox.isSelected();
	}
}
