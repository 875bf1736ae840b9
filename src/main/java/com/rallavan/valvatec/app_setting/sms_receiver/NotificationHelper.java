/*
 * Shows a single notification for newly detected SMS transactions. notifyNewTransaction builds a
 * title and a count line and places them in a custom RemoteViews layout. It then builds a
 * high-priority notification that opens the SMS transactions screen when tapped and posts it under
 * a fixed id, so each new post replaces the previous one instead of stacking. On Android 8 and
 * later it first registers the channel the builder names. Each step prints and swallows its own
 * failures.
 */
package com.rallavan.valvatec.app_setting.sms_receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.payment_receive.sms_transactions.sms_transactions.SmsTransactionsActivity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.Random;

public class NotificationHelper {

    /**
     * Because this id is fixed, every new transaction notification replaces the one already
     * showing.
     */
    public static final int NOTIFICATION_ID_SMS = 19003;

    /**
     * This is the user-visible channel name; the id below must match the id the builder uses.
     */
    public static final String CHANNEL_SMS = "SMS Bank";
    public static final String CHANNEL_SMS_BANK_ID = "SMSBankChannel";

    private static PendingIntent createContentIntent(Context context) {
        // A random request code makes each PendingIntent distinct, so a new tap does not reuse an
        // older one-shot intent. FLAG_ONE_SHOT lets the intent fire only once.
        int requestID = (new Random()).nextInt();

        Intent notificationIntent = new Intent(context, SmsTransactionsActivity.class);
        notificationIntent.putExtra("from_notification", true);
        // If the activity is already in the task, the activities above it are cleared rather than
        // a new instance being stacked.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return PendingIntent.getActivity(context, requestID, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
    }

    private static void showNotification(Context context, Notification notification) {
        try {
            Context appContext = context.getApplicationContext();
            NotificationManager notificationManager = (NotificationManager) appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android 8. Creating the same id again on each call is
            // allowed, but later calls do not change an existing channel's importance or
            // vibration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel naChannelComment = new NotificationChannel(CHANNEL_SMS_BANK_ID,
                        CHANNEL_SMS,
                        NotificationManager.IMPORTANCE_HIGH);

                // In this pattern the first value is a delay, so the device waits 1 s, vibrates
                // for 1 s and pauses for 1 s.
                naChannelComment.setVibrationPattern(new long[]{1000L, 1000L, 1000L});
                notificationManager.createNotificationChannel(naChannelComment);
            }

            // If buildNotification returned null, this call fails inside the try and nothing is
            // shown.
            notificationManager.notify(NOTIFICATION_ID_SMS, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Notification buildNotification(Context context,
                                                  boolean isPlaySound,
                                                  Uri sound,
                                                  RemoteViews remoteViewCollapsed) {
        try {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_SMS_BANK_ID)
                    .setPriority(2)
                    .setVibrate(new long[]{1000L, 1000L, 1000L})
                    .setSmallIcon(R.drawable.ic_app_white)
                    .setAutoCancel(true)
                    .setContentIntent(createContentIntent(context))
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(remoteViewCollapsed)
                    .setCustomBigContentView(remoteViewCollapsed);

            // When isPlaySound is false, no explicit sound is set, so the result follows the
            // platform's defaults.
            if (isPlaySound) {
                notificationBuilder.setSound(sound);
            }

            return notificationBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static RemoteViews buildCollapsedView(Context context, String title, String info) {
        try {
            // The same view is later used for both the collapsed and expanded layouts, so both
            // show just the title and info text.
            RemoteViews remoteViewCollapsed = new RemoteViews(context.getPackageName(), R.layout.item_collapse_sms_bank);
            remoteViewCollapsed.setTextViewText(R.id.title, title);
            remoteViewCollapsed.setTextViewText(R.id.info, info);

            return remoteViewCollapsed;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds and displays a notification when a new bank transaction is detected via SMS.
     *
     * @param context              the context used to build and show the notification
     * @param bankName             the name of the bank that sent the SMS
     * @param isPlaySound          whether to play a sound with the notification
     * @param countUnknownsmsCount number of SMS transactions shown in the notification text
     */
    public static void notifyNewTransaction(Context context,
                                            String bankName,
                                            boolean isPlaySound,
                                            int countUnknownsmsCount) {
        try {
            // This points at the raw resource named sound_notification inside this app's own
            // package.
            Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/sound_notification");

            String title = context.getString(R.string.new_transaction_from) + " " + bankName;
            // The count is shown with Persian digits and followed by the localized message; for
            // example, a count of 3 becomes that digit plus the text.
            String info = ShowNumberUtils.toPersianNumber(countUnknownsmsCount) + " " + context.getString(R.string.not_save_transaction_sms);

            RemoteViews remoteViewCollapsed = NotificationHelper.buildCollapsedView(context, title, info);
            Notification notification = NotificationHelper.buildNotification(context, isPlaySound, sound, remoteViewCollapsed);

            NotificationHelper.showNotification(context, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
