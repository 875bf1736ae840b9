/*
 * Robolectric test of the event filter screen as it is opened from the review screen. The review's
 * filter button starts EventFilterActivity for a result, and the test builds that activity from
 * the same intent. It toggles the done and undone check boxes, then hands the filter's result back
 * to the review, whose task list should shrink to the done task. The done state is seeded by a PUT
 * of an edited TaskRelation to the test backend.
 */
package com.rallavan.valvatec.calendar_event.event_review.event_filter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.calendar_event.event_review.calendar_event_review.CalendarEventReviewActivity;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.model.server.calendar_event.TaskService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class EventFilterActivityTest {

    /** From the review, only done tasks are asked for; with no state ticked the filter is refused. */
    @Test
    public void filterDoneTasks() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        String today = MyCalenderUtils.getTodayFormatted();
        Store.Record done = CalendarTestSupport.addTask(account, "File the receipts", today);
        CalendarTestSupport.addTask(account, "Pay the courier", today);
        TaskRelation relation = TaskUtils.getTaskRelation(done.id);
        // The task is set done on the local relation, and the PUT below sends it to the server
        // store.
        relation.getTask().setIsDone(true);
        AppTestSupport.send(new TaskService(RuntimeEnvironment.getApplication(), MyTimeUtils.generateUuid(),
                account.userId, relation, MethodRequest.PUT));

        CalendarEventReviewActivity review = Robolectric.buildActivity(CalendarEventReviewActivity.class).setup().get();
        RecyclerView list = review.findViewById(R.id.recyclerData);
        // Both tasks are listed before any filter is applied.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        review.findViewById(R.id.layoutFilter).performClick();
        // The captured intent serves twice: to build the filter screen and as the request the
        // result answers.
        ShadowActivity.IntentForResult open = shadowOf(review).getNextStartedActivityForResult();

        EventFilterActivity filter = Robolectric.buildActivity(EventFilterActivity.class, open.intent).setup().get();
        CheckBox doneBox = filter.findViewById(R.id.checkBoxDone);
        CheckBox undoneBox = filter.findViewById(R.id.checkBoxUndone);
        filter.findViewById(R.id.layoutUndone).performClick();
        assertTrue(doneBox.isChecked());
        // After the undone row is clicked, only done is ticked.
        assertFalse(undoneBox.isChecked());
        filter.findViewById(R.id.layoutDone).performClick();
        assertFalse(doneBox.isChecked());
        filter.findViewById(R.id.layoutSubmit).performClick();
        // With neither state ticked, submitting sets no result intent.
        assertNull(shadowOf(filter).getResultIntent());

        filter.findViewById(R.id.layoutDone).performClick();
        filter.findViewById(R.id.layoutSubmit).performClick();
        assertTrue(filter.isFinishing());
        // With done ticked again, submit finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        shadowOf(review).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Only the task seeded as done remains.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        CalendarTestSupport.row(list, R.id.subject, "File the receipts");
    }
}
