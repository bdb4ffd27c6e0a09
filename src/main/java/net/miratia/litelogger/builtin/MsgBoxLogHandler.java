package net.miratia.litelogger.builtin;

import javax.swing.JOptionPane;

import net.miratia.litelogger.LogEntry;
import net.miratia.litelogger.LogLevel;
import net.miratia.litelogger.LoggerObserver;

/**
 * Shows a dialog for each entry at or above its threshold.
 */
public final class MsgBoxLogHandler implements LoggerObserver {
	/**
	 * Constructor.
	 * @param levelThreshold The minimum level required to show dialogs.
	 */
	public MsgBoxLogHandler(LogLevel levelThreshold)
	{
		assert levelThreshold != null;
		
		this.levelThreshold = levelThreshold;
	}
	
	/**
	 * Default constructor.
	 */
	public MsgBoxLogHandler()
	{
		this(LogLevel.WARNING);
	}
	
	
	/**
	 * The minimum level required to show dialogs.
	 */
	private final LogLevel levelThreshold;
	
	
	/**
	 * @return The message which will appear in the dialog.
	 */
	private String guiMessage(LogEntry entry)
	{
		StringBuilder builder = new StringBuilder();
		
		builder.append(entry.getMessage());
		builder.append("\n\n");

		builder.append("By ");
		builder.append(entry.getParent().getName());
		builder.append("\n");

		if (entry.getCause() != null) {
			builder.append("Caused by ");
			builder.append(entry.getCause().getClass().getName());
			builder.append("\n");

			if (entry.getCause().getMessage() != null) {
				builder.append(entry.getCause().getMessage());
				builder.append("\n");
			}
		}
		
		return builder.toString();
	}
	
	@Override
	public void notifyLog(final LogEntry entry)
	{
		// This threshold is independent of Logger's global threshold. Entries must pass both to
		// reach here.
		if (entry.getLevel().getRank() >= levelThreshold.getRank()) {
			int msgSymbol = JOptionPane.PLAIN_MESSAGE;
			// FATAL and ERROR show the error icon and WARNING shows the warning icon. Lower levels
			// keep PLAIN_MESSAGE, with no icon.
			if (entry.getLevel().getRank() >= LogLevel.ERROR.getRank())
				msgSymbol = JOptionPane.ERROR_MESSAGE;
			else if (entry.getLevel().getRank() >= LogLevel.WARNING.getRank())
				msgSymbol = JOptionPane.WARNING_MESSAGE;
			
			// The dialog is modal and blocks until dismissed. Because Logger delivers
			// synchronously, the logging call waits as well.
			JOptionPane.showMessageDialog(
					null,
					guiMessage(entry),
					entry.getLevel().getName(),
					msgSymbol);
		}
	}
}
