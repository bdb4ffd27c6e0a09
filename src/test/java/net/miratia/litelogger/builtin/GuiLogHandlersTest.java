/*
 * Drives the Swing handlers through their windows. The message box handler opens a dialog for
 * entries at its threshold or above and keeps the logging call waiting until the dialog closes.
 * The window handler lists entries at its threshold or above and opens a LogDialog for the
 * selected row. The helpers search component trees for buttons, text areas and showing windows,
 * and handlers are cleared before and after each test so the tests do not see each other's
 * handlers.
 */
package net.miratia.litelogger.builtin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.miratia.litelogger.LogLevel;
import net.miratia.litelogger.Logger;
import net.miratia.litelogger.builtin.gui.LogDialog;

public class GuiLogHandlersTest {
	/**
	 * Both annotations are on one method, so it runs before and after each test; this also removes
	 * the default console handler.
	 */
	@Before
	@After
	public void clearHandlers()
	{
		Logger.clearHandlers();
	}
	
	/**
	 * @return The components of a type below a container, in layout order.
	 */
	private static <T extends Component> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container)child, type));
		}
		return found;
	}
	
	private static JButton button(Container container, String text)
	{
		for (JButton button : find(container, JButton.class))
			if (button.getText().equals(text))
				return button;
		throw new AssertionError("No button " + text);
	}
	
	/**
	 * @return The showing window of a type, once there is one.
	 */
	private static <T extends Window> T showing(Class<T> type) throws InterruptedException
	{
		// Polls every 20 ms with no limit of its own; the test timeout ends the wait if no such
		// window appears.
		while (true) {
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing())
					return type.cast(window);
			Thread.sleep(20);
		}
	}
	
	private static String texts(Container container)
	{
		StringBuilder builder = new StringBuilder();
		for (JTextArea area : find(container, JTextArea.class))
			builder.append(area.getText()).append('\n');
		return builder.toString();
	}
	
	@Test(timeout = 20000)
	public void msgBoxShowsADialogForEntriesAtItsThresholdOnly() throws Exception
	{
		Logger.addHandler(new MsgBoxLogHandler(LogLevel.ERROR));
		final Logger logger = Logger.getLogger("box");
		
		// A dialog here would block this call until the timeout.
		logger.warning("below");
		
		// The error is logged on another thread because the call waits until the dialog closes,
		// and the test thread must stay free to find the dialog and dismiss it.
		Thread caller = new Thread(() -> logger.error("disk %s", new IOException("full"), "C"));
		caller.start();
		JDialog dialog = showing(JDialog.class);
		JOptionPane pane = find(dialog, JOptionPane.class).get(0);
		assertEquals("ERROR", dialog.getTitle());
		assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
		// The body holds the formatted text "disk C", a blank line, the logger name, then the
		// cause's qualified class and its message, with no stack trace.
		assertEquals("disk C\n\nBy box\nCaused by java.io.IOException\nfull\n", pane.getMessage());
		
		// Setting the pane's value on the event thread closes the dialog, which lets the waiting
		// error call return, so join can finish.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		caller.join();
		assertFalse(dialog.isShowing());
	}
	
	@Test(timeout = 20000)
	public void windowListsEntriesAtItsThresholdAndViewsTheSelectedOne() throws Exception
	{
		WindowLogHandler window = new WindowLogHandler(LogLevel.INFO);
		Logger.addHandler(window);
		window.setVisible(true);
		Logger logger = Logger.getLogger("window");
		JList<?> list = find(window, JList.class).get(0);
		ListModel<?> model = list.getModel();
		// The list is read on the event thread, so entries logged here must reach it there.
		final List<Boolean> addedOnEventThread = new ArrayList<Boolean>();
		model.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent event) { addedOnEventThread.add(SwingUtilities.isEventDispatchThread()); }
			public void intervalRemoved(ListDataEvent event) {}
			public void contentsChanged(ListDataEvent event) {}
		});
		
		// CONFIG passes the global threshold but not the window's INFO threshold, so only two rows
		// appear.
		logger.config("below");
		logger.info("shown %d", null, 1);
		logger.warning("failed", new IOException("boom"));
		// An empty task run with invokeAndWait comes after any additions already queued on the
		// event thread, so the model is complete before it is read.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("[true, true]", addedOnEventThread.toString());
		assertEquals(2, model.getSize());
		// Each row is the level name and the message; INFO's name prints as "Info" and WARNING's
		// in capitals.
		assertEquals("Info: shown 1", model.getElementAt(0));
		assertEquals("WARNING: failed", model.getElementAt(1));
		
		// With nothing selected, a dialog would block this click until the timeout.
		JButton view = button(window, "View");
		SwingUtilities.invokeAndWait(view::doClick);
		
		list.setSelectedIndex(1);
		// invokeLater is used here because this click opens a dialog, and invokeAndWait would not
		// return until the dialog closed.
		SwingUtilities.invokeLater(view::doClick);
		LogDialog dialog = showing(LogDialog.class);
		assertTrue(dialog.getTitle().matches("WARNING - at \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		String text = texts(dialog);
		assertTrue(text.startsWith("WARNING: failed\n\nBy window\nAt "));
		// The dialog gives the cause's simple class name and message and then the full stack
		// trace, whereas the message box gives the qualified name and no trace.
		assertTrue(text.contains("Caused by IOException\nboom\njava.io.IOException: boom\n\tat "));
		SwingUtilities.invokeAndWait(button(dialog, "Close")::doClick);
		assertFalse(dialog.isShowing());
		
		list.setSelectedIndex(0);
		SwingUtilities.invokeLater(view::doClick);
		dialog = showing(LogDialog.class);
		// The INFO entry's title is just the level name, without the " - at " time suffix that the
		// WARNING dialog carried.
		assertEquals("Info", dialog.getTitle());
		assertFalse(texts(dialog).contains("Caused by"));
		SwingUtilities.invokeAndWait(button(dialog, "Close")::doClick);
		
		SwingUtilities.invokeAndWait(button(window, "Close")::doClick);
		assertFalse(window.isVisible());
		window.dispose();
	}
}
