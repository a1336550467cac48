import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutAction2 implements ActionListener {
	private UndoTextField textField;

	CutAction2(final UndoTextField textField) {
		this.textField = textField;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Moves the selection to the clipboard. Enabled only when the field is editable and has a
		// selection.
		textField.cut();
	}
}
