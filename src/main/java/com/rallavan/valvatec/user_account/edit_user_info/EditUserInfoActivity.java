/*
 * Shows the signed-in user's first name, last name and email for editing, plus a read-only phone
 * number, as a passive view for EditUserInfoPresenter. Each edit sends the field's full text to
 * the presenter, which writes it into its User object and clears the related error. Submit, cancel
 * and the system back key all go to the presenter. When an edit is saved, the activity returns
 * RESULT_OK before closing.
 */
package com.rallavan.valvatec.user_account.edit_user_info;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class EditUserInfoActivity extends BaseActivity implements EditUserInfoInterface.MainView {
    private MaterialCardView layoutSubmit, layoutCancel;
    private DCTextView title, phoneNumber;
    private TextInputLayout layoutName, layoutFamily, layoutEmail;
    private DCEditText name, family, email;
    private EditUserInfoPresenter presenter;

    private void setListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        name.setOnChangeText(this::onFirstNameChanged);
        family.setOnChangeText(this::onLastNameChanged);
        // Email edits are stored without clearing any error, because the view contract has no
        // email error.
        email.setOnChangeText(this::onEmailChanged);
    }

    private void bindViews() {
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        title = findViewById(R.id.title);
        phoneNumber = findViewById(R.id.phoneNumber);
        layoutName = findViewById(R.id.layoutName);
        layoutFamily = findViewById(R.id.layoutFamily);
        layoutEmail = findViewById(R.id.layoutEmail);
        name = findViewById(R.id.name);
        family = findViewById(R.id.family);
        email = findViewById(R.id.email);
    }

    private void onSubmitClick(View view) {
        presenter.onSubmitClicked();
    }

    private void onCancelClick(View view) {
        presenter.onBackClicked();
    }

    private void onFirstNameChanged() {
        presenter.setFirstName2(name.getText().toString());
    }

    private void onLastNameChanged() {
        presenter.setLastName2(family.getText().toString());
    }

    private void onEmailChanged() {
        presenter.setEmail2(email.getText().toString());
    }

    @Override
    public void hideErrorFamily() {
        layoutFamily.setErrorEnabled(false);
    }

    @Override
    public void hideErrorName() {
        layoutName.setErrorEnabled(false);
    }

    /**
     * Back skips super, so closing depends on the presenter, which asks for confirmation first
     * when the user data has changed.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_info_activity);
        // The presenter must exist and the views must be bound and wired before onViewCreated,
        // because that call fills the fields, sets the title and may raise the keyboard.
        presenter = new EditUserInfoPresenter(this);
        bindViews();
        setListeners();
        presenter.onViewCreated();
    }

    @Override
    public void setEmail(String emailText) {
        // The email row is made visible whenever a value arrives, even the empty string the
        // presenter sends for a user without an email.
        layoutEmail.setVisibility(View.VISIBLE);
        email.setText(emailText);
    }

    @Override
    public void setFirstName(String firstName) {
        name.setText(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        family.setText(lastName);
    }

    @Override
    public void setPhoneNumber(String digits) {
        phoneNumber.setText(digits);
    }

    @Override
    public void setResult() {
        // RESULT_OK tells the launching screen the profile was saved, and the presenter calls this
        // just before finishing.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void setTitle() {
        title.setText(R.string.edit_user_info);
    }

    @Override
    public void showErrorFamily(String message) {
        layoutFamily.setErrorEnabled(true);
        layoutFamily.setError(message);
    }

    @Override
    public void showErrorName(String message) {
        layoutName.setErrorEnabled(true);
        layoutName.setError(message);
    }

    @Override
    public void upKeyboard() {
        // Focus goes to the first-name field, and the presenter asks for this only when the user
        // has no first name yet.
        ActivityUtils.showKeyboard(this, name);
    }
}
