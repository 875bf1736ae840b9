/*
 * Time-of-day helpers built around minutes since midnight. They convert between that count,
 * "HH:mm" and "HH:mm:ss" text and Calendar fields. They also read the current time in several
 * forms, build hour and minute label lists in Persian digits, and create random UUID strings. Many
 * methods catch exceptions, print them and return an empty string, null or 0.
 */
package com.rallavan.valvatec.utils.data_calender_utils;

import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.UUID;

public class MyTimeUtils {
    /**
     * For example, 510 gives "08:30:00". Hours are not wrapped, so 1500 gives "25:00:00". A null
     * argument ends in "".
     */
    public static String minutesToTime(Long timeInMinutes) {
        try {
            String time = "";
            if (timeInMinutes / 60 < 10) {
                time += "0" + (timeInMinutes / 60);
            } else {
                time += timeInMinutes / 60;
            }
            time += ":";
            if (timeInMinutes % 60 < 10) {
                time += "0" + (timeInMinutes % 60);
            } else {
                time += timeInMinutes % 60;
            }
            time += ":00";
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCurrentTime() {
        try {
            Calendar now = Calendar.getInstance();
            // The current local time as 24-hour "HH:mm".
            return formatTimeParts(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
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

    public static String getHourMinute(String strTime) {
        try {
            // For example, "1403/01/05 08:30:00" gives "08:30". Returns null when there is no
            // space or no colon after it.
            String[] splitDate = strTime.split(" ")[1].split(":");
            return splitDate[0] + ":" + splitDate[1];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long timeToSeconds(String time) {
        try {
            String[] parts = time.split(":");
            // Returns hours × 60 + minutes from "HH:mm", so the value is in minutes: "08:30" gives
            // 510. Returns 0 on failure.
            return Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getCurrentTimeMillis() {
        try {
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            return timestamp.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getCurrentTimeMillisString() {
        try {
            return String.valueOf(getCurrentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getCurrentMinutes() {
        try {
            Calendar c = Calendar.getInstance();
            int hours = c.get(Calendar.HOUR_OF_DAY);
            int minutes = c.get(Calendar.MINUTE);
            // Minutes since local midnight, so 14:25 gives 865.
            return hours * 60 + minutes;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isWithinTolerance(Long currentMinute, long transactionMinute, long tolerance) {
        // The comparison is strict: 600 against 605 with tolerance 5 gives false. A null
        // currentMinute throws, since nothing here catches it.
        return Math.abs(transactionMinute - currentMinute) < tolerance;
    }

    // Next full hour; skips one more hour when fewer than ten minutes remain
    public static int getNextHour() {
        int currentMinutes = getCurrentMinutes();
        int minutes = currentMinutes % 60;
        int nextHour = currentMinutes / 60;
        // For example, 14:55 gives 16 and 14:50 gives 15. The modulo wraps the day: 23:30 gives 24
        // % 24 = 0.
        if (minutes > 50)
            nextHour += 2;
        else nextHour += 1;
        return nextHour % 24;
    }

    public static String[] getHourList() {
        String[] hourList = new String[24];

        for (int i = 0; i < 24; i++) {
            // The index equals the hour. Values below 10 get a leading zero before digit
            // conversion, so their labels read "00" to "09".
            if (i < 10)
                hourList[i] = ShowNumberUtils.toPersianDigits("0" + i);
            else
                hourList[i] = ShowNumberUtils.toPersianNumber(i);
        }
        return hourList;
    }

    public static String[] getMinuteList() {
        String[] minuteList = new String[60];
        // Same pattern as getHourList, for minutes 0–59.
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                minuteList[i] = ShowNumberUtils.toPersianDigits("0" + i);
            else
                minuteList[i] = ShowNumberUtils.toPersianNumber(i);
        }
        return minuteList;
    }

    public static String formatTime(String strHour, String strMinute) {
        try {
            // Both parts go through toEnglishDigits and are joined with a colon, without any
            // padding.
            String hour = ShowNumberUtils.toEnglishDigits(strHour);
            String minute = ShowNumberUtils.toEnglishDigits(strMinute);
            String time = hour + ":" + minute;
            return time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String generateUuid() {
        try {
            return UUID.randomUUID().toString();
        } catch (Exception e) {
            e.printStackTrace();
            // If UUID creation throws, the current user's id is returned as text, so that value
            // repeats across calls.
            return String.valueOf(UserUtils.getCurrentUserId());
        }
    }

    private static boolean isValidTime(Integer hour, Integer minute) {
        // Valid ranges are hours 0–23 and minutes 0–59, inclusive.
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59)
            return false;
        return true;
    }

    public static String getValidTimeOrCurrent(String strHour, String strMinute) {
        // The current time is computed first and kept whenever the input is non-numeric or out of
        // range.
        String result = MyTimeUtils.getCurrentTime();
        try {
            Integer hour = Integer.parseInt(strHour);
            Integer min = Integer.parseInt(strMinute);
            if (isValidTime(hour, min))
                result = formatTimeParts(hour, min);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * For example, 7 and 5 give "07:05". A null hour or minute throws on unboxing, which callers
     * such as formatTimeLocalized catch.
     */
    private static String formatTimeParts(Integer hour, Integer min) {
        String time = "";
        if (hour < 10)
            time += "" + "0";
        time += hour + ":";
        if (min < 10)
            time += "0";
        time += min;
        return time;
    }

    public static String formatTimeLocalized(Integer hour, Integer min) {
        try {
            String time = formatTimeParts(hour, min);
            return ShowNumberUtils.toPersianDigits(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatMinutesLocalized(Long minutes) {
        try {
            // For example, 510 gives hour 8 and minute 30, shown as "08:30" in Persian digits.
            // Hours are not wrapped at 24.
            Integer hours = (int) (minutes / 60);
            Integer mins = (int) (minutes % 60);
            return formatTimeLocalized(hours, mins);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatMinutesString(String strMinutes) {
        try {
            if (strMinutes == null || strMinutes.equals(""))
                return "";
            Long minutes = Long.parseLong(strMinutes);
            return formatMinutesLocalized(minutes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
