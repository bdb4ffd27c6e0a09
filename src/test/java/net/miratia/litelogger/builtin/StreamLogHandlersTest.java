/*
 * Tests the text handlers: the writer handler writes each entry's text to a Writer and stops
 * writing once closed, and the console handler prints to System.out. Handlers are cleared before
 * each test so the default console handler adds no output of its own.
 */
package net.miratia.litelogger.builtin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.miratia.litelogger.Logger;

public class StreamLogHandlersTest {
	@Before
	@After
	public void clearHandlers()
	{
		Logger.clearHandlers();
	}
	
	@Test
	public void writerHandlerWritesEachEntryAndIgnoresErrorsAfterClose() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		WriterLogHandler handler = new WriterLogHandler(new OutputStreamWriter(bytes, "UTF-8"));
		Logger.addHandler(handler);
		Logger logger = Logger.getLogger("writer");
		
		logger.info("first");
		logger.error("second");
		// The text is read straight after logging with no flush here, so the handler must flush
		// each entry through the buffering OutputStreamWriter itself.
		String text = bytes.toString("UTF-8");
		assertTrue(text.startsWith("Info: first\nBy writer\nAt "));
		// The entries are separated by a blank line because each entry's text ends in an empty
		// line.
		assertTrue(text.contains("\n\nERROR: second\nBy writer\nAt "));
		
		handler.close();
		// Logging after close must not throw: the write error is ignored and the output stays as
		// it was.
		logger.error("after close");
		assertEquals(text, bytes.toString("UTF-8"));
	}
	
	@Test
	public void consoleHandlerWritesEntriesToSystemOut()
	{
		PrintStream original = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush is on, and System.out is restored in finally so that a failing log call cannot
		// leave it redirected for later tests.
		System.setOut(new PrintStream(bytes, true));
		try {
			Logger.addHandler(new ConsoleLogHandler());
			Logger.getLogger("console").warning("to the console");
		}
		finally {
			System.setOut(original);
		}
		
		assertTrue(bytes.toString().startsWith("WARNING: to the console\nBy console\nAt "));
	}
}
