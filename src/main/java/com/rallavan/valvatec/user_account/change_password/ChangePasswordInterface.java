/*
 * Declares what the change-password presenter can ask of its screen: the title, the keyboard, and
 * a show/hide error pair for each of the three password fields, on top of the base view calls.
 */
package com.rallavan.valvatec.user_account.change_password;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ChangePasswordInterface {
    interface MainView extends IBaseView {
        void setTitle();

        void showErrorOldPassword(String message);

        void showErrorNewPassword(String message);

        void showErrorReNewPassword(String message);

        void hideErrorOldPassword();

        void hideErrorNewPassword();

        void hideErrorReNewPassword();

        void upKeyboard();
    }
}
