/*
 * Listener for the Redo item. The popup disables this item when canRedo is false, because redo
 * throws CannotRedoException then.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextFieldRedoAction implements ActionListener {
	private UndoTextField textField;

	TextFieldRedoAction(final UndoTextField textField) {
		this.textField = textField;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		textField.undoManager.redo();
	}
}
