/*
 * Listener for the Cut item of the UndoTextField popup menu; it moves the selected text to the
 * system clipboard.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextFieldCutAction implements ActionListener {
	private UndoTextField textField;

	TextFieldCutAction(final UndoTextField textField) {
		this.textField = textField;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		textField.cut();
	}
}
