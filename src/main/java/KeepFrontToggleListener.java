/*
 * Copies the keep-in-front checkbox state into the dialog's working settings copy on each click;
 * getSettings hands that copy out only after OK.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * 常に手前に表示トグルON/OFF
 */
final class KeepFrontToggleListener implements ActionListener {
	private SettingsDialog dialog;

	KeepFrontToggleListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.settings.keepFront = this.dialog.keepFrontBox.isSelected();
	}
}
