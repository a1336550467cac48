/*
 * Action listener that, on each event, calls undo on the undo manager of the UndoableTextArea it
 * was built with.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoActionListener implements ActionListener {
	private UndoableTextArea owner;

	UndoActionListener(UndoableTextArea target) {
		owner = target;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		owner.undoManager.undo();
	}
}
