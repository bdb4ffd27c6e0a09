/*
 * LogLevel equality goes by rank: a subclass with rank 700 and another name equals INFO both ways
 * and shares its hash code, but not CONFIG.
 */
package net.miratia.litelogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class LogLevelTest {
	@Test
	public void levelOfASubclassEqualsThePresetOfTheSameRank()
	{
		LogLevel notice = new LogLevel(700, "Notice") {};
		
		assertEquals(LogLevel.INFO, notice);
		assertEquals(notice, LogLevel.INFO);
		assertEquals(LogLevel.INFO.hashCode(), notice.hashCode());
		assertNotEquals(LogLevel.CONFIG, notice);
	}
}
