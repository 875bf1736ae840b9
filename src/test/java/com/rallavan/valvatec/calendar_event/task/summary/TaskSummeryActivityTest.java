/*
 * Drives the task summary screen. Two tasks are stored for today, and the screen opens on the
 * first by its id. The done button is clicked, and once it hides, the backend task's is_done flag
 * is checked. Then delete is chosen from the three-dot menu and accepted. After the activity
 * finishes, the task must be gone from both the backend store and the local relation lookup.
 */
package com.rallavan.valvatec.calendar_event.task.summary;

import static org.junit.Assert.*;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class TaskSummeryActivityTest {

    /** A task is shown, marked done, then deleted from its menu. */
    @Test
    public void doneThenDelete() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        String today = MyCalenderUtils.getTodayFormatted();
        Store.Record task = CalendarTestSupport.addTask(account, "File the receipts", today);
        // A second task on the same day, so the subject check below shows the screen loads by the
        // id passed.
        CalendarTestSupport.addTask(account, "Pay the courier", today);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSummeryActivity.class).putExtra("task_id", task.id);
        TaskSummeryActivity activity = Robolectric.buildActivity(TaskSummeryActivity.class, intent).setup().get();
        assertEquals("File the receipts", ((TextView) activity.findViewById(R.id.taskSubject)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.doneBtn).getVisibility());

        activity.findViewById(R.id.doneBtn).performClick();
        // The button hides once the done click has been handled, so the is_done read comes after
        // the save.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.doneBtn).getVisibility() != View.VISIBLE);
        assertTrue(AppTestSupport.backend().store().record("Task", task.id).data.get("is_done").getAsBoolean());

        activity.findViewById(R.id.layoutThreeDot).performClick();
        CalendarTestSupport.pickMenu(activity, MenuType.DELETE);
        CalendarTestSupport.accept(activity);
        AppTestSupport.waitFor(activity::isFinishing);
        // The store's record lookup returns null for the deleted task.
        assertNull(AppTestSupport.backend().store().record("Task", task.id));
        // The local relation must also be gone, so the delete reached the local database as well
        // as the backend.
        assertNull(TaskUtils.getTaskRelation(task.id));
    }
}
