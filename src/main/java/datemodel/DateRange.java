/*
 * Holds a moment as separate year, month, day, hour and minute fields in the default time zone.
 * setMillis fills the fields from epoch millis, getMillis rebuilds millis from them, and isEmpty
 * tells whether setMillis has ever run.
 */
package datemodel;

import java.util.Calendar;

/**
 * A point in time split into calendar fields (month 1-12); empty when no time was set.
 */
public class DateRange {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    private boolean empty = true;

    public DateRange() {
    }

    public DateRange(long millis) {
        setMillis(millis);
    }

    public void setMillis(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        year = c.get(Calendar.YEAR);
        // Calendar months run 0-11, so 1 is added here and taken off again in getMillis.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        empty = false;
    }

    public long getMillis() {
        Calendar c = Calendar.getInstance();
        // Seconds and milliseconds are set to zero, so a round trip truncates: 10:05:42.123 comes
        // back as 10:05:00.000.
        c.set(year, month - 1, day, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public boolean isEmpty() {
        return empty;
    }
}
