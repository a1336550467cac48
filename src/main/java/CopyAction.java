/*
 * Copies the text area's current selection to the clipboard when the action fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyAction implements ActionListener {
	private UndoableTextArea area;

	CopyAction(final UndoableTextArea area) {
		this.area = area;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.area.copy();
	}
}
