/*
 * Robolectric test of adding a reminder. AddReminderActivity is opened with tomorrow as
 * DEFAULT_DAY. An empty subject is checked for an error, and a subject and description are then
 * submitted. The test checks that one Reminder record exists for the user, that its first
 * interval's title is the subject, and that its JSON contains tomorrow's date.
 */
package com.rallavan.valvatec.calendar_event.reminder.add;

import static org.junit.Assert.*;
import android.content.Intent;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import java.util.List;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AddReminderActivityTest {

    @Test
    public void addReminder() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // tomorrow: the screen's default time (the next full hour) is then ahead at any hour
        String tomorrow = MyConvertFormatDate.formatDate(MyCalenderUtils.nextDay(MyCalenderUtils.getToday()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReminderActivity.class)
                .putExtra(AddReminderActivity.DEFAULT_DAY, tomorrow);
        ActivityController<AddReminderActivity> controller = Robolectric.buildActivity(AddReminderActivity.class, intent).setup();
        AddReminderActivity activity = controller.get();

        activity.findViewById(R.id.layoutSubmit).performClick();
        // Submitting with no subject sets an error on the subject's TextInputLayout.
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.layoutSubject)).getError());

        ((EditText) activity.findViewById(R.id.subject)).setText("Pay the rent");
        ((EditText) activity.findViewById(R.id.description)).setText("Third floor");
        activity.findViewById(R.id.layoutSubmit).performClick();
        // A valid submit closes the screen.
        AppTestSupport.waitFor(activity::isFinishing);

        List<Store.Record> reminders = AppTestSupport.backend().store().find(r -> r.model.equals("Reminder")
                && r.userIds.contains(account.userId));
        assertEquals(1, reminders.size());
        String title = reminders.get(0).data.getAsJsonArray("intervals").get(0).getAsJsonObject().get("title").getAsString();
        assertEquals("Pay the rent", title);
        // The date is matched anywhere in the record's JSON, not in a particular field.
        assertTrue(reminders.get(0).data.toString().contains(tomorrow));
    }
}
