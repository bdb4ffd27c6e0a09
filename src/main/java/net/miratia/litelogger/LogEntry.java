package net.miratia.litelogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Represents one entry in a log.
 *
 */
public class LogEntry {
	/**
	 * Constructor.
	 * @param parent The logger which created this entry. Must not be null.
	 * @param level The log level for this entry. Must not be null.
	 * @param message The message of this log entry. May be null.
	 * @param cause The throwable which caused this log entry. May be null.
	 */
	public LogEntry(Logger parent, LogLevel level, String message, Throwable cause)
	{
		assert parent != null;
		assert level != null;
		
		// A null message becomes "" before setMessage, whose assertion forbids null.
		if (message == null)
			message = "";
		
		setParent(parent);
		setLevel(level);
		setMessage(message);
		setCause(cause);
		
		// Records when the entry was created, not when an observer receives it.
		this.timestamp = new Date();
	}
	
	
	/**
	 * Parent (i.e. the logger which created this entry.)
	 */
	private Logger parent;
	
	public final Logger getParent() {
		return parent;
	}
	
	/**
	 * Sets the parent (i.e. the logger which created this entry.)
	 * @param parent The new parent. Must not be null.
	 */
	public final void setParent(Logger parent)
	{
		assert parent != null;
		
		this.parent = parent;
	}
	
	
	/**
	 * Log level for this entry.
	 */
	private LogLevel level;
	
	public final LogLevel getLevel() {
		return level;
	}
	
	/**
	 * Sets the log level for this entry.
	 * @param level The new log level for this entry. Must not be null.
	 */
	public final void setLevel(LogLevel level)
	{
		assert level != null;
		
		this.level = level;
	}
	
	
	/**
	 * Message for this log entry.
	 */
	private String message;
	
	public final String getMessage() {
		return message;
	}
	
	/**
	 * Sets the message for this log entry.
	 * @param message The new message for this log entry. May not be null.
	 */
	public final void setMessage(String message)
	{
		assert message != null;
		
		this.message = message;
	}
	
	
	/**
	 * The throwable which caused this log entry. May be null.
	 */
	private Throwable cause;
	
	public final Throwable getCause() {
		return cause;
	}
	
	/**
	 * Sets the throwable which caused this log entry.
	 * @param cause The new cause for this log entry. May be null.
	 */
	public final void setCause(Throwable cause)
	{
		this.cause = cause;
	}
	
	
	/**
	 * Timestamp for this log entry.
	 */
	private final Date timestamp;
	
	public final Date getTimestamp() {
		return timestamp;
	}
	
	
	/* ************************************************** *
	 * Stringification                                    *
	 * ************************************************** */
	/**
	 * @return A string representation of the timestamp.
	 */
	private String formattedTimestamp()
	{
		// Four-digit year and 24-hour clock in local time. A new formatter on each call keeps
		// SimpleDateFormat instances from being shared between threads.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return formatter.format(getTimestamp());
	}
	
	/**
	 * @return A string representation of the stack trace.
	 */
	private String formattedStackTrace()
	{
		// Only called by toString when a cause exists.
		assert getCause() != null;
		
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		
		getCause().printStackTrace(printWriter);
		
		return writer.toString();
	}
	
	/**
	 * Layout is "LEVEL: message", "By logger", "At time", then optional cause lines. A trailing
	 * blank line separates entries written one after another.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		
		builder.append(getLevel().getName());
		builder.append(": ");
		builder.append(getMessage());
		builder.append("\n");
		
		builder.append("By ");
		builder.append(getParent().getName());
		builder.append("\n");
		
		builder.append("At ");
		builder.append(formattedTimestamp());
		builder.append("\n");
		
		if (getCause() != null) {
			builder.append("Caused by ");
			builder.append(getCause().getClass().getName());
			builder.append("\n");
			
			if (getCause().getMessage() != null) {
				builder.append(getCause().getMessage());
				builder.append("\n");
			}
			
			// The blank line before the header sets the trace apart from the cause message.
			builder.append("\nStack Trace: \n");
			builder.append(formattedStackTrace());
		}
		
		builder.append("\n");
		
		return builder.toString();
	}
}
