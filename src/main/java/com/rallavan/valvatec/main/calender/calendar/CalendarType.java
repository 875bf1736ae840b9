/*
 * The two calendar display modes: monthly and weekly.
 */
package com.rallavan.valvatec.main.calender.calendar;

public enum CalendarType {
    MONTHLY,
    WEEKLY
}
