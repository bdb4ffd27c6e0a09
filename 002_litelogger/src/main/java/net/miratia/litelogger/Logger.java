package net.miratia.litelogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miratia.litelogger.handlers.ConsoleLogHandler;

public class Logger {

	/**
	 * Shared by every logger. Only levels ranked strictly above it are logged. With the default
	 * CONFIG (600), config messages are dropped and INFO (700) passes.
	 */
	private static LogLevel levelThreshold = LogLevel.CONFIG;
	private static final Map<String, Logger> cachedLoggers;
	/**
	 * One handler list is shared by all loggers. clearHandlers also removes the default console
	 * handler.
	 */
	private static final List<LogHandler> handlers;

	private final String name;

	static {
		cachedLoggers = new HashMap<>();
		handlers = new ArrayList<>();

		//Add a single handler by default, to direct logs to the console.
		handlers.add(new ConsoleLogHandler());
	}

	private Logger(String name) {
		if (name == null) {
			this.name = "";
		} else {
			this.name = name;
		}
	}

	/**
	 * Returns the same instance for each name. A null name is cached under the null key, but that
	 * logger's name is "", so it is a different logger from getLogger("").
	 */
	public static Logger getLogger(String name) {
		if (!cachedLoggers.containsKey(name)) {
			cachedLoggers.put(name, new Logger(name));
		}
		return cachedLoggers.get(name);
	}

	public static Logger getLogger(Class clazz) {
		return Logger.getLogger(clazz.getName());
	}

	public static Logger getLogger(Object object) {
		return Logger.getLogger(object.getClass());
	}

	public static void addHandler(LogHandler handler) {
		// Duplicates are kept, so a handler added twice receives every entry twice.
		handlers.add(handler);
	}

	public static void removeHandler(LogHandler handler) {
		handlers.remove(handler);
	}

	public static void clearHandlers() {
		handlers.clear();
	}

	public static LogLevel getLevelThreshold() {
		return Logger.levelThreshold;
	}

	public static void setLevelThreshold(LogLevel threshold) {
		Logger.levelThreshold = threshold;
	}

	public final String getName() {
		return this.name;
	}

	public void log(LogLevel level, String message, Throwable cause, Object... args) {
		assert(level != null);
		assert(message != null);

		if (level.getRank() > getLevelThreshold().getRank()) {
			// Formatting happens only after the threshold check, so dropped entries are never
			// formatted. Every message goes through String.format, even with no args, so a literal
			// % must be written as %%.
			message = String.format(message, args);
			LogEntry log = new LogEntry(this, level, message, cause);

			for (LogHandler handler : Logger.handlers) {
				handler.handleLog(log);
			}
		}
	}

	public void log(LogLevel level, String message) {
		this.log(level, message, null);
	}

	public void fatal(String message) {
		this.log(LogLevel.FATAL, message);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void fatal(String message, Throwable cause, Object... args) {
		this.log(LogLevel.FATAL, message, cause, args);
	}

	public void error(String message) {
		this.log(LogLevel.ERROR, message);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void error(String message, Throwable cause, Object... args) {
		this.log(LogLevel.ERROR, message, cause, args);
	}

	public void warning(String message) {
		this.log(LogLevel.WARNING, message);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void warning(String message, Throwable cause, Object... args) {
		this.log(LogLevel.WARNING, message, cause, args);
	}

	public void info(String message) {
		this.log(LogLevel.INFO, message);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void info(String message, Throwable cause, Object... args) {
		this.log(LogLevel.INFO, message, cause, args);
	}

	public void config(String message) {
		this.log(LogLevel.CONFIG, message);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void config(String message, Throwable cause, Object... args) {
		this.log(LogLevel.CONFIG, message, cause, args);
	}

	public void fine(String message) {
		this.log(LogLevel.FINE, message);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void fine(String message, Throwable cause, Object... args) {
		this.log(LogLevel.FINE, message, cause, args);
	}

	public void debug(String message) {
		this.log(LogLevel.DEBUG, message);
	}

	@SuppressWarnings("UnusedDeclaration")
	public void debug(String message, Throwable cause, Object... args) {
		this.log(LogLevel.DEBUG, message, cause, args);
	}

	@Override
	public String toString() {
		return String.format("Logger(%s)", this.getName());
	}

}
