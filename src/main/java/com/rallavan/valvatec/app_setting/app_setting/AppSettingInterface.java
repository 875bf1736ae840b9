package com.rallavan.valvatec.app_setting.app_setting;

import com.rallavan.valvatec.base.base_activity.IBaseView;

/**
 * Interface contract of presentation layer
 *
 * @see IBaseView
 * @see AppSettingActivity
 * @see AppSettingPresenter
 */
public interface AppSettingInterface {
    /**
     * Contract the presenter drives. Every method here writes to bound views or starts an
     * activity, so implementations must bind their views before the presenter calls initView().
     * Active and inactive labels come in pairs. The presenter calls exactly one of each pair right
     * after setting the matching switch, so the label and switch always agree.
     */
    interface MainView extends IBaseView {

        // -------------------------------------- Set view --------------------------------------

        /**
         * set title view
         */
        void setTitle();

        /**
         * set switch offline
         * @param value is status offline
         */
        void setSwitchOffline(boolean value);

        /**
         * set switch pin calendar
         * @param value is status show pin calendar
         */
        void setSwitchPinCalendar(boolean value);

        /**
         * set text status active offline
         */
        void setTextActiveOffline();

        /**
         * set text status inactive offline
         */
        void setTextInactiveOffline();

        /**
         * set text status active pin calendar
         */
        void setTextActivePinCalendar();

        /**
         * set text status inactive pin calendar
         */
        void setTextInactivePinCalendar();

        /**
         * show access notification view
         */
        void showAccessNotification();

        /**
         * show access push notification view
         */
        void showAccessPushNotification();

        /**
         * hide access notification view
         */
        void hideAccessNotification();

        /**
         * hide access push notification view
         */
        void hideAccessPushNotification();

        /**
         * started open sms setting activity
         */
        void startSmsSetting();

        /**
         * started open access notification activity
         */
        void startAccessNotification();
    }
}
