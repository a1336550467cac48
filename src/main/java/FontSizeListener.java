/*
 * Mirrors the dialog's font size spinner into its copy of the settings on each change, as a boxed
 * Integer unboxed to int.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FontSizeListener implements ChangeListener {
	private SettingsDialog dialog;

	FontSizeListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void stateChanged(final ChangeEvent e) {
		// Always within 5 to 20, enforced by the spinner model.
		this.dialog.settings.fontSize = (Integer) this.dialog.fontSizeSpinner.getValue();
	}
}
