/*
 * Contract through which the presenter drives the invitation screen: setting texts, showing or
 * clearing the phone-number error, and handing over the link for copying.
 */
package com.rallavan.valvatec.user_account.invitation;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface InviteToAppInterface {

    interface MainView extends IBaseView {

        void setTitle();

        void setPhoneNumber(String phoneNumber);

        void showErrorPhoneNumber(String message);

        void hideErrorPhoneNumber();

        void setUserWallet(String wallet);

        void setUserWalletCharge(String charge);

        void setLinkInvite(String link);

        void copyLink(String link);
    }
}
