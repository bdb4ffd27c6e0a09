/*
 * Shows how handlers are attached: besides the console handler that Logger installs by default,
 * main adds a file writer, a message box and a log window, then logs through one cached logger.
 * Each log call runs every handler on the main thread before it returns, so a handler that opens a
 * dialog holds main at that call until the dialog closes.
 */
import java.io.FileWriter;
import java.io.IOException;

import net.miratia.litelogger.Config;
import net.miratia.litelogger.Logger;
import net.miratia.litelogger.builtin.MsgBoxLogHandler;
import net.miratia.litelogger.builtin.WindowLogHandler;
import net.miratia.litelogger.builtin.WriterLogHandler;

/**
 * Logs to the console, a file, a message box and a log window.
 * Usage: java -cp target/classes example/LiteLoggerExample.java [file]
 */
public class LiteLoggerExample {
	public static void main(String[] args) throws IOException
	{
		System.out.println(Config.FULL_NAME);
		Logger logger = Logger.getLogger(LiteLoggerExample.class);
		
		// The file name is the first argument, else example.log; handlers run in the order they
		// were added, so each entry reaches the console first.
		Logger.addHandler(new WriterLogHandler(new FileWriter(args.length > 0 ? args[0] : "example.log")));
		Logger.addHandler(new MsgBoxLogHandler());
		WindowLogHandler window = new WindowLogHandler();
		Logger.addHandler(window);
		window.setVisible(true);
		
		// The null cause selects the varargs overload, which formats FULL_NAME into %s.
		logger.info("Started %s", null, Config.FULL_NAME);
		logger.debug("Dropped: below the default CONFIG threshold");
		logger.error("Could not read the settings", new IOException("settings.cfg not found"));
	}
}
