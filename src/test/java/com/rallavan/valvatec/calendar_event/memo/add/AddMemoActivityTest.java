/*
 * Robolectric test of adding a memo. AddMemoActivity is opened with today as current_day. An empty
 * submit is checked for an error on the description field, and a two-line text is then saved. The
 * result is read back from the backend store and from local storage.
 */
package com.rallavan.valvatec.calendar_event.memo.add;

import static org.junit.Assert.*;
import android.content.Intent;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.MemoUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.List;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AddMemoActivityTest {

    /** A memo for today; an empty one is refused first. */
    @Test
    public void addMemo() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        String today = MyCalenderUtils.getTodayFormatted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMemoActivity.class).putExtra("current_day", today);
        AddMemoActivity activity = Robolectric.buildActivity(AddMemoActivity.class, intent).setup().get();

        activity.findViewById(R.id.layoutSubmit).performClick();
        // An empty description leaves an error on its TextInputLayout, and the screen stays open.
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.layoutDescription)).getError());

        ((EditText) activity.findViewById(R.id.description)).setText("Supplier visit\nAsk about the March invoice");
        activity.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(activity::isFinishing);

        // Memo records for this user in the backend store; exactly one is expected.
        List<Store.Record> memos = AppTestSupport.backend().store().find(r -> r.model.equals("Memo") && r.userIds.contains(account.userId));
        assertEquals(1, memos.size());
        JsonObject memo = memos.get(0).data;
        // The server keeps the whole text, newline included, under "text", and the day under
        // "date".
        assertEquals("Supplier visit\nAsk about the March invoice", memo.get("text").getAsString());
        assertEquals(today, memo.get("date").getAsString());
        // The local memo's description keeps the same two-line text.
        assertEquals("Supplier visit\nAsk about the March invoice", MemoUtils.getMemo(memos.get(0).id).getDescription());
    }
}
