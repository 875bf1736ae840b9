/*
 * Runs the change-password screen as a passive view for ChangePasswordPresenter. It binds the old,
 * new and repeated password fields and hands every edit and button press to the presenter. It then
 * shows the title, errors or keyboard the presenter asks for. Each edit sends the field's full
 * current text, and the presenter stores it and clears that field's error. Submit, cancel and the
 * system back key all go to the presenter, which decides whether to close, ask for confirmation or
 * send the request.
 */
package com.rallavan.valvatec.user_account.change_password;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordInterface.MainView {
    private MaterialCardView layoutSubmit, layoutCancel;
    private DCTextView title;
    private TextInputLayout layoutOldPassword, layoutPassword, layoutRePassword;
    private DCEditText oldPassword, password, rePassword;
    private ChangePasswordPresenter presenter;

    /**
     * Listeners pass the whole field text on every change, not just what changed, so the presenter
     * always holds the latest value of each field.
     */
    private void setListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        oldPassword.setOnChangeText(this::onOldPasswordChanged);
        password.setOnChangeText(this::onNewPasswordChanged);
        rePassword.setOnChangeText(this::onRePasswordChanged);
    }

    private void bindViews() {
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        title = findViewById(R.id.title);
        layoutOldPassword = findViewById(R.id.layoutOldPassword);
        layoutPassword = findViewById(R.id.layoutPassword);
        layoutRePassword = findViewById(R.id.layoutRePassword);
        oldPassword = findViewById(R.id.oldPassword);
        password = findViewById(R.id.password);
        rePassword = findViewById(R.id.rePassword);
    }

    private void onSubmitClick(View view) {
        presenter.onSubmitClicked();
    }

    private void onCancelClick(View view) {
        presenter.onBackClicked();
    }

    private void onOldPasswordChanged() {
        presenter.setOldPassword(oldPassword.getText().toString());
    }

    private void onNewPasswordChanged() {
        presenter.setNewPassword(password.getText().toString());
    }

    private void onRePasswordChanged() {
        presenter.setReNewPassword(rePassword.getText().toString());
    }

    @Override
    public void hideErrorNewPassword() {
        layoutPassword.setErrorEnabled(false);
    }

    @Override
    public void hideErrorOldPassword() {
        layoutOldPassword.setErrorEnabled(false);
    }

    @Override
    public void hideErrorReNewPassword() {
        layoutRePassword.setErrorEnabled(false);
    }

    /**
     * Back does not call super, so the activity closes only when the presenter tells the view to
     * finish, which may come after a confirm dialog.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_main_activity);
        // Order matters here. The layout must be set before bindViews can find the views, and
        // onViewCreated runs last because it sets the title and opens the keyboard on the views
        // just bound.
        presenter = new ChangePasswordPresenter(this);
        bindViews();
        setListeners();
        presenter.onViewCreated();
    }

    @Override
    public void setTitle() {
        title.setText(getText(R.string.change_password));
    }

    @Override
    public void showErrorNewPassword(String message) {
        // Error mode is switched on here and off in hideErrorNewPassword, so a field shows its
        // latest message until its text changes.
        layoutPassword.setErrorEnabled(true);
        layoutPassword.setError(message);
    }

    @Override
    public void showErrorOldPassword(String message) {
        layoutOldPassword.setErrorEnabled(true);
        layoutOldPassword.setError(message);
    }

    @Override
    public void showErrorReNewPassword(String message) {
        layoutRePassword.setErrorEnabled(true);
        layoutRePassword.setError(message);
    }

    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, oldPassword);
    }
}
