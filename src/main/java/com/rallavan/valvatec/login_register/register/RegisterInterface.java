/*
 * Contract the register presenter uses to drive its screen on top of IBaseView. It covers field
 * errors and prefills, keyboard focus, the two referee layouts with their number and message, the
 * referee dialog, and navigation to verification or login.
 */
package com.rallavan.valvatec.login_register.register;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface RegisterInterface {
    interface MainView extends IBaseView {
        void showErrorPassword(String password);

        void hideErrorPassword();

        void showErrorPhoneNumber(String phone);

        void hideErrorPhoneNumber();

        void setFocusPhoneNumber();

        void setPassword(String pass);

        void setPhoneNumber(String phone);

        void setPhoneNumberReferee(String phone);

        void setTextHintSuccess(String name);

        void showLayoutSuccessReferee();

        void hideLayoutSuccessReferee();

        void showLayoutInsertReferee();

        void hideLayoutInsertReferee();

        void startDialogInsertReferee();

        void startVerificationActivity(String phone);

        void startLoginActivity();
    }
}
