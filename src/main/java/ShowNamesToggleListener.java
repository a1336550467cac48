import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * 名前表示トグルON/OFF
 */
final class ShowNamesToggleListener implements ActionListener {
	private SettingsDialog dialog;

	ShowNamesToggleListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Changes the copy only; takes effect when the caller applies getSettings.
		this.dialog.settings.keepFront = this.dialog.showNamesBox.isSelected();
	}
}
