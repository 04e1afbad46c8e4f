package datepicker;

import datemodel.DateRange;

/**
 * Settings of a date picker: the earliest and latest selectable times and the initial one.
 */
public class DateConfig {

    public DateRange minRange = new DateRange();
    public DateRange maxRange = new DateRange();
    public DateRange defaultRange = new DateRange(System.currentTimeMillis());
}
