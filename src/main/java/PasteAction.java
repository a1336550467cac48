/*
 * Inserts the clipboard contents at the caret, replacing any selection, when the action fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteAction implements ActionListener {
	private UndoableTextArea area;

	PasteAction(final UndoableTextArea area) {
		this.area = area;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.area.paste();
	}
}
