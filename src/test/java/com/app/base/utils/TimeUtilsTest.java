/*
 * Checks the countdown texts. TimeUtils turns seconds, or the span between two millisecond times,
 * into HH:mm:ss. StringUtils puts a day count in front once a full day is reached.
 */
package com.app.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The left-time texts of the countdowns (mask, effect test, welfare, crowd test).
 */
public class TimeUtilsTest {

	@Test
	public void secondsShowAsHoursMinutesSeconds() {
		assertEquals("01:02:05", TimeUtils.getLeftTime(3725));
		assertEquals("10:00:00", TimeUtils.getLeftTime(10 * 3600));
		assertEquals("00:00:00", TimeUtils.getLeftTime(0));
	}

	@Test
	public void spanBetweenTwoTimesIsTheSameInEitherOrderAndDropsPartSeconds() {
		long begin = 1450000000000L;
		// 3725999 ms is 3725.999 s, which shows as 3725 s, or 1 h 2 min 5 s.
		assertEquals("01:02:05", TimeUtils.getLeftTime(begin, begin + 3725999));
		assertEquals("01:02:05", TimeUtils.getLeftTime(begin + 3725000, begin));
	}

	@Test
	public void crowdTestLeftTimePutsDaysInFront() {
		assertEquals("1天02:03:04", StringUtils.getLeftTime(93784));
		assertEquals("23:59:59", StringUtils.getLeftTime(86399));
	}
}
