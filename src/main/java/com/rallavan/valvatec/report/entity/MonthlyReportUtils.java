/*
 * Builds year/MM/DD strings for the first and last day of a month, and a display label made of the
 * month name and the year in Persian digits. Month names and leap-year tests come from
 * MyCalenderUtils.
 */
package com.rallavan.valvatec.report.entity;

import android.content.Context;

import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

public class MonthlyReportUtils {

    public static String buildMonthStartDate(int year, int month) {
        String s = year + "/";
        // Zero-pads single-digit months, so year 1400 and month 3 give "1400/03/01", while month
        // 11 gives "1400/11/01".
        if (month < 10) {
            s += "0";
        }
        s += month + "/";
        s += "01";

        return s;
    }

    // month is 1 to 12: months 1-6 have 31 days, 7-11 have 30, the last has 29 or 30 in a leap year

    public static String buildMonthEndDate(int year, int month) {
        int day;
        if (month < 7) {
            day = 31;
        } else if (month >= 12 && !MyCalenderUtils.isLeapYear(year)) {
            day = 29;
        } else {
            day = 30;
        }

        String s = year + "/";
        if (month < 10) {
            s += "0";
        }
        s += month + "/";
        s += day;

        return s;
    }

    public static String formatMonthLabel(Context context, int year, int month) {
        return MyCalenderUtils.getMonthName(context, month) + " " + ShowNumberUtils.toPersianNumber(year);
    }
}
