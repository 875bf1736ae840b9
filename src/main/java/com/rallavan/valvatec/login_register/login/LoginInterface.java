/*
 * Contract the login presenter uses to drive its screen on top of IBaseView: field error toggles,
 * keyboard focus, and navigation to the forgot-password or register screens.
 */
package com.rallavan.valvatec.login_register.login;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface LoginInterface {
    interface MainView extends IBaseView {
        void showErrorPassword(String password);

        void hideErrorPassword();

        void showErrorPhoneNumber(String phone);

        void hideErrorPhoneNumber();

        void focusPhoneNumber();

        void startForgetActivity();

        void startRegisterActivity();
    }
}
