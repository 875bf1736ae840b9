/*
 * Contract the change-password presenter uses to drive its screen: showing or clearing per-field
 * errors and moving focus to the password field.
 */
package com.rallavan.valvatec.login_register.change_password;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ChangePasswordLoginInterface {
    interface MainView extends IBaseView {

        void showErrorPassword(String message);

        void showErrorRePassword(String message);

        void hideErrorPassword();

        void hideErrorRePassword();

        void focusPassword();
    }
}
