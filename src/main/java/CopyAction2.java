import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyAction2 implements ActionListener {
	private UndoTextField textField;

	CopyAction2(final UndoTextField textField) {
		this.textField = textField;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Copy works in read-only fields too. Enabled only when text is selected.
		textField.copy();
	}
}
