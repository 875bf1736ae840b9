/*
 * Screen that collects a required description before a petty-cash action is sent. It reads the
 * action code and a data bundle from its intent, hands them to the presenter, and forwards submit,
 * cancel, back and text-change events to it. The presenter drives everything visible through the
 * MainView callbacks here: title, hint, toolbar colour, field errors, the OK result and closing.
 * Views must be bound before the presenter is initialised, because initialisation immediately
 * calls back into them.
 */
package com.rallavan.valvatec.manager.manager_confirm_reject_petty_cash;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class ConfirmRejectPettyCashActivity extends BaseActivity implements ConfirmRejectPettyCashInterface.MainView {

    /**
     * Intent extra keys, which callers should take from these constants. The string value of
     * PETTY_CASH_DATA does not match its name, and it is the key looked up inside the BUNDLE
     * extra.
     */
    public static final String BUNDLE = "bundle";
    public static final String ACTION_TYPE = "action_type";
    public static final String PETTY_CASH_DATA = "petty_cash_date";
    public static final String ID_SUBMIT = "id_submit";
    private ConfirmRejectPettyCashPresenter presenter;
    private DCTextView title;
    private DCTextView hint;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private TextInputLayout layoutDescription;
    private DCEditText description;
    private RelativeLayout toolbar;

    private int colorDefaultAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_reject_petty_cash_activity);
        presenter = new ConfirmRejectPettyCashPresenter(this);
        initViews();
        initColors();
        setListeners();
        // This runs last because initWithBundle calls setTitle, setHint and upKeyboard, which
        // would hit null views if initViews had not run. A missing action extra defaults to
        // REJECT_PETTY_CASH (code 1).
        presenter.initWithBundle(getIntent().getBundleExtra(BUNDLE), getIntent().getIntExtra(ACTION_TYPE, ActionType.REJECT_PETTY_CASH.getAction()));
    }

    private void setListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        description.setOnChangeText(this::onDescriptionChanged);
    }

    private void initColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    private void initViews() {
        title = findViewById(R.id.title);
        hint = findViewById(R.id.hint);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        layoutDescription = findViewById(R.id.layoutDescription);
        description = findViewById(R.id.description);
        toolbar = findViewById(R.id.toolbar);
    }

    private void onSubmitClick(View v) {
        presenter.validateAndSubmit();
    }

    private void onCancelClick(View v) {
        presenter.onBackClick();
    }

    private void onDescriptionChanged() {
        // Pushes the full text on every change, so the presenter's description always mirrors the
        // field. requireNonNull throws if the field reports null text.
        presenter.setDescription(Objects.requireNonNull(description.getText()).toString());
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setHint(String text) {
        hint.setText(text);
    }

    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, description);
    }

    @Override
    public void setAdminToolbar() {
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);
    }

    @Override
    public void showErrorDescription(String error) {
        layoutDescription.setErrorEnabled(true);
        layoutDescription.setError(error);
    }

    @Override
    public void hideErrorDescription() {
        layoutDescription.setErrorEnabled(false);
    }

    @Override
    public void setResults() {
        // Only marks the result as OK. The presenter calls finishActivity separately after this,
        // so the caller sees success.
        setResult(RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the presenter, which closes at once when nothing was typed and
        // otherwise asks for confirmation.
        presenter.onBackClick();
    }
}
