/*
 * Robolectric test of the screen that lists the dates of one reminder interval, opened with an
 * interval_id extra. A DAILY reminder is ended two occurrences after today, so three dates are
 * listed. One date is marked done through its status button and checked on the server record and
 * in the local interval states. Deleting a date through the row menu then removes the whole
 * reminder.
 */
package com.rallavan.valvatec.calendar_event.event_review.list;

import static org.junit.Assert.*;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalCalculateUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.ReminderUtils;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.model.server.calendar_event.EndIntervalService;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class IntervalItemsActivityTest {

    /** A daily reminder stopped after three days lists those three dates; one is marked done; it is deleted. */
    @Test
    public void listAndMarkDone() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        String today = MyCalenderUtils.getTodayFormatted();
        Store.Record reminder = CalendarTestSupport.addReminder(account.userId, "Check the safe", IntervalTypeEnum.DAILY, today, 23 * 60 + 58);
        long intervalId = CalendarTestSupport.intervalId(reminder);
        IntervalFull interval = IntervalUtils.getIntervalFull(intervalId);
        String tomorrow = IntervalCalculateUtils.nextOccurrence(interval, today);
        // Two nextOccurrence steps from today give lastDay; ending there leaves today, tomorrow
        // and lastDay.
        String lastDay = IntervalCalculateUtils.nextOccurrence(interval, tomorrow);
        AppTestSupport.send(new EndIntervalService(interval.getInterval(), lastDay));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntervalItemsActivity.class).putExtra("interval_id", intervalId);
        IntervalItemsActivity activity = Robolectric.buildActivity(IntervalItemsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4); // header and three dates
        // The row is found by its title view and that same view's text is then compared.
        assertEquals("Check the safe", ((TextView) CalendarTestSupport.row(list, R.id.reminderTitle, "Check the safe")
                .findViewById(R.id.reminderTitle)).getText().toString());

        // Date cells show Persian digits, so the lookup converts tomorrow before matching; the
        // status button marks that date done.
        CalendarTestSupport.row(list, R.id.date, ShowNumberUtils.toPersianDigits(tomorrow)).findViewById(R.id.layoutStatus).performClick();
        // The server record's JSON must gain a "date" entry equal to tomorrow.
        AppTestSupport.waitFor(() -> AppTestSupport.backend().store().record("Reminder", reminder.id).data.toString()
                .contains("\"date\":\"" + tomorrow + "\""));
        // Exactly one local interval state is expected, for the date that was clicked.
        AppTestSupport.waitFor(() -> IntervalUtils.getIntervalFull(intervalId).getIntervalStates().size() == 1);
        // Marking a date done leaves the screen open.
        assertFalse(activity.isFinishing());

        // deleting its only interval deletes the reminder, on the server and in the app
        CalendarTestSupport.row(list, R.id.date, ShowNumberUtils.toPersianDigits(today)).findViewById(R.id.layoutMore).performClick();
        CalendarTestSupport.pickMenu(activity, MenuType.DELETE);
        // accept confirms the delete dialog that the DELETE pick opens.
        CalendarTestSupport.accept(activity);
        AppTestSupport.waitFor(activity::isFinishing);
        assertNull(AppTestSupport.backend().store().record("Reminder", reminder.id));
        assertNull(ReminderUtils.getReminder(reminder.id));
    }
}
