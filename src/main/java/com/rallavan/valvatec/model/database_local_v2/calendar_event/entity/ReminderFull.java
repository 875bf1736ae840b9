/*
 * Groups a Reminder with its list of IntervalFull entries. isContentEqual first checks that both
 * reminders point at the same task, then compares the list sizes, then looks for an isSameAs match
 * in the other list for each own interval. clone builds a new holder holding a cloned reminder and
 * a new list of cloned intervals.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.entity;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;

import java.util.ArrayList;
import java.util.List;

public class ReminderFull implements Cloneable {

    /**
     * Both fields start as new objects, so the getters can be used on a fresh instance without
     * null checks.
     */
    private Reminder reminder = new Reminder();

    private List<IntervalFull> intervalFulls = new ArrayList<>();

    public boolean isContentEqual(ReminderFull reminderFull) {
        try {
            if (!getReminder().isSameTask(reminderFull.getReminder()))
                return false;
            // A size mismatch ends the comparison before the nested loop, which makes up to size
            // times size isSameAs calls.
            if (getIntervalFulls().size() != reminderFull.getIntervalFulls().size())
                return false;
            // Every own interval must have a matching one in the other reminder.
            for (IntervalFull item : getIntervalFulls()) {
                boolean hasItem = false;
                for (IntervalFull newItem : reminderFull.getIntervalFulls()) {
                    if (item.isSameAs(newItem)) {
                        hasItem = true;
                        break;
                    }
                }
                if (!hasItem)
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public List<IntervalFull> getIntervalFulls() {
        return intervalFulls;
    }

    public Reminder getReminder() {
        return reminder;
    }

    /**
     * Builds a fresh instance instead of calling super.clone, so the copy gets its own list and
     * does not share this one.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ReminderFull clone = new ReminderFull();
        clone.setReminder((Reminder) getReminder().clone());
        clone.setIntervalFulls(new ArrayList<>());
        for(IntervalFull item: getIntervalFulls()){
            clone.getIntervalFulls().add((IntervalFull) item.clone());
        }
        return clone;
    }

    public void setIntervalFulls(List intervalFulls) {
        this.intervalFulls = intervalFulls;
    }

    public void setReminder(Reminder reminder) {
        this.reminder = reminder;
    }

}
