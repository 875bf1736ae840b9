/*
 * Robolectric test of the memo summary screen, opened with a memo_id extra. The memo's first line
 * is shown as the subject and the rest as the description. The three-dot menu's EDIT starts
 * AddMemoActivity for the same memo, and DELETE, once confirmed, removes the memo from the server
 * and from local storage and closes the screen.
 */
package com.rallavan.valvatec.calendar_event.memo.summery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.widget.TextView;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.calendar_event.memo.add.AddMemoActivity;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.MemoUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MemoSummeryActivityTest {

    /** A memo shows its first line as the subject and the rest as the body; edit opens it, delete removes it. */
    @Test
    public void showEditDelete() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // The two lines are there so that the subject and description split can be checked.
        Store.Record record = CalendarTestSupport.addMemo(account, "Bank visit\nBring the cheque book", MyCalenderUtils.getTodayFormatted());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoSummeryActivity.class).putExtra("memo_id", record.id);
        MemoSummeryActivity activity = Robolectric.buildActivity(MemoSummeryActivity.class, intent).setup().get();
        assertEquals("Bank visit", ((TextView) activity.findViewById(R.id.subject)).getText().toString());
        // Only the text after the first newline appears as the description.
        assertEquals("Bring the cheque book", ((TextView) activity.findViewById(R.id.description)).getText().toString());

        activity.findViewById(R.id.layoutThreeDot).performClick();
        CalendarTestSupport.pickMenu(activity, MenuType.EDIT);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMemoActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the same memo id; -1 makes a missing extra fail.
        assertEquals(record.id, edit.getLongExtra("memo_id", -1));

        // The started edit intent is only recorded, so this screen is still available for the
        // delete path.
        activity.findViewById(R.id.layoutThreeDot).performClick();
        CalendarTestSupport.pickMenu(activity, MenuType.DELETE);
        CalendarTestSupport.accept(activity);
        AppTestSupport.waitFor(activity::isFinishing);
        // Both the server record and the local memo are gone after the delete.
        assertNull(AppTestSupport.backend().store().record("Memo", record.id));
        assertNull(MemoUtils.getMemo(record.id));
    }
}
