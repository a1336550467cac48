/*
 * Treats Ctrl+Enter in the listened component as a click on the post button, so posting goes
 * through that button's own listeners.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CtrlEnterSubmitAdapter extends KeyAdapter {
	private MainWindow window;

	CtrlEnterSubmitAdapter(MainWindow gui) {
		super();
		this.window = gui;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_ENTER) {
			this.window.postButton.doClick();
		}
	}
}
