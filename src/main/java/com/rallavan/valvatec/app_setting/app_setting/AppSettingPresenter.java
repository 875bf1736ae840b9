/*
 * Presentation logic for the settings screen: initView loads the pin calendar flag and offline
 * mode from SharedPreferencesUser, caches them in two fields and pushes them to the view, then
 * decides whether the auto-start and push permission rows are shown. Each toggle flips its cached
 * field, writes it back to preferences and rereads it so the view shows the stored value. The push
 * permission flow registers a callback on the activity before requesting permission, and refreshes
 * the row when the user accepts.
 */
package com.rallavan.valvatec.app_setting.app_setting;

import com.rallavan.valvatec.app_setting.entity.UtilsAutoStart;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnPermissionPushNotification;
import com.rallavan.valvatec.model.database_local_v2.account.entity.UseOfflineMode;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;

/**
 * handle presentation logic
 *
 * @see BasePresenter
 * @see AppSettingInterface.MainView
 * @see AppSettingActivity
 */
public class AppSettingPresenter extends BasePresenter<AppSettingInterface.MainView> {

    /**
     * Cached copies of the stored settings; clicks flip these values, so initView must have loaded
     * them first or the first toggle would start from false.
     */
    private boolean isShowPinCalendar;
    private boolean isOffline;
    public AppSettingPresenter(AppSettingInterface.MainView mainView) {
        super(mainView);
    }

    /**
     * initial view app setting
     */
    public void initView() {
        getView().setTitle();
        updatePinCalendarSwitch();
        updateOfflineSwitch();
        updateAccessNotificationView();
        updatePushNotificationView();
    }

    private void updateAccessNotificationView() {
        // show or hide access notification button
        if(new UtilsAutoStart().isAutoStartSupported(getContext())) {
            getView().showAccessNotification();
        } else { // hide
            getView().hideAccessNotification();
        }
    }

    /**
     * initial update view access push notification
     * use this method when update view access push notification
     */
    private void updatePushNotificationView() {
        try {
            // Granted permission hides the activation row; any exception is printed and the row
            // keeps its current visibility.
            if (getView().checkPoshNotificationsPermission()) {
                getView().hideAccessPushNotification();
            } else {
                getView().showAccessPushNotification();
            }
        } catch (Exception exception) { exception.printStackTrace(); }
    }

    private void updateOfflineSwitch() {
        // Any stored mode other than INACTIVE counts as on, so the switch shows checked for every
        // active mode.
        isOffline = SharedPreferencesUser.getUseOfflineMode(getContext()) != UseOfflineMode.INACTIVE;
        getView().setSwitchOffline(isOffline);
        if (isOffline) {
            getView().setTextActiveOffline();
        } else {
            getView().setTextInactiveOffline();
        }
    }

    private void updatePinCalendarSwitch() {
        isShowPinCalendar = SharedPreferencesUser.isShowPinCalendar(getContext());
        getView().setSwitchPinCalendar(isShowPinCalendar);
        if (isShowPinCalendar) {
            getView().setTextActivePinCalendar();
        } else {
            getView().setTextInactivePinCalendar();
        }
    }

    /**
     * back to previous activity
     */
    public void onClickBack() {
        getView().finishActivity();
    }

    /**
     * started sms setting
     */
    public void onClickSms() {
        getView().startSmsSetting();
    }

    /**
     * started access notification activity
     */
    public void onClickAccessNotification() {
        getView().startAccessNotification();
    }

    /**
     * called when pin calendar setting is clicked
     */
    public void onClickPinCalendar() {
        // Flip, persist, then reread: for example a cached false becomes true, is written, and
        // updatePinCalendarSwitch reads true back, checks the switch and sets the active text.
        isShowPinCalendar = !isShowPinCalendar;
        SharedPreferencesUser.setShowPinCalendar(getView().getActivity(), isShowPinCalendar);
        updatePinCalendarSwitch();

        // Calls the base implementation only after the new flag has been written to preferences.
        super.showPinCalendar();
    }

    /**
     * called when offline setting is clicked
     */
    public void onClickOffline() {
        isOffline = !isOffline;
        SharedPreferencesUser.setUseOfflineMode(getView().getActivity(), UseOfflineMode.fromBoolean(isOffline));
        updateOfflineSwitch();
    }

    /**
     * request push notification permission
     */
    public void onClickAccessPushNotification() {
        try {
            // The callback is set before the request so the permission result can reach this
            // presenter; rejection does nothing, leaving the activation row visible.
            getView().getActivity().setOnPermissionPushNotification(new OnPermissionPushNotification() {
                @Override
                public void acceptPermissionPushNotification() {
                    try {
                        onPushPermissionGranted(AppSettingPresenter.this);
                        // AppSettingPresenter.super selects the BasePresenter version from inside
                        // the anonymous class.
                        AppSettingPresenter.super.showPinCalendar();
                    } catch (Exception exception) { exception.printStackTrace(); }
                }

                @Override
                public void rejectPermissionPushNotification() {
                }
            });
            getView().requestPoshNotificationsPermission();
        } catch (Exception exception) { exception.printStackTrace(); }
    }

    // Static method for use in anonymous class
    static void onPushPermissionGranted(AppSettingPresenter presenter) {
        // Rechecks the permission, so after acceptance the activation row is hidden.
        presenter.updatePushNotificationView(); // update to view status push new
    }
}
