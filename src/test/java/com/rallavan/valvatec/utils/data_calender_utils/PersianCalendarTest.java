/*
 * Checks the Persian calendar helpers: conversion both ways through JalaliDateUtils, string
 * parsing and formatting in MyConvertFormatDate, and month, leap-year and week arithmetic in
 * MyCalenderUtils. The Gregorian cases straddle the new year, so the 30-day last month of leap
 * year 1403 is exercised in each direction. Weekdays count from Saturday = 1.
 */
package com.rallavan.valvatec.utils.data_calender_utils;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The Persian (Jalali) calendar the screens show dates in. */
public class PersianCalendarTest {

    /**
     * Takes a 1-based month and subtracts one, because GregorianCalendar months start at 0.
     */
    private static PersianDate persian(int y, int m, int d) {
        return JalaliDateUtils.toPersianDate(new GregorianCalendar(y, m - 1, d));
    }

    /**
     * Adds one back to the month and leaves fields unpadded, e.g. "2025-3-20".
     */
    private static String gregorian(PersianDate date) {
        Calendar c = JalaliDateUtils.toGregorianCalendar(date);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void gregorianAndPersianDatesConvertBothWaysAcrossTheNewYear() {
        PersianDate nowruz = persian(2024, 3, 20);
        assertEquals("1403/01/01", MyConvertFormatDate.formatDate(nowruz));
        assertEquals(5, nowruz.getDayOfWeek()); // Wednesday, counting from Saturday = 1
        // 2025-03-20 is the leap day 1403/12/30, one day before 1404 begins.
        assertEquals("1403/12/30", MyConvertFormatDate.formatDate(persian(2025, 3, 20)));
        assertEquals("1404/01/01", MyConvertFormatDate.formatDate(persian(2025, 3, 21)));
        // Nine days after Wednesday 2024-03-20 falls on a Friday.
        assertTrue(persian(2024, 3, 29).isFriday());
        assertEquals("2025-3-20", gregorian(new PersianDate(1403, 12, 30)));
        assertEquals("2022-9-23", gregorian(new PersianDate(1401, 7, 1)));
        // Month 6 has 31 days, so one day past 1401/06/31 rolls over to 1401/07/01.
        assertEquals("1401/07/01", MyConvertFormatDate.formatDate(MyCalenderUtils.addDays(new PersianDate(1401, 6, 31), 1)));
        // 1403 is leap, so two days go 12/29 → 12/30 → 1404/01/01.
        assertEquals("1404/01/01", MyConvertFormatDate.formatDate(MyCalenderUtils.addDays(new PersianDate(1403, 12, 29), 2)));
        // The later date comes first: 6×31 + 5×30 + 30 (leap Esfand) = 366.
        assertEquals(366, MyCalenderUtils.daysBetween(new PersianDate(1404, 1, 1), new PersianDate(1403, 1, 1)));
    }

    @Test
    public void monthsHaveTheirLengthsAndStartOnTheRightWeekday() {
        assertTrue(MyCalenderUtils.isLeapYear(1403));
        assertTrue(MyCalenderUtils.isLeapYear(1399));
        assertFalse(MyCalenderUtils.isLeapYear(1404));
        assertEquals(30, MyCalenderUtils.getDaysInMonth(12, 1403));
        assertEquals(29, MyCalenderUtils.getDaysInMonth(12, 1404));
        List<PersianDate> ordibehesht = MyCalenderUtils.getDatesOfMonth(1403, 2);
        assertEquals(31, ordibehesht.size());
        assertEquals(1, ordibehesht.get(0).getDayOfWeek()); // 1403/02/01 is a Saturday
        // Index 29 is 1403/02/30, 29 days after a Saturday; 29 mod 7 = 1, so Sunday = 2.
        assertEquals(2, ordibehesht.get(29).getDayOfWeek());
        List<PersianDate> mehr = MyCalenderUtils.getDatesOfMonth(1403, 7);
        assertEquals(30, mehr.size());
        // The last day of month 7 gives the same weekday whether it is built by getDatesOfMonth or
        // parsed from a string.
        assertEquals(mehr.get(29).getDayOfWeek(), MyConvertFormatDate.parseDate("1403/07/30").getDayOfWeek());
    }

    @Test
    public void weeksOfARangeCountItsFirstAndLastWeek() {
        // 1403/01/01 is a Wednesday and 1403/01/31 a Friday: a part week, three full weeks, a last week.
        assertEquals(5, MyCalenderUtils.getWeekCount(MyConvertFormatDate.parseDate("1403/01/01"), MyConvertFormatDate.parseDate("1403/01/31")));
    }

    @Test
    public void datesAndTimesAreReadAndComparedAsTheyAreStored() {
        // Single-digit months and days parse; formatting pads them back to two digits.
        PersianDate date = MyConvertFormatDate.parseDate("1403/2/5");
        assertEquals("1403/02/05", MyConvertFormatDate.formatDate(date));
        // A string not in year/month/day form gives null rather than a date.
        assertNull(MyConvertFormatDate.parseDate("1403-02"));
        assertTrue(MyCalenderUtils.compareStrings("1403/02/05", "1403/11/01") < 0);
        // An empty string compares equal to any date.
        assertEquals(0, MyCalenderUtils.compareStrings("", "1403/11/01"));
        // Only the time part counts: 10×60 + 15 = 615 minutes.
        assertEquals(Long.valueOf(615), MyConvertFormatDate.getMinutesOfTime("1403/01/05 10:15:00"));
        assertEquals(1392, MyCalenderUtils.indexToYear(25));
        assertEquals(12, MyCalenderUtils.nextMonth(11));
    }
}
