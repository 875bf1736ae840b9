/*
 * Login screen that hands every user action to a LoginPresenter and shows whatever the presenter
 * asks for. Clicks on submit, forgot-password and register, and each text change in the phone and
 * password fields, become presenter calls. The presenter answers through the MainView methods
 * here: it toggles field errors, shows the keyboard or starts another screen. onCreate must build
 * the presenter, bind the views, attach the listeners and only then call presenter.init, because
 * the listeners and init both reach into the other side.
 */
package com.rallavan.valvatec.login_register.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.login_register.register.RegisterActivity;
import com.rallavan.valvatec.login_register.send_number.SendNumberActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class LoginActivity extends BaseActivity implements LoginInterface.MainView {

    private DCEditText phoneNumber;
    private TextInputLayout layoutPhoneNumber;
    private TextInputLayout layoutPassword;
    private DCEditText password;
    private MaterialCardView layoutForget;
    private MaterialCardView layoutRegister;
    private MaterialCardView btnSubmit;
    /**
     * Created in onCreate before any listener is attached, so the handlers below can call it
     * without a null check.
     */
    private LoginPresenter presenter;

    private void onSubmitClick(View v) {
        presenter.validateAndSubmit();
    }

    private void onForgetClick(View v) {
        presenter.openForgetPage();
    }

    private void onRegisterClick(View v) {
        presenter.openRegisterPage();
    }

    private void setListeners() {
        btnSubmit.setOnClickListener(this::onSubmitClick);
        layoutForget.setOnClickListener(this::onForgetClick);
        layoutRegister.setOnClickListener(this::onRegisterClick);
        // Each keystroke pushes the current field value into the presenter, which also clears that
        // field's error, so submit always validates the latest text.
        phoneNumber.setOnChangeText(this::onPhoneNumberChanged);
        password.setOnChangeText(this::onPasswordChanged);
    }

    private void initViews() {
        phoneNumber = findViewById(R.id.phoneNumber);
        layoutPhoneNumber = findViewById(R.id.layoutPhoneNumber);
        layoutPassword = findViewById(R.id.layoutPassword);
        password = findViewById(R.id.password);
        layoutForget = findViewById(R.id.layoutForget);
        layoutRegister = findViewById(R.id.layoutRegister);
        btnSubmit = findViewById(R.id.btnSubmit);
        DCTextView textSubmit = findViewById(R.id.textSubmit);
        textSubmit.setText(getString(R.string.login));
    }

    private void onPhoneNumberChanged() {
        presenter.setPhoneNumber(phoneNumber.getNumberString());
    }

    private void onPasswordChanged() {
        // requireNonNull turns a null editable into an immediate NullPointerException instead of
        // passing null to the presenter.
        presenter.setPassword(Objects.requireNonNull(password.getText()).toString());
    }

    @Override
    public void focusPhoneNumber() {
        ActivityUtils.showKeyboard(LoginActivity.this, phoneNumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Must come before setListeners and presenter.init, because the handlers call the
        // presenter and init calls back into this view.
        presenter = new LoginPresenter(this);
        initViews();
        setListeners();
        // Runs after initViews so that focusPhoneNumber finds the phone field already bound.
        presenter.init();
    }

    @Override
    public void showErrorPassword(String password) {
        layoutPassword.setErrorEnabled(true);
        layoutPassword.setError(password);
    }

    @Override
    public void hideErrorPassword() {
        layoutPassword.setErrorEnabled(false);
    }

    @Override
    public void showErrorPhoneNumber(String phone) {
        layoutPhoneNumber.setErrorEnabled(true);
        layoutPhoneNumber.setError(phone);
    }

    @Override
    public void hideErrorPhoneNumber() {
        layoutPhoneNumber.setErrorEnabled(false);
    }

    @Override
    public void startForgetActivity() {
        Intent intent = new Intent(LoginActivity.this, SendNumberActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // finish removes the login screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    @Override
    public void startRegisterActivity() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back skips the default stack behaviour; the presenter handles it by asking the view to
        // restart the app.
        presenter.handleBackPressed();
    }
}
