/*
 * Tests the static state of Logger: the cache by name, the one shared handler list and the global
 * threshold. setUp swaps the default console handler for a Recorder, and tearDown clears handlers
 * and restores the CONFIG threshold; both are static, so without this they would carry into later
 * tests.
 */
package net.miratia.litelogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoggerTest {
	/**
	 * Records each entry it receives and the thread it arrives on.
	 */
	private static class Recorder implements LoggerObserver {
		/**
		 * Synchronized lists, since in the dispatch test entries are added on another thread while
		 * the test thread polls.
		 */
		final List<LogEntry> entries = Collections.synchronizedList(new ArrayList<LogEntry>());
		final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());
		
		@Override
		public void notifyLog(LogEntry entry)
		{
			entries.add(entry);
			threads.add(Thread.currentThread());
		}
	}
	
	private final Recorder recorder = new Recorder();
	
	@Before
	public void setUp()
	{
		Logger.clearHandlers();
		Logger.addHandler(recorder);
	}
	
	@After
	public void tearDown()
	{
		Logger.clearHandlers();
		Logger.setLevelThreshold(LogLevel.CONFIG);
	}
	
	@Test
	public void getLoggerCachesOneLoggerForNameClassAndObject()
	{
		Logger logger = Logger.getLogger(LoggerTest.class.getName());
		
		assertSame(logger, Logger.getLogger(LoggerTest.class));
		assertSame(logger, Logger.getLogger(this));
		assertEquals(LoggerTest.class.getName(), logger.getName());
	}
	
	@Test
	public void entryAtTheThresholdReachesObserversFormattedOnTheCallersThread()
	{
		Logger.setLevelThreshold(LogLevel.WARNING);
		Logger logger = Logger.getLogger("threshold");
		IOException cause = new IOException("disk");
		
		logger.info("dropped");
		// "3" and 4 fill %s and %d, giving "kept 3 of 4"; the cause is stored with the entry and
		// is not formatted into the message.
		logger.warning("kept %s of %d", cause, "3", 4);
		
		assertEquals(1, recorder.entries.size());
		LogEntry entry = recorder.entries.get(0);
		assertEquals(LogLevel.WARNING, entry.getLevel());
		assertEquals("kept 3 of 4", entry.getMessage());
		assertSame(cause, entry.getCause());
		assertSame(logger, entry.getParent());
		// log calls the observers directly rather than queueing, so the entry arrives on the test
		// thread itself.
		assertSame(Thread.currentThread(), recorder.threads.get(0));
	}
	
	@Test
	public void handlersAndObserversShareOneList()
	{
		Logger logger = Logger.getLogger("handlers");
		
		logger.info("once");
		assertEquals(1, recorder.entries.size());
		
		Logger.removeObserver(recorder);
		logger.info("not received");
		assertEquals(1, recorder.entries.size());
		
		// Adding the recorder back and then clearing handlers still leaves it out, showing that
		// addObserver and clearHandlers act on the same list.
		Logger.addObserver(recorder);
		Logger.clearHandlers();
		logger.info("not received either");
		assertEquals(1, recorder.entries.size());
	}
	
	@Test(timeout = 5000)
	public void pushedEntryReachesObserversOnTheDispatchThread() throws InterruptedException
	{
		Logger logger = Logger.getLogger("dispatch");
		// A thread built and started here drains its own queue, so pushLog tests the queued path:
		// the entry must reach the recorder on that thread, not on the test thread.
		Logger.ObserverDispatchThread thread = logger.new ObserverDispatchThread(logger);
		thread.start();
		LogEntry entry = new LogEntry(logger, LogLevel.INFO, "queued", null);
		
		thread.pushLog(entry);
		// Polls until the dispatch thread delivers; the 5 second timeout fails the test if it
		// never does.
		while (recorder.entries.isEmpty())
			Thread.sleep(10);
		
		assertSame(entry, recorder.entries.get(0));
		assertSame(thread, recorder.threads.get(0));
	}
}
