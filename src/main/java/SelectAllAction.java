/*
 * Selects the whole text of the area when the action fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllAction implements ActionListener {
	private UndoableTextArea area;

	SelectAllAction(final UndoableTextArea area) {
		this.area = area;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.area.selectAll();
	}
}
