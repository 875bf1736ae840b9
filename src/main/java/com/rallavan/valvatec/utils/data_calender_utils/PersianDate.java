/*
 * A Jalali date value. Year, month and day are set only at construction, while dayOfWeek (1 =
 * Saturday … 7 = Friday) can be set later. Each setter replaces invalid input with 1 instead of
 * rejecting it, except that setYear replaces only 0. compareTo and isSameDay ignore the weekday.
 */
package com.rallavan.valvatec.utils.data_calender_utils;

public class PersianDate {
    private int year;
    private int month;
    private int day;
    private int dayOfWeek;

    public PersianDate(int year, int month, int day) {
        // Year and month must be set before the day, because setDay reads both to find the month
        // length. This constructor leaves dayOfWeek at 0.
        setYear(year);
        setMonth(month);
        setDay(day);
    }

    public PersianDate(int year, int month, int day, int dayOfWeek) {
        setYear(year);
        setMonth(month);
        setDay(day);
        setDayOfWeek(dayOfWeek);
    }

    // Falls back to day 1 when the day does not exist in the month
    private void setDay(int day) {
        int DAY_1_31 = 31;
        int DAY_1_30 = 30;
        // For example, day 31 of month 7 becomes 1. Day 30 of month 12 stays only when isLeapYear
        // says the year is leap: kept for 1403, replaced for 1404.
        if (day < 1 || (getMonth() <= 6 && day > DAY_1_31) || (getMonth() <= 12 && getMonth() > 6 && day > DAY_1_30)
                || (MyCalenderUtils.isLeapYear(getYear()) && getMonth() == 12 && day > DAY_1_30) ||
                (!MyCalenderUtils.isLeapYear(getYear()) && getMonth() == 12 && day > 29))
            this.day = 1;
        else
            this.day = day;
    }

    public void setDayOfWeek(int dayOfWeek) {
        // Values outside 1–7 become 1 (Saturday).
        if (dayOfWeek < 1 || dayOfWeek > 7)
            this.dayOfWeek = 1;
        else
            this.dayOfWeek = dayOfWeek;
    }

    private void setMonth(int month) {
        if (month < 1 || month > 12)
            this.month = 1;
        else
            this.month = month;
    }

    private void setYear(int year) {
        // Only 0 is replaced; negative years are kept, and isSameDay treats -1 as any year.
        if (year == 0)
            this.year = 1;
        else this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Orders by year, then month, then day, returning -1, 0 or 1. The weekday is ignored, and a
     * null argument throws.
     */
    public int compareTo(PersianDate b) {
        if (this.getYear() < b.getYear())
            return -1;
        if (this.getYear() == b.getYear()) {
            if (this.getMonth() < b.getMonth())
                return -1;
            if (this.getMonth() == b.getMonth()) {
                if (this.getDay() < b.getDay())
                    return -1;
                if (this.getDay() == b.getDay())
                    return 0;
            }
        }
        return 1;
    }

    public boolean isFriday() {
        return this.getDayOfWeek() == 7;
    }

    /**
     * When this date's year is -1 it matches b in any year with the same month and day. A null b
     * never matches.
     */
    public boolean isSameDay(PersianDate b) {
        if (b == null)
            return false;
        if (this.getDay() == b.getDay() && this.getMonth() == b.getMonth()
                && (this.getYear() == b.getYear() || this.getYear() == -1))
            return true;
        return false;
    }
}
