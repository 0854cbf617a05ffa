package ch.tea.toohot;

import ch.tea.toohot.board2.DocumentFrame;
import ch.tea.toohot.export.ExtensionFileFilter;
import ch.tea.toohot.gui.ArensusWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/** Starts the editor once per test run as a user does (Main.main, unlicensed) and drives its windows. */
public final class EditorHarness
{
	/**
	 * Static, so the editor starts once per test run and later calls get the same window.
	 */
	private static ArensusWindow window;

	private EditorHarness() {}

	/** The running main window; the first call starts the program and answers its start dialogs. */
	public static synchronized ArensusWindow start() throws Exception
	{
		if (window != null)
			return window;
		// Main runs on its own thread so this thread can answer the modal start dialogs it shows.
		new Thread(() -> Main.main(new String[] {"-len"})).start();
		// The notice must come before the startup dialog; each wait fails after 20 s.
		Window notice = waitFor("AboutDialog2");
		SwingUtilities.invokeAndWait(notice::dispose);
		Window startup = waitFor("StartupDialog");
		click(startup, "p");
		window = ArensusWindow.getInstance();
		idle();
		return window;
	}

	/** Sends an action command to the main window, as its menus and tool bars do, without waiting for it. */
	public static void command(String code) throws Exception
	{
		// invokeLater rather than invokeAndWait, because a command may open a modal dialog that
		// would block the caller until it closes.
		SwingUtilities.invokeLater(() -> window.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, code)));
		idle();
	}

	/** Waits until the event queue has run what was posted before (modal dialogs pump it too). */
	public static void idle() throws Exception
	{
		// The empty task returns only once everything posted before it has run.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Runs a step on the event thread and waits for it; an assertion that fails there fails the test as itself. */
	public static void onEdt(Runnable step) throws Exception
	{
		try {
			SwingUtilities.invokeAndWait(step);
		} catch (InvocationTargetException e) {
			// Errors such as failed assertions are rethrown as themselves; exceptions stay wrapped
			// in InvocationTargetException.
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw e;
		}
	}

	/** The showing window whose class has this simple name; fails after 20 s. */
	public static Window waitFor(String simpleName) throws Exception
	{
		// 200 tries of 100 ms make the 20 s limit.
		for (int i = 0; i < 200; i++) {
			Window w = showing(simpleName);
			if (w != null)
				return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + simpleName);
	}

	/** The showing window whose class has this simple name, or null. */
	public static Window showing(String simpleName)
	{
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getClass().getSimpleName().equals(simpleName))
				return w;
		return null;
	}

	/** The file chooser of the file dialog that is showing; fails after 10 s. */
	public static JFileChooser fileChooser() throws Exception
	{
		// 200 tries of 50 ms make the 10 s limit.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// Only showing windows count, since disposed windows stay in getWindows.
				JFileChooser c = w.isShowing() ? find(w, JFileChooser.class) : null;
				if (c != null)
					return c;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no file dialog");
	}

	/** Picks the file in the file dialog that is showing, with the filter of this extension where ext is not null. */
	public static void choose(File file, String ext) throws Exception
	{
		JFileChooser c = fileChooser();
		onEdt(() -> {
			for (FileFilter x : c.getChoosableFileFilters())
				if (x instanceof ExtensionFileFilter && ((ExtensionFileFilter) x).getPrimaryExtension().equals(ext))
					c.setFileFilter(x);
			c.setSelectedFile(file);
			// Approving closes the dialog as if OK had been pressed.
			c.approveSelection();
		});
	}

	/** The menu item below this menu element (the main window's menu bar, say) with this action command, or null. */
	public static JMenuItem menuItem(MenuElement e, String command)
	{
		if (e instanceof JMenuItem && command.equals(((JMenuItem) e).getActionCommand()))
			return (JMenuItem) e;
		for (MenuElement k : e.getSubElements()) {
			JMenuItem m = menuItem(k, command);
			if (m != null)
				return m;
		}
		return null;
	}

	/** The button below c with this action command, or null. */
	public static AbstractButton button(Container c, String command)
	{
		for (Component k : c.getComponents()) {
			// Depth first, so the first match in component order wins.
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

	/** Presses the button below c with this action command on the event thread and waits for it. */
	public static void click(Container c, String command) throws Exception
	{
		// With no button for this command, the click fails on the event thread and invokeAndWait
		// throws.
		SwingUtilities.invokeAndWait(() -> button(c, command).doClick());
	}

	/** The components of this type below c, in layout order. */
	public static <T> List<T> all(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				found.addAll(all((Container) k, type));
		}
		return found;
	}

	/** The first component of this type below c, or null. */
	public static <T> T find(Container c, Class<T> type)
	{
		List<T> found = all(c, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The value of a field of o, declared in its class or a superclass, whatever its access. */
	public static Object get(Object o, String name) throws Exception
	{
		// Walks up from the object's class, so a subclass field hides one of the same name in a
		// superclass; only Object's level rethrows.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
		}
	}

	/** A new empty puzzle of this size, made with "New crossword" and its size dialog. */
	public static DocumentFrame newPuzzle(int width, int height) throws Exception
	{
		start();
		command("1K");
		Window d = waitFor("PuzzleSizeDialog");
		SwingUtilities.invokeAndWait(() -> {
			// Spinners come in layout order, width first and height second, as the dialog adds
			// them.
			List<JSpinner> s = all(d, JSpinner.class);
			s.get(0).setValue(width);
			s.get(1).setValue(height);
			// N is the dialog's OK button, which sets result 1.
			button(d, "N").doClick();
		});
		idle();
		// Relies on the new frame coming first among the desktop's frames.
		return (DocumentFrame) frames()[0];
	}

	/** Makes f the selected frame, as a click on it does. */
	public static void select(JInternalFrame f) throws Exception
	{
		onEdt(() -> {
			try {
				f.setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** Closes a frame with File > Close, a puzzle's marked unchanged first so no save question comes. */
	public static void close(JInternalFrame f) throws Exception
	{
		// Clearing the flag keeps a save question from opening and blocking the close.
		if (f instanceof DocumentFrame)
			((DocumentFrame) f).getDocument().setModified(false);
		select(f);
		// The close command acts on the selected frame, hence the select first.
		command("1k");
	}

	/** The frames on the main window's desktop. */
	public static JInternalFrame[] frames()
	{
		// Needs start to have run, since window is null before that.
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
		// Null when no desktop pane is found, and frames would then throw.
		return null;
	}
}
