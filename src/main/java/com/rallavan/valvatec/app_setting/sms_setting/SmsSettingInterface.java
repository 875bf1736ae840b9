/*
 * Declares the two view contracts that SmsSettingPresenter drives. MainView extends the shared
 * IBaseView and is implemented by the screen for layout state, texts, navigation and list redraws.
 * ItemView is implemented afresh for each bound row by the adapter and fills in one bank account
 * entry.
 */
package com.rallavan.valvatec.app_setting.sms_setting;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SmsSettingInterface {
    interface MainView extends IBaseView {
        void setHintBankSMS(String text);

        void setTitle(String text);

        void showAccessDenied();

        void hideAccessDenied();

        void showNormalLayout();

        void hideNormalLayout();

        void showEmptyState();

        void hideEmptyState();

        void showBankList();

        void hideBankList();

        void startBankSetting(Long bankId);

        void startBankList();

        void startAddTicket();

        void notifyAdapter();

        void notifyAdapter(int position);
    }

    interface ItemView {
        void showDefaultImage();

        void showBankImage(String path);

        void setBankName(String name);

        void setActiveState();

        void setInactiveState();

        void setAccountNumber(String accountNumber);
    }
}
