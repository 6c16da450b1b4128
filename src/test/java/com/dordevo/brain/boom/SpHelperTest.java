/*
 * Checks that SpHelper.isSameDay compares calendar days in the given time zone rather than the
 * span between the two times.
 */
package com.dordevo.brain.boom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {

	private static long utc(String time) {
		return Instant.parse(time).toEpochMilli();
	}

	@Test
	public void sameDayFollowsTheUtcCalendarDay() {
		SpHelper helper = SpHelper.getInstance(RuntimeEnvironment.getApplication());
		TimeZone utc = TimeZone.getTimeZone("UTC");

		// Two hours apart but on different UTC days gives false, while the next pair is 22 hours
		// apart on one day and gives true.
		assertFalse(helper.isSameDay(utc("2026-03-02T01:00:00Z"), utc("2026-03-01T23:00:00Z"), utc));
		assertTrue(helper.isSameDay(utc("2026-03-01T23:00:00Z"), utc("2026-03-01T01:00:00Z"), utc));
	}
}
