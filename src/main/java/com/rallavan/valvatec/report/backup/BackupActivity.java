/*
 * Screen where the user enters a password twice and requests a backup of the current project.
 * onCreate creates the presenter, finds the views, wires listeners and then calls loadProject,
 * which sets the title and focuses the password field. Every text change pushes the whole field
 * into the presenter, which clears that field's error. The presenter calls back to show errors,
 * and Cancel just finishes the activity.
 */
package com.rallavan.valvatec.report.backup;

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

public class BackupActivity  extends BaseActivity implements BackupInterface.MainView {
    private DCTextView title;
    private DCEditText password;
    private DCEditText rePassword;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutBackButton;
    private TextInputLayout layoutPassword;
    private TextInputLayout layoutRePassword;
    private BackupPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.backup_activity);

        // The presenter is created before the listeners are bound, because those listeners call
        // into it.
        presenter = new BackupPresenter(this);

        findViews();

        bindListeners();

        // This must follow findViews, because loadProject calls setTitle and focusPassword, which
        // use the found views.
        presenter.loadProject();
    }

    private void findViews(){
        layoutSubmit = findViewById(R.id.layoutSubmit);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutCancel);

        layoutPassword = findViewById(R.id.layoutPassword);
        password = findViewById(R.id.password);
        layoutRePassword = findViewById(R.id.layoutRePassword);
        rePassword = findViewById(R.id.rePassword);
    }

    private void bindListeners(){
        password.setOnChangeText(this::syncPassword);
        rePassword.setOnChangeText(this::syncRePassword);
        layoutSubmit.setOnClickListener(this::onSubmitClicked);
        layoutBackButton.setOnClickListener(this::onBackClicked);
    }

    private void syncPassword(){
        // requireNonNull throws if the field returns null text instead of passing null on.
        presenter.setPassword(Objects.requireNonNull(password.getText()).toString());
    }

    private void syncRePassword(){
        presenter.setRePassword(Objects.requireNonNull(rePassword.getText()).toString());
    }

    private void onSubmitClicked(View view){
        presenter.submitBackup();
    }

    private void onBackClicked(View view){
        // Cancel sends nothing to the presenter; the entered passwords are simply discarded.
        finish();
    }

    @Override
    public void setTitle() {
        title.setText(R.string.backup);
    }

    @Override
    public void showErrorPassword(String message) {
        // The error area is enabled before the message is set, so the message has room to show.
        layoutPassword.setErrorEnabled(true);
        layoutPassword.setError(message);
    }

    @Override
    public void hideErrorPassword() {
        // Disabling the error area hides the message until the next showErrorPassword call.
        layoutPassword.setErrorEnabled(false);
    }

    @Override
    public void showErrorRePassword(String message) {
        layoutRePassword.setErrorEnabled(true);
        layoutRePassword.setError(message);
    }

    @Override
    public void hideErrorRePassword() {
        layoutRePassword.setErrorEnabled(false);
    }

    @Override
    public void focusPassword() {
        // Opens the soft keyboard on the password field so the user can type right away.
        ActivityUtils.showKeyboard(this, password);
    }

}
