/*
 * Handles the Login button of LoginDialog: it checks that both fields are filled, runs an
 * XAuthAccessTokenRequest with them, and stores the returned token pair in the dialog's
 * credentials field. An empty field or a failed request leaves the dialog open with a red message
 * in its status label. Success hides the dialog, which lets the code that showed it read
 * getCredentials.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.HttpURLConnection;

final class LoginAction implements ActionListener {
	private LoginDialog dialog;

	LoginAction(final LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		final String userName = dialog.userNameField.getText();
		final String password = new String(dialog.passwordField.getPassword());

		// Check for incorrect information
		if (userName.equals("")) {
			dialog.statusLabel.setText(Messages.USER_NAME_EMPTY);
			dialog.statusLabel.setForeground(new Color(255, 0, 0));
			return;
		}
		if (password.equals("")) {
			dialog.statusLabel.setText(Messages.PASSWORD_EMPTY);
			dialog.statusLabel.setForeground(new Color(255, 0, 0));
			return;
		}

		// Show the wait cursor and a progress title
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		dialog.setTitle(Messages.TITLE + " (" + Messages.LOGGING_IN + ")");

		// Execute the login task
		final XAuthAccessTokenRequest accessTokenRequest = new XAuthAccessTokenRequest(userName, password);
		accessTokenRequest.execute();

		// Acquire the credentials
		if (accessTokenRequest.responseCode == HttpURLConnection.HTTP_OK) {
			// Only an HTTP 200 response yields credentials. Any other code clears them, so a value
			// from an earlier attempt is not kept.
			dialog.credentials = new Credentials(accessTokenRequest.accessToken, accessTokenRequest.accessTokenSecret);
		} else {
			dialog.credentials = null;
		}

		// Restore the cursor and the title
		dialog.setCursor(Cursor.getDefaultCursor());
		dialog.setTitle(Messages.TITLE);

		// Post-process
		if (dialog.credentials == null) {
			// Login failed
			dialog.statusLabel.setText(Messages.LOGIN_FAILED);
			dialog.statusLabel.setForeground(new Color(255, 0, 0));
			return;
		} else {
			 // Login succeeded
			 dialog.setVisible(false);
		}
	}
}
