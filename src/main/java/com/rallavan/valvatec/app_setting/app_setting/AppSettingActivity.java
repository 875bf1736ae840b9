/*
 * Settings screen that acts as a passive view: it inflates the layout, binds the rows and forwards
 * every click to AppSettingPresenter, which decides what to do and calls back the setters below to
 * update switches, status texts, row visibility or to open other screens. Order in onCreate
 * matters: the layout must be set before lookup, views bound before listeners, and initView runs
 * last because it immediately calls setters that dereference the bound fields. The activity holds
 * no setting values of its own; the presenter supplies every displayed state.
 */
package com.rallavan.valvatec.app_setting.app_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.app_setting.check_auto_start.CheckAutoStartActivity;
import com.rallavan.valvatec.app_setting.sms_setting.SmsSettingActivity;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

/**
 * show app setting for user
 * @see BaseActivity
 * @see AppSettingInterface.MainView
 * @see AppSettingPresenter
 */
public class AppSettingActivity extends BaseActivity implements AppSettingInterface.MainView {

    /**
     * The pin calendar and offline rows share one row layout, so each keeps its own status text,
     * switch and card fields taken from its own container.
     */
    private DCTextView title, textSwitchOffline, textSwitchPinCalendar;
    private MaterialCardView layoutBackButton, btnOffline, btnSMS, btnPinCalendar, btnAddAccessNotification, btnAccessPushNotification;
    private View viewAccessNotification, viewAccessPushNotification;
    private SwitchCompat switchOffline, switchPinCalendar;

    private AppSettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting_activity);

        // Created before listeners are bound, so any click already finds a non-null presenter.
        presenter = new AppSettingPresenter(this);

        // primary operation
        bindViews();
        // Must follow bindViews, since each listener registration dereferences a field that
        // bindViews assigns.
        bindListeners();

        // Runs after binding because the presenter at once calls setTitle, the switch and text
        // setters and the show/hide methods, all of which use the fields above.
        presenter.initView(); // started presenter
    }

    private void bindViews() {
        // title
        title = findViewById(R.id.title);

        // button back
        layoutBackButton = findViewById(R.id.layoutBackButton);

        // button sms
        View viewBtnSMS = findViewById(R.id.viewBtnSMS);
        // Every included row uses the same ids (btnSetting, textBtnSetting), so the lookup is
        // scoped to the row container; an activity-wide findViewById would return only the first
        // matching row.
        btnSMS = viewBtnSMS.findViewById(R.id.btnSetting);
        ((DCTextView)viewBtnSMS.findViewById(R.id.textBtnSetting)).setText(getString(R.string.sms_setting));

        // button pin calendar
        View viewSwitchPinCalendar = findViewById(R.id.viewSwitchPinCalendar);
        // The whole card is the click target; the switch gets no listener here, and its checked
        // state changes only through setSwitchPinCalendar.
        btnPinCalendar = viewSwitchPinCalendar.findViewById(R.id.btnSetting);
        textSwitchPinCalendar = viewSwitchPinCalendar.findViewById(R.id.textSwitchSetting);
        switchPinCalendar = viewSwitchPinCalendar.findViewById(R.id.switchSetting);

        // button offline
        View viewSwitchOffline = findViewById(R.id.viewSwitchOffline);
        btnOffline = viewSwitchOffline.findViewById(R.id.btnSetting);
        textSwitchOffline = viewSwitchOffline.findViewById(R.id.textSwitchSetting);
        switchOffline = viewSwitchOffline.findViewById(R.id.switchSetting);

        // layout access notification
        viewAccessNotification = findViewById(R.id.viewAccessNotification);

        // button add access notification
        View viewBtnAccessNotification = findViewById(R.id.viewBtnAccessNotification);
        btnAddAccessNotification = viewBtnAccessNotification.findViewById(R.id.btnSetting);
        ((DCTextView)viewBtnAccessNotification.findViewById(R.id.textBtnSetting)).setText(getString(R.string.notification_access));

        // layout access push notification
        viewAccessPushNotification = findViewById(R.id.viewAccessPushNotification);

        // button access push notification
        View viewBtnAccessPushNotification = findViewById(R.id.viewBtnAccessPushNotification);
        btnAccessPushNotification = viewBtnAccessPushNotification.findViewById(R.id.btnSetting);
        ((DCTextView)viewBtnAccessPushNotification.findViewById(R.id.textBtnSetting)).setText(getString(R.string.activation));
    }

    // listeners
    private void bindListeners() {
        // Each handler only forwards to the presenter, so behaviour changes belong in
        // AppSettingPresenter.
        layoutBackButton.setOnClickListener(v -> onBackClick(v));
        btnSMS.setOnClickListener(v -> onSmsClick(v));
        btnAddAccessNotification.setOnClickListener(v -> onAccessNotificationClick(v));
        btnAccessPushNotification.setOnClickListener(v -> onAccessPushClick(v));
        btnPinCalendar.setOnClickListener(v -> onPinCalendarClick(v));
        btnOffline.setOnClickListener(v -> onOfflineClick(v));
    }

    // -------------------------------------- on click --------------------------------------

    private void onBackClick(View view) {
        presenter.onClickBack();
    }

    private void onSmsClick(View view) {
        presenter.onClickSms();
    }

    private void onAccessNotificationClick(View view) {
        presenter.onClickAccessNotification();
    }

    private void onAccessPushClick(View view) {
        presenter.onClickAccessPushNotification();
    }

    private void onPinCalendarClick(View view) {
        presenter.onClickPinCalendar();
    }

    private void onOfflineClick(View view) {
        presenter.onClickOffline();
    }

    // -------------------------------------- view --------------------------------------
    @Override
    public void setTitle() {
        title.setText(getString(R.string.software_setting));
    }

    @Override
    public void setSwitchOffline(boolean value) {
        // Called by the presenter after it reads the stored offline mode, both at start and after
        // each toggle.
        switchOffline.setChecked(value);
    }

    @Override
    public void setSwitchPinCalendar(boolean value) {
        switchPinCalendar.setChecked(value);
    }

    @Override
    public void setTextActiveOffline() {
        textSwitchOffline.setText(getString(R.string.active));
    }

    @Override
    public void setTextInactiveOffline() {
        textSwitchOffline.setText(getString(R.string.inactive));
    }

    @Override
    public void setTextActivePinCalendar() {
        textSwitchPinCalendar.setText(getString(R.string.active));
    }

    @Override
    public void setTextInactivePinCalendar() {
        textSwitchPinCalendar.setText(getString(R.string.inactive));
    }

    @Override
    public void showAccessNotification() {
        // The presenter shows this row only when auto-start is reported supported for the device.
        viewAccessNotification.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAccessPushNotification() {
        viewAccessPushNotification.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAccessNotification() {
        // GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
        viewAccessNotification.setVisibility(View.GONE);
    }

    @Override
    public void hideAccessPushNotification() {
        viewAccessPushNotification.setVisibility(View.GONE);
    }

    @Override
    public void startSmsSetting() {
        startActivity(new Intent(AppSettingActivity.this, SmsSettingActivity.class));
    }

    @Override
    public void startAccessNotification() {
        // The notification access row opens the auto-start check screen, not a system settings
        // page.
        startActivity(new Intent(AppSettingActivity.this, CheckAutoStartActivity.class));
    }

    // -------------------------------------- etc --------------------------------------

    @Override
    public void onBackPressed() {
        // The system back key follows the same presenter path as the on-screen back button, so
        // both exits stay in one place.
        presenter.onClickBack();
    }
}
