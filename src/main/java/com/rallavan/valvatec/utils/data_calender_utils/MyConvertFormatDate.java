/*
 * Parses and formats "year/month/day" date strings and "date HH:mm…" date-time strings, and turns
 * a date plus minutes into epoch milliseconds through JalaliDateUtils. Parsing attaches a weekday
 * by converting to a Gregorian Calendar, and formatting zero-pads month and day. Failures are
 * printed and replaced with a fallback value instead of being thrown.
 */
package com.rallavan.valvatec.utils.data_calender_utils;

import java.util.Calendar;

public class MyConvertFormatDate {
    public static PersianDate parseDate(String strDate) {
        try {
            // Expects "year/month/day", such as "1403/1/5". Too few parts or non-numeric parts
            // return null. An out-of-range month or day is replaced with 1 by the PersianDate
            // constructor.
            String[] elements = strDate.split("/");
            int year = Integer.parseInt(elements[0]);
            int month = Integer.parseInt(elements[1]);
            int day = Integer.parseInt(elements[2]);
            PersianDate persianDate = new PersianDate(year, month, day);
            Calendar gregorianCalendar = JalaliDateUtils.toGregorianCalendar(persianDate);
            int dd = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
            // The date is rebuilt with the four-argument constructor to store the weekday from the
            // converted Calendar.
            persianDate = new PersianDate(year, month, day, dd % 7 + 1);
            return persianDate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDate(PersianDate persianDate) {
        try {
            // For example, year 1403, month 1, day 5 gives "1403/01/05". A null date gives "".
            return "" + persianDate.getYear() + "/" + padTwoDigitsNoCatch(persianDate.getMonth()) + "/" + padTwoDigits(persianDate.getDay());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String padTwoDigitsNoCatch(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    private static String padTwoDigits(int number) {
        try {
            if (number < 10) {
                return "0" + number;
            } else {
                return String.valueOf(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Long getMinutesOfTime(String time) {
        try {
            // Reads the part after the first space as "HH:mm…". For example, "1403/01/05 08:30:00"
            // gives 8 × 60 + 30 = 510. Returns null on any failure.
            String[] timeParts = time.split(" ")[1].split(":");
            Long minutes = Long.parseLong(timeParts[0]) * 60 + Long.parseLong(timeParts[1]);
            return minutes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDatePart(String strTransactionDate) {
        try {
            // Returns the text before the first space; a string without a space is returned whole.
            String[] splitDate = strTransactionDate.split(" ");
            return splitDate[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String combineDateTime(String strDate, Long minutes) {
        try {
            String result = "";
            // For example, "1403/01/05" and 510 give "1403/01/05 08:30:00".
            String time = MyTimeUtils.minutesToTime(minutes);
            result += strDate + " " + time;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long toTimeInMillis(String strDate, long minutes) {
        try {
            // An unparsable date makes toCalendarWithTime return the current time, so the result
            // is then now rather than 0.
            Calendar calendar = JalaliDateUtils.toCalendarWithTime(strDate, String.valueOf(minutes));
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
