package net.miratia.litelogger.builtin;

import java.io.OutputStreamWriter;

/**
 * Log handler for the console.
 *
 */
public final class ConsoleLogHandler extends WriterLogHandler {
	/**
	 * Constructor.
	 */
	public ConsoleLogHandler()
	{
		// Uses the platform default charset. Closing this handler also closes System.out.
		super(new OutputStreamWriter(System.out));
	}
}
