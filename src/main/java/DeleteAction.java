/*
 * Removes the text area's selection by replacing it with nothing, so the clipboard is left as it
 * was.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteAction implements ActionListener {
	private UndoableTextArea area;

	DeleteAction(final UndoableTextArea area) {
		this.area = area;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.area.replaceSelection(null);
	}
}
