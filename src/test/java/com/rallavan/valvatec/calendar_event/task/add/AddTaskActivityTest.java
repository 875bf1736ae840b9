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
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import java.util.List;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AddTaskActivityTest {

    /** A task for today in the user's project, assigned to a member picked from the project. */
    @Test
    public void addTaskWithAssignee() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store.User sara = CalendarTestSupport.addMember(account, "Sara", "Karimi");
        String today = MyCalenderUtils.getTodayFormatted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTaskActivity.class).putExtra("calendar_date", today);
        AddTaskActivity activity = Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();

        activity.findViewById(R.id.layoutSubmit).performClick();
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.layoutSubject)).getError());
        ((EditText) activity.findViewById(R.id.subject)).setText("Buy printer paper");
        ((EditText) activity.findViewById(R.id.description)).setText("Two boxes");

        activity.findViewById(R.id.addUser).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectAssigneeActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(account.projectId, pick.intent.getLongExtra("project_id", -1));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("user_selected_id", sara.id));

        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        List<Store.Record> tasks = AppTestSupport.backend().store().find(r -> r.model.equals("Task") && r.userIds.contains(sara.id));
        assertEquals(1, tasks.size());
        JsonObject task = tasks.get(0).data;
        assertEquals("Buy printer paper", task.get("text").getAsString());
        assertEquals(today, task.get("date").getAsString());
        assertEquals(sara.id, task.getAsJsonArray("task_users").get(0).getAsJsonObject().get("user_id").getAsLong());
        assertEquals("Buy printer paper", TaskUtils.getTaskRelation(tasks.get(0).id).getTask().getSubject());
    }
}
