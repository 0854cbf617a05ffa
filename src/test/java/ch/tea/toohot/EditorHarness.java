package ch.tea.toohot;

import ch.tea.toohot.gui.ArensusWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/** Starts the editor once per test run as a user does (Main.main, unlicensed) and drives its windows. */
public final class EditorHarness
{
	private static ArensusWindow window;

	private EditorHarness() {}

	/** The running main window; the first call starts the program and answers its start dialogs. */
	public static synchronized ArensusWindow start() throws Exception
	{
		if (window != null)
			return window;
		new Thread(() -> Main.main(new String[] {"-len"})).start();
		Window notice = waitFor("AboutDialog2");
		SwingUtilities.invokeAndWait(notice::dispose);
		Window startup = waitFor("StartupDialog");
		SwingUtilities.invokeAndWait(() -> button(startup, "p").doClick());
		window = ArensusWindow.getInstance();
		idle();
		return window;
	}

	/** Sends an action command to the main window, as its menus and tool bars do, without waiting for it. */
	public static void command(String code) throws Exception
	{
		SwingUtilities.invokeLater(() -> window.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, code)));
		idle();
	}

	/** Waits until the event queue has run what was posted before (modal dialogs pump it too). */
	public static void idle() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** The showing window whose class has this simple name; fails after 20 s. */
	public static Window waitFor(String simpleName) throws Exception
	{
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.getClass().getSimpleName().equals(simpleName))
					return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + simpleName);
	}

	/** The button below c with this action command, or null. */
	public static AbstractButton button(Container c, String command)
	{
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && command.equals(((AbstractButton) k).getActionCommand()))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, command);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** The frames on the main window's desktop. */
	public static JInternalFrame[] frames()
	{
		return desktop(window.getContentPane()).getAllFrames();
	}

	private static JDesktopPane desktop(Container c)
	{
		for (Component k : c.getComponents()) {
			if (k instanceof JDesktopPane)
				return (JDesktopPane) k;
			if (k instanceof Container) {
				JDesktopPane d = desktop((Container) k);
				if (d != null)
					return d;
			}
		}
		return null;
	}
}
