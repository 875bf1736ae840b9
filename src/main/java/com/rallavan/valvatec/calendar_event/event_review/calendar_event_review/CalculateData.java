/*
 * Loads a user's calendar events for a filter; for reminders, it also corrects each event's shown
 * date and done state against its repeat interval, drops events with no occurrence or outside the
 * filter's date range, and sorts by date. getEvents drives this: search first, then
 * updateReminderEvents, where repeating events go through computeNextDate and updateLastDate, or
 * fall back to findNextDate and advanceToNextDate. The events are changed in place.
 */
package com.rallavan.valvatec.calendar_event.event_review.calendar_event_review;

import com.rallavan.valvatec.calendar_event.event_review.entity.CalendarEventEntity;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventFilter;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.CalendarEventReviewUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalCalculateUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.report.entity.SortTypeEnum;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalculateData {
    private final Long userId;
    private final EventFilter filter;
    /**
     * Dates are strings compared lexicographically with event dates; both values are fixed at
     * construction, so a long-lived instance keeps the day it was built with.
     */
    private final String today;
    private final String yesterday;

    public CalculateData(Long userId, EventFilter filter, String today, String yesterday) {
        this.userId = userId;
        this.filter = filter;
        this.today = today;
        this.yesterday = yesterday;
    }

    private void updateReminderEvents(String today, String yesterday, List<CalendarEventEntity> events) {
        // Iterating from the end keeps the indices of the unvisited elements valid after a
        // removal.
        for (int i = events.size() - 1; i >= 0; i--) {
            CalendarEventEntity event = events.get(i);
            IntervalFull intervalFull = IntervalUtils.getIntervalFull(event.getId());
            if (intervalFull.getInterval().getType() != IntervalTypeEnum.ONCE) {
                String foundDate = computeNextDate(today, yesterday, event, intervalFull);
                if (foundDate != null) {
                    updateLastDate(event, intervalFull, foundDate);
                } else {
                    String nextDate = findNextDate(event, intervalFull);
                    if (nextDate == null) {
                        events.remove(event);
                        continue;
                    }
                    advanceToNextDate(event, intervalFull, nextDate);
                }
            } else {
                // A one-time reminder keeps its date and counts as done once any interval state
                // exists for it.
                event.setState(intervalFull.getIntervalStates().size() != 0);
            }
            // This checks the adjusted date, so a reminder moved outside the range is removed.
            if (isOutOfFilterRange(event)) {
                events.remove(event);
            }
        }
    }

    private boolean isOutOfFilterRange(CalendarEventEntity event) {
        // A null or empty bound means no limit on that side.
        if (filter.getFromDate() != null && !filter.getFromDate().isEmpty() && event.getDate().compareTo(filter.getFromDate()) < 0)
            return true;
        return filter.getToDate() != null && !filter.getToDate().isEmpty() && event.getDate().compareTo(filter.getToDate()) > 0;
    }

    private static int compareAscending(CalendarEventEntity e1, CalendarEventEntity e2) {
        return e1.getDate().compareTo(e2.getDate());
    }

    private static int compareDescending(CalendarEventEntity e1, CalendarEventEntity e2) {
        return e2.getDate().compareTo(e1.getDate());
    }

    private String findNextDate(CalendarEventEntity event, IntervalFull intervalFull) {
        if (IntervalCalculateUtils.occursOn(intervalFull, event.getDate())) {
            return event.getDate();
        }
        return IntervalCalculateUtils.nextOccurrence(intervalFull, event.getDate());
    }

    private void advanceToNextDate(CalendarEventEntity event, IntervalFull intervalFull, String date) {
        // Returns only once nextOccurrence yields null: for occurrences A, B and C starting at A,
        // the date becomes C, with its state as the flag.
        while (true) {
            String next = IntervalCalculateUtils.nextOccurrence(intervalFull, date);
            if (next == null) {
                IntervalState state = IntervalUtils.getIntervalState(date, event.getId());
                event.setDate(date);
                event.setState(state != null);
                return;
            }
            date = next;
        }
    }

    /**
     * A null result makes the caller fall back to findNextDate.
     */
    private String computeNextDate(String today, String yesterday, CalendarEventEntity event, IntervalFull full) {
        String candidate;
        // True when the event date is before today, or is today with the reminder minute reached.
        // Example: date before today, time 600, current 540, so the search starts from yesterday;
        // at current 700 it starts from today.
        if (event.getDate().compareTo(today) <= 0
                && (event.getDate().compareTo(today) != 0 || event.getIntervalTime() <= MyTimeUtils.getCurrentMinutes())) {
            if (event.getIntervalTime() > MyTimeUtils.getCurrentMinutes()) {
                candidate = IntervalCalculateUtils.nextOccurrence(full, yesterday);
            } else {
                candidate = IntervalCalculateUtils.nextOccurrence(full, today);
            }
        } else {
            // The event is still ahead, so it keeps its own date if that date is an occurrence.
            if (IntervalCalculateUtils.occursOn(full, event.getDate())) {
                return event.getDate();
            }
            candidate = IntervalCalculateUtils.nextOccurrence(full, event.getDate());
        }
        return candidate;
    }

    /**
     * Skips occurrences that already have a state. The first one without a state becomes the date,
     * with state false. If the series runs out, the date falls back to the final occurrence, and
     * state becomes true.
     */
    private void updateLastDate(CalendarEventEntity event, IntervalFull full, String last) {
        String prev = last;
        boolean allDone = false;
        while (true) {
            IntervalState state = IntervalUtils.getIntervalState(last, event.getId());
            if (state == null) {
                event.setDate(last);
                break;
            }
            // Example: D1 has a state and D2 has none, so the date becomes D2 with state false; if
            // D2 also has a state and nothing follows it, the date stays D2 with state true.
            prev = last;
            last = IntervalCalculateUtils.nextOccurrence(full, last);
            if (last == null) {
                event.setDate(prev);
                allDone = true;
                break;
            }
        }
        event.setState(allDone);
    }

    private void sortEvents(List<CalendarEventEntity> events) {
        // Any sort type other than ASCENDING sorts descending; Collections.sort is stable, so
        // events with equal dates keep their search order.
        Comparator<CalendarEventEntity> sortYearly = filter.getSortType() == SortTypeEnum.ASCENDING
                ? CalculateData::compareAscending
                : CalculateData::compareDescending;
        Collections.sort(events, sortYearly);
    }

    public List<CalendarEventEntity> getEvents() {
        List<CalendarEventEntity> events = CalendarEventReviewUtils.searchEvents(userId, filter);
        // Non-reminder events come back in search order, with no date adjustment or range check
        // here.
        if (filter.getEventType() == EventTypeEnum.REMINDER) {
            updateReminderEvents(today, yesterday, events);
            sortEvents(events);
        }
        return events;
    }
}
