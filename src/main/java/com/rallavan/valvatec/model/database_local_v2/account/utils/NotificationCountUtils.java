/*
 * Reads and writes a user's per-category notification counters in the local database. Both the
 * total and the ticket update read through getNotificationCount, so a failed read counts as no
 * row.
 */
package com.rallavan.valvatec.model.database_local_v2.account.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.db.NotificationCount;

public class NotificationCountUtils {
    public static NotificationCount getNotificationCount(Long userId) {
        try {
            return MyApplication.getAppDatabaseV2().notificationCountDao().getOne(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveNotificationCount(NotificationCount notificationCount) {
        try {
            MyApplication.getAppDatabaseV2().notificationCountDao().insert(notificationCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the general, announcement, ticket, promo code and pending project counters. For
     * example, 2, 0, 3, 1 and 0 give 6. No row or a failure gives 0. Sums beyond the int range
     * wrap, as int addition does in Java.
     */
    public static int getTotalNotificationCount(Long userId) {
        try {
            NotificationCount notificationCountDb = getNotificationCount(userId);

            if (notificationCountDb != null) {
                return notificationCountDb.getGeneralCount() +
                        notificationCountDb.getAnnouncementCount() +
                        notificationCountDb.getTicketCount() +
                        notificationCountDb.getPromoCodeCount() +
                        notificationCountDb.getPendingProjectCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * This is a read-modify-write, and only the ticket counter changes, so an existing row keeps
     * its other counters. When no row exists, a new one holding just the user id and the ticket
     * count is saved.
     */
    public static void updateNotificationCount(Long userId, int ticketCount) {
        try {
            NotificationCount notificationCount = getNotificationCount(userId);

            if (notificationCount == null) {
                notificationCount = new NotificationCount();
                notificationCount.setUserId(userId);
            }

            notificationCount.setTicketCount(ticketCount);
            saveNotificationCount(notificationCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
