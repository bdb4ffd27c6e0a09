package net.miratia.litelogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import net.miratia.litelogger.builtin.ConsoleLogHandler;

/**
 * Adds messages to be displayed in observers.
 *
 */
public class Logger {
	/**
	 * Constructor. This is private so that there there isn't duplicate loggers.
	 * @param name The name of this logger. Must not be null.
	 */
	private Logger(String name)
	{
		// Assertions are checked only when the JVM runs with -ea.
		assert name != null;
		
		// name must be set before the dispatch thread is built, because its constructor reads
		// getName().
		// Without -ea, a null name becomes "".
		if (name == null)
			this.name = "";
		else
			this.name = name;
		this.dispatchThread = new ObserverDispatchThread(this);
		this.dispatchThread.start();
	}
	
	
	/**
	 * Gets the requested logger.
	 * @param name Name of the requested logger. Should not be null.
	 * @return The created or cached logger.
	 */
	public static synchronized Logger getLogger(String name)
	{
		assert name != null;
		
		// Loggers are cached by name, so getLogger(Foo.class) and getLogger(aFoo) return the same
		// instance.
		if (!cachedLoggers.containsKey(name))
			cachedLoggers.put(name, new Logger(name));
		
		return cachedLoggers.get(name);
	}
	
	/**
	 * Gets the requested logger.
	 * @param cls Class which the name represents. Should not be null.
	 * @return The created of cached logger.
	 */
	public static Logger getLogger(Class cls)
	{
		assert cls != null;
		
		return getLogger(cls.getName());
	}
	
	/**
	 * Gets the requested logger.
	 * @param obj Object which this logger is used from. Should not be null.
	 * @return The created or cached logger.
	 */
	public static Logger getLogger(Object obj)
	{
		assert obj != null;
		
		return getLogger(obj.getClass());
	}
	
	/**
	 * Cached/requested loggers.
	 */
	private static final Map<String, Logger> cachedLoggers = new HashMap<String, Logger>();
	
	
	/* ************************************************** *
	 * Observer Management                                *
	 * ************************************************** */
	/**
	 * Adds a new log-handling observer.
	 * @param observer The new observer. Must not be null.
	 */
	public static void addObserver(LoggerObserver observer)
	{
		assert observer != null;
		
		// Observers are static and shared by every logger, and each entry reaches them in
		// insertion order.
		observers.add(observer);
	}
	
	/**
	 * Removes a log-handling observer.
	 * @param observer The observer to remove. Must not be null.
	 */
	public static void removeObserver(LoggerObserver observer)
	{
		assert observer != null;
		
		observers.remove(observer);
	}
	
	/**
	 * Removes all log-handling observers.
	 */
	public static void clearObservers()
	{
		observers.clear();
	}
	
	/**
	 * Adds a new log handler. Handlers and observers are one list.
	 * @param handler The new handler. Must not be null.
	 */
	public static void addHandler(LoggerObserver handler)
	{
		// Duplicates are kept, so a handler added twice receives every entry twice.
		addObserver(handler);
	}
	
	/**
	 * Removes a log handler.
	 * @param handler The handler to remove. Must not be null.
	 */
	public static void removeHandler(LoggerObserver handler)
	{
		removeObserver(handler);
	}
	
	/**
	 * Removes all log handlers, the default console handler too.
	 */
	public static void clearHandlers()
	{
		clearObservers();
	}
	
	/**
	 * List of log observers.
	 */
	private static final List<LoggerObserver> observers = new CopyOnWriteArrayList<LoggerObserver>();
	
	
	/* ************************************************** *
	 * Configuration                                      *
	 * ************************************************** */
	/**
	 * The minimum level to include in logs.
	 */
	private static LogLevel levelThreshold = LogLevel.CONFIG;
	
	public static LogLevel getLevelThreshold() {
		return levelThreshold;
	}
	
	/**
	 * Sets the minimum level to include in logs.
	 * @param levelThreshold The new level to use as a threshold. Minimum level to include in logs. Must not be null.
	 */
	public static void setLevelThreshold(LogLevel levelThreshold)
	{
		assert levelThreshold != null;
		
		Logger.levelThreshold = levelThreshold;
	}

	
	static {
		// By default, only the console handler is used.
		observers.add(new ConsoleLogHandler());
	}
	
	
	/**
	 * Thread that forwards log messages to observers.
	 */
	public class ObserverDispatchThread extends Thread implements LoggerObserver {
		public ObserverDispatchThread(Logger parent)
		{
			assert parent != null;
			
			// A logger named "app" yields a thread named "app dispatch".
			setName(String.format("%s dispatch", parent.getName()));
			// A daemon thread does not keep the JVM alive once other threads end.
			setDaemon(true);
			setPriority(Thread.MIN_PRIORITY);
		}
		
		
		/**
		 * Queue of log entries awaiting dispatch.
		 */
		private final BlockingQueue<LogEntry> queue = new LinkedBlockingDeque<LogEntry>();
		
		
		/**
		 * Pushes a log entry to be dispatched.
		 * @param entry The entry to dispatch. Must not be null.
		 */
		public void pushLog(LogEntry entry)
		{
			assert entry != null;
			
			queue.add(entry);
		}
		
		@Override
		public void notifyLog(LogEntry entry)
		{
			assert entry != null;
			
			// A runtime exception thrown by one observer stops delivery to the observers after it.
			for (LoggerObserver observer : observers)
				observer.notifyLog(entry);
		}
		
		@Override
		public void run()
		{
			// The loop never exits; an interrupt is absorbed and the wait resumes.
			while (true) {
				try {
					LogEntry entry = queue.take();
					notifyLog(entry);
				}
				
				catch (InterruptedException ex) {
					// Do nothing.
				}
			}
		}
	}
	
	/**
	 * The log dispatching thread.
	 */
	private ObserverDispatchThread dispatchThread;
	
	
	/**
	 * The name of this logger.
	 */
	private final String name;
	
	public final String getName() {
		return name;
	}
	
	
	/* ************************************************** *
	 * Logging Methods                                    *
	 * ************************************************** */
	public void log(LogLevel level, String msg, Throwable cause, Object... info)
	{
		assert level != null;
		assert msg != null;
		
		// The threshold is checked before formatting, so filtered calls pay no formatting cost.
		if (level.getRank() >= Logger.getLevelThreshold().getRank()) {
			// msg is always a format string, even with no arguments, so a literal percent sign
			// must be written as %%.
			String str = String.format(msg, info);
			LogEntry entry = new LogEntry(this, level, str, cause);
			
			// Observers run on the calling thread, in order, before log returns.
			dispatchThread.notifyLog(entry);
		}
	}
	
	public void log(LogLevel level, String msg)
	{
		// The null cause and empty varargs still pass msg through String.format.
		log(level, msg, null);
	}
	
	public void fatal(String msg)
	{
		log(LogLevel.FATAL, msg);
	}
	
	public void fatal(String msg, Throwable cause, Object... info)
	{
		log(LogLevel.FATAL, msg, cause, info);
	}
	
	public void error(String msg)
	{
		log(LogLevel.ERROR, msg);
	}
	
	public void error(String msg, Throwable cause, Object... info)
	{
		log(LogLevel.ERROR, msg, cause, info);
	}
	
	public void warning(String msg)
	{
		log(LogLevel.WARNING, msg);
	}
	
	public void warning(String msg, Throwable cause, Object... info)
	{
		log(LogLevel.WARNING, msg, cause, info);
	}
	
	public void info(String msg)
	{
		assert msg != null;
		
		log(LogLevel.INFO, msg);
	}
	
	public void info(String msg, Throwable cause, Object... info)
	{
		assert msg != null;
		
		log(LogLevel.INFO, msg, cause, info);
	}
	
	public void config(String msg)
	{
		assert msg != null;
		
		log(LogLevel.CONFIG, msg);
	}
	
	public void config(String msg, Throwable cause, Object... info)
	{
		assert msg != null;
		
		log(LogLevel.CONFIG, msg, cause, info);
	}
	
	public void fine(String msg)
	{
		assert msg != null;
		
		log(LogLevel.FINE, msg);
	}
	
	public void fine(String msg, Throwable cause, Object... info)
	{
		assert msg != null;
		
		log(LogLevel.FINE, msg, cause, info);
	}
	
	public void debug(String msg)
	{
		assert msg != null;
		
		log(LogLevel.DEBUG, msg);
	}
	
	public void debug(String msg, Throwable cause, Object... info)
	{
		assert msg != null;
		
		log(LogLevel.DEBUG, msg, cause, info);
	}
	
	
	/* ************************************************** *
	 * Stringification                                    *
	 * ************************************************** */
	@Override
	public String toString()
	{
		return String.format("Logger(%s)", getName());
	}
}
