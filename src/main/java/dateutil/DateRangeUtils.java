/*
 * Compares a DateRange field by field with calendar values. Each level also requires every coarser
 * field to match, and month must be given as 1-12, as DateRange stores it.
 */
package dateutil;

import datemodel.DateRange;

/**
 * Compares a DateRange with calendar fields (month 1-12).
 */
public class DateRangeUtils {

    public static boolean isSameYear(DateRange range, int year) {
        return range.year == year;
    }

    public static boolean isSameMonth(DateRange range, int year, int month) {
        return isSameYear(range, year) && range.month == month;
    }

    public static boolean isSameDay(DateRange range, int year, int month, int day) {
        return isSameMonth(range, year, month) && range.day == day;
    }

    /**
     * Minutes are never compared, so 10:05 and 10:59 on the same day count as the same hour.
     */
    public static boolean isSameHour(DateRange range, int year, int month, int day, int hour) {
        return isSameDay(range, year, month, day) && range.hour == hour;
    }
}
