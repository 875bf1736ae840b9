/*
 * Callback with one method, used to signal that reading SMS messages has finished.
 */
package com.rallavan.valvatec.app_setting.sms_receiver;

public interface OnFinishReadSMS {

    void onFinish();

}
