/*
 * Carries a day selector for log requests and starts at today's log (1). Both setters write the
 * same field, and setDay returns this so calls can be chained.
 */
package com.pelridor.xchat_core.manager.log;

public class LogEvent {
    /**
     * Any int is accepted: neither setter checks the value against the three day constants below.
     */
    private int mDay = DAY_TO_DAY;
    /**
     * 今天的日志
     */
    public static final int DAY_TO_DAY = 1;
    /**
     * 前1天的日志
     */
    public static final int DAY_ONE_DAY_BEFORE = 2;
    /**
     * 前2天的日志
     */
    public static final int DAY_TWO_DAY_BEFORE = 3;


    public static int getDayTwoDayBefore() {
        return DAY_TWO_DAY_BEFORE;
    }

    public static int getDayToDay() {
        return DAY_TO_DAY;
    }

    public static int getDayOneDayBefore() {
        return DAY_ONE_DAY_BEFORE;
    }


    public int getDay() {
        return mDay;
    }

    public LogEvent setDay(int mDay) {
        this.mDay = mDay;
        return this;
    }

    /**
     * set mDay
     */
    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    /**
     * get mDay
     */
    public int getmDay() {
        return mDay;
    }
}
