import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * 自動更新トグルON/OFF
 */
final class AutoRefreshToggleListener implements ActionListener {
	private SettingsDialog dialog;

	AutoRefreshToggleListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Updates only the dialog's copy, which is discarded unless OK is pressed.
		this.dialog.settings.showPopupBalloon = this.dialog.autoRefreshBox.isSelected();
	}
}
