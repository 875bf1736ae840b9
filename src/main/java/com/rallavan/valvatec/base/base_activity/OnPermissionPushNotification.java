package com.rallavan.valvatec.base.base_activity;

/**
 * Accept and reject callbacks for the push notification permission request.
 */
public interface OnPermissionPushNotification {

    /**
     * accept permission push notifications
     */
    void acceptPermissionPushNotification();

    /**
     * reject permission push notifications
     */
    void rejectPermissionPushNotification();

}
