/*
 * Feeds a push message to the messaging service as a RECEIVE intent passed to handleIntent, then
 * checks what reaches the notification manager. The announcement is stored first with
 * NotificationTest.notice, so the message's id names a real record. A message whose user_id is not
 * the signed-in user's produces no notification. The matching one produces exactly one, whose
 * content intent opens DetailFirebaseActivity, and opening that detail marks the announcement
 * read.
 */
package com.rallavan.valvatec.miscellanies.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.miscellanies.firebase.service.MyFirebaseMessagingService;
import com.rallavan.valvatec.miscellanies.notification.NotificationTest;
import com.rallavan.valvatec.miscellanies.notification.detail.DetailFirebaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message as Android hands it to the app: shown as a notification that opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static void deliver(MyFirebaseMessagingService service, String type, String id, String userId) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // The message id is made from id and userId, so the two deliveries in this test get
        // different ids.
        intent.putExtra("google.message_id", "m-" + id + "-" + userId);
        intent.putExtra("from", "1234");
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("user_id", userId);
        intent.putExtra("title", "New reports");
        intent.putExtra("message", "Monthly reports are here.");
        // handleIntent runs the service's receive path directly, without a real push connection.
        service.handleIntent(intent);
    }

    @Test
    public void anAnnouncementForTheUserOpensItsDetail() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        long id = NotificationTest.notice(account.userId, "Announcement", "New reports", "Monthly reports are here.", false);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // Meant for another user: dropped.
        deliver(service, "261", String.valueOf(id), String.valueOf(account.userId + 1000));
        assertEquals(0, shadowOf(manager).size());

        deliver(service, "261", String.valueOf(id), String.valueOf(account.userId));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's PendingIntent holds the intent a tap would start, and that intent is
        // read here.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(DetailFirebaseActivity.class.getName(), open.getComponent().getClassName());

        // The detail is built from that same intent, so it receives the extras the notification
        // put there.
        Activity detail = Robolectric.buildActivity(DetailFirebaseActivity.class, open).setup().get();
        AppTestSupport.waitFor(() -> "New reports".equals(((TextView) detail.findViewById(R.id.titleFirebase)).getText().toString()));
        // Opening the detail sets read on the stored announcement.
        assertTrue(AppTestSupport.backend().store().record("Announcement", id).data.get("read").getAsBoolean());
    }
}
