package com.rallavan.valvatec.base.base_activity;

/**
 * interface listener permission send sms
 */
public interface OnPermissionSms {

    /**
     * accept permission send sms
     */
    void acceptPermissionSMS();

    /**
     * reject permission send sms
     */
    void rejectPermissionSMS();
}
