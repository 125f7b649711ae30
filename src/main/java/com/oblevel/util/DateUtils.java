package com.oblevel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the app stores them: seconds since the epoch, and a day is keyed by its local
 * midnight. Weeks run Monday to Sunday.
 */
public class DateUtils {

    /**
     * Local midnight of the day that holds the given time, in seconds.
     */
    public static long getStartOfDay(long seconds) {
        // Calendar.getInstance uses the device's default time zone, so the key for a day moves
        // when that zone changes.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        return dayStart(cal).getTimeInMillis() / 1000;
    }

    /**
     * Today's day key: local midnight, in seconds.
     */
    public static long getTodayTimestamp() {
        return getStartOfDay(System.currentTimeMillis() / 1000);
    }

    /**
     * Local midnight of the given date, in seconds; month counts from 0 as in Calendar.
     */
    public static long getDateTimestamp(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes every field first; without it the current hour, minute and milliseconds
        // would stay in the result.
        cal.clear();
        // The Calendar is lenient, so values out of range roll over: day 0 gives the last day of
        // the previous month.
        cal.set(year, month, day);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Midnight of the first day of the month that lies the given number of months before the
     * current one, in seconds (0 is this month).
     */
    public static long getMonthTimestamp(int monthsBack) {
        Calendar cal = dayStart(Calendar.getInstance());
        // The day is set to 1 before stepping back, so 31 March minus one month gives 1 February
        // with no clamping.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -monthsBack);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * The seven midnights, Monday first, of the week that holds the given time (seconds).
     */
    public static List<Date> getWeekDates(long seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        dayStart(cal);
        // DAY_OF_WEEK runs Sunday (1) to Saturday (7); this gives the days since Monday.
        cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // Sunday gives (1 + 5) % 7 = 6 days back and Monday gives 0, so a Sunday belongs to the
        // week that began six days earlier.
        return collectDays(cal, 7);
    }

    /**
     * The midnights of every day of the month that holds the given time (seconds).
     */
    public static List<Date> getMonthDates(long seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        dayStart(cal);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // The maximum is read for the month now set, so it is 28 to 31, for example 29 in a
        // leap-year February.
        return collectDays(cal, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Minutes since local midnight now, 0 to 1439.
     */
    public static int getMinutesOfDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    /**
     * Formats a time given in seconds in the local time zone.
     */
    public static String format(String pattern, long seconds) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * Formats a minute of the day, e.g. ("HH:mm", 135) gives "02:15".
     */
    public static String formatTime(String pattern, int minuteOfDay) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // With UTC the minute maps straight to a clock time whatever the device zone. Values of
        // 1440 or more wrap to the next day's time.
        return format.format(new Date(minuteOfDay * 60000L));
    }

    /**
     * Milliseconds of a server time stamp in ISO 8601 UTC form, e.g. "2017-02-04T03:29:49.187Z";
     * 0 when the text does not have that form.
     */
    public static long parseToMillis(String isoTime) {
        // A stamp without the ".SSS" part fails to parse and gives 0. Only ParseException is
        // caught, so a null argument throws.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(isoTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * This changes the Calendar it is given and returns that same object.
     */
    private static Calendar dayStart(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static List<Date> collectDays(Calendar first, int count) {
        List<Date> dates = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            dates.add(first.getTime());
            // The date advances by calendar days, not a fixed 24 hours, so around a
            // daylight-saving change each entry is still a midnight.
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
