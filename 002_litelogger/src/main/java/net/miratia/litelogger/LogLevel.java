package net.miratia.litelogger;

@SuppressWarnings("UnusedDeclaration")
public class LogLevel {

	public static final LogLevel FATAL   = new LogLevel(1000, "FATAL");
	public static final LogLevel ERROR   = new LogLevel(900,  "ERROR");
	public static final LogLevel WARNING = new LogLevel(800,  "WARNING");
	public static final LogLevel INFO    = new LogLevel(700,  "Info");
	public static final LogLevel CONFIG  = new LogLevel(600,  "Config");
	public static final LogLevel FINE    = new LogLevel(500,  "Fine");
	public static final LogLevel DEBUG   = new LogLevel(400,  "Debug");
	/**
	 * As a threshold, NONE logs nothing, since no int rank can exceed Integer.MAX_VALUE.
	 */
	public static final LogLevel NONE    = new LogLevel(Integer.MAX_VALUE, "None");
	public static final LogLevel ALL     = new LogLevel(0,    "All");

	private int rank;
	private String name;

	protected LogLevel(int rank, String name) {
		this.setRank(rank);
		this.setName(name);
	}

	public final int getRank() {
		return this.rank;
	}

	public final void setRank(int value) {
		this.rank = value;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	@Override
	public String toString() {
		return this.getName();
	}

	@Override
	public int hashCode() {
		return this.getRank();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof LogLevel) {
			LogLevel level = (LogLevel) obj;
			return (level.getRank() == this.getRank());
		}
		return false;
	}

}
