/*
 * Listener for the Copy item of the UndoTextField popup menu; it copies the selected text to the
 * system clipboard.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextFieldCopyAction implements ActionListener {
	private UndoTextField textField;

	TextFieldCopyAction(final UndoTextField textField) {
		this.textField = textField;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		textField.copy();
	}
}
