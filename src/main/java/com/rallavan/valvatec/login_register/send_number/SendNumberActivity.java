/*
 * Password-recovery screen where the user types a phone number and submits it. The activity binds
 * the views and passes text changes, submit clicks and back presses to SendNumberPresenter. The
 * presenter keeps the number, checks it and sends the request, then calls back through the
 * MainView methods here to fill the field, switch between error and helper text, show the keyboard
 * or open the verification screen.
 */
package com.rallavan.valvatec.login_register.send_number;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.login_register.verification_forget.VerificationForgetActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class SendNumberActivity extends BaseActivity implements SendNumberInterface.MainView {

    private DCEditText phoneNumber;
    private TextInputLayout layoutPhoneNumber;
    private MaterialCardView btnSubmit;
    private SendNumberPresenter sendNumberPresenter;
    /**
     * Extra key used twice: onCreate reads a prefilled number under it, and the number is passed
     * on to VerificationForgetActivity under it.
     */
    public static final String PHONE_NUMBER_KEY = "phone_number_key";

    private void setupListeners() {
        // Each edit sends the current text to the presenter, so its stored copy is what
        // onSubmitClicked later checks.
        phoneNumber.setOnChangeText(() -> sendNumberPresenter.onPhoneNumberChanged(phoneNumber.getNumberString()));
        btnSubmit.setOnClickListener(this::submit);
    }

    private void bindViews() {
        phoneNumber = findViewById(R.id.phoneNumber);
        layoutPhoneNumber = findViewById(R.id.layoutPhoneNumber);
        btnSubmit = findViewById(R.id.btnSubmit);
        DCTextView dcTextView = findViewById(R.id.textSubmit);
        dcTextView.setText(getString(R.string.recovery_password));
    }

    private void submit(View view) {
        sendNumberPresenter.onSubmitClicked();
    }

    @Override
    public void startVerificationActivity(String phoneNumber) {
        Intent intent = new Intent(this, VerificationForgetActivity.class);
        intent.putExtra(PHONE_NUMBER_KEY, phoneNumber);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing here means that pressing back on the verification screen does not return to
        // this one.
        finish();
    }

    @Override
    public void hideErrorPhoneNumber() {
        layoutPhoneNumber.setErrorEnabled(false);
        // Undoes showErrorPhoneNumber: the error line goes off and the recovery hint shows again
        // as helper text.
        layoutPhoneNumber.setHelperTextEnabled(true);
        layoutPhoneNumber.setHelperText(getString(R.string.password_recovery_hint));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling is replaced by the presenter's
        // backToLogin.
        sendNumberPresenter.backToLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendnumber_activity);
        sendNumberPresenter = new SendNumberPresenter(this);

        bindViews();
        setupListeners();
        // Runs after bindViews because the presenter at once sets and focuses the field; a missing
        // extra arrives as null and is shown as an empty field.
        sendNumberPresenter.loadPhoneNumber(getIntent().getStringExtra(PHONE_NUMBER_KEY));
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber.setText(phoneNumber);
    }

    @Override
    public void focusPhoneNumber() {
        ActivityUtils.showKeyboard(this, phoneNumber);
    }

    @Override
    public void showErrorPhoneNumber(String message) {
        layoutPhoneNumber.setErrorEnabled(true);
        layoutPhoneNumber.setHelperTextEnabled(false);
        layoutPhoneNumber.setError(message);
    }

}
