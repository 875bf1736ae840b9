/*
 * Robolectric test of editing a reminder's title from a chosen date on.
 * ReminderSubjectEditActivity is opened with the interval id and tomorrow's date. An emptied title
 * is refused, and the new title is saved with the EDIT_FROM_HERE choice. The server record should
 * then hold two intervals: the old title ending today and the new title starting tomorrow.
 */
package com.rallavan.valvatec.calendar_event.reminder.subject_edit;

import static org.junit.Assert.*;
import android.content.Intent;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalDayEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalCalculateUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ReminderSubjectEditActivityTest {

    /** A daily reminder gets a new title from its next occurrence on; the earlier ones keep the old one. */
    @Test
    public void editTitleFromHere() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        String today = MyCalenderUtils.getTodayFormatted();
        Store.Record reminder = CalendarTestSupport.addReminder(account.userId, "Gym", IntervalTypeEnum.DAILY, today, 23 * 60 + 58);
        long intervalId = CalendarTestSupport.intervalId(reminder);
        // For a daily reminder the next occurrence after today is tomorrow, the first date that
        // takes the new title.
        String tomorrow = IntervalCalculateUtils.nextOccurrence(IntervalUtils.getIntervalFull(intervalId), today);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderSubjectEditActivity.class)
                .putExtra("interval_id", intervalId).putExtra("calendar_date", tomorrow);
        ReminderSubjectEditActivity activity = Robolectric.buildActivity(ReminderSubjectEditActivity.class, intent).setup().get();
        EditText subject = activity.findViewById(R.id.subject);
        // The field is prefilled with the current title.
        assertEquals("Gym", subject.getText().toString());
        subject.setText("");
        activity.findViewById(R.id.layoutSubmit).performClick();
        // An empty title is refused with an error on its TextInputLayout.
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.layoutSubject)).getError());

        subject.setText("Swimming");
        activity.findViewById(R.id.layoutSubmit).performClick();
        // After a valid submit, a menu asks how far the edit reaches, and EDIT_FROM_HERE is
        // chosen.
        CalendarTestSupport.pickMenu(activity, MenuType.EDIT_FROM_HERE);
        AppTestSupport.waitFor(activity::isFinishing);

        JsonArray intervals = AppTestSupport.backend().store().record("Reminder", reminder.id).data.getAsJsonArray("intervals");
        // The one interval has been split into two.
        assertEquals(2, intervals.size());
        assertEquals("Gym", intervals.get(0).getAsJsonObject().get("title").getAsString());
        // split(" ")[0] keeps only the date part of end_date, which must be today, the day before
        // the edit applies.
        assertEquals(today, intervals.get(0).getAsJsonObject().get("end_date").getAsString().split(" ")[0]);
        assertEquals("Swimming", intervals.get(1).getAsJsonObject().get("title").getAsString());
        // The second interval begins on tomorrow with the new title.
        assertEquals(tomorrow, intervals.get(1).getAsJsonObject().get("start_date").getAsString().split(" ")[0]);
    }
}
