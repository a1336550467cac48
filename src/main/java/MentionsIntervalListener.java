import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MentionsIntervalListener implements ChangeListener {
	private SettingsDialog dialog;

	MentionsIntervalListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void stateChanged(final ChangeEvent e) {
		// Writes into the dialog's copy; the same 30 to 600 range as the home interval.
		this.dialog.settings.mentionsInterval = (Integer) this.dialog.mentionsIntervalSpinner.getValue();
	}
}
