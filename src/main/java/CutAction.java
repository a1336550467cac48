/*
 * Moves the text area's current selection to the clipboard when the action fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutAction implements ActionListener {
	private UndoableTextArea area;

	CutAction(final UndoableTextArea area) {
		this.area = area;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.area.cut();
	}
}
