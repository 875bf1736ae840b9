/*
 * Works out whether and when a recurring Interval happens, using Persian-calendar date strings in
 * year/month/day form that are split on "/" or parsed into PersianDate. occursOn checks one date
 * against the start/end window and then the type's rule in matchesRecurrence. nextOccurrence steps
 * forward with a next-date helper for each type and tests each candidate against the end date and
 * the same rule. Month lengths, leap years and weekdays come from MyCalenderUtils and PersianDate.
 * Every method catches its own exceptions and answers null or false instead of throwing.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.utils;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.List;

public class IntervalCalculateUtils {
    /**
     * Returns the first state whose date string equals date exactly, or null if there is none; an
     * exception, such as a state with a null date, also ends the scan with null.
     */
    public static IntervalState findState(List intervalStates, String date) {
        try {
            for (Object o : intervalStates) {
                IntervalState state = (IntervalState) o;
                if(state.getDate().equals(date)) {
                    return state;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isEndOfMonth(String date) {
        try {
            String[] dateSegments = date.split("/");

            // getDaysInMonth takes the month first, then the year. For example, 1402/07/30 is an
            // end of month only when month 7 of 1402 has 30 days.
            int maxDay = MyCalenderUtils.getDaysInMonth(Integer.parseInt(dateSegments[1]), Integer.parseInt(dateSegments[0]));
            if (Integer.parseInt(dateSegments[2]) == maxDay) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null or empty end date means the interval never ends. The end date itself still counts as not past;
     * a failure counts as past.
     */
    private static boolean isNotPastEnd(Interval interval, String date) {
        try {
            if (null != interval.getEndDate()
                    && !interval.getEndDate().equals("")
                    && interval.getEndDate().compareTo(date) < 0) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static boolean isSameDayOfMonth(Interval interval, String date) {
        try {
            String[] dateSegments = date.split("/");
            String startDateSegment = interval.getStartDate().split("/")[2];
            // Only the day segments are compared, as text, so 05 and 5 do not match, and the month
            // and year may differ.
            return dateSegments[2].equals(startDateSegment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isSameDate(Interval interval, String date) {
        try {
            return interval.getStartDate().equals(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean matchesWeekDays(List intervalDays, String date) {
        try {
            PersianDate persianDate = MyConvertFormatDate.parseDate(date);
            // A date matches when its weekday number equals the numeric day of any IntervalDay; an
            // empty list never matches.
            int dayOfWeek = persianDate.getDayOfWeek();
            for (Object intervalDay : intervalDays) {
                int day = ((IntervalDay) intervalDay).getDay().getDay();
                if (day == dayOfWeek) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isSameYearlyDate(Interval interval, String date) {
        try {
            String[] dateSegments = date.split("/");
            String[] intervalSegments = interval.getStartDate().split("/");
            boolean same = dateSegments[1].equals(intervalSegments[1]) &&
                    dateSegments[2].equals(intervalSegments[2]);

            // a start on 12/30 also matches 12/29 of a non-leap year
            if (Integer.parseInt(intervalSegments[1]) == 12 && Integer.parseInt(intervalSegments[2]) == 30) {
                if (Integer.parseInt(dateSegments[1]) == 12 && Integer.parseInt(dateSegments[2]) == 29) {
                    if (!MyCalenderUtils.isLeapYear(Integer.parseInt(dateSegments[0]))) {
                        return true;
                    }
                }
            }

            // For example, a start of 1400/12/30 matches 1403/12/30 through the text test, and
            // matches 1401/12/29 only when isLeapYear(1401) is false.
            return same;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first covered date strictly after date. It returns null when date is before the
     * start, when the end date is passed first, or when an exception occurs; a date before the
     * start gives null, not the start itself.
     */
    public static String nextOccurrence(IntervalFull intervalFull, String date) {
        try {
            Interval interval = intervalFull.getInterval();
            if (date.compareTo(interval.getStartDate()) < 0) {
                return null;
            }
            // ONCE has no case here, so a one-time interval never yields a next occurrence.
            switch (interval.getType()) {
                case DAILY:
                    // Each candidate is checked against the end date before the rule, so the loop
                    // stops at the first step past the end. For DAILY the rule always matches, so
                    // 1402/03/10 gives 1402/03/11 unless the end date is earlier.
                    do {
                        date = nextDay(date);
                        if (!isNotPastEnd(interval, date)) {
                            return null;
                        }
                    }
                    while (!matchesRecurrence(interval, intervalFull.getIntervalDays(), date));
                    return date;
                case WEEKLY:
                    String nextWeekDate = nextWeekly(date, intervalFull.getIntervalDays());
                    // nextWeekly returns null for an empty day list, and this size check turns
                    // that into a null result before the loop runs.
                    if (intervalFull.getIntervalDays().size() == 0) {
                        return null;
                    }
                    // Each step jumps to the next listed weekday, so the loop repeats only when
                    // that candidate fails the rule.
                    while (isNotPastEnd(interval, nextWeekDate)) {
                        if (matchesRecurrence(interval, intervalFull.getIntervalDays(), nextWeekDate)) {
                            return nextWeekDate;
                        }
                        nextWeekDate = nextWeekly(nextWeekDate, intervalFull.getIntervalDays());
                    }
                    return null;
                case MONTHLY:
                    do {
                        date = nextMonthly(date, interval);
                        if (!isNotPastEnd(interval, date)) {
                            return null;
                        }
                    }
                    while (!matchesRecurrence(interval, intervalFull.getIntervalDays(), date));
                    return date;
                case END_OF_MONTH:
                    do {
                        date = nextEndOfMonth(date);
                        if (!isNotPastEnd(interval, date)) {
                            return null;
                        }
                    }
                    while (!matchesRecurrence(interval, intervalFull.getIntervalDays(), date));
                    return date;
                case YEARLY:
                    do {
                        date = nextYearly(date, interval);
                        if (!isNotPastEnd(interval, date)) {
                            return null;
                        }
                    }
                    while (!matchesRecurrence(interval, intervalFull.getIntervalDays(), date));
                    return date;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean occursOn(IntervalFull intervalFull, String date) {
        try {
            // A date matches only from the start to the end inclusive, or from the start onward
            // when the end is null or empty; a date before the start is always false.
            if (intervalFull.getInterval().getStartDate().compareTo(date) <= 0) {
                if (intervalFull.getInterval().getEndDate() == null ||
                        intervalFull.getInterval().getEndDate().equals("")) {
                    return matchesRecurrence(intervalFull.getInterval(), intervalFull.getIntervalDays(), date);
                } else if (intervalFull.getInterval().getEndDate().compareTo(date) >= 0) {
                    return matchesRecurrence(intervalFull.getInterval(), intervalFull.getIntervalDays(), date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean matchesRecurrence(Interval interval, List intervalDays, String date) {
        try {
            // Each type maps to one test, and a type with no case falls through to false.
            switch (interval.getType()) {
                case ONCE:
                    return isSameDate(interval, date);
                case MONTHLY:
                    return isSameDayOfMonth(interval, date);
                case WEEKLY:
                    return matchesWeekDays(intervalDays, date);
                case DAILY:
                    return true;
                case END_OF_MONTH:
                    return isEndOfMonth(date);
                case YEARLY:
                    return isSameYearlyDate(interval, date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String nextDay(String date) {
        try {
            // Parses the date, advances one day through MyCalenderUtils and formats it back, so
            // month and year rollovers come from those helpers; returns null on failure.
            return MyConvertFormatDate.formatDate(
                    MyCalenderUtils.nextDay(
                            MyConvertFormatDate.parseDate(date)
                    )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String nextEndOfMonth(String date) {
        try {
            String[] dateSegments = date.split("/");
            int year = Integer.parseInt(dateSegments[0]), month = Integer.parseInt(dateSegments[1]);
            int day = Integer.parseInt(dateSegments[2]);

            // From a day before the month's last day, the result is the same month's last day.
            // From the last day itself it moves one month on, rolling month 12 into month 1 of the
            // next year. For example, 1402/12 on its last day gives the last day of 1403/01.
            if (day >= MyCalenderUtils.getDaysInMonth(month, year)) {
                if (month == 12) {
                    month = 1;
                    ++year;
                } else {
                    ++month;
                }
            }

            return MyConvertFormatDate.formatDate(new PersianDate(year, month, MyCalenderUtils.getDaysInMonth(month, year), 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String nextMonthly(String date, Interval interval) {
        try {
            String[] dateSegments = date.split("/");
            int year = Integer.parseInt(dateSegments[0]), month = Integer.parseInt(dateSegments[1]);
            int day = Integer.parseInt(dateSegments[2]);
            // The target day of month always comes from the interval start. With start day 15,
            // 1402/03/20 gives 1402/04/15 and 1402/03/10 gives 1402/03/15. 1402/03/15 itself moves
            // to month 4, so the result is strictly later.
            int startDay = Integer.parseInt(interval.getStartDate().split("/")[2]);

            if (startDay <= day) {
                if (month == 12) {
                    month = 1;
                    ++year;
                } else {
                    ++month;
                }
            }

            //agar rooz ba mah sazegar nabood
            if (startDay <= MyCalenderUtils.getDaysInMonth(month, year)) {
                return MyConvertFormatDate.formatDate(new PersianDate(year, month, startDay, 1));
            } else {
                do {
                    if ((month == 12)) {
                        ++year;
                        month = 1;
                    } else {
                        ++month;
                    }
                } while (startDay > MyCalenderUtils.getDaysInMonth(month, year));
            }

            return MyConvertFormatDate.formatDate(new PersianDate(year, month, startDay, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String nextWeekly(String date, List intervalDays) {
        try {
            // Starts from the day after date, so a date already on a listed weekday gives the next
            // listed weekday, not itself; null or empty lists return null on the first pass.
            PersianDate persianDate = MyConvertFormatDate.parseDate(date);
            PersianDate newPersianDate;
            do {
                newPersianDate = MyCalenderUtils.nextDay(persianDate);
                persianDate = newPersianDate;
                if (intervalDays == null) {
                    return null;
                }
                if (intervalDays.size() == 0) {
                    return null;
                }

                for (Object intervalDay : intervalDays) {
                    if (((IntervalDay) intervalDay).getDay().getDay() == persianDate.getDayOfWeek()) {
                        return MyConvertFormatDate.formatDate(persianDate);
                    }
                }
            } while (true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String nextYearly(String date, Interval interval) {
        try {
            String[] dateSegments = date.split("/");
            int year = Integer.parseInt(dateSegments[0]),
                    month = Integer.parseInt(dateSegments[1]);
            int day = Integer.parseInt(dateSegments[2]);
            String[] startDateSegments1 = interval.getStartDate().split("/");
            int startMonth = Integer.parseInt(startDateSegments1[1]);
            int startDay = Integer.parseInt(startDateSegments1[2]);
            // A 12/30 start is pulled back to 29 in non-leap years, so it stays a valid date
            // there.
            if (startMonth == 12 && startDay == 30 && !MyCalenderUtils.isLeapYear(year)) {
                startDay = 29;
            }

            // If this year's anniversary falls on or before date, the target moves to next year,
            // and the 12/30 rule is recomputed for that year. With start 1400/05/10, both
            // 1402/05/10 and 1402/08/01 give 1403/05/10, while 1402/03/01 gives 1402/05/10.
            if (startMonth <= month) {
                if (!(startMonth == month && startDay > day)) {
                    ++year;

                    //leap compute for 12/30 and 12/29
                    if (startMonth == 12 && Integer.parseInt(startDateSegments1[2]) == 30)
                        startDay = MyCalenderUtils.isLeapYear(year) ? 30 : 29;
                }
            }

            // If the day still does not fit that month, later years are tried until it does.
            if (startDay <= MyCalenderUtils.getDaysInMonth(startMonth, year)) {
                return MyConvertFormatDate.formatDate(new PersianDate(
                        year,
                        startMonth,
                        startDay,
                        1
                ));
            } else {
                do {
                    ++year;
                } while (startDay > MyCalenderUtils.getDaysInMonth(startMonth, year));
            }

            return MyConvertFormatDate.formatDate(
                    new PersianDate(
                            year,
                            startMonth,
                            startDay,
                            1
                    )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
