/*
 * Listener for the Delete item. Calling replaceSelection with null removes the selected text
 * without touching the clipboard.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextFieldDeleteAction implements ActionListener {
	private UndoTextField textField;

	TextFieldDeleteAction(final UndoTextField textField) {
		this.textField = textField;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		textField.replaceSelection(null);
	}
}
