package net.miratia.litelogger;

/**
 * Observer for a logger.
 *
 */
public interface LoggerObserver {
	/**
	 * Receives a log entry.
	 * @param entry The entry which is being observed.
	 */
	public void notifyLog(LogEntry entry);
}
