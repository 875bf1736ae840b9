/*
 * Callback for the three choices in SmsPermissionDialog, one method per card.
 */
package com.rallavan.valvatec.dialog.sms_permission_dialog;

public interface OnSmsPermissionInterface {
    void onAccept();

    void onReject();

    void onLater();
}
