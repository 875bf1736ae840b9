/*
 * Receives push messages, turns each data payload into a FirebaseEntity and posts a custom-layout
 * notification whose tap opens an app screen or an external link; it also sends refreshed tokens
 * to the server. handleFirebaseMessage runs fixed steps: parse, check the target user, build the
 * tap intent, build the collapsed and optional expanded views, build the notification, start image
 * loads into it, then post it. Any step that yields null ends processing without posting, and
 * exceptions are printed rather than thrown. A single random id is shared by the image targets and
 * the posted notification, so images that arrive later update the same entry.
 */
package com.rallavan.valvatec.miscellanies.firebase.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseType;
import com.rallavan.valvatec.miscellanies.notification.detail.DetailFirebaseActivity;
import com.rallavan.valvatec.miscellanies.notification.notification.NotificationActivity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public final static String TAG = "MyFirebaseMsgService";

    /**
     * Payload keys read by parseEntity; every value is read as a String and converted there.
     */
    public final static String KEY_ID = "id";
    public final static String KEY_USER_ID = "user_id";
    public final static String KEY_PROJECT_USER_ID = "project_user_id";
    public final static String KEY_TYPE = "type";
    public final static String KEY_MODEL_ID = "model_id";
    public final static String KEY_TITLE = "title";
    public final static String KEY_SUMMERY_BODY = "message";
    public final static String KEY_HAS_DETAIL = "has_detail";
    public final static String KEY_THUMBNAIL = "icon_path";
    public final static String KEY_IMAGE_PATH = "image_path";
    public final static String KEY_LINK_EXTERNAL = "external_link";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            handleFirebaseMessage(remoteMessage.getData());
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onNewToken(String token) {
        try {
            TokenFirebaseUtils.sendDeviceToken(token, new DeviceEntity(getApplicationContext()));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    //region -- private method --
    private void handleFirebaseMessage(Map data) {
        FirebaseEntity firebaseEntity = parseEntity(data);

        // Messages addressed to another user, or that fail the check, produce no notification at
        // all.
        if (!isForCurrentUser(firebaseEntity))
            return;

        PendingIntent pendingIntent = createContentIntent(firebaseEntity);

        // A null intent, which comes from an exception or a type with no switch case, drops the
        // message.
        if (!isIntentValid(pendingIntent))
            return;

        // The collapsed view is required; the expanded view is optional and is null when the
        // payload has no image path.
        RemoteViews remoteViewsCollapse = createCollapsedView(firebaseEntity);

        if (!isViewsValid(remoteViewsCollapse))
            return;

        RemoteViews remoteViewsExpand = createExpandedView(firebaseEntity);

        String channelId = getString(R.string.default_notification_channel_id);
        // The sound comes from the app's raw resource sound_notification and is used by both the
        // builder and the channel.
        Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/sound_notification");
        // This id must be the same in the image targets and in notify so that Glide's updates
        // replace the posted notification rather than adding new ones.
        final int randomId = randomId();

        NotificationCompat.Builder builder = createBuilder(
                channelId,
                defaultSoundUri,
                pendingIntent,
                remoteViewsCollapse,
                remoteViewsExpand
        );

        if (!isBuilderValid(builder))
            return;

        final Notification notification = builder.build();

        // The thumbnail is loaded into both the collapsed and the expanded view; the cover image
        // goes only into the expanded one.
        loadCollapsedImage(remoteViewsCollapse, notification, randomId, firebaseEntity);

        loadCollapsedImage(remoteViewsExpand, notification, randomId, firebaseEntity);

        loadExpandedImage(remoteViewsExpand, notification, randomId, firebaseEntity);

        // The image loads finish asynchronously. Each NotificationTarget re-posts the notification
        // under randomId when its bitmap arrives, so the first post may show text only.
        notifyWithChannel(channelId, defaultSoundUri, randomId, notification);
    }


    /**
     * Does nothing when there is no expanded view or no image path; otherwise it fetches the image
     * as a bitmap into the imageCover view of the expanded layout.
     */
    private void loadExpandedImage(RemoteViews remoteViewsExpand, Notification notification, int randomId, FirebaseEntity firebaseEntity) {
        try {
            if (remoteViewsExpand != null) {
                NotificationTarget notificationTarget =
                        new NotificationTarget(this,
                                R.id.imageCover,
                                remoteViewsExpand,
                                notification,
                                randomId);
                if (firebaseEntity.getPathImage() != null && !firebaseEntity.getPathImage().isEmpty())
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(Uri.parse(firebaseEntity.getPathImage()))
                            .into(notificationTarget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once for a null view, so the call with a missing expanded view is harmless.
     * Without a thumbnail, a static app icon is set and no load starts.
     */
    private void loadCollapsedImage(RemoteViews remoteViewsCollapse, Notification notification, int randomId, FirebaseEntity firebaseEntity) {
        try {
            if (remoteViewsCollapse == null)
                return;

            if (firebaseEntity.getThumbnail() == null || firebaseEntity.getThumbnail().isEmpty()) {
                remoteViewsCollapse.setImageViewResource(R.id.image, R.drawable.ic_app);
                return;
            }

            NotificationTarget notificationTarget =
                    new NotificationTarget(this,
                            R.id.imageIc,
                            remoteViewsCollapse,
                            notification,
                            randomId);

            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(Uri.parse(firebaseEntity.getThumbnail()))
                    .into(notificationTarget);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private boolean isViewsValid(RemoteViews remoteViewsCollapse) {
        return remoteViewsCollapse != null;
    }

    /**
     * Returns true when the payload has no user id. With a user id, a user must be signed in and
     * the ids must match: payload 42 with current user 42 is shown, while current user 7 or none
     * is dropped. Any exception gives false.
     */
    private boolean isForCurrentUser(FirebaseEntity firebaseEntity) {
        try {
            if (firebaseEntity == null)
                return false;

            if (firebaseEntity.getUserId() != null) {
                if (UserUtils.getCurrentUserId() == null)
                    return false;
                // Long.equals compares values, so two separate boxed Longs with the same number
                // match.
                if (!firebaseEntity.getUserId().equals(UserUtils.getCurrentUserId()))
                    return false;
            }

            return true;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }

    private boolean isBuilderValid(NotificationCompat.Builder builder) {
        return builder != null;
    }

    private boolean isIntentValid(PendingIntent pendingIntent) {
        return pendingIntent != null;
    }

    /**
     * Each field is parsed in its own try block, so one bad value resets only that field. The
     * finally blocks then normalise the result: ids below 1 and empty strings become null, title
     * and message become "" when missing, and the type falls back to OPEN_NOTIFICATION.
     */
    private FirebaseEntity parseEntity(Map data) {
        FirebaseEntity firebaseEntity = new FirebaseEntity();

        try {

            // A missing key gives null; an empty id is turned into null in the finally block.
            firebaseEntity.setId((String) data.get(KEY_ID));
        } catch (Exception e) {

            e.printStackTrace();
            firebaseEntity.setId(null);
        } finally {
            if (firebaseEntity.getId() != null &&
                    firebaseEntity.getId().isEmpty())
                firebaseEntity.setId(null);
        }

        try {

            // Long.valueOf throws on a missing or non-numeric value, which leaves null; "0" parses
            // but becomes null in the finally block because it is below 1.
            firebaseEntity.setUserId(Long.valueOf((String) data.get(KEY_USER_ID)));
        } catch (Exception e) {

            e.printStackTrace();
            firebaseEntity.setUserId(null);
        } finally {
            if (firebaseEntity.getUserId() != null &&
                    firebaseEntity.getUserId() < 1L
            )
                firebaseEntity.setUserId(null);
        }

        try {

            firebaseEntity.setProjectUserId(Long.valueOf((String) data.get(KEY_PROJECT_USER_ID)));
        } catch (Exception e) {

            e.printStackTrace();
            firebaseEntity.setProjectUserId(null);
        } finally {
            if (firebaseEntity.getProjectUserId() != null &&
                    firebaseEntity.getProjectUserId() < 1L
            )
                firebaseEntity.setProjectUserId(null);
        }

        // Integer.parseInt throws on a missing key, so an absent or non-numeric type ends as
        // OPEN_NOTIFICATION; "215" gives RETURN_PETTY_CASH.
        try {
            firebaseEntity.setFirebaseType(
                    FirebaseType.fromType(Integer.parseInt((String) data.get(KEY_TYPE))));
        } catch (Exception e) {

            e.printStackTrace();
            firebaseEntity.setFirebaseType(FirebaseType.OPEN_NOTIFICATION);
        } finally {
            if (firebaseEntity.getFirebaseType() == null)
                firebaseEntity.setFirebaseType(FirebaseType.OPEN_NOTIFICATION);
        }

        try {
            firebaseEntity.setModelId(Long.valueOf((String) data.get(KEY_MODEL_ID)));
        } catch (Exception e) {
            e.printStackTrace();
            firebaseEntity.setModelId(null);
        } finally {
            if (firebaseEntity.getModelId() != null &&
                    firebaseEntity.getModelId() < 1L
            )
                firebaseEntity.setModelId(null);
        }

        try {
            // After the finally block the title is never null, and the same holds for the message
            // below.
            firebaseEntity.setTitle((String) data.get(KEY_TITLE));
        } catch (Exception e) {
            e.printStackTrace();
            firebaseEntity.setTitle(null);
        } finally {
            if (firebaseEntity.getTitle() == null)
                firebaseEntity.setTitle("");
        }

        try {
            firebaseEntity.setMessage((String) data.get(KEY_SUMMERY_BODY));
        } catch (Exception e) {
            e.printStackTrace();
            firebaseEntity.setMessage(null);
        } finally {
            if (firebaseEntity.getMessage() == null)
                firebaseEntity.setMessage("");
        }

        try {
            // True only for the exact string "1". A missing key throws on equals and the catch
            // sets false.
            firebaseEntity.setHasDetail(((String) data.get(KEY_HAS_DETAIL)).equals("1"));
        } catch (Exception e) {
            e.printStackTrace();
            firebaseEntity.setHasDetail(false);
        }

        try {
            firebaseEntity.setThumbnail((String) data.get(KEY_THUMBNAIL));
        } catch (Exception e) {
            e.printStackTrace();
            firebaseEntity.setThumbnail(null);
        } finally {
            if (
                    firebaseEntity.getThumbnail() != null &&
                            firebaseEntity.getThumbnail().isEmpty()
            )
                firebaseEntity.setThumbnail(null);
        }

        try {
            firebaseEntity.setPathImage((String) data.get(KEY_IMAGE_PATH));
        } catch (Exception e) {
            e.printStackTrace();
            firebaseEntity.setPathImage(null);
        } finally {
            if (
                    firebaseEntity.getPathImage() != null &&
                            firebaseEntity.getPathImage().isEmpty()
            )
                firebaseEntity.setPathImage(null);
        }

        try {
            firebaseEntity.setLinkExternal((String) data.get(KEY_LINK_EXTERNAL));
        } catch (Exception e) {
            e.printStackTrace();
            firebaseEntity.setLinkExternal(null);
        } finally {
            // Unlike the other fields, null is also rewritten to null here. The only effect is
            // that an empty link is treated as no link.
            if (
                    firebaseEntity.getLinkExternal() == null ||
                            firebaseEntity.getLinkExternal().isEmpty()
            )
                firebaseEntity.setLinkExternal(null);
        }

        return firebaseEntity;
    }

    /**
     * Builds the collapsed layout with the title and message. It returns null only on an
     * exception, and that stops the notification.
     */
    private RemoteViews createCollapsedView(FirebaseEntity firebaseEntity) {
        try {
            RemoteViews remoteViewsCollapse = new RemoteViews(
                    getPackageName(),
                    R.layout.item_collapse_notification);

            if (firebaseEntity.getTitle() != null)
                remoteViewsCollapse.setTextViewText(R.id.title, firebaseEntity.getTitle());

            if (firebaseEntity.getMessage() != null)
                remoteViewsCollapse.setTextViewText(R.id.detail, firebaseEntity.getMessage());

            return remoteViewsCollapse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the expanded layout only when there is an image path and puts only the title in it;
     * loadExpandedImage adds the cover image later.
     */
    private RemoteViews createExpandedView(FirebaseEntity firebaseEntity) {
        try {
            RemoteViews remoteViewsExpand = null;
            if (firebaseEntity.getPathImage() != null && !firebaseEntity.getPathImage().isEmpty()) {

                remoteViewsExpand = new RemoteViews(
                        getPackageName(),
                        R.layout.item_expand_notification);

                if (firebaseEntity.getTitle() != null)
                    remoteViewsExpand.setTextViewText(R.id.title, firebaseEntity.getTitle());
            }

            return remoteViewsExpand;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * Priority 2 equals NotificationCompat.PRIORITY_MAX. The vibration pattern waits 1 s, vibrates
     * 1 s, then pauses 1 s. DecoratedCustomViewStyle puts the custom views inside the system's
     * standard header.
     */
    private NotificationCompat.Builder createBuilder(String channelId, Uri defaultSoundUri, PendingIntent pendingIntent, RemoteViews remoteViewsCollapse, RemoteViews remoteViewsExpand) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_app_white)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setPriority(2)
                    .setVibrate(new long[]{1000, 1000, 1000})
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(remoteViewsCollapse);

            // With no expanded view, only the collapsed view is shown.
            if (remoteViewsExpand != null)
                builder.setCustomBigContentView(remoteViewsExpand);

            return builder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * On Android 8.0 and later the channel is created before each post; creating a channel that
     * already exists does not change its sound or vibration. On earlier versions the builder's
     * sound, vibration and priority apply instead.
     */
    private void notifyWithChannel(String channelId, Uri defaultSoundUri, int randomId, Notification notification) {
        try {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        getString(R.string.default_notification_channel_id),
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setVibrationPattern(new long[]{1000, 1000, 1000});
                channel.setSound(defaultSoundUri, null);

                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(
                    randomId,
                    notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any int, negative numbers included, can come back. Two notifications collide only if they
     * draw the same value.
     */
    private int randomId() {
        try {
            return new Random().nextInt();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An external link takes precedence over the type. Otherwise the switch picks a target screen.
     * The random request code from 0 to 99999 keeps each notification's PendingIntent and its
     * extras separate, except when two codes happen to match.
     */
    private PendingIntent createContentIntent(FirebaseEntity firebaseEntity) {
        try {
            final int RQ_CODE = new Random().nextInt(100000);
            if (firebaseEntity.getLinkExternal() == null) {
                // Every current constant has a case here. A constant added without a case falls
                // through and returns null, so its messages are dropped.
                switch (firebaseEntity.getFirebaseType()) {
                    case OPEN_APP:
                    case WARN_OWNER_PREMIUM:
                        Intent startPage = new Intent(this, StartPageActivity.class);
                        startPage.putExtra(
                                "from_notification",
                                true
                        );
                        startPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // FLAG_ONE_SHOT lets the intent fire only once; the start page receives
                        // only the from_notification flag.
                        return PendingIntent.getActivity(this, RQ_CODE, startPage, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
                    case SEND_PETTY_CASH:
                    case REQUEST_RETURN_PETTY_CASH:
                    case REJECT_PETTY_CASH:
                    case APPROVE_PETTY_CASH:
                    case RETURN_PETTY_CASH:
                    case ASSIGN_TASK:
                    case EDIT_TASK:
                        // The whole entity is serialized into a Bundle under "firebase_entity" so
                        // the start page can tell which petty-cash record or task to open.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(
                                "firebase_entity",
                                firebaseEntity
                        );

                        Intent intent = new Intent(this, StartPageActivity.class);
                        intent.putExtra(
                                "from_notification",
                                true
                        );
                        intent.putExtra(
                                "bundle",
                                bundle
                        );
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        return PendingIntent.getActivity(this, RQ_CODE, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);

                    case OPEN_NOTIFICATION:
                    case CANCEL_TASK:
                    case DELETE_TASK:
                    case CHARGE_WALLET:
                    case PROMO_CODE:
                    case DELETE_TRANSACTION:
                        // These kinds open the notification list with no extras.
                        Intent intent1 = new Intent(this, NotificationActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        return PendingIntent.getActivity(this, RQ_CODE, intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);

                    case ANNOUNCEMENT:
                        Intent intent2 = new Intent(this, DetailFirebaseActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The detail screen reads a long; a payload without an id gives 0.
                        intent2.putExtra("id_firebase", firebaseEntity.getId() == null ? 0L : Long.parseLong(firebaseEntity.getId()));
                        return PendingIntent.getActivity(this, RQ_CODE, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);


                }

            } else {
                // The link opens in whatever app handles ACTION_VIEW for that URI; this
                // PendingIntent is immutable.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(firebaseEntity.getLinkExternal()));
                return PendingIntent.getActivity(this, RQ_CODE, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }
    //endregion
}
