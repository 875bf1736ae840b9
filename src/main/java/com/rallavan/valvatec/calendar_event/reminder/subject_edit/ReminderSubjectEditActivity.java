/*
 * Screen for editing the subject and description of one reminder interval, opened for a given
 * calendar date. It acts as a passive view: clicks, text edits and back presses go to
 * ReminderSubjectEditPresenter, which calls back through the MainView setters. The layout must be
 * set and the views bound before initialize, because the presenter immediately writes the title,
 * subject and description into them.
 */
package com.rallavan.valvatec.calendar_event.reminder.subject_edit;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class ReminderSubjectEditActivity extends BaseActivity implements ReminderSubjectEditInterface.MainView {

    /**
     * key extra for interval id
     * */
    public static final String INTERVAL_ID = "interval_id";

    /**
     * key extra for calendar date
     * */
    public static final String CALENDAR_DATE = "calendar_date";

    /**
     * presenter entity
     * */
    private ReminderSubjectEditPresenter presenter;

    private DCTextView title;

    private MaterialCardView layoutSubmit;

    private MaterialCardView layoutCancel;

    private DCEditText subject;

    private TextInputLayout layoutSubject;

    private DCEditText description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_subject_edit_activity);

        // Created before binding, but used only after bindViews and setListeners have run.
        presenter = new ReminderSubjectEditPresenter(this);

        bindViews();
        setListeners();
        // Passes -1 when the interval extra is missing; the presenter closes the screen if its
        // lookup finds no interval.
        presenter.initialize(getIntent().getLongExtra(INTERVAL_ID, -1),
                getIntent().getStringExtra(CALENDAR_DATE));
    }

    // region bind
    /**
     * bind views
     */
    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        layoutSubject = findViewById(R.id.layoutSubject);
        subject = findViewById(R.id.subject);
        description = findViewById(R.id.description);
    }
    // endregion

    // region click listener
    /**
     * set listeners
     */
    private void setListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        // Each text change is written straight into the presenter's interval, which onClose later
        // compares with its clone to detect unsaved edits.
        subject.setOnChangeText(this::onSubjectChanged);
        description.setOnChangeText(this::onDescriptionChanged);
    }

    /**
     * on click submit
     */
    private void onSubmitClick(View view) {
        presenter.onSubmit();
    }

    /**
     * click on cancel button
     */
    private void onCancelClick(View view) {
        presenter.onClose();
    }
    // endregion

    // region on text changed
    /**
     * on subject changed
     */
    private void onSubjectChanged(){
        // The presenter also clears any shown required-subject error on each change.
        presenter.setSubjectValue(subject.getText().toString());
    }

    /**
     * on description changed
     *
     */
    private void onDescriptionChanged() {
        presenter.setDescriptionValue(description.getText().toString());
    }
    // endregion

    // region set views
    @Override
    public void setTitle() {
        title.setText(getResources().getString(R.string.edit_reminder_subject));
    }


    @Override
    public void setSubject(String value) {
        subject.setText(value);
    }


    @Override
    public void setDescription(String value) {
        description.setText(value);
    }


    @Override
    public void setResultOK() {
        // Called by the presenter only after the server confirms the update, so the launching
        // screen gets RESULT_OK only for a saved edit.
        setResult(RESULT_OK);
    }
    // endregion

    // region error
    @Override
    public void showErrorTitle(String string) {
        // Error display is enabled before the text is set so the message appears under the subject
        // field.
        layoutSubject.setErrorEnabled(true);
        layoutSubject.setError(string);
    }


    @Override
    public void hideErrorTitle() {
        layoutSubject.setErrorEnabled(false);
    }
    // endregion

    // region back pressed
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; the presenter finishes
        // it, after a confirm dialog if there are edits.
        presenter.onClose();
    }
    // endregion
}
