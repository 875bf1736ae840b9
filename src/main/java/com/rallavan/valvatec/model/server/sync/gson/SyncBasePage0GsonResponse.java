/*
 * Base part of the first sync page: paging totals, premium quotas and state, notification and task
 * counts, and the user with its status. Callers read each part through its own method.
 * applyPremium writes quotas to local storage through PremiumGsonResponse, while the other methods
 * convert or return values without saving them. Most methods turn a missing part into null, false
 * or 0 instead of throwing.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.account.db.NotificationCount;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.model.server.project.gson.UserStatusSimpleGsonResponse;
import com.rallavan.valvatec.model.server.sync.manage_sync.SyncBasePage0Entity;

public class SyncBasePage0GsonResponse {

    @SerializedName("total_record_count")
    private int totalRecordCount;
    @SerializedName("total_page_count")
    private int totalPageCount;
    @SerializedName("max_time")
    private String maxTime;
    @SerializedName("premium")
    private PremiumGsonResponse premiumGsonResponse;
    /**
     * Boxed so an absent premium_state or reference_charge_amount stays null; the getters hand
     * that null to the caller.
     */
    @SerializedName("premium_state")
    private Integer premiumState;
    @SerializedName("reference_charge_amount")
    private Long referenceChargeAmount;
    @SerializedName("notifications_count")
    private NotificationCountGsonResponse notificationsCountGsonResponse;
    @SerializedName("tasks_count")
    private Integer tasksCount;
    @SerializedName("user")
    private UserGsonResponse userGsonResponse;
    @SerializedName("user_status")
    private UserStatusSimpleGsonResponse userStatusSimpleGsonResponse;

    public NotificationCount getNotificationCount(Long userId) {
        if (notificationsCountGsonResponse != null)
            return notificationsCountGsonResponse.toNotificationCount(userId);
        return null;
    }

    public Integer getPremiumState() {
        return premiumState;
    }

    public Long getReferenceChargeAmount() {
        return referenceChargeAmount;
    }

    /**
     * Copies only the paging totals and max_time; everything else is read through the other
     * methods.
     */
    public SyncBasePage0Entity toSyncBasePage0Entity() {
        SyncBasePage0Entity syncBasePage0Entity = new SyncBasePage0Entity();
        syncBasePage0Entity.setTotalRecordCount(totalRecordCount);
        syncBasePage0Entity.setTotalPageCount(totalPageCount);
        syncBasePage0Entity.setMaxTime(maxTime);
        return syncBasePage0Entity;
    }

    /**
     * An absent tasks_count reads as 0.
     */
    public int getTasksCount() {
        return tasksCount == null ? 0 : tasksCount;
    }

    public User toUser() {
        try {
            return userGsonResponse.toUser();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public UserGsonResponse getUserGsonResponse() {
        return userGsonResponse;
    }

    /**
     * Returns the status object's isGift value; a missing user_status or any exception gives
     * false.
     */
    public boolean isUserActive() {
        try {
            return userStatusSimpleGsonResponse.isGift();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern with isLast; a missing user_status gives false.
     */
    public boolean isUserVerified() {
        try {
            return userStatusSimpleGsonResponse.isLast();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A missing premium object throws NullPointerException, which is caught and printed, so no
     * stored quota changes.
     */
    public void applyPremium() {
        try {
            premiumGsonResponse.updatePremiumFlag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
