/*
 * Pins the default time zone to UTC+8 so that DateUtils' local-midnight day keys, Monday-first
 * week pages and month pages can be checked against fixed epoch seconds, each built by the seconds
 * helper from calendar fields in that zone. Setup and teardown must bracket every test because the
 * default zone is JVM-wide state that later tests would otherwise inherit.
 */
package com.oblevel.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Day keys and the week/month pages of the trend screens (seconds; weeks Monday to Sunday).
 */
public class DateUtilsTest {

    private TimeZone savedZone;

    @Before
    public void fixZone() {
        savedZone = TimeZone.getDefault();
        // Asia/Shanghai stays at +08:00 all year with no daylight saving, so expected values such
        // as 1706630400 hold on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * Month is zero-based as in Calendar, and clear() zeroes seconds and milliseconds first, so
     * (2024, JANUARY, 31, 0, 0) gives exactly 1706630400.
     */
    private static long seconds(int year, int month0, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month0, day, hour, minute);
        return cal.getTimeInMillis() / 1000;
    }

    @Test
    public void dayKeyIsLocalMidnightInSeconds() {
        long midnight = DateUtils.getDateTimestamp(2024, Calendar.JANUARY, 31);
        assertEquals(1706630400L, midnight); // 2024-01-31 00:00 +08:00
        // 23:59 on the same day truncates back to that day's midnight.
        assertEquals(midnight, DateUtils.getStartOfDay(seconds(2024, Calendar.JANUARY, 31, 23, 59)));
        long now = System.currentTimeMillis() / 1000;
        assertEquals(DateUtils.getStartOfDay(now), DateUtils.getTodayTimestamp());
    }

    @Test
    public void weekPagesRunMondayToSunday() {
        // Sunday 2024-03-10 belongs to the week from Monday 03-04.
        List<Date> week = DateUtils.getWeekDates(seconds(2024, Calendar.MARCH, 10, 22, 0));
        assertEquals(7, week.size());
        assertEquals(seconds(2024, Calendar.MARCH, 4, 0, 0), week.get(0).getTime() / 1000);
        assertEquals(seconds(2024, Calendar.MARCH, 10, 0, 0), week.get(6).getTime() / 1000);
        // A Monday starts its own week; a week across the month end keeps 86400 s steps.
        List<Date> next = DateUtils.getWeekDates(seconds(2024, Calendar.FEBRUARY, 26, 0, 0));
        assertEquals(seconds(2024, Calendar.FEBRUARY, 26, 0, 0), next.get(0).getTime() / 1000);
        assertEquals(seconds(2024, Calendar.MARCH, 3, 0, 0), next.get(6).getTime() / 1000);
        // The trend pager steps back 7 days per page from today: page 1 is the previous week.
        long today = DateUtils.getTodayTimestamp();
        long thisMonday = DateUtils.getWeekDates(today).get(0).getTime() / 1000;
        long lastMonday = DateUtils.getWeekDates(today - 7 * 86400L).get(0).getTime() / 1000;
        // With no daylight saving in this zone, stepping back 7 × 86400 s lands in the previous
        // week, so the two Mondays differ by exactly 604800 s.
        assertEquals(7 * 86400L, thisMonday - lastMonday);
    }

    @Test
    public void monthPagesCoverEveryDayOfTheMonth() {
        List<Date> feb = DateUtils.getMonthDates(seconds(2024, Calendar.FEBRUARY, 15, 12, 0));
        // 2024 is a leap year, so February gives 29 dates, from the 1st to the 29th.
        assertEquals(29, feb.size());
        assertEquals(seconds(2024, Calendar.FEBRUARY, 1, 0, 0), feb.get(0).getTime() / 1000);
        assertEquals(seconds(2024, Calendar.FEBRUARY, 29, 0, 0), feb.get(28).getTime() / 1000);

        // Page n is the first of the month n months back, across year ends.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(DateUtils.getMonthTimestamp(0) * 1000);
        assertEquals(1, first.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, first.get(Calendar.HOUR_OF_DAY));
        Calendar yearBack = Calendar.getInstance();
        yearBack.setTimeInMillis(DateUtils.getMonthTimestamp(13) * 1000);
        // Going back thirteen months from the current month's first crosses at least one year end,
        // and Calendar.add rolls the year, so getMonthTimestamp must agree to the millisecond.
        first.add(Calendar.MONTH, -13);
        assertEquals(first.getTimeInMillis(), yearBack.getTimeInMillis());
        assertEquals(DateUtils.getMonthTimestamp(0),
                DateUtils.getMonthDates(DateUtils.getTodayTimestamp()).get(0).getTime() / 1000);
    }

    @Test
    public void formatsTimesOfDayAndServerStamps() {
        // The value is minutes since midnight: 135 is 2 h 15 min, and 1439 is the last minute of
        // the day.
        assertEquals("02:15", DateUtils.formatTime("HH:mm", 135));
        assertEquals("23:59", DateUtils.formatTime("HH:mm", 1439));
        assertEquals("1/31", DateUtils.format("M/d", seconds(2024, Calendar.JANUARY, 31, 23, 59)));
        // The trailing Z marks UTC, so the result does not depend on the pinned zone; a string
        // that does not parse gives 0.
        assertEquals(1486178989187L, DateUtils.parseToMillis("2017-02-04T03:29:49.187Z"));
        assertEquals(0L, DateUtils.parseToMillis("yesterday"));
    }
}
