/*
 * Marks the dialog as saved and hides it, which ends its modal wait; getSettings then returns the
 * edited copy.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsOkListener implements ActionListener {
	private SettingsDialog dialog;

	SettingsOkListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.saved = true;
		this.dialog.setVisible(false);
	}
}
