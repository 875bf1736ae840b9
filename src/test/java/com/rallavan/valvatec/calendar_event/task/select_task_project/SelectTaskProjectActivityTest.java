package com.rallavan.valvatec.calendar_event.task.select_task_project;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.calendar_event.task.select_assignee.SelectAssigneeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectTaskProjectActivityTest {

    /**
     * The user's project is listed; tapping it to assign a task is a premium action, and on the
     * free plan (the billing stand-in answers unpaid) the plan offer shows and no project returns.
     */
    @Test
    public void pickProjectUpToPremiumCheck() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTaskProjectActivity.class)
                .putExtra("type_page", SelectAssigneeType.SELECT_NEW_ASSIGNEE.getType());
        SelectTaskProjectActivity activity = Robolectric.buildActivity(SelectTaskProjectActivity.class, intent).setup().get();
        CalendarTestSupport.row(activity.findViewById(R.id.recyclerData), "Project of " + account.phoneNumber)
                .findViewById(R.id.layoutSelectItem).performClick();
        AppTestSupport.waitFor(() -> true);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("buying_premium"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
