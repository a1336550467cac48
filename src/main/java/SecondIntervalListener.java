import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SecondIntervalListener implements ChangeListener {
	private SettingsDialog dialog;

	SecondIntervalListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void stateChanged(final ChangeEvent e) {
		// Writes into the dialog's copy; the same 30 to 600 range as the first.
		this.dialog.settings.mentionsInterval = (Integer) this.dialog.secondIntervalSpinner.getValue();
	}
}
