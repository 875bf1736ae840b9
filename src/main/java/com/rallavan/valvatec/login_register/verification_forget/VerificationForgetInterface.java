/*
 * Lists the calls the password-recovery presenter makes on its screen: setting code, number and
 * timer text, toggling the code field's error, and leaving for the number or password-change
 * screen.
 */
package com.rallavan.valvatec.login_register.verification_forget;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface VerificationForgetInterface {

    interface MainView extends IBaseView {
        void focusCode();

        void setCode(String code);

        void setPhoneNumber(String number);

        void setTime(String n);

        void hideErrorCodeEditText();

        void showErrorCodeEditText(String error);

        void startSendNumberActivity(String phoneNumber);

        void startChangePasswordActivity(String phoneNumber, String token);
    }
}
