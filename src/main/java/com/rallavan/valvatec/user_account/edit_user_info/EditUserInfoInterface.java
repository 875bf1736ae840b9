/*
 * Declares what the edit-user presenter can ask of its screen: filling the name, family, email and
 * phone fields, showing and hiding errors for name and family only, the keyboard, the title and a
 * success result.
 */
package com.rallavan.valvatec.user_account.edit_user_info;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface EditUserInfoInterface {
    interface MainView extends IBaseView {
        void setTitle();

        void setFirstName(String firstName);

        void setEmail(String email);

        void showErrorFamily(String message);

        void hideErrorFamily();

        void showErrorName(String message);

        void hideErrorName();

        void setLastName(String lastName);

        void upKeyboard();

        void setPhoneNumber(String string);

        void setResult();
    }

}
