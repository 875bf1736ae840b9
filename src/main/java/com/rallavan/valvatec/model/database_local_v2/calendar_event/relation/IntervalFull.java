/*
 * Bundles one Interval with its weekday entries, per-date states and a Reminder, so recurrence
 * code can read a whole schedule from one object. isSameAs compares only the Interval contents and
 * the set of days. clone copies only those two parts, so states and reminder play no part in
 * equality or copying. Every field starts non-null, but the setters accept null and raw lists
 * without checks.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.relation;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;

import java.util.ArrayList;
import java.util.List;

public class IntervalFull implements Cloneable {
    private Interval interval = new Interval();
    private List<IntervalDay> intervalDays = new ArrayList<>();
    private List<IntervalState> intervalStates = new ArrayList<>();
    private Reminder reminder = new Reminder();

    /**
     * Equal only if the Interval contents match and both hold the same days, in any order.
     */
    public boolean isSameAs(IntervalFull intervalFull) {
        // Any exception, including one from a null argument, is caught and reported as not equal.
        try {
            if (!interval.isContentEqual(intervalFull.interval))
                return false;
            // Equal sizes, plus each of this object's days being found in the other list by
            // isSameDay, count as the same day set in any order.
            if (intervalDays.size() != intervalFull.intervalDays.size())
                return false;
            for (IntervalDay intervalDay : intervalDays) {
                boolean isFound = false;
                for (IntervalDay intervalDay1 : intervalFull.intervalDays) {
                    if (intervalDay.isSameDay(intervalDay1)) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Interval getInterval() {
        return this.interval;
    }

    public List<IntervalDay> getIntervalDays() {
        return this.intervalDays;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        IntervalFull intervalFull = new IntervalFull();
        // Each IntervalDay is cloned as well, so the copy's day list shares no elements with this
        // one.
        intervalFull.setInterval((Interval) getInterval().clone());
        intervalFull.setIntervalDays(new ArrayList<IntervalDay>());
        for (IntervalDay intervalDay : intervalDays) {
            intervalFull.getIntervalDays().add((IntervalDay) intervalDay.clone());
        }
        return intervalFull;
    }

    public List<IntervalState> getIntervalStates() {
        return this.intervalStates;
    }

    public Reminder getReminder() {
        return this.reminder;
    }

    public void setInterval(Interval interval) {
        this.interval = interval;
    }

    public void setIntervalDays(List intervalDays) {
        this.intervalDays = intervalDays;
    }

    public void setIntervalStates(List intervalStates) {
        this.intervalStates = intervalStates;
    }

    public void setReminder(Reminder reminder) {
        this.reminder = reminder;
    }
}
