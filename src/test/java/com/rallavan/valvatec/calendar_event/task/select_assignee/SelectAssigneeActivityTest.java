/*
 * Opens the assignee picker for the signed-in user's project, which has two added members. It taps
 * the first member's row and checks the result code and the returned user id that the task screen
 * reads.
 */
package com.rallavan.valvatec.calendar_event.task.select_assignee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SelectAssigneeActivityTest {

    /** The project's active users are listed; the one tapped goes back to the task. */
    @Test
    public void pickAssignee() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Store.User sara = CalendarTestSupport.addMember(account, "Sara", "Karimi");
        CalendarTestSupport.addMember(account, "Reza", "Amini");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAssigneeActivity.class)
                .putExtra("project_id", account.projectId)
                .putExtra("type_page", SelectAssigneeType.SELECT_NEW_ASSIGNEE.getType());
        SelectAssigneeActivity activity = Robolectric.buildActivity(SelectAssigneeActivity.class, intent).setup().get();
        // The row is found by its displayed full name, first and last name joined by a space. The
        // tap goes to its layoutSelectItem child rather than the row itself.
        CalendarTestSupport.row(activity.findViewById(R.id.recyclerData), "Sara Karimi")
                .findViewById(R.id.layoutSelectItem).performClick();

        // The result is read straight after the click with no wait, so the test expects it to be
        // set within the click.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A default of -1 makes a missing user_selected_id extra fail the match.
        assertEquals(sara.id, shadowOf(activity).getResultIntent().getLongExtra("user_selected_id", -1));
    }
}
