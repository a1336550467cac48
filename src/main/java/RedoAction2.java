import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoAction2 implements ActionListener {
	private UndoTextField textField;

	RedoAction2(final UndoTextField textField) {
		this.textField = textField;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// The menu item is enabled only when canRedo is true, so redo has an edit to restore.
		textField.undoManager.redo();
	}
}
