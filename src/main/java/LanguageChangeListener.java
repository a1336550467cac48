/*
 * Stores the language code at the combo's selected index, which relies on OAuthKeys.languages and
 * Messages.languageNames listing languages in the same order.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LanguageChangeListener implements ActionListener {
	private SettingsDialog dialog;

	LanguageChangeListener(final SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		//選択された言語を設定
		this.dialog.settings.language = OAuthKeys.languages[this.dialog.languageCombo.getSelectedIndex()];
	}
}
