package net.miratia.litelogger;

/**
 * Represents a logging level
 *
 */
public class LogLevel {
	/**
	 * Preset log levels.
	 */
	public static final LogLevel
			FATAL   = new LogLevel(1000, "FATAL"),
			ERROR   = new LogLevel(900, "ERROR"),
			WARNING = new LogLevel(800, "WARNING"),
			INFO    = new LogLevel(700, "Info"),
			CONFIG  = new LogLevel(600, "Config"),
			FINE    = new LogLevel(500, "Fine"),
			DEBUG   = new LogLevel(400, "Debug"),
			NONE    = new LogLevel(Integer.MAX_VALUE, "None"),
			ALL     = new LogLevel(Integer.MIN_VALUE, "All");


	/**
	 * Constructor.
	 * @param rank The rank of this log level.
	 * @param name The name of this log level.
	 */
	protected LogLevel(int rank, String name)
	{
		// A protected constructor lets subclasses define extra levels alongside the presets.
		setRank(rank);
		setName(name);
	}

	/**
	 * The integer rank of this level.
	 * Higher numbers represent more significant levels.
	 */
	private int rank;
	
	/**
	 * Filters keep an entry when its rank is at least the threshold's rank. With threshold ALL
	 * every entry passes; with NONE only rank Integer.MAX_VALUE passes.
	 */
	public final int getRank() {
		return rank;
	}
	
	/**
	 * Sets the integer rank of this level.
	 * @param rank The new rank. Higher numbers represent more significant levels.
	 */
	public final void setRank(int rank)
	{
		this.rank = rank;
	}
	
	
	/**
	 * Name of this log level.
	 */
	private String name;
	
	public final String getName() {
		return name;
	}
	
	/**
	 * Sets the name of this log level.
	 * @param name The new name for this log level.
	 */
	public final void setName(String name)
	{
		this.name = name;
	}
	
	
	/* ************************************************** *
	 * Object Overload                                    *
	 * ************************************************** */
	@Override
	public String toString()
	{
		return getName();
	}
	
	/**
	 * The hash matches equals, which uses rank only. Changing the rank of a level held in a hashed
	 * collection makes it unfindable.
	 */
	@Override
	public int hashCode()
	{
		return getRank();
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// Two levels with the same rank but different names are equal.
		if (obj instanceof LogLevel) {
			LogLevel level = (LogLevel)obj;
			return level.getRank() == getRank();
		}
		else {
			return false;
		}
	}
}
