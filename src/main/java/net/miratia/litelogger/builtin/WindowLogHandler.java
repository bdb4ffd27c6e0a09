package net.miratia.litelogger.builtin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.miratia.litelogger.LogEntry;
import net.miratia.litelogger.LogLevel;
import net.miratia.litelogger.LoggerObserver;
import net.miratia.litelogger.builtin.gui.LogDialog;

/**
 * JFrame which may be used as a logger.
 *
 */
public class WindowLogHandler extends JFrame implements LoggerObserver {
	/**
	 * Constructor.
	 * @param levelThreshold The minimum level to add to the list. Must not be null.
	 */
	public WindowLogHandler(LogLevel levelThreshold)
	{
		// Field initializers run before this body, so the list, the buttons and logDialog already
		// exist when buildForm uses them.
		assert levelThreshold != null;
		
		setTitle("Program Log");
		setMinimumSize(new Dimension(400, 300));
		buildForm();
		
		// Called after pack so the packed window is centred on screen.
		setLocationRelativeTo(null);
		
		this.levelThreshold = levelThreshold;
	}
	
	/**
	 * Default constructor.
	 */
	public WindowLogHandler()
	{
		this(LogLevel.CONFIG);
	}
	
	
	/**
	 * The minimum level to add to the list.
	 */
	private final LogLevel levelThreshold;
	
	/**
	 * The entries on the list
	 */
	private final List<LogEntry> logEntries = new ArrayList<LogEntry>();
	
	/**
	 * Dialog to view a single log entry.
	 */
	private final LogDialog logDialog = new LogDialog(this, true);
	
	
	// Form
	private void buildForm()
	{
		setLayout(new BorderLayout());
		add(buildButtonPanel(), BorderLayout.NORTH);
		
		add(
				new JScrollPane(listLogs),
				BorderLayout.CENTER);
		
		pack();
	}
	
	private JPanel buildButtonPanel()
	{
		Box horizBox, vertBox;

		horizBox = Box.createHorizontalBox();
		
		horizBox.add(btnView);
		btnView.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				viewPressed();
			}
		});
		
		horizBox.add(Box.createHorizontalStrut(10));
		
		horizBox.add(btnClose);
		btnClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				closePressed();
			}
		});

		vertBox = Box.createVerticalBox();
		vertBox.add(horizBox);
		vertBox.add(Box.createVerticalGlue());

		JPanel panel = new JPanel();
		panel.add(vertBox);

		return panel;
	}
	
	
	// Observer implementation.
	@Override
	public void notifyLog(final LogEntry entry)
	{
		// If at or over the minimum level.
		if (entry.getLevel().getRank() >= levelThreshold.getRank()) {
			// logEntries and the list model are appended together on the event thread, where the
			// list and viewPressed read them, so a list index also indexes logEntries.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run()
				{
					logEntries.add(entry);
					((DefaultListModel)listLogs.getModel()).addElement(String.format("%s: %s", entry.getLevel(), entry.getMessage()));
				}
			});
		}
	}
	
	
	// Button pressed
	private void viewPressed()
	{
		// getSelectedIndex returns -1 when nothing is selected, and the range check turns that
		// into a no-op.
		int index = listLogs.getSelectedIndex();
		if (index >= 0 && index < logEntries.size()) {
			LogEntry entry = logEntries.get(index);
			logDialog.displayLogEntry(entry);
		}
	}
	
	private void closePressed()
	{
		// The window is hidden, not disposed, so it keeps collecting entries and can be shown
		// again.
		this.setVisible(false);
	}
	
	
	// Controls
	private JButton btnClose = new JButton("Close"),
	                btnView  = new JButton("View");
	
	/**
	 * The model must remain a DefaultListModel for the cast in notifyLog.
	 */
	private JList listLogs = new JList(new DefaultListModel());
}
