/*
 * Builds a modal login window with user name and password fields, a status line and Login and
 * Cancel buttons. The fields, the status label and the credentials are package-visible so that
 * LoginAction and CancelAction can read input, show messages and set the result before hiding the
 * dialog. Because the dialog is modal, showing it blocks the caller until one of those actions
 * hides it.
 */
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
 * Login dialog. Once it is hidden, getCredentials returns the credentials, or null after a failure
 * or cancel.
 */
public final class LoginDialog extends JDialog {
	private JLabel userNameLabel;
	UndoTextField userNameField;
	private JLabel passwordLabel;
	JPasswordField passwordField;
	JLabel statusLabel;
	private JButton loginButton;
	private JButton cancelButton;
	/**
	 * Null until a login succeeds, and set to null again by Cancel or by a failed login.
	 */
	Credentials credentials;

	public LoginDialog(final JFrame frame) {
		super(frame);

		setTitle(Messages.TITLE);
		setModalityType(Dialog.DEFAULT_MODALITY_TYPE);

		userNameLabel = new JLabel(Messages.USER_NAME);
		userNameField = new UndoTextField(15);
		passwordLabel = new JLabel(Messages.PASSWORD);
		passwordField = new JPasswordField(15);
		passwordField.setEchoChar('*');
		// A single space, rather than empty text, gives the label a height when pack sizes the
		// window, so later messages do not change the layout.
		statusLabel = new JLabel(" ");
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		loginButton = new JButton(Messages.LOGIN);
		loginButton.addActionListener(new LoginAction(this));
		cancelButton = new JButton(Messages.cancelLabel);
		cancelButton.addActionListener(new CancelAction(this));

		final JPanel panel = new JPanel();
		final GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		// One constraints object is reused for every component. setConstraints keeps its own copy
		// for each one, so later changes to it do not affect components already placed.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);

		// User Name
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.weighty = 1;
		layout.setConstraints(userNameLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 1;
		layout.setConstraints(userNameField, gbc);

		// Password
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0;
		gbc.weighty = 1;
		layout.setConstraints(passwordLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		layout.setConstraints(passwordField, gbc);

		// Status Label
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		layout.setConstraints(statusLabel, gbc);

		panel.add(userNameLabel);
		panel.add(userNameField);
		panel.add(passwordLabel);
		panel.add(passwordField);
		panel.add(statusLabel);

		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);

		JPanel bottom = new JPanel();
		bottom.add(loginButton);
		bottom.add(cancelButton);
		add(bottom, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

	public final Credentials getCredentials() {
		return credentials;
	}
}
