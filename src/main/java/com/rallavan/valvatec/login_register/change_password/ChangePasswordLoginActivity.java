/*
 * Screen where the user enters a new password twice after a reset. It only collects input and
 * displays state, leaving validation and the server call to ChangePasswordLoginPresenter. The
 * phone number and reset token arrive as intent extras and are handed to the presenter once at
 * startup. Every edit in either field is pushed to the presenter, which clears that field's error,
 * and the presenter calls back through MainView to show errors, move focus or leave the screen.
 */
package com.rallavan.valvatec.login_register.change_password;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class ChangePasswordLoginActivity extends BaseActivity implements ChangePasswordLoginInterface.MainView {
    private ChangePasswordLoginPresenter presenter;
    private TextInputLayout layoutPassword, layoutRePassword;
    private DCEditText password, rePassword;
    private MaterialCardView btnSubmit;


    public static final String PHONE_NUMBER_KEY = "phone_number_key";
    public static final String TOKEN_RESET_PASSWORD_KEY = "code_sms";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        // The presenter is created before the views and listeners because the listeners call into
        // it. initData runs last because it focuses the password field, which findViews must
        // already have looked up. A missing extra arrives as null.
        presenter = new ChangePasswordLoginPresenter(this);
        findViews();
        setupListeners();
        presenter.initData(getIntent().getStringExtra(PHONE_NUMBER_KEY),
                getIntent().getStringExtra(TOKEN_RESET_PASSWORD_KEY));
    }

    private void setupListeners() {
        password.setOnChangeText(this::onPasswordTextChanged);
        rePassword.setOnChangeText(this::onRePasswordTextChanged);
        btnSubmit.setOnClickListener(this::onSubmitClick);

    }

    private void findViews() {
        layoutPassword = findViewById(R.id.layoutPassword);
        password = findViewById(R.id.password);
        layoutRePassword = findViewById(R.id.layoutRePassword);
        rePassword = findViewById(R.id.rePassword);
        btnSubmit = findViewById(R.id.btnSubmit);
        DCTextView textSubmit=findViewById(R.id.textSubmit);
        textSubmit.setText(getString(R.string.change_password));
    }


    private void onPasswordTextChanged() {
        // requireNonNull throws NullPointerException if the field returns no Editable, rather than
        // passing null on to the presenter.
        presenter.setPassword(Objects.requireNonNull(password.getText()).toString());
    }

    private void onRePasswordTextChanged() {
        presenter.setRePassword(Objects.requireNonNull(rePassword.getText()).toString());
    }

    private void onSubmitClick(View view) {
        presenter.validateAndSubmit();
    }

    @Override
    public void focusPassword() {
        ActivityUtils.showKeyboard(this, password);
    }

    @Override
    public void showErrorPassword(String message) {
        layoutPassword.setErrorEnabled(true);
        layoutPassword.setError(message);
    }

    @Override
    public void showErrorRePassword(String message) {
        layoutRePassword.setErrorEnabled(true);
        layoutRePassword.setError(message);
    }

    @Override
    public void hideErrorPassword() {
        layoutPassword.setErrorEnabled(false);
    }

    @Override
    public void hideErrorRePassword() {
        layoutRePassword.setErrorEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen; the presenter closes all activities and starts the
        // login screen.
        presenter.finishAndGoToLogin();
    }
}
