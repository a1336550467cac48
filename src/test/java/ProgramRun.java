import java.awt.Component;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs the program in a process of its own, for the jobs that end it, and does that job through
 * its controls: "cancel" at the login, "refused" (reads the error dialog), "exit-file" and
 * "exit-tray". Prints what the test reads: the File menu's label and whether the window is on top.
 */
public class ProgramRun {

	public static void main(String[] args) throws Exception {
		String mode = args[0];
		if (mode.startsWith("exit")) {
			MainWindow w = new MainWindow();
			System.out.println(Messages.fileMenu + " " + w.frame.isAlwaysOnTop());
			if (mode.equals("exit-file")) {
				SwingUtilities.invokeAndWait(() -> w.frame.getJMenuBar().getMenu(0).getItem(2).doClick());
			} else {
				MenuItem exit = w.trayIcon.getPopupMenu().getItem(0);
				exit.getActionListeners()[0].actionPerformed(new ActionEvent(exit, ActionEvent.ACTION_PERFORMED, ""));
			}
		} else {
			Thread main = Thread.currentThread();
			Thread answer = new Thread(() -> {
				while (true) {
					// Answers only once the main thread waits in the dialog's modal loop: a dialog hidden
					// before that loop begins leaves the loop waiting for good.
					boolean modal = Arrays.stream(main.getStackTrace()).anyMatch(
							f -> f.getClassName().endsWith("WaitDispatchSupport") && f.getMethodName().equals("enter"));
					for (Window d : modal ? Window.getWindows() : new Window[0]) {
						if (d.isShowing() && mode.equals("cancel") && d instanceof LoginDialog) {
							SwingUtilities.invokeLater(((AbstractButton) JobsTest.find(d, Messages.cancelLabel))::doClick);
							return;
						}
						JOptionPane pane = d.isShowing() ? JobsTest.find(d, JOptionPane.class) : null;
						if (pane != null && mode.equals("refused")) {
							System.out.println(pane.getMessage());
							SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
							return;
						}
					}
					JobsTest.sleep(100);
				}
			});
			answer.setDaemon(true);
			answer.start();
			MainWindow.main(args);
		}
		System.exit(3);
	}
}
