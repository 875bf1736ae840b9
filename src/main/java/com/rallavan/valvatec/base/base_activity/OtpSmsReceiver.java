/*
 * Handles the SMS-retrieved broadcast by pulling the first six-digit code out of the message and
 * passing it to the listener set through setOnOtpSms; a non-zero status calls the listener's error
 * callback instead. The listener sits in a static field, so every receiver instance shares it and
 * each new registration replaces the previous one.
 */
package com.rallavan.valvatec.base.base_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * on receive otp password sms
 * register OTP
 */
public class OtpSmsReceiver extends BroadcastReceiver {

    /**
     * Static, so it stays referenced until replaced, and it may be null; both callbacks check for
     * that.
     */
    private static OnOtpSms onOtpSms;

    public static void setOnOtpSms(OnOtpSms onOtpSms) {
       OtpSmsReceiver.onOtpSms = onOtpSms;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any other action is ignored, and a missing extra or status ends in the outer catch.
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                Status status = (Status) bundle.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
                // status code 0 means success
                if (status.getStatusCode() == 0) {
                    String message = (String) bundle.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                    if (onOtpSms != null) {
                        try {
                            String pattern = "([\\d]{6})"; // 6 digits only
                            Pattern digitPattern = Pattern.compile(pattern);
                            Matcher matcher = digitPattern.matcher(message);
                            // The first run of six digits wins: "code 123456 now" gives "123456",
                            // and a seven-digit run gives its first six.
                            if (matcher.find()) {
                                String otp = matcher.group(0);
                                if (otp.contains(" ")) {
                                    otp = otp.replace(" ", "");
                                }
                                onOtpSms.onOTPReceived(otp);
                            }
                        } catch (Exception e) {
                            // A failure here is only printed, so the listener gets neither
                            // callback.
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (onOtpSms != null) {
                        onOtpSms.onOTPError();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
