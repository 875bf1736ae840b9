/*
 * Builds a silent, ongoing notification showing today's Persian date, a day-number icon and, for a
 * logged-in user, today's undone calendar task count. It then sets an alarm-clock broadcast to
 * PinCalendarAlarmReceiver for the next midnight. refreshPinCalendar is the only public entry. It
 * runs showPinCalendarNotification, which chains getDayIconRes, buildRemoteViews,
 * buildNotification and postNotification, and then getNextDayMidnight and scheduleAlarm. The show
 * preference is read once in the constructor, and the alarm is scheduled whether it is on or off.
 * Each helper catches and prints its own exceptions, returning null or a fallback instead of
 * throwing.
 */
package com.rallavan.valvatec.app_setting.entity.pin_calendar;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.model.database_local_v2.account.entity.StateLoginEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.Calendar;
import java.util.concurrent.ThreadLocalRandom;

public class ShowPinCalendarUtils {
    private final Context context;
    /**
     * Snapshot of the preference taken at construction; a later change only takes effect in a new
     * instance.
     */
    private final boolean isShowPinCalendar;

    public ShowPinCalendarUtils(Context context) {
        this.context = context;
        isShowPinCalendar = SharedPreferencesUser.isShowPinCalendar(context);
    }

    /**
     * Shows (or dismisses) the persistent pin-calendar notification based on the user preference.
     */
    private void showPinCalendarNotification() {
        try {
            // The same PersianDate drives the icon, the date text and the task-count query, so all
            // three describe one day.
            PersianDate day = MyCalenderUtils.getToday();
            int drawRes = getDayIconRes(day);
            RemoteViews remoteViews = buildRemoteViews(day, drawRes);
            NotificationCompat.Builder builder = buildNotification(PinCalenderConstant.CHANNEL_ID_PIN_CALENDAR, remoteViews, drawRes);
            Notification notification = builder.build();
            // Runs even when the preference is off, because postNotification decides between
            // posting and cancelling.
            postNotification(PinCalenderConstant.CHANNEL_ID_PIN_CALENDAR, PinCalenderConstant.NOTIFICATION_ID_PIN_CALENDAR, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes title overlay bitmap, icon, and undone task count onto a custom RemoteViews layout.
     * The texts are drawn as bitmaps with the app's font.
     */
    private RemoteViews buildRemoteViews(PersianDate day, int drawRes) {
        try {
            String dayString = MyConvertFormatDate.formatDate(day);
            String dayName = MyCalenderUtils.getDayName(context, day);
            // Joins the day name and the formatted date with an Arabic comma and a space.
            String persianText = dayName + "، " + MyCalenderUtils.getFormattedDate(context, MyConvertFormatDate.formatDate(day));
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.item_collapse_pin_calendar);
            // R.id.title and R.id.count must be ImageViews in the layout, since setImageViewBitmap
            // targets an ImageView.
            remoteViews.setImageViewBitmap(R.id.title, createTextBitmap(persianText));
            remoteViews.setImageViewResource(R.id.imageDay, drawRes);

            // When not logged in, the count view is left untouched and keeps the visibility set in
            // the layout.
            if (UserUtils.getLoginState() == StateLoginEnum.LOGIN) {
                // The formatted date string from above is the key for counting the current user's
                // undone tasks on that day.
                int countUnDone = TaskUtils.countUndoneCalendarTasks(UserUtils.getCurrentUserId(), dayString);
                // Zero hides the view with GONE so it takes no space; a count of 3 becomes Persian
                // digits inside the undone_task_count text.
                if (countUnDone != 0) {
                    remoteViews.setViewVisibility(R.id.count, View.VISIBLE);
                    String task = context.getString(R.string.undone_task_count, ShowNumberUtils.toPersianNumber(countUnDone));
                    remoteViews.setImageViewBitmap(R.id.count, createTextBitmap(task));
                } else {
                    remoteViews.setViewVisibility(R.id.count, View.GONE);
                }
            }
            return remoteViews;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets null and passes it on as the custom content view.
            return null;
        }
    }

    /**
     * Builds the notification with the remote view as custom content and an intent
     * that opens the calendar through the start page.
     */
    private NotificationCompat.Builder buildNotification(String channelId, RemoteViews remoteViews, int drawRes) {
        try {
            NotificationCompat.Builder builder;
            // A random request code (1 to 99998) makes each post a distinct PendingIntent. The
            // earlier intent is not reused.
            int requestId = ThreadLocalRandom.current().nextInt(1, 99999);
            Intent intent = new Intent(context, StartPageActivity.class);
            intent.putExtra("from_notification", true);
            intent.putExtra("is_show_calendar", true);
            // If StartPageActivity is already in the task, the activities above it are cleared
            // instead of another copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_MUTABLE sets mutability explicitly, which newer Android versions require for
            // every PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // Ongoing and not auto-cancelled, so a tap does not remove it; only postNotification's
            // cancel does. Priority -1 equals NotificationCompat.PRIORITY_LOW.
            builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(drawRes)
                    .setAutoCancel(false)
                    .setNotificationSilent()
                    .setShowWhen(false)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(-1)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(remoteViews);
            // The same RemoteViews is used for the expanded view, so collapsed and expanded look
            // identical.
            builder.setCustomBigContentView(remoteViews);
            return builder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the text centered in white onto a transparent bitmap using the IRANSansMobile font.
     */
    private Bitmap createTextBitmap(String text) {
        Resources resources = context.getResources();
        int heightSp = 22;
        int widthSp = 400;
        int textSizeSp = 18;
        int yOffsetSp = 14;
        // All three sizes are converted as dp. At density 2.0, the 22, 400 and 18 values become
        // 44, 800 and 36 pixels.
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightSp, resources.getDisplayMetrics()));
        int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthSp, resources.getDisplayMetrics()));
        int textSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeSp, resources.getDisplayMetrics()));
        // A new ARGB bitmap starts with all pixels transparent, so only the white glyphs show.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // The typeface is loaded from assets again on every call.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile.ttf");
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tf);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        // With CENTER alignment, x is the middle of the text, so text wider than the bitmap is cut
        // off on both sides.
        paint.setTextAlign(Paint.Align.CENTER);

        int xPos = width / 2;
        // The offset is added as raw pixels without conversion. With the 44-pixel height above,
        // the baseline sits at 22 + 14 = 36.
        int yPos = height / 2 + yOffsetSp;
        canvas.drawText(text, xPos, yPos, paint);
        return bitmap;
    }

    /**
     * Returns the icon resource for the given date's day number.
     */
    private int getDayIconRes(PersianDate day) {
        try {
            // Day numbers 1 to 31 each map to their own drawable; any other value, such as 0,
            // falls back to ic__1.
            return switch (day.getDay()) {
                case 1 -> R.drawable.ic__1;
                case 2 -> R.drawable.ic__2;
                case 3 -> R.drawable.ic__3;
                case 4 -> R.drawable.ic__4;
                case 5 -> R.drawable.ic__5;
                case 6 -> R.drawable.ic__6;
                case 7 -> R.drawable.ic__7;
                case 8 -> R.drawable.ic__8;
                case 9 -> R.drawable.ic__9;
                case 10 -> R.drawable.ic__10;
                case 11 -> R.drawable.ic__11;
                case 12 -> R.drawable.ic__12;
                case 13 -> R.drawable.ic__13;
                case 14 -> R.drawable.ic__14;
                case 15 -> R.drawable.ic__15;
                case 16 -> R.drawable.ic__16;
                case 17 -> R.drawable.ic__17;
                case 18 -> R.drawable.ic__18;
                case 19 -> R.drawable.ic__19;
                case 20 -> R.drawable.ic__20;
                case 21 -> R.drawable.ic__21;
                case 22 -> R.drawable.ic__22;
                case 23 -> R.drawable.ic__23;
                case 24 -> R.drawable.ic__24;
                case 25 -> R.drawable.ic__25;
                case 26 -> R.drawable.ic__26;
                case 27 -> R.drawable.ic__27;
                case 28 -> R.drawable.ic__28;
                case 29 -> R.drawable.ic__29;
                case 30 -> R.drawable.ic__30;
                case 31 -> R.drawable.ic__31;
                default -> R.drawable.ic__1;
            };
        } catch (Exception e) {
            e.printStackTrace();
            return R.drawable.ic__1;
        }
    }

    /**
     * Posts or cancels the notification depending on the user preference,
     * creating the channel on Android O and above.
     */
    private void postNotification(String channelId, int notificationId, Notification notification) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel's user-visible name is the same string as its id.
            String channelName = channelId;
            // Notification channels exist only from Android O (API 26) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                // Runs on every post; for an existing channel id the system keeps the user's
                // current importance setting.
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Both branches use the same id, so notify replaces the earlier pin notification in
            // place.
            if (isShowPinCalendar) {
                notificationManager.notify(notificationId, notification);
            } else {
                notificationManager.cancel(notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the given Calendar to the next day at 00:00:00.000 and returns it.
     */
    private Calendar getNextDayMidnight(Calendar fromCalendar) {
        try {
            // An alias, not a copy, so the caller's Calendar is changed too.
            Calendar midnight = fromCalendar;
            // add rolls over month and year. For example, 23:15 on the last day of a month becomes
            // 00:00:00.000 on the 1st of the next month.
            midnight.add(Calendar.DAY_OF_MONTH, 1);
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);

            return midnight;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Schedules the next refresh of the pin calendar notification at the given time,
     * moved to the next midnight if it does not lie after today.
     */
    private void scheduleAlarm(Calendar calendar) {
        try {
            // The current time, compared against the requested time.
            Calendar calendar1 = Calendar.getInstance();
            // True only when the current year, month and day-of-month are each at least the
            // target's. A target of tomorrow's midnight in the same month fails the day test, so
            // its time is kept.
            boolean isToday = calendar1.get(Calendar.YEAR) >= calendar.get(Calendar.YEAR)
                    && calendar1.get(Calendar.MONTH) >= calendar.get(Calendar.MONTH)
                    && calendar1.get(Calendar.DAY_OF_MONTH) >= calendar.get(Calendar.DAY_OF_MONTH);
            if (isToday)
                calendar = getNextDayMidnight(calendar);

            // getNextDayMidnight returns null only if it caught an exception; in that case no
            // alarm is set.
            if (calendar == null) {
                return;
            }
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, PinCalendarAlarmReceiver.class);
            intent.setAction(PinCalenderConstant.ACTION);
            // The fixed request code and action give the same PendingIntent on every call, so
            // setting a new alarm replaces the pending one instead of adding another.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(
                    context,
                    PinCalenderConstant.REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // setAlarmClock fires at the exact time, even in idle modes. The same broadcast intent
            // also serves as the alarm's show intent.
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(
                    calendar.getTimeInMillis(), alarmIntent);
            alarmManager.setAlarmClock(alarmClockInfo, alarmIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the pin calendar notification and schedules the next refresh at midnight.
     * onReceive will re-call this after it fires, creating a self-repeating nightly chain.
     */
    public void refreshPinCalendar() {
        try {
            // The notification is posted first, so a failure in scheduling still leaves today's
            // notification up.
            showPinCalendarNotification();
            Calendar calendar = Calendar.getInstance();
            // Uses a fresh Calendar of the current time, so scheduleAlarm receives the coming
            // midnight.
            calendar = getNextDayMidnight(calendar);
            scheduleAlarm(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
