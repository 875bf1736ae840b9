/*
 * Drives the reminder summary screen under Robolectric for a signed-in account. Two reminders are
 * stored for today, a daily one and a once one, and the screen is opened on the daily one by its
 * reminder id, interval id and date. The done button is clicked, and the backend record is checked
 * for a done entry dated today. Then the three-dot menu's stop choice is accepted, and the first
 * interval's end date is checked. Each wait lets the save update the screen or close it before the
 * store is read.
 */
package com.rallavan.valvatec.calendar_event.reminder.summery;

import static org.junit.Assert.*;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SummeryReminderActivityTest {

    /** A daily reminder's occurrence is marked done, then the reminder is stopped on that day. */
    @Test
    public void markDoneThenStop() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        String today = MyCalenderUtils.getTodayFormatted();
        // 23 * 60 + 58 gives 1438 minutes after midnight, which is 23:58.
        Store.Record reminder = CalendarTestSupport.addReminder(account.userId, "Water the plants",
                IntervalTypeEnum.DAILY, today, 23 * 60 + 58);
        // A second reminder on the same day, so the title check below shows the screen loads the
        // reminder whose id is passed rather than the only one stored.
        CalendarTestSupport.addReminder(account.userId, "Call home", IntervalTypeEnum.ONCE, today, 23 * 60 + 58);
        long intervalId = CalendarTestSupport.intervalId(reminder);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SummeryReminderActivity.class)
                .putExtra("reminder_id", reminder.id).putExtra("interval_id", intervalId).putExtra("calendar_date", today);
        SummeryReminderActivity activity = Robolectric.buildActivity(SummeryReminderActivity.class, intent).setup().get();
        assertEquals("Water the plants", ((TextView) activity.findViewById(R.id.reminderTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.doneBtn).getVisibility());

        activity.findViewById(R.id.doneBtn).performClick();
        // The done button hides only after the click has been handled, so waiting on its
        // visibility puts the store read after the save.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.doneBtn).getVisibility() != View.VISIBLE);
        String state = AppTestSupport.backend().store().record("Reminder", reminder.id).data.toString();
        assertTrue(state, state.contains("\"date\":\"" + today + "\""));
        // Only the date part of done_date and the space after it are matched, which leaves the
        // rest of the value unchecked.
        assertTrue(state, state.contains("\"done_date\":\"" + today + " "));

        activity.findViewById(R.id.layoutThreeDot).performClick();
        CalendarTestSupport.pickMenu(activity, MenuType.STOP_REMINDER);
        CalendarTestSupport.accept(activity);
        // Accepting the stop closes the screen, so the end date is read only once the activity is
        // finishing.
        AppTestSupport.waitFor(activity::isFinishing);
        String endDate = AppTestSupport.backend().store().record("Reminder", reminder.id).data.getAsJsonArray("intervals")
                .get(0).getAsJsonObject().get("end_date").getAsString();
        // The end date is matched by prefix, so anything after the date is ignored.
        assertTrue(endDate, endDate.startsWith(today));
    }
}
