/*
 * Lists the calls the registration presenter makes on its screen: setting code, number and timer
 * text, toggling the code field's error, and opening RegisterActivity with the phone number.
 */
package com.rallavan.valvatec.login_register.verification_register;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface VerificationRegisterInterface {

    interface MainView extends IBaseView {
        void focusCode();

        void setCode(String code);

        void setPhoneNumber(String number);

        void setTime(String n);

        void hideErrorCodeEditText();

        void showErrorCodeEditText(String error);

        void startRegisterActivity(String phoneNumber);
    }
}
