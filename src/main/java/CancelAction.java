import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {
	private LoginDialog dialog;

	CancelAction(final LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Assign null to login information
		dialog.credentials = null;

		// Close the login dialog
		dialog.setVisible(false);
	}
}
