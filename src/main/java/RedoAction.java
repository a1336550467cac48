/*
 * Redoes the last undone edit through the text area's undo manager when the action fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoAction implements ActionListener {
	private UndoableTextArea area;

	RedoAction(final UndoableTextArea area) {
		this.area = area;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.area.undoManager.redo();
	}
}
