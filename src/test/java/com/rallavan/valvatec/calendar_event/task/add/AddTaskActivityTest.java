/*
 * Covers the task creation screen from an empty submit to a saved task. A member is added to the
 * signed-in user's project, and submitting with no subject must set the subject field's error.
 * Subject and description are then typed. The assignee picker launch is intercepted through
 * Robolectric's shadow and answered with the member's id. A reminder is set for tomorrow through
 * the calendar dialog followed by the time picker. After submit closes the screen, the backend
 * task, the local task relation and a Reminder record tied to the task are each checked.
 */
package com.rallavan.valvatec.calendar_event.task.add;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.calendar_event.task.select_assignee.SelectAssigneeActivity;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.dialog.calender.CalenderDialog;
import com.rallavan.valvatec.dialog.time_picker.TimePickerDialog;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import java.util.List;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AddTaskActivityTest {

    /** A task for today in the user's project, assigned to a member picked from the project, with a reminder. */
    @Test
    public void addTaskWithAssignee() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store.User sara = CalendarTestSupport.addMember(account, "Sara", "Karimi");
        String today = MyCalenderUtils.getTodayFormatted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTaskActivity.class).putExtra("calendar_date", today);
        AddTaskActivity activity = Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();

        // Submitting before any subject is typed must leave an error on the subject's input
        // layout.
        activity.findViewById(R.id.layoutSubmit).performClick();
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.layoutSubject)).getError());
        ((EditText) activity.findViewById(R.id.subject)).setText("Buy printer paper");
        ((EditText) activity.findViewById(R.id.description)).setText("Two boxes");

        activity.findViewById(R.id.addUser).performClick();
        // The picker is recorded by the shadow instead of being launched. Its intent is checked
        // for target class and project id, and the result is then fed back by hand through
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectAssigneeActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A default of -1 makes a missing project_id extra fail the match.
        assertEquals(account.projectId, pick.intent.getLongExtra("project_id", -1));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("user_selected_id", sara.id));

        // a reminder tomorrow: the day in the calendar, then the time picker's default hour
        activity.findViewById(R.id.addReminder).performClick();
        // The calendar dialog is shown through the fragment manager after the click, so it is
        // looked up by its tag only once the wait finds it.
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CalenderDialog.TAG) != null);
        ((CalenderDialog) activity.getSupportFragmentManager().findFragmentByTag(CalenderDialog.TAG))
                .selectDay(MyCalenderUtils.nextDay(MyCalenderUtils.getToday()));
        // Picking a day leads to the time picker. Accepting it untouched keeps its default hour.
        AppTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(TimePickerDialog.TAG) != null);
        activity.getSupportFragmentManager().findFragmentByTag(TimePickerDialog.TAG).getView().findViewById(R.id.accept).performClick();

        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        // Tasks are matched by model and by having the member among their users, so a count of
        // exactly one shows a single task was created for that member.
        List<Store.Record> tasks = AppTestSupport.backend().store().find(r -> r.model.equals("Task") && r.userIds.contains(sara.id));
        assertEquals(1, tasks.size());
        JsonObject task = tasks.get(0).data;
        assertEquals("Buy printer paper", task.get("text").getAsString());
        assertEquals(today, task.get("date").getAsString());
        assertEquals(sara.id, task.getAsJsonArray("task_users").get(0).getAsJsonObject().get("user_id").getAsLong());
        // Read from the local database rather than the backend, so the save is confirmed on both
        // sides.
        TaskRelation saved = TaskUtils.getTaskRelation(tasks.get(0).id);
        assertEquals("Buy printer paper", saved.getTask().getSubject());
        // The interval is loaded for the signed-in user's id before getInterval is read; its start
        // date must be tomorrow, the day picked in the calendar.
        saved.loadInterval(account.userId);
        assertEquals(MyConvertFormatDate.formatDate(MyCalenderUtils.nextDay(MyCalenderUtils.getToday())), saved.getInterval().getStartDate());
        // The isJsonNull check runs before getAsLong, which would fail on a JSON null, so Reminder
        // records without a task are skipped. Exactly one reminder must point at the new task.
        assertEquals(1, AppTestSupport.backend().store().find(r -> r.model.equals("Reminder")
                && !r.data.get("task_id").isJsonNull() && r.data.get("task_id").getAsLong() == tasks.get(0).id).size());
    }
}
