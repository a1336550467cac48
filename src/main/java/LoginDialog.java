import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

/**
 * Login dialog. Once it is hidden, getUser returns the credentials, or null after a failure or
 * cancel.
 */
public final class LoginDialog extends JDialog {
	private JLabel userNameLabel;
	UndoTextField userNameField;
	private JLabel passwordLabel;
	JPasswordField passwordField;
	JLabel statusLabel;
	private JButton loginButton;
	private JButton cancelButton;
	Credentials user;

	public LoginDialog(final JFrame frame) {
		super(frame);

		final LoginDialog dialog;

		setTitle(Messages.TITLE);
		// The default modality type is application-modal. setVisible(true) blocks its caller until
		// the dialog is hidden.
		setModalityType(Dialog.DEFAULT_MODALITY_TYPE);

		dialog = this;

		dialog.userNameLabel = new JLabel(Messages.USER_NAME);
		dialog.userNameField = new UndoTextField(15);
		dialog.passwordLabel = new JLabel(Messages.PASSWORD);
		dialog.passwordField = new JPasswordField(15);
		dialog.passwordField.setEchoChar('*');
		// A single space keeps the status row's height before any message is shown.
		dialog.statusLabel = new JLabel(" ");
		dialog.statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		dialog.loginButton = new JButton(Messages.LOGIN);
		dialog.loginButton.addActionListener(new LoginAction(dialog));
		dialog.cancelButton = new JButton(Messages.cancelLabel);
		dialog.cancelButton.addActionListener(new CancelAction(dialog));

		final JPanel panel = new JPanel();
		final GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		// One constraints object is reused for every component. setConstraints stores a copy, so
		// later changes do not affect components already set.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);

		// User Name
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.weighty = 1;
		layout.setConstraints(dialog.userNameLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 1;
		layout.setConstraints(dialog.userNameField, gbc);

		// Password
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0;
		gbc.weighty = 1;
		layout.setConstraints(dialog.passwordLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		layout.setConstraints(dialog.passwordField, gbc);

		// Status Label
		gbc.gridx = 0;
		gbc.gridy = 2;
		// Set last so the two rows above keep a width of one column. The status label spans both
		// columns.
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		layout.setConstraints(dialog.statusLabel, gbc);

		panel.add(dialog.userNameLabel);
		panel.add(dialog.userNameField);
		panel.add(dialog.passwordLabel);
		panel.add(dialog.passwordField);
		panel.add(dialog.statusLabel);

		dialog.setLayout(new BorderLayout());
		dialog.add(panel, BorderLayout.CENTER);

		JPanel bottom = new JPanel();
		bottom.add(dialog.loginButton);
		bottom.add(dialog.cancelButton);
		dialog.add(bottom, BorderLayout.SOUTH);

		// Packing first means the dialog is centred at its final size. Passing null centres it on
		// the screen.
		dialog.pack();
		dialog.setResizable(false);
		dialog.setLocationRelativeTo(null);
	}

	/**
	 * Null until a login succeeds, and reset to null by cancel.
	 */
	public final Credentials getUser() {
		return user;
	}
}
