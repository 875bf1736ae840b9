/*
 * Seeds two notifications and one announcement for the signed-in user straight into the backend
 * store, then drives the notifications screen against them. The test waits until the list adapter
 * holds all three rows and lays the list out by hand so its rows can be read and tapped. Tapping
 * the read circle on the unread notification is checked on the server record. Opening the
 * announcement row must start the detail screen with the announcement's title and body, and leave
 * that announcement marked read on the server.
 */
package com.rallavan.valvatec.miscellanies.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.miscellanies.notification.detail.DetailFirebaseActivity;
import com.rallavan.valvatec.miscellanies.notification.notification.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import backend.Store;

/** The notifications list (an announcement and two notifications) and an announcement's detail. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Builds the notice's JSON and stores it under a fresh id from the store, visible to the one
     * user in the set, and returns that id so a test can look the record up again later.
     */
    public static long notice(long userId, String model, String title, String text, boolean read) {
        Store store = AppTestSupport.backend().store();
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        // Announcements carry their body under "text" and notifications under "message"; "summary"
        // repeats the same text for either model.
        json.addProperty(model.equals("Announcement") ? "text" : "message", text);
        json.addProperty("summary", text);
        json.addProperty("type", 200);
        json.addProperty("link_type", 1); // an announcement shown in the app
        json.addProperty("read", read);
        long id = store.newId();
        store.put(model, id, json, Set.of(userId), null);
        return id;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheNoticesAndMarksOneRead() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        long unread = notice(account.userId, "Notification", "Petty cash sent", "A petty cash of 500 was sent to you.", false);
        notice(account.userId, "Notification", "Task assigned", "Count the receipts.", true);
        long announcement = notice(account.userId, "Announcement", "New reports", "Monthly reports are here.", false);
        Activity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        // The adapter is filled asynchronously, so the test waits for both the adapter and exactly
        // three items before reading any row.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // An exact 1080 by 4000 measure and layout makes the RecyclerView bind view holders;
        // without it findViewHolderForAdapterPosition returns null for the rows read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // Announcements first, then notifications, newest first.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is the announcement; "Task assigned" was stored after "Petty cash sent", so
        // newest-first puts it at 1 and the older unread one at 2.
        assertEquals("Task assigned", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.title));
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Petty cash sent", text(second, R.id.title));
        assertEquals("A petty cash of 500 was sent to you.", text(second, R.id.description));

        // The read flag reaches the server asynchronously, so the check waits on the stored record
        // rather than asserting at once.
        second.findViewById(R.id.circleReadUnread).performClick();
        Store store = AppTestSupport.backend().store();
        AppTestSupport.waitFor(() -> store.record("Notification", unread).data.get("read").getAsBoolean());

        // Row 0 is the announcement, so this click starts DetailFirebaseActivity.
        first.findViewById(R.id.layoutData).performClick();
        Activity detail = AppTestSupport.startNext();
        assertTrue(detail instanceof DetailFirebaseActivity);
        AppTestSupport.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.titleFirebase).equals("New reports"));
        assertEquals("Monthly reports are here.", text(detail.getWindow().getDecorView(), R.id.body));
        // Checked only after the detail title appears, so the read flag has had the time the
        // screen took to load.
        assertTrue(store.record("Announcement", announcement).data.get("read").getAsBoolean());
    }
}
