import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ThirdIntervalListener implements ChangeListener {
	private SettingsDialog dialog;

	ThirdIntervalListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void stateChanged(final ChangeEvent e) {
		// Always within 5 to 20, enforced by the spinner model.
		this.dialog.settings.fontSize = (Integer) this.dialog.thirdIntervalSpinner.getValue();
	}
}
