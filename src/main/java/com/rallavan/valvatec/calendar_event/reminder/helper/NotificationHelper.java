/*
 * Builds and posts the notification shown when a reminder alarm fires. showReminderNotification is
 * the only public entry. It points at a bundled sound, puts a title into a custom layout and
 * builds a NotificationCompat notification. Tapping that notification opens either the task
 * summary screen (when a task is given) or the reminder summary screen. It then registers the
 * high-importance channel on Android 8+ and posts the notification. Each helper catches its own
 * exceptions and returns null on failure, so a broken step hands null to the next step instead of
 * throwing to the caller.
 */
package com.rallavan.valvatec.calendar_event.reminder.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.calendar_event.reminder.summery.SummeryReminderActivity;
import com.rallavan.valvatec.calendar_event.task.summary.TaskSummeryActivity;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;

import java.util.Random;

public class NotificationHelper {


    /**
     * User-visible channel name listed in the system notification settings on Android 8+.
     */
    public static final String CHANNEL_REMINDER = "Reminder";

    /**
     * Channel id used both by the builder in buildNotification and by createNotificationChannel in
     * showNotification, so both must keep using this same constant.
     */
    public static final String CHANNEL_REMINDER_ID = "ReminderChannel";

    /**
     * build the collapsed view of the notification
     *
     * @param context context
     * @param message message
     * @return RemoteViews
     */
    private static RemoteViews buildRemoteViews(Context context, String message) {
        try {
            // Inflates the collapsed layout from this app's package; buildNotification reuses the
            // same view for both collapsed and expanded content.
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.item_collapse_reminder);
            view.setTextViewText(R.id.title, message);
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when building the view threw; buildNotification then receives null as its
        // custom view.
        return null;
    }

    /**
     * Build the notification that will be displayed.
     *
     * @param context context
     * @param soundUri uri sound
     * @param view remote view
     * @param intervalFull interva full
     * @param task task
     * @return notification
     */
    private static Notification buildNotification(Context context, Uri soundUri, RemoteViews view,
                                                 IntervalFull intervalFull, Task task,
                                                 String calendarDate) {
        try {
            // Priority 2 is NotificationCompat.PRIORITY_MAX. The vibration pattern means wait 1s,
            // vibrate 1s, wait 1s. Priority, vibration and sound on the builder matter before
            // Android 8, while on 8+ the channel's settings govern.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_REMINDER_ID)
                    .setPriority(2)
                    .setVibrate(new long[]{1000, 1000, 1000})
                    .setSmallIcon(R.drawable.ic_app_white)
                    .setAutoCancel(true)
                    .setContentIntent(createPendingIntent(context, intervalFull, task, calendarDate))
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(view)
                    .setCustomBigContentView(view);

            builder.setSound(soundUri);
            return builder.build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A null return reaches showNotification, where reading notification.sound on Android 8+
        // throws and its catch ends the attempt.
        return null;
    }

    /**
     * Generate a random ID for the notification
     *
     * @return random id
     */
    private static int randomId() {
        try {
            // A new random int over the full range, negatives included, on every call, so repeated
            // reminders stack as separate notifications and separate PendingIntents. Only a chance
            // collision with an earlier id would replace that notification.
            return new Random().nextInt();
        } catch (Exception ignored) {
        }
        // Fallback id used only if creating or drawing from the Random threw.
        return 0;
    }

    /**
     * Create PendingIntent for the notification
     *
     * @param context context
     * @param intervalFull interval full
     * @param task task
     * @return PendingIntent
     */
    private static PendingIntent createPendingIntent(Context context, IntervalFull intervalFull,
                                                     Task task, String calendarDate) {
        TaskStackBuilder stackBuilder;

        // A non-null task takes precedence, and intervalFull is not read on this branch or in
        // buildNotificationTitle. intervalFull therefore has to be non-null only when task is
        // null.
        if (task != null) {
            Intent openServiceIntent = new Intent(context, TaskSummeryActivity.class);
            openServiceIntent.putExtra("task_id", task.getId());
            openServiceIntent.putExtra("from_notification", true);

            stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(openServiceIntent);
        } else {
            // Without a task, the reminder screen receives the reminder id, the interval id and
            // the occurrence date, so it can open the specific occurrence that fired.
            Intent openServiceIntent = new Intent(context, SummeryReminderActivity.class);
            openServiceIntent.putExtra("reminder_id", intervalFull.getInterval().getReminderId());
            openServiceIntent.putExtra("interval_id", intervalFull.getInterval().getId());
            openServiceIntent.putExtra("calendar_date", calendarDate);
            openServiceIntent.putExtra("from_notification", true);

            stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(openServiceIntent);
        }

        // A fresh request code per notification keeps each PendingIntent distinct. With a fixed
        // code, FLAG_UPDATE_CURRENT would overwrite the extras of an earlier one, and tapping an
        // older notification would open the newest reminder. FLAG_MUTABLE states the mutability
        // that Android 12+ requires to be explicit.
        return stackBuilder.getPendingIntent(randomId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    private static String buildNotificationTitle(Context context, IntervalFull intervalFull, Task task) {
        // Title is the localized prefix, a space, then the task subject or the interval title. A
        // null subject or title is appended as the text "null" by string concatenation.
        String title = context.getString(R.string.reminder_with_colon) + " ";

        if (task != null) {
            title += task.getSubject();
        } else {
            title += intervalFull.getInterval().getTitle();
        }

        return title;
    }

    /**
     * show notification to the user
     * @param notification notification
     */
    private static void showNotification(Context context, Notification notification) {
        try {
            NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // notification channel for Android 8+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Recreating a channel with an existing id does not fail, but Android keeps the
                // first-created sound and vibration, so changes to these settings only reach new
                // installs or a cleared channel.
                NotificationChannel channel = new NotificationChannel(CHANNEL_REMINDER_ID, CHANNEL_REMINDER, NotificationManager.IMPORTANCE_HIGH);
                channel.setVibrationPattern(new long[]{1000, 1000, 1000});
                // The channel sound is copied from the built notification, so buildNotification
                // must have set it before this runs.
                channel.setSound(notification.sound, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                manager.createNotificationChannel(channel);
            }

            manager.notify(randomId(), notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * show notification reminder
     *
     * @param context context
     * @param intervalFull interval full
     * @param task task
     */
    public static void showReminderNotification(Context context, IntervalFull intervalFull, Task task,
                                                String calendarDate) {
        try {
            // Resource URI of the raw file sound_notification in this app's own package, used for
            // both the builder and the channel.
            Uri soundUri = Uri.parse("android.resource://"
                    + context.getPackageName() + "/raw/sound_notification");

            RemoteViews views = NotificationHelper.buildRemoteViews(context,
                    NotificationHelper.buildNotificationTitle(context, intervalFull, task));

            Notification notification = NotificationHelper.buildNotification(context, soundUri, views,
                    intervalFull, task, calendarDate);

            NotificationHelper.showNotification(context, notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
