/*
 * Copies the home interval spinner's value into the dialog's working settings copy on each change;
 * getSettings hands that copy out only after OK.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HomeIntervalListener implements ChangeListener {
	private SettingsDialog dialog;

	HomeIntervalListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void stateChanged(final ChangeEvent e) {
		this.dialog.settings.homeInterval = (Integer) this.dialog.homeIntervalSpinner.getValue();
	}
}
