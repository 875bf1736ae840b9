/*
 * Calendar helpers built on PersianDate. They compute leap years and month lengths, list the days
 * of a month, split a date range into Saturday-to-Friday weeks, do day arithmetic and comparisons,
 * and turn month and weekday numbers into names from Android string resources. Day arithmetic goes
 * through JalaliDateUtils: a date is converted to a Gregorian Calendar, shifted, and converted
 * back. The week helpers share one scheme: week 0 is the partial week holding the start date, and
 * full weeks begin on the Saturday after it. Many methods catch exceptions, print them and return
 * null, 0 or an empty value instead.
 */
package com.rallavan.valvatec.utils.data_calender_utils;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyCalenderUtils {

    public static boolean isLeapYear(int year) {
        int[] leap = {1, 5, 9, 13, 17, 22, 26, 30}; // بر اساس دوره 33 ساله
        // remaining is year mod 33 for non-negative years. For example, 1403 gives 1403 - 42 × 33
        // = 17, which is in the list, so 1403 is leap; 1404 gives 18 and is not.
        int remaining = year - ((year / 33) * 33);

        for (int cycleYear : leap) {
            if (cycleYear == remaining) {
                return true;
            }
        }
        return false;
    }

    public static PersianDate getLastDayOfYear() {
        try {
            PersianDate date = getToday();
            // Builds the last day of month 12 of the year five years after the current Jalali
            // year. With today in 1403 this is 1408, whose remainder is 22 (leap), so the result
            // is 1408/12/30. A null from getToday ends in the null fallback.
            PersianDate result = new PersianDate(date.getYear() + 5, 12, getDaysInMonth(12, date.getYear() + 5));
            Calendar gCal = JalaliDateUtils.toGregorianCalendar(result);
            int dd = gCal.get(Calendar.DAY_OF_WEEK);
            result.setDayOfWeek(dd % 7 + 1);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Months up to 6 give 31 days, including 0 or negatives. Months 7–11 give 30. Anything above
     * 11 is treated as month 12: 30 days in a leap year, else 29.
     */
    public static int getDaysInMonth(int month, int year) {
        if (month <= 6) return 31;
        else if (month <= 11) return 30;
        else {
            if (isLeapYear(year))
                return 30;
            return 29;
        }
    }

    public static PersianDate getStartDate() {
        try {
            // A fixed start of 1390/1/1, with its weekday computed through the Gregorian
            // conversion.
            PersianDate result = new PersianDate(1390, 1, 1);
            Calendar gCal = JalaliDateUtils.toGregorianCalendar(result);
            int dd = gCal.get(Calendar.DAY_OF_WEEK);
            result.setDayOfWeek(dd % 7 + 1);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a raw List of PersianDate, one per day of the month in order, or an empty list on
     * failure.
     */
    public static List getDatesOfMonth(int year, int month) {
        try {
            List<PersianDate> datesOfMonth = new ArrayList<>();
            int numberOfDays = 0;
            PersianDate todayJalali = new PersianDate(year, month, 1, 1);
            Calendar gCal = JalaliDateUtils.toGregorianCalendar(todayJalali);
            int dd = gCal.get(Calendar.DAY_OF_WEEK);
            // Converts Calendar.DAY_OF_WEEK to the 1 = Saturday … 7 = Friday numbering used by
            // PersianDate.
            dd = dd % 7 + 1;
            todayJalali.setDayOfWeek(dd);
            numberOfDays = getDaysInMonth(month, year);

            // Only day 1 needs a calendar conversion. Each later day's weekday advances by one and
            // wraps from 7 back to 1.
            for (int i = 1; i <= numberOfDays; i++) {
                PersianDate itemDate = new PersianDate(year, month, i, dd);
                datesOfMonth.add(itemDate);
                dd++;
                if (dd > 7)
                    dd = dd - 7;
            }

            return datesOfMonth;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Counts the week rows needed to show beforeDate through afterDate, using the week scheme of
     * getWeekDays.
     */
    public static int getWeekCount(PersianDate beforeDate, PersianDate afterDate) {
        // Moves beforeDate to the Saturday that starts the next week. For example, dayOfWeek 3
        // plus 5 days lands on day 1.
        beforeDate = addDays(beforeDate, 8 - beforeDate.getDayOfWeek());
        // Moves afterDate back to the Friday that ends the week before it.
        afterDate = addDays(afterDate, afterDate.getDayOfWeek() * -1);
        // Counts the full weeks between those two dates, plus the partial first and last weeks. A
        // Wednesday start and a Monday end 12 days later give Saturday at day 3 and Friday at day
        // 9, so (6 + 1) / 7 + 2 = 3.
        return ((daysBetween(afterDate, beforeDate) + 1) / 7) + 2;
    }

    /**
     * Returns currentDate's week index in the getWeekDays scheme: 0 for the partial week holding
     * beforeDate, 1 for the first full Saturday-to-Friday week, and so on.
     */
    public static int getWeekOfMonth(PersianDate beforeDate, PersianDate currentDate) {
        try {
            beforeDate = addDays(beforeDate, 8 - beforeDate.getDayOfWeek());
            // daysBetween returns its first argument minus its second. A date 9 days after that
            // Saturday gives 9 / 7 + 1 = 2, and any date before it gives 0.
            int result = daysBetween(currentDate, beforeDate);
            if (result < 0)
                return 0;
            return (result / 7) + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String formatDateWithMonthName(Context context, PersianDate persianDate) {
        // Produces "day monthName year" with no zero padding, so 1403/1/5 gives "5", the first
        // month's name, then "1403".
        return "" + persianDate.getDay() + " " + getMonthName(context, persianDate.getMonth()) + " " + persianDate.getYear();
    }

    /**
     * Returns seven slots for one week, Saturday first, with null in slots outside
     * beforeDate..afterDate. weekNumber is zero-based, and weekCount is the value from
     * getWeekCount.
     */
    public static List getWeekDays(int weekNumber, int weekCount, PersianDate beforeDate, PersianDate afterDate) {
        try {
            List<PersianDate> weekDays = new ArrayList<>();
            PersianDate currentDate;
            if (weekNumber == 0) {
                // First week: leading days before the start date stay empty
                for (int i = 1; i < 8; i++) {
                    if (i < beforeDate.getDayOfWeek())
                        weekDays.add(null);
                    else {
                        weekDays.add((beforeDate));
                        // beforeDate is a local parameter, so advancing it here does not affect
                        // the caller.
                        beforeDate = nextDay(beforeDate);
                    }
                }
            } else if (weekNumber == weekCount - 1) {
                // Last week: trailing days after the end date stay empty
                for (int i = 1; i < 8; i++) {
                    // Slot i holds afterDate shifted by i minus its weekday, so slot 1 is the
                    // Saturday of afterDate's week.
                    if (i > afterDate.getDayOfWeek())
                        weekDays.add(null);
                    else
                        weekDays.add(addDays(afterDate, i - afterDate.getDayOfWeek()));
                }
            } else {
                // Full week n starts at the Saturday after beforeDate's week plus (n - 1) × 7
                // days. For example, beforeDate on weekday 5 with weekNumber 2 starts 3 + 7 = 10
                // days later.
                currentDate = addDays(beforeDate, 8 - beforeDate.getDayOfWeek() + ((weekNumber - 1) * 7));
                for (int i = 1; i < 8; i++) {
                    weekDays.add(currentDate);
                    currentDate = nextDay(currentDate);
                }
            }
            return weekDays;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static PersianDate nextDay(PersianDate persianDate) {
        return addDays(persianDate, 1);
    }

    /**
     * Null in gives null out. The shift runs on a Gregorian Calendar, so month and year boundaries
     * and the weekday come out right, and a negative value moves back. For example, adding 1 to
     * 1403/06/31 gives 1403/07/01.
     */
    public static PersianDate addDays(PersianDate persianDate, int value) {
        if (persianDate == null)
            return null;

        Calendar calendar = JalaliDateUtils.toGregorianCalendar(persianDate);
        calendar.add(Calendar.DATE, value);
        return JalaliDateUtils.toPersianDate(calendar);
    }

    public static PersianDate subtractDays(PersianDate persianDate, int value) {
        if (persianDate == null)
            return null;

        // Same round trip as addDays, with the sign of value flipped.
        Calendar calendar = JalaliDateUtils.toGregorianCalendar(persianDate);
        calendar.add(Calendar.DATE, -value);
        return JalaliDateUtils.toPersianDate(calendar);
    }

    /**
     * Returns the first date minus the second in whole days, whatever the parameter names say, so
     * the result is positive when the first is later. The millisecond difference is truncated
     * toward zero, and a null argument gives 0.
     */
    public static int daysBetween(PersianDate beforeDate, PersianDate afterDate) {
        try {
            Date beforeDateg = JalaliDateUtils.toGregorianCalendar(beforeDate).getTime();
            Date afterDateg = JalaliDateUtils.toGregorianCalendar(afterDate).getTime();
            long diff = beforeDateg.getTime() - afterDateg.getTime();
            return (int) (diff / (1000 * 60 * 60 * 24));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int compareMonths(int yearB, int monthB, int yearA, int monthA) {
        // Compares the first day of each month as "yyyy/MM/01" strings, so the result is negative
        // when yearB/monthB is earlier. For example, "1403/02/01" sorts before "1403/11/01" thanks
        // to the zero-padded month. This holds while both years have the same number of digits.
        return compareStrings(MyConvertFormatDate.formatDate(new PersianDate(yearB, monthB, 1, 1)), MyConvertFormatDate.formatDate(new PersianDate(yearA, monthA, 1, 1)));
    }

    public static int indexToYear(int index) {
        // index counts months from the start of 1390: indexes 0–11 give 1390, and 25 gives 1392.
        return 1390 + (index / 12);
    }

    public static int nextMonth(int month) {
        // Wraps 12 around to 1: 11 gives 12 % 12 = 0, which is returned as 12, while 12 gives 13 %
        // 12 = 1.
        month = (month + 1) % 12;
        return month == 0 ? 12 : month;
    }

    public static int compareStrings(String beforFormatDate, String afterFormatDate) {
        try {
            // A null or empty side counts as equal (0). Otherwise the strings are compared
            // lexicographically.
            if (beforFormatDate == null || beforFormatDate.equals("") || afterFormatDate == null || afterFormatDate.equals(""))
                return 0;
            return beforFormatDate.compareTo(afterFormatDate);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static boolean isOutsideRange(PersianDate persianDate, PersianDate startDate, PersianDate endDate) {
        try {
            // Both bounds are inclusive, so a date equal to startDate or endDate is inside. A null
            // argument ends in false through the catch.
            return persianDate.compareTo(startDate) < 0 || persianDate.compareTo(endDate) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getMonthName(Context context, int monthNumber) {
        int monthResId;

        // Numbers outside 1–12 return an empty string without using context.
        switch (monthNumber) {
            case 1:
                monthResId = R.string.first_month;
                break;
            case 2:
                monthResId = R.string.second_month;
                break;
            case 3:
                monthResId = R.string.third_month;
                break;
            case 4:
                monthResId = R.string.forth_month;
                break;
            case 5:
                monthResId = R.string.fifth_month;
                break;
            case 6:
                monthResId = R.string.sixth_month;
                break;
            case 7:
                monthResId = R.string.seventh_month;
                break;
            case 8:
                monthResId = R.string.eighth_month;
                break;
            case 9:
                monthResId = R.string.ninth_month;
                break;
            case 10:
                monthResId = R.string.tenth_month;
                break;
            case 11:
                monthResId = R.string.eleventh_month;
                break;
            case 12:
                monthResId = R.string.twelfth_month;
                break;
            default:
                return "";
        }

        return context.getString(monthResId);
    }

    public static String[] getMonthNames(Context context) {
        try {
            // Index i holds the name of month i + 1.
            return new String[]{
                    context.getString(R.string.first_month),
                    context.getString(R.string.second_month),
                    context.getString(R.string.third_month),
                    context.getString(R.string.forth_month),
                    context.getString(R.string.fifth_month),
                    context.getString(R.string.sixth_month),
                    context.getString(R.string.seventh_month),
                    context.getString(R.string.eighth_month),
                    context.getString(R.string.ninth_month),
                    context.getString(R.string.tenth_month),
                    context.getString(R.string.eleventh_month),
                    context.getString(R.string.twelfth_month)
            };
        } catch (Exception e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    public static String getFormattedDate(Context context, String strDate) {
        try {
            // A date that does not parse as "year/month/day" gives null here, which ends in the
            // empty-string fallback.
            PersianDate persianDate = MyConvertFormatDate.parseDate(strDate);
            return ShowNumberUtils.toPersianDigits(MyCalenderUtils.formatDateWithMonthName(context, persianDate));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static PersianDate getToday() {
        try {
            // Today in the device's default time zone, with its weekday set.
            return JalaliDateUtils.toPersianDate(Calendar.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getTodayFormatted() {
        try {
            return MyConvertFormatDate.formatDate(getToday());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDateRange(String startDate, String endDate) {
        // Without an end date only startDate is shown. Either way the text goes through the
        // Persian-digit conversion.
        return ShowNumberUtils.toPersianDigits(endDate != null && !endDate.isEmpty() ? (startDate + " - " + endDate) : startDate);
    }

    public static String getDayName(Context context, PersianDate persianDate) {
        try {
            // Uses the 1 = Saturday … 7 = Friday numbering; any other value falls through to the
            // empty string.
            switch (persianDate.getDayOfWeek()) {
                case 1:
                    return context.getString(R.string.saturday);
                case 2:
                    return context.getString(R.string.sunday);
                case 3:
                    return context.getString(R.string.monday);
                case 4:
                    return context.getString(R.string.tuesday);
                case 5:
                    return context.getString(R.string.wednesday);
                case 6:
                    return context.getString(R.string.thursday);
                case 7:
                    return context.getString(R.string.friday);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Accepts only years 1390–1450 and checks the day against the month's length, with month 12
     * allowing 30 days only in a leap year.
     */
    private static boolean isValidDate(PersianDate date) {
        if (date.getDay() < 1 || date.getDay() > 31)
            return false;
        if (date.getMonth() < 1 || date.getMonth() > 12)
            return false;
        if (date.getYear() < 1390 || date.getYear() > 1450)
            return false;
        if (date.getMonth() == 12) {
            if (isLeapYear(date.getYear()))
                return date.getDay() > 30 ? false : true;
            else
                return date.getDay() > 29 ? false : true;
        }
        if (date.getMonth() > 6) {
            if (date.getDay() > 30)
                return false;
        }

        return true;
    }

    /**
     * Turns a year, month and day given as text into "yyyy/MM/dd". Today's formatted date is
     * returned instead when parsing fails, the month is not recognised, or the date fails
     * isValidDate.
     */
    public static String normalizeDate(Context context, String strSelectedYear, String strSelectedMonth, String strSelectedDay) {
        PersianDate persianDateToday = MyCalenderUtils.getToday();
        String result = MyConvertFormatDate.formatDate(persianDateToday);
        try {
            int selectedDay = Integer.parseInt(strSelectedDay);
            Integer selectedMonth = null;
            try {
                selectedMonth = Integer.parseInt(strSelectedMonth);
            } catch (Exception e) {
                e.printStackTrace();
                // A non-numeric month is looked up by name, taking the first entry that
                // SearchUtils.isSearchMatch accepts. If none matches, selectedMonth stays null and
                // its later unboxing throws, which ends in today's date.
                String[] monthNames = getMonthNames(context);
                for (int i = 0; i < monthNames.length; i++) {
                    if (SearchUtils.isSearchMatch(strSelectedMonth, monthNames[i])) {
                        selectedMonth = i + 1;
                        break;
                    }
                }
            }

            Integer selectedYear;
            if (strSelectedYear != null && !strSelectedYear.isEmpty()) {
                // A four-digit year is used as is; otherwise only the last two digits are used:
                // "1403" gives 1403 and "99" gives 1499. A one-character year throws here.
                if (strSelectedYear.length() == 4) {
                    selectedYear = Integer.valueOf(strSelectedYear);
                } else {
                    strSelectedYear = strSelectedYear.substring(strSelectedYear.length() - 2);
                    selectedYear = Integer.valueOf(strSelectedYear);
                    selectedYear = 1400 + selectedYear;
                }
            } else if (selectedMonth <= persianDateToday.getMonth() &&
                    // a month and day later than today fall in the previous year
                    (selectedMonth != persianDateToday.getMonth() || selectedDay <= persianDateToday.getDay())) {
                selectedYear = persianDateToday.getYear();
            } else {
                // For example, with today 1403/05/10, month 6 day 1 gives 1402, while month 5 day
                // 10 gives 1403.
                selectedYear = persianDateToday.getYear() - 1;
            }

            PersianDate checkedDate = new PersianDate(selectedYear, selectedMonth, selectedDay, 1);
            if (isValidDate(checkedDate))
                result = MyConvertFormatDate.formatDate(checkedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
