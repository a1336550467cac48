/*
 * Hides the dialog without setting saved; in a fresh dialog getSettings then returns null, so the
 * edits are not handed out.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsCancelListener implements ActionListener {
	private SettingsDialog dialog;

	SettingsCancelListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.setVisible(false);
	}
}
