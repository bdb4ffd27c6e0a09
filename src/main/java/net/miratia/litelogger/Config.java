/*
 * Holds the library's version and naming constants as compile-time values; the derived strings are
 * built from the parts declared above them.
 */
package net.miratia.litelogger;

/**
 * A settings and information class for this library.
 *
 */
public final class Config {
	/**
	 * Version constants.
	 */
	public static final int VERSION_MAJOR = 0;
	public static final int VERSION_MINOR = 1;
	public static final String VERSION_PHASE = "beta";
	/**
	 * Yields "v0.1beta", with no separator before the phase.
	 */
	public static final String VERSION = "v" + VERSION_MAJOR + "." + VERSION_MINOR + VERSION_PHASE;
	
	public static final String NAME = "LiteLogger";
	public static final String FULL_NAME = NAME + " " + VERSION;
	public static final String DESCRIPTION = "A lightweight logging system for Java.";
}
