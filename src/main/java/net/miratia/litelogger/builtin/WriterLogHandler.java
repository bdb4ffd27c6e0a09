package net.miratia.litelogger.builtin;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;

import net.miratia.litelogger.LogEntry;
import net.miratia.litelogger.LoggerObserver;

/**
 * Log handler which writes to a stream.
 *
 */
public class WriterLogHandler implements LoggerObserver, Closeable {
	/**
	 * Constructor
	 * @param output The output stream. Must not be null.
	 */
	public WriterLogHandler(Writer output)
	{
		assert output != null;
		
		this.output = output;
	}
	
	
	/**
	 * The output stream to write to.
	 */
	private final Writer output;
	
	
	@Override
	public void close() throws IOException
	{
		// Closes the wrapped writer. Later entries then hit write errors, which notifyLog ignores.
		output.close();
	}
	
	
	@Override
	public void notifyLog(LogEntry entry)
	{
		try {
			// Write errors are absorbed here so they never propagate into the caller's logging
			// call.
			output.write(entry.toString());
			
			// Flush so each entry is written out immediately.
			output.flush();
		}
		catch (IOException ex) {
			// Write failures are ignored.
		}
	}
}
