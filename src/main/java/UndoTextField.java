/*
 * A text field whose edits are recorded in its own UndoManager and can be undone from the keyboard
 * or from a right-click menu. The document reports each edit to the manager, UndoKeyListener
 * handles key presses, and the field listens to its own mouse events to open the popup. Before the
 * menu shows, its items are enabled to match the current selection, the editability and the undo
 * history.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.undo.UndoManager;

public final class UndoTextField extends JTextField implements MouseListener {
	private JPopupMenu popupMenu;
	private JMenuItem undoItem;
	private JMenuItem redoItem;
	private JMenuItem selectAllItem;
	private JMenuItem cutItem;
	private JMenuItem copyItem;
	private JMenuItem pasteItem;
	private JMenuItem deleteItem;

	/**
	 * Package-visible so that the undo and redo menu actions can reach it.
	 */
	UndoManager undoManager = new UndoManager();

	public UndoTextField() {
		this(0);
	}

	public UndoTextField(int columns) {
		super(columns);
		// Registering the manager as an undoable-edit listener is what fills the undo history as
		// the text changes.
		this.getDocument().addUndoableEditListener(undoManager);

		popupMenu = new JPopupMenu();
		undoItem = new JMenuItem(Messages.UNDO);
		redoItem = new JMenuItem(Messages.REDO);
		selectAllItem = new JMenuItem(Messages.SELECT_ALL);
		cutItem = new JMenuItem(Messages.CUT);
		copyItem = new JMenuItem(Messages.COPY);
		pasteItem = new JMenuItem(Messages.PASTE);
		deleteItem = new JMenuItem(Messages.DELETE_TEXT);

		undoItem.addActionListener(new TextFieldUndoAction(this));
		redoItem.addActionListener(new TextFieldRedoAction(this));
		cutItem.addActionListener(new TextFieldCutAction(this));
		copyItem.addActionListener(new TextFieldCopyAction(this));
		pasteItem.addActionListener(new TextFieldPasteAction(this));
		deleteItem.addActionListener(new TextFieldDeleteAction(this));
		selectAllItem.addActionListener(new TextFieldSelectAllAction(this));

		popupMenu.add(undoItem);
		popupMenu.add(redoItem);
		popupMenu.addSeparator();
		popupMenu.add(cutItem);
		popupMenu.add(copyItem);
		popupMenu.add(pasteItem);
		popupMenu.add(deleteItem);
		popupMenu.addSeparator();
		popupMenu.add(selectAllItem);

		this.addKeyListener(new UndoKeyListener(undoManager));

		this.addMouseListener(this);
	}

	private void showPopupMenu(final int x, final int y) {
		boolean hasSelection = this.getSelectedText() != null;

		// A read-only field allows only copy and select all, so the items that change text are
		// switched off whatever the history holds.
		if (this.isEditable()) {
			undoItem.setEnabled(undoManager.canUndo());
			redoItem.setEnabled(undoManager.canRedo());
			cutItem.setEnabled(hasSelection);
			deleteItem.setEnabled(hasSelection);
		}
		else {
			undoItem.setEnabled(false);
			redoItem.setEnabled(false);
			cutItem.setEnabled(false);
			deleteItem.setEnabled(false);
		}

		copyItem.setEnabled(hasSelection);
		selectAllItem.setEnabled(this.isFocusable());

		popupMenu.show(this, x, y);
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {}

	@Override
	public final void mousePressed(final MouseEvent event) {
		// Platforms differ on whether the popup trigger comes on press or on release, so both
		// handlers check it.
		if (event.isPopupTrigger()) {
			showPopupMenu(event.getX(), event.getY());
		}
	}

	@Override
	public final void mouseReleased(final MouseEvent event) {
		if (event.isPopupTrigger()) {
			showPopupMenu(event.getX(), event.getY());
		}
	}

	@Override
	public final void mouseEntered(final MouseEvent event) {}

	@Override
	public final void mouseExited(final MouseEvent event) {}
}
