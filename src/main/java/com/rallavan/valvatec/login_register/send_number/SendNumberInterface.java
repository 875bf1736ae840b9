/*
 * View contract the send-number presenter drives: field text, error display, keyboard focus and
 * moving on to verification, on top of IBaseView.
 */
package com.rallavan.valvatec.login_register.send_number;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SendNumberInterface {

    interface MainView extends IBaseView {

        void focusPhoneNumber();

        void hideErrorPhoneNumber();

        void setPhoneNumber(String phoneNumber);

        void showErrorPhoneNumber(String error);

        void startVerificationActivity(String phoneNumber);

    }

}
