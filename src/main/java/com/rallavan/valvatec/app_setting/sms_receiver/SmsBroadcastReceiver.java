/*
 * Receives incoming SMS broadcasts, rebuilds the message text from the PDUs in the intent extras,
 * and hands it to MangeSmsUtils.handleSms.
 */
package com.rallavan.valvatec.app_setting.sms_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.SmsMessage;

public class SmsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        //---get the SMS message passed in---
        BaseBundle bundle = intent.getExtras();


        if (bundle != null) {
            // جزئیات مربوط به پیامک شناسایی شده

            //---retrieve the SMS message received---

            Object[] pdusObj = (Object[]) bundle.get("pdus");
            // Nothing happens when the intent has no extras or no "pdus" entry.
            if (pdusObj != null) {
                SmsMessage smsMessage = null;
                String str = "";
                // A long message arrives in several parts, whose bodies are joined in array order;
                // smsMessage ends up holding the last part, and that part is what handleSms
                // receives. An empty array leaves it null.
                for (Object obj : pdusObj) {

                    smsMessage = SmsMessage.createFromPdu((byte[]) obj);

                    str += smsMessage.getDisplayMessageBody();
                }
                try {
                    // Exceptions from handling are caught, so onReceive always returns normally.
                    new MangeSmsUtils(context, smsMessage, str).handleSms();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
