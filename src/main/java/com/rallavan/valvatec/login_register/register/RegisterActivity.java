/*
 * Registration screen that collects a phone number and a password, lets the user attach an
 * optional referee through a ReferenceDialog, and hands every action to a RegisterPresenter.
 * Starting values come from two intent extras, a phone number under PHONE_NUMBER_KEY and a referee
 * under "reference_code". They go to presenter.init once the views and listeners are ready. The
 * presenter drives the screen through the MainView methods here: field errors, prefilled text, the
 * switch between the insert-referee and referee-success layouts, and the move on to verification
 * or back to login.
 */
package com.rallavan.valvatec.login_register.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.dialog.reference.ReferenceDialog;
import com.rallavan.valvatec.login_register.login.LoginActivity;
import com.rallavan.valvatec.login_register.verification_register.VerificationRegisterActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class RegisterActivity extends BaseActivity implements RegisterInterface.MainView {

    /**
     * Intent extra key for the phone number; it is read in onCreate and matches the literal key
     * that startVerificationActivity writes.
     */
    public static final String PHONE_NUMBER_KEY = "phone_number_key";
    private DCEditText phoneNumber;
    private TextInputLayout layoutPhoneNumber;
    private TextInputLayout layoutPassword;
    private DCEditText password;
    private MaterialCardView layoutLogin;
    private MaterialCardView btnSubmit;
    private MaterialCardView readTerms;
    /**
     * Insert-referee layout; the presenter's updateRefereeView shows either this one or
     * layoutSuccessReferee and hides the other.
     */
    private LinearLayout layoutInsertReferee;
    private LinearLayout layoutSuccessReferee;
    private MaterialCardView insertReferee;
    private MaterialCardView deleteReferee;
    private DCTextView phoneNumberReferee;
    private DCTextView hintMessageSuccess;

    private RegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        presenter = new RegisterPresenter(this);

        initViews();
        setListeners();
        // Missing extras arrive as null; the presenter turns them into empty strings, which leaves
        // the phone field empty and the referee area in its insert state.
        presenter.init(getIntent().getStringExtra(PHONE_NUMBER_KEY), getIntent().getStringExtra("reference_code"));
    }

    private void onLoginClick(View v) {
        presenter.openLoginPage();
    }

    private void onPhoneNumberChanged() {
        // Goes to setPhoneNumber2, which stores the value; the view's own setPhoneNumber works the
        // other way and writes text into the field.
        presenter.setPhoneNumber2(phoneNumber.getNumberString());
    }

    private void onPasswordChanged() {
        presenter.setPassword2(Objects.requireNonNull(password.getText()).toString());
    }

    private void onSubmitClick(View v) {
        presenter.validateAndSubmit();
    }

    private void onTermsClick(View v) {
        presenter.openTermsPage();
    }

    private void onInsertRefereeClick(View v){
        presenter.openInsertReferee();
    }

    private void onDeleteRefereeClick(View v){
        presenter.clearReferee();
    }

    /**
     * Callback from ReferenceDialog that carries the chosen referee number and the message to show
     * beside it.
     */
    private void onRefereeResult(String phoneNumber, String nameMessage) {
        presenter.setReferee(phoneNumber, nameMessage);
    }

    private void setListeners() {
        layoutLogin.setOnClickListener(this::onLoginClick);
        phoneNumber.setOnChangeText(this::onPhoneNumberChanged);
        password.setOnChangeText(this::onPasswordChanged);
        btnSubmit.setOnClickListener(this::onSubmitClick);
        readTerms.setOnClickListener(this::onTermsClick);
        insertReferee.setOnClickListener(this::onInsertRefereeClick);
        deleteReferee.setOnClickListener(this::onDeleteRefereeClick);
    }

    private void initViews() {
        phoneNumber = findViewById(R.id.phoneNumber);
        layoutPhoneNumber = findViewById(R.id.layoutPhoneNumber);
        layoutPassword = findViewById(R.id.layoutPassword);
        password = findViewById(R.id.password);
        layoutLogin = findViewById(R.id.layoutLogin);
        readTerms = findViewById(R.id.readTerms);
        layoutInsertReferee = findViewById(R.id.layoutInsertReferee);
        layoutSuccessReferee = findViewById(R.id.layoutSuccessReferee);
        insertReferee = findViewById(R.id.insertReferee);
        deleteReferee = findViewById(R.id.deleteReferee);
        phoneNumberReferee = findViewById(R.id.phoneNumberReferee);
        hintMessageSuccess = findViewById(R.id.hintMessageSuccess);
        btnSubmit = findViewById(R.id.btnSubmit);
        DCTextView textSubmit = findViewById(R.id.textSubmit);
        textSubmit.setText(getString(R.string.register));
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
    public void setFocusPhoneNumber() {
        ActivityUtils.showKeyboard(RegisterActivity.this, phoneNumber);
    }

    @Override
    public void setPassword(String pass) {
        // Called from presenter.init with an empty string, which clears any text already in the
        // field.
        password.setText(pass);
    }

    @Override
    public void setPhoneNumber(String phone) {
        // Receives the display copy produced by ShowNumberUtils.toPersianDigits, not the value the
        // presenter stores.
        phoneNumber.setText(phone);
    }

    @Override
    public void setPhoneNumberReferee(String phone) {
        phoneNumberReferee.setText(phone);
    }

    @Override
    public void setTextHintSuccess(String name) {
        hintMessageSuccess.setText(name);
    }

    @Override
    public void showLayoutSuccessReferee() {
        layoutSuccessReferee.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutSuccessReferee() {
        layoutSuccessReferee.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutInsertReferee() {
        layoutInsertReferee.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutInsertReferee() {
        layoutInsertReferee.setVisibility(View.GONE);
    }

    @Override
    public void startDialogInsertReferee() {
        // A new dialog is built on each call; its result goes to onRefereeResult, which forwards
        // it to the presenter to update the referee layouts.
        ReferenceDialog referenceDialog = new ReferenceDialog();
        referenceDialog.setReferenceInterface(this::onRefereeResult);
        referenceDialog.show(getSupportFragmentManager(), "reference");
    }

    @Override
    public void startVerificationActivity(String phone) {
        Intent intent = new Intent(RegisterActivity.this, VerificationRegisterActivity.class);
        // The literal key is the same as PHONE_NUMBER_KEY.
        intent.putExtra("phone_number_key", phone);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // finish drops the registration screen, so pressing back on verification does not return
        // to it.
        finish();
    }

    @Override
    public void startLoginActivity() {
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        startActivity(intent);
        // No overridePendingTransition here, unlike the other screen changes, so the default
        // transition plays.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the presenter, which asks the view to restart the app instead of popping
        // the stack.
        presenter.handleBackPressed();
    }
}
