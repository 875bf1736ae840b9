package com.rallavan.valvatec.base.base_activity;

/**
 * On user get password smd listener
 */
public interface OnOtpSms {

    /**
     * when success receive password on user device
     *
     * @param otpSms password
     */
    void onOTPReceived(String otpSms);

    /**
     * error get password
     */
    void onOTPError();

}
