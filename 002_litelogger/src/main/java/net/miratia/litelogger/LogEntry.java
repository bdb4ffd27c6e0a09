package net.miratia.litelogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogEntry {

	private Logger parent;
	private LogLevel level;
	private String message;

	private Throwable cause;
	private final Date timestamp;

	/**
	 * Holds one rendered log record. A null message becomes "" here, before setMessage, whose
	 * assert rejects null.
	 */
	public LogEntry(Logger parent, LogLevel level, String message, Throwable cause) {
		if (message == null) {
			message = "";
		}

		this.setParent(parent);
		this.setLevel(level);
		this.setMessage(message);
		this.setCause(cause);

		// The timestamp is taken once at construction, so it marks when the entry was created, not
		// when a handler prints it.
		this.timestamp = new Date();
	}

	public final Logger getParent() {
		return this.parent;
	}

	public final void setParent(Logger value) {
		assert(value != null);

		this.parent = value;
	}

	public final LogLevel getLevel() {
		return this.level;
	}

	public final void setLevel(LogLevel value) {
		assert(value != null);

		this.level = value;
	}

	public final String getMessage() {
		return this.message;
	}

	public final void setMessage(String value) {
		assert(value != null);

		this.message = value;
	}

	public final Throwable getCause() {
		return this.cause;
	}

	public final void setCause(Throwable value) {
		this.cause = value;
	}

	public final Date getTimestamp() {
		return this.timestamp;
	}

	private String formattedTimestamp() {
		// A fresh SimpleDateFormat on each call, because that class keeps mutable state and must
		// not be shared between threads.
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return dateFormat.format(this.getTimestamp());
	}

	/**
	 * Requires a non-null cause; toString calls this only inside its null check.
	 */
	private String formattedStackTrace() {
		assert(this.getCause() != null);

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		this.getCause().printStackTrace(pw);
		return sw.toString();
	}

	@Override
	public String toString() {
		StringBuilder log = new StringBuilder();

		log.append(this.getLevel().getName());
		log.append(": ");
		log.append(this.getMessage());
		log.append("\n");

		log.append("By ");
		log.append(this.getParent().getName());
		log.append("\n");

		log.append("At ");
		log.append(this.formattedTimestamp());
		log.append("\n");

		if (this.getCause() != null) {
			log.append("Caused by ");
			log.append(this.getCause().getClass().getName());
			log.append("\n");

			if (this.getCause().getMessage() != null) {
				log.append(this.getCause().getMessage());
				log.append("\n");
			}

			log.append("\nStack Trace: \n");
			log.append(this.formattedStackTrace());
		}

		log.append("\n");
		return log.toString();
	}

}
