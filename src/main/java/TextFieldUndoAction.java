/*
 * Handles an action event by asking the given UndoTextField's undo manager to undo, so each event
 * undoes once.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextFieldUndoAction implements ActionListener {
	private UndoTextField textField;

	TextFieldUndoAction(final UndoTextField textField) {
		this.textField = textField;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		textField.undoManager.undo();
	}
}
