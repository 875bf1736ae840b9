/*
 * Code-entry screen for registration. It finds the views, wires clicks and text changes to
 * VerificationRegisterPresenter, then calls initPage with the phone number from the intent. The
 * presenter sets text, error state and timer through the MainView methods, and its only exit is
 * startRegisterActivity, which forwards the number and finishes. onDestroy stops the presenter's
 * countdown so it cannot fire after the screen is gone.
 */
package com.rallavan.valvatec.login_register.verification_register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.login_register.register.RegisterActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class VerificationRegisterActivity extends BaseActivity implements VerificationRegisterInterface.MainView {
    public static final String PHONE_NUMBER_KEY = "phone_number_key";
    private VerificationRegisterPresenter presenter;
    private TextInputLayout layoutCode;
    private DCEditText code;
    private DCTextView timer;
    private DCTextView phoneNumber;
    private MaterialCardView changeNumber;
    private MaterialCardView btnSubmit;

    private void setListeners() {
        changeNumber.setOnClickListener(this::onChangeNumberClicked);
        btnSubmit.setOnClickListener(this::onSubmitClicked);
        code.setOnChangeText(this::onCodeChanged);
    }

    private void initViews() {
        layoutCode = findViewById(R.id.layoutCode);
        code = findViewById(R.id.code);
        timer = findViewById(R.id.timer);
        phoneNumber = findViewById(R.id.phoneNumber);
        changeNumber = findViewById(R.id.changeNumber);
        btnSubmit = findViewById(R.id.btnSubmit);
        DCTextView textSubmit = findViewById(R.id.textSubmit);
        // The layout's submit label is overwritten with the registration text.
        textSubmit.setText(getString(R.string.register));
    }

    /**
     * The presenter cancels the countdown and opens RegisterActivity with the current number.
     */
    private void onChangeNumberClicked(View v) {
        presenter.navigateBackToSendNumber();
    }

    private void onSubmitClicked(View v) {
        presenter.validateAndSubmitCode();
    }

    /**
     * Each edit sends the digit string to the presenter, which stores it and clears any error.
     */
    private void onCodeChanged() {
        presenter.updateCode(code.getNumberString());
    }

    @Override
    public void focusCode() {
        ActivityUtils.showKeyboard(this, code);
    }

    @Override
    public void hideErrorCodeEditText() {
        layoutCode.setErrorEnabled(false);
        layoutCode.setHelperTextEnabled(true);
        layoutCode.setHelperText(getString(R.string.verify_code_hint));
    }

    @Override
    public void onBackPressed() {
        // Takes the same route as the change-number button: the countdown is cancelled and
        // RegisterActivity opens.
        presenter.navigateBackToSendNumber();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_register_activity);

        // initPage must wait until views and listeners are ready, since it writes to them at once.
        presenter = new VerificationRegisterPresenter(this);
        initViews();
        setListeners();

        String phoneNumber = getIntent().getStringExtra(PHONE_NUMBER_KEY);
        // A missing extra gives null, which the presenter keeps as the phone number.
        presenter.initPage(phoneNumber);
    }

    @Override
    public void setCode(String code) {
        this.code.setText(code);
    }

    @Override
    public void setPhoneNumber(String number) {
        phoneNumber.setText(number);
    }

    @Override
    public void setTime(String n) {
        timer.setText(n);
    }

    @Override
    public void showErrorCodeEditText(String error) {
        // Error and helper text are exclusive; hideErrorCodeEditText reverses all three calls.
        layoutCode.setErrorEnabled(true);
        layoutCode.setHelperTextEnabled(false);
        layoutCode.setError(error);
    }

    @Override
    public void startRegisterActivity(String phoneNumber) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(PHONE_NUMBER_KEY, phoneNumber);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finished so that back from RegisterActivity does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling runs before super.onDestroy and relies on initPage having created the timer
        // in onCreate.
        presenter.cancelTimer();
        super.onDestroy();
    }
}
