/*
 * Key listener that drives a shared UndoManager from keyboard shortcuts, and only keyPressed acts.
 * The canUndo and canRedo checks keep undo and redo from throwing when no edit is left.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.undo.UndoManager;

public final class UndoKeyListener implements KeyListener {
	private UndoManager undoManager;

	public UndoKeyListener(final UndoManager undoManager) {
		this.undoManager = undoManager;
	}

	@Override
	public final void keyTyped(final KeyEvent event) {}

	// Ctrl+Z undoes and Ctrl+Y redoes the last edit.
	@Override
	public final void keyPressed(final KeyEvent event) {
		if (event.isControlDown()) {
			if (event.getKeyCode() == KeyEvent.VK_Z && undoManager.canUndo()) {
				undoManager.undo();
			} else if (event.getKeyCode() == KeyEvent.VK_Y && undoManager.canRedo()) {
				undoManager.redo();
			}
		}
	}

	@Override
	public final void keyReleased(final KeyEvent event) {}
}
