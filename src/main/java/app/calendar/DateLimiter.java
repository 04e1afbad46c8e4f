/*
 * Computes the lower and upper bounds a date and time picker may offer for each field, given the
 * year, month, day and hour already chosen, from the minimum and maximum ranges in a DateConfig. A
 * field's bound comes from a range only when the higher fields already chosen equal that range's
 * date. Otherwise the natural limits apply: months 1-12, days 1 to the month's length, hours 0-23
 * and minutes 0-59. With no minimum the earliest year is 2015, and with no maximum the latest year
 * is fifty years after the earliest.
 */
package app.calendar;

import java.util.Calendar;

import datepicker.DateConfig;
import datemodel.DateRange;
import dateutil.DateRangeUtils;

public class DateLimiter {
    DateRange baseRange;
    DateRange limitRange;
    boolean useBaseRange;
    boolean useLimitRange;
    DateConfig settings;

    public DateLimiter(DateConfig config) {
        super();
        this.settings = config;
        this.baseRange = config.minRange;
        this.limitRange = config.maxRange;
        // Each flag is true when its range is empty, and the getters apply a range only when its
        // flag is false.
        this.useBaseRange = this.baseRange.isEmpty();
        this.useLimitRange = this.limitRange.isEmpty();
    }

    public DateRange getDefaultRange() {
        return this.settings.defaultRange;
    }

    public int getMaxDay(int year, int month) {
        // Only the month the maximum falls in is cut short; e.g. a maximum of 2024-06-10 makes
        // June 2024 end on day 10, while June 2023 still has 30 days.
        if (!this.useLimitRange && DateRangeUtils.isSameMonth(this.limitRange, year, month)) {
            return this.limitRange.day;
        }

        Calendar calendar = Calendar.getInstance();
        // The day is pinned to 1 so that today's day, such as 31, cannot roll February into
        // March. Month is 1-12 here, and Calendar counts months from 0.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        // E.g. year 2024, month 2 yields 29, and year 2023, month 2 yields 28.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getMaxHour(int year, int month, int day) {
        return !this.useLimitRange && DateRangeUtils.isSameDay(this.limitRange, year, month, day) ? this.limitRange.hour : 23;
    }

    public int getMaxMinute(int year, int month, int day, int hour) {
        return !this.useLimitRange && DateRangeUtils.isSameHour(this.limitRange, year, month, day, hour) ? this.limitRange.minute : 59;
    }

    public int getMaxMonth(int year) {
        return !this.useLimitRange && DateRangeUtils.isSameYear(this.limitRange, year) ? this.limitRange.month : 12;
    }

    public int getMaxYear() {
        // E.g. with both ranges empty the years run from 2015 to 2065; with only a minimum in
        // 2020, they run to 2070.
        return this.useLimitRange ? this.getMinYear() + 50 : this.limitRange.year;
    }

    public int getMinDay(int year, int month) {
        return !this.useBaseRange && DateRangeUtils.isSameMonth(this.baseRange, year, month) ? this.baseRange.day : 1;
    }

    public int getMinHour(int year, int month, int day) {
        return !this.useBaseRange && DateRangeUtils.isSameDay(this.baseRange, year, month, day) ? this.baseRange.hour : 0;
    }

    public int getMinMinute(int year, int month, int day, int hour) {
        return !this.useBaseRange && DateRangeUtils.isSameHour(this.baseRange, year, month, day, hour) ? this.baseRange.minute + 1 : 0;
    }

    public int getMinMonth(int year) {
        return !this.useBaseRange && DateRangeUtils.isSameYear(this.baseRange, year) ? this.baseRange.month : 1;
    }

    public int getMinYear() {
        return this.useBaseRange ? 2015 : this.baseRange.year;
    }

    /**
     * This check and the three below test equality with the minimum range at day, hour, month or
     * year precision; the maximum range is not consulted.
     */
    public boolean isValidDate(int year, int month, int day) {
        return DateRangeUtils.isSameDay(this.baseRange, year, month, day);
    }

    public boolean isValidDateTime(int year, int month, int day, int hour) {
        return DateRangeUtils.isSameHour(this.baseRange, year, month, day, hour);
    }

    public boolean isValidMonth(int year, int month) {
        return DateRangeUtils.isSameMonth(this.baseRange, year, month);
    }

    public boolean isValidYear(int year) {
        return DateRangeUtils.isSameYear(this.baseRange, year);
    }
}
