/*
 * Converts between Gregorian Calendar values and PersianDate (Jalali) dates by counting days from
 * a shared epoch. toPersianDate turns a Gregorian date into a day number and walks it through
 * Jalali year blocks and month lengths. toGregorianCalendar does the reverse through 400-, 100-
 * and 4-year Gregorian blocks. Both directions share the two month-length tables.
 * toCalendarWithTime combines parsing, the reverse conversion and an hour and minute into one
 * Calendar.
 */
package com.rallavan.valvatec.utils.data_calender_utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class JalaliDateUtils {

    // Converts a Gregorian calendar date to a Jalali (Persian) date, including the day of week
    public static PersianDate toPersianDate(Calendar calendar) {
        // Years are counted from 1600. Since 1600 is a multiple of 400, the leap test on gy below
        // gives the same answer as it would on the real year.
        int gy = calendar.get(Calendar.YEAR) - 1600;
        // Calendar.MONTH is zero-based, so the loop adds only the lengths of the months before the
        // current one.
        int gm = calendar.get(Calendar.MONTH);
        int gd = calendar.get(Calendar.DATE) - 1;
        // Days in the whole years before gy: 365 each, plus one per leap year by the 4/100/400
        // rule.
        int g_day_no = 365 * gy + (gy + 3) / 4 - (gy + 99) / 100 + (gy + 399) / 400;
        for (int i = 0; i < gm; i++) {
            g_day_no += DaysOfMonthG[i];
        }
        // February's leap day counts only when the date is past February (gm > 1) in a leap year.
        if (gm > 1 && ((gy % 4 == 0 && gy % 100 != 0) || (gy % 400 == 0))) {
            g_day_no++;
        }
        g_day_no += gd;
        int j_day_no = g_day_no - 79;
        // Each 12053-day block adds 33 Jalali years, and each remaining 1461-day block adds 4.
        int j_np = j_day_no / 12053;
        j_day_no = j_day_no % 12053;
        int jy = 979 + 33 * j_np + 4 * (j_day_no / 1461);
        j_day_no %= 1461;
        // Within a four-year block the first year is taken as 366 days and later years as 365, so
        // one day is removed before dividing by 365.
        if (j_day_no >= 366) {
            jy += (j_day_no - 1) / 365;
            j_day_no = (j_day_no - 1) % 365;
        }
        int jm;
        // Stops at zero-based month 11, so any days left over fall in the last month.
        for (jm = 0; jm < 11; jm++) {
            if (j_day_no < DaysOfMonthJ[jm]) {
                break;
            }
            j_day_no -= DaysOfMonthJ[jm];
        }
        jm++;
        int jd = j_day_no + 1;
        PersianDate result = new PersianDate(jy, jm, jd);
        int dd = calendar.get(Calendar.DAY_OF_WEEK);
        // Maps Calendar.DAY_OF_WEEK (Sunday = 1 … Saturday = 7) to 1 = Saturday … 7 = Friday.
        // Saturday 7 gives 1, Sunday 1 gives 2, and Friday 6 gives 7.
        result.setDayOfWeek(dd % 7 + 1);
        return result;
    }

    /**
     * Common-year Gregorian month lengths, January first; each converter adds February's leap day
     * itself.
     */
    public static final int[] DaysOfMonthG = new int[]{
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };
    /**
     * Jalali month lengths, first month first; both converters read only the first eleven entries.
     */
    public static final int[] DaysOfMonthJ = new int[]{
            31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29
    };

    // Converts a Jalali (Persian) date to a Gregorian calendar
    public static Calendar toGregorianCalendar(PersianDate persianDate) {
        int jy = persianDate.getYear() - 979;
        int jm = persianDate.getMonth() - 1;
        int jd = persianDate.getDay() - 1;
        // Days in the whole Jalali years before jy: 365 each, plus 8 extra days per full 33-year
        // cycle, plus (jy % 33 + 3) / 4 for the partial cycle.
        int j_day_no = 365 * jy + jy / 33 * 8 + (jy % 33 + 3) / 4;
        for (int i = 0; i < jm; ++i) {
            j_day_no += DaysOfMonthJ[i];
        }
        j_day_no += jd;
        int g_day_no = j_day_no + 79;
        int gy = 1600 + 400 * (g_day_no / 146097); /* 146097 = 365*400 + 400/4 - 400/100 + 400/400 */
        g_day_no = g_day_no % 146097;
        // leap starts true for the first year of a 400-year block; the century and four-year steps
        // below clear it when the date lands in a common year.
        boolean leap = true;
        // Past the first 36525-day century, the remaining centuries have 36524 days. A date in the
        // first 365 days of such a century falls in a common year, so leap is cleared.
        if (g_day_no >= 36525) /* 36525 = 365*100 + 100/4 */ {
            g_day_no--;
            gy += 100 * (g_day_no / 36524); /* 36524 = 365*100 + 100/4 - 100/100 */
            g_day_no = g_day_no % 36524;
            if (g_day_no >= 365) {
                g_day_no++;
            } else {
                leap = false;
            }
        }
        gy += 4 * (g_day_no / 1461); /* 1461 = 365*4 + 4/4 */
        g_day_no %= 1461;
        // Only the first year of a four-year block is leap; a date past it removes that extra day
        // and clears leap.
        if (g_day_no >= 366) {
            leap = false;
            g_day_no--;
            gy += g_day_no / 365;
            g_day_no = g_day_no % 365;
        }
        int gm = 0;
        // Subtracts month lengths, with February's extra day when leap is set. gm ends zero-based,
        // as the GregorianCalendar constructor expects.
        for (int i = 0; g_day_no >= DaysOfMonthG[i] + (i == 1 && leap ? 1 : 0); i++) {
            g_day_no -= DaysOfMonthG[i] + (i == 1 && leap ? 1 : 0);
            gm++;
        }
        int gd = g_day_no + 1;
        // The Calendar is at midnight in the default time zone.
        return new GregorianCalendar(gy, gm, gd);
    }

    /**
     * strTime is a count of minutes since midnight, so "605" gives 10:05, and strDate is
     * "year/month/day". Any failure returns the current time, including an unparsable date for
     * which parseDate returns null.
     */
    public static Calendar toCalendarWithTime(String strDate, String strTime) {
        try {
            int minute = Integer.parseInt(strTime);
            int hour = minute / 60;
            minute = minute % 60;
            PersianDate persianDate = MyConvertFormatDate.parseDate(strDate);
            Calendar calendar = JalaliDateUtils.toGregorianCalendar(persianDate);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            return calendar;
        } catch (Exception e) {
            e.printStackTrace();
            return Calendar.getInstance();
        }
    }

}
