/*
 * Contracts between the presenter and the screen. MainView is how the presenter drives the
 * activity, and ItemProjectView is the per-row target the adapter installs again before each row
 * bind.
 */
package com.rallavan.valvatec.app_setting.sms_bank_account_setting;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SmsBankAccountSettingInterface {

    /**
     * کنترل viewهای اصلی صفحه
     */
    interface MainView extends IBaseView {
        void setResultOK();

        void setTitle();

        void setBankName(String name);

        void setAccountNumber(String number);

        void showImageIcon(String url);

        void showDefaultBankIcon();

        /**
         * Each switch has an active/inactive pair, and the presenter picks one from the stored
         * account flag.
         */
        void activeSmsBankState();

        void inactiveSmsBankState();

        void activeNotificationState();

        void inactiveNotificationState();

        void activeNotificationSoundState();

        void inactiveNotificationSoundState();

        void notifyListProject();

        void notifyListProject(int position);
    }

    /**
     * کنترل viewهای متد آداپتور آیتم‌ها
     */
    interface ItemProjectView {
        void setCheckValue(boolean value);

        void setName(String name);
    }
}
