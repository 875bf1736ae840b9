/*
 * Opens the task project picker for the signed-in account and taps the row for the account's
 * project, expecting RESULT_OK and that project's id in the result. The page type extra reuses the
 * assignee picker's enum value.
 */
package com.rallavan.valvatec.calendar_event.task.select_task_project;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.calendar_event.task.select_assignee.SelectAssigneeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SelectTaskProjectActivityTest {

    /** The user's project is listed (the free plan allows tasks) and the one tapped goes back to the task. */
    @Test
    public void pickProject() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTaskProjectActivity.class)
                .putExtra("type_page", SelectAssigneeType.SELECT_NEW_ASSIGNEE.getType());
        SelectTaskProjectActivity activity = Robolectric.buildActivity(SelectTaskProjectActivity.class, intent).setup().get();
        // The row label is "Project of " followed by the account's phone number. This is the
        // project name the signed-in account is expected to carry.
        CalendarTestSupport.row(activity.findViewById(R.id.recyclerData), "Project of " + account.phoneNumber)
                .findViewById(R.id.layoutSelectItem).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A default of -1 makes a missing project_id extra fail the match.
        assertEquals(account.projectId, shadowOf(activity).getResultIntent().getLongExtra("project_id", -1));
    }
}
