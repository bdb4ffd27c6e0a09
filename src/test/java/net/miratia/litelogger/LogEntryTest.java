/*
 * Checks the text of LogEntry.toString: the level, a colon and the message, then "By" with the
 * logger name and "At" with the time to the second, ending in a blank line; a cause adds its
 * class, its message and its stack trace.
 */
package net.miratia.litelogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;

import org.junit.Test;

public class LogEntryTest {
	private final Logger logger = Logger.getLogger("entry");
	
	/**
	 * Builds the expected time text from the entry's own timestamp, so the assertions hold
	 * whatever the clock reads.
	 */
	private static String time(LogEntry entry)
	{
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(entry.getTimestamp());
	}
	
	@Test
	public void toStringShowsLevelMessageLoggerAndTimeWithNullMessageAsEmpty()
	{
		// A null message prints as nothing after "WARNING: ", the same as an empty one.
		LogEntry entry = new LogEntry(logger, LogLevel.WARNING, null, null);
		
		assertEquals("WARNING: \nBy entry\nAt " + time(entry) + "\n\n", entry.toString());
	}
	
	@Test
	public void toStringAddsTheCauseItsMessageAndStackTrace()
	{
		IOException cause = new IOException("disk full");
		StringWriter trace = new StringWriter();
		cause.printStackTrace(new PrintWriter(trace));
		LogEntry entry = new LogEntry(logger, LogLevel.ERROR, "save failed", cause);
		
		assertEquals("ERROR: save failed\nBy entry\nAt " + time(entry) + "\n"
				+ "Caused by java.io.IOException\ndisk full\n\nStack Trace: \n" + trace + "\n",
				entry.toString());
		
		// A cause with no message leaves an empty line between its class name and the stack trace
		// heading.
		String noMessage = new LogEntry(logger, LogLevel.ERROR, "", new IOException()).toString();
		assertTrue(noMessage.contains("Caused by java.io.IOException\n\nStack Trace: \n"));
	}
}
