/*
 * Listener for the Select All item of the UndoTextField popup menu; it selects the whole text of
 * the field.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextFieldSelectAllAction implements ActionListener {
	private UndoTextField textField;

	TextFieldSelectAllAction(final UndoTextField textField) {
		this.textField = textField;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		textField.selectAll();
	}
}
