/*
 * Screen for editing a project's form options: five show/hide flags and an added-value percentage.
 * The activity only binds views and forwards every click, text change and back press to
 * FormSettingPresenter. The presenter owns the FormSetting model and calls back through the
 * MainView methods below to set checkboxes, the percentage text, field errors and the activity
 * result, and to finish. Checkbox state is never changed directly here. A row click asks the
 * presenter to flip the model, and the presenter then re-renders all flags.
 */
package com.rallavan.valvatec.project.form_setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCCheckBox;
import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class FormSettingActivity extends BaseActivity implements FormSettingInterface.MainView {

    /**
     * Created in onCreate before any view is bound; every handler below forwards to it, so it must
     * exist before listeners can fire.
     */
    private FormSettingPresenter presenter;

    /**
     * Each option has three views: a clickable row layout, the checkbox that displays the state,
     * and a card that opens an explanation dialog.
     */
    private DCCheckBox checkBoxShowImage;
    private MaterialCardView infoShowImage;
    private LinearLayout layoutShowImage;

    private LinearLayout layoutShowInvoiceNumber;
    private MaterialCardView infoShowInvoiceNumber;
    private DCCheckBox checkBoxShowInvoiceNumber;

    private LinearLayout layoutShowContact;
    private MaterialCardView infoShowContact;
    private DCCheckBox checkBoxShowContact;

    private LinearLayout layoutShowHashtag;
    private MaterialCardView infoShowHashtag;
    private DCCheckBox checkBoxShowHashtag;

    private LinearLayout layoutShowAddedValue;
    private MaterialCardView infoShowAddedValue;
    private DCCheckBox checkBoxShowAddedValue;

    /**
     * Wraps the percentage field so validation errors can be shown beneath it.
     */
    private TextInputLayout layoutAddedValue;
    private DCEditText addedValue;
    private MaterialCardView infoAddedValue;

    private MaterialCardView confirm;
    private MaterialCardView layoutBackButton;

    private DCTextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_setting_activity);
        presenter = new FormSettingPresenter(this);
        // Order matters: views are bound and listeners attached before initialize, because
        // initialize immediately pushes the title and stored values into these views.
        bindViews();
        setListeners();
        presenter.initialize();
    }

    private void setListeners() {
        confirm.setOnClickListener(this::onConfirmClick);
        layoutBackButton.setOnClickListener(this::onBackClick);
        // The listener sits on the whole row rather than the checkbox, so tapping anywhere in the
        // row toggles the option through the presenter.
        layoutShowImage.setOnClickListener(this::onShowImageClick);
        layoutShowInvoiceNumber.setOnClickListener(this::onShowInvoiceNumberClick);
        layoutShowContact.setOnClickListener(this::onShowContactClick);
        layoutShowHashtag.setOnClickListener(this::onShowHashtagClick);
        layoutShowAddedValue.setOnClickListener(this::onShowAddedValueClick);
        // Every edit of the percentage text goes straight to the presenter, so the model follows
        // the field as the user types.
        addedValue.setOnChangeText(this::onAddedValueChanged);
        infoShowImage.setOnClickListener(this::onImageInfoClick);
        infoShowInvoiceNumber.setOnClickListener(this::onInvoiceNumberInfoClick);
        infoShowContact.setOnClickListener(this::onContactInfoClick);
        infoShowHashtag.setOnClickListener(this::onHashtagInfoClick);
        infoShowAddedValue.setOnClickListener(this::onVatInfoClick);
        infoAddedValue.setOnClickListener(this::onVatAmountInfoClick);
    }

    /**
     * Ids must exist in form_setting_activity; the layout's cancel and submit cards serve as the
     * back and confirm buttons.
     */
    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutCancel);
        confirm = findViewById(R.id.layoutSubmit);
        layoutShowImage = findViewById(R.id.layoutShowImage);
        checkBoxShowImage = findViewById(R.id.checkBoxShowImage);
        infoShowImage = findViewById(R.id.infoShowImage);

        layoutShowInvoiceNumber = findViewById(R.id.layoutShowInvoiceNumber);
        checkBoxShowInvoiceNumber = findViewById(R.id.checkBoxShowInvoiceNumber);
        infoShowInvoiceNumber = findViewById(R.id.infoShowInvoiceNumber);

        layoutShowContact = findViewById(R.id.layoutShowContact);
        checkBoxShowContact = findViewById(R.id.checkBoxShowContact);
        infoShowContact = findViewById(R.id.infoShowContact);

        layoutShowHashtag = findViewById(R.id.layoutShowHashtag);
        checkBoxShowHashtag = findViewById(R.id.checkBoxShowHashtag);
        infoShowHashtag = findViewById(R.id.infoShowHashtag);

        layoutShowAddedValue = findViewById(R.id.layoutShowAddedValue);
        checkBoxShowAddedValue = findViewById(R.id.checkBoxShowAddedValue);
        infoShowAddedValue = findViewById(R.id.infoShowAddedValue);

        layoutAddedValue = findViewById(R.id.layoutAddedValue);
        addedValue = findViewById(R.id.addedValue);
        infoAddedValue = findViewById(R.id.infoAddedValue);
    }

    /**
     * Validation and upload both happen in the presenter's submit.
     */
    private void onConfirmClick(View view) {
        presenter.submit();
    }

    private void onBackClick(View view) {
        presenter.handleBack();
    }

    private void onContactInfoClick(View view) {
        presenter.showContactInfo();
    }

    private void onHashtagInfoClick(View view) {
        presenter.showHashtagInfo();
    }

    private void onVatInfoClick(View view) {
        presenter.showVatInfo();
    }

    private void onVatAmountInfoClick(View view) {
        presenter.showVatAmountInfo();
    }

    private void onShowImageClick(View view) {
        presenter.toggleShowImage();
    }

    private void onShowInvoiceNumberClick(View view) {
        presenter.toggleShowInvoiceNumber();
    }

    private void onShowContactClick(View view) {
        presenter.toggleShowContact();
    }

    private void onShowHashtagClick(View view) {
        presenter.toggleShowHashtag();
    }

    private void onShowAddedValueClick(View view) {
        presenter.toggleShowAddedValue();
    }

    /**
     * Passes the raw text on each change; the presenter converts and parses it and treats an empty
     * string as zero.
     */
    private void onAddedValueChanged() {
        presenter.updateAddedValue(addedValue.getText().toString());
    }

    private void onImageInfoClick(View view) {
        presenter.showImageInfo();
    }

    private void onInvoiceNumberInfoClick(View view) {
        presenter.showInvoiceNumberInfo();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.payment_receive_form_setting));
    }

    /**
     * Only sets the box's checked state; the presenter calls it after each toggle with the model's
     * current value.
     */
    @Override
    public void setShowImage(boolean isShow) {
        checkBoxShowImage.setChecked(isShow);
    }

    @Override
    public void setShowInvoiceNumber(boolean isShow) {
        checkBoxShowInvoiceNumber.setChecked(isShow);
    }

    @Override
    public void setShowContact(boolean isShow) {
        checkBoxShowContact.setChecked(isShow);
    }

    @Override
    public void setShowHashtag(boolean isShow) {
        checkBoxShowHashtag.setChecked(isShow);
    }

    @Override
    public void setShowAddedValue(boolean isShow) {
        checkBoxShowAddedValue.setChecked(isShow);
    }

    /**
     * Receives text already passed through toPersianDigits, or an empty string when no percentage
     * is stored.
     */
    @Override
    public void setAddedValue(String value) {
        addedValue.setText(value);
    }

    /**
     * Called at the start of every text change, so an error left by a failed submit disappears as
     * soon as the user edits the field.
     */
    @Override
    public void hideErrorAddedValue() {
        layoutAddedValue.setErrorEnabled(false);
    }

    /**
     * Does not call super, so the back key never closes the screen directly; the presenter decides
     * whether to ask before discarding changes.
     */
    @Override
    public void onBackPressed() {
        presenter.handleBack();
    }

    /**
     * Marks the result for the launching screen as OK; the presenter calls this just before
     * finishing after a successful upload.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void showErrorAddedValue(String message) {
        // Error display is enabled before the message is set; the presenter uses this when the
        // percentage is zero or less.
        layoutAddedValue.setErrorEnabled(true);
        layoutAddedValue.setError(message);
    }

}
