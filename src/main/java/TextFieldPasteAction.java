/*
 * Listener for the Paste item of the UndoTextField popup menu; it replaces the selection with the
 * clipboard text.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextFieldPasteAction implements ActionListener {
	private UndoTextField textField;

	TextFieldPasteAction(final UndoTextField textField) {
		this.textField = textField;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		textField.paste();
	}
}
