/*
 * Drives the add/edit memo screen: it binds the layout views, forwards every user action (submit,
 * cancel, back, date tap, typing) to AddMemoPresenter, and carries out the presenter's callbacks
 * that change the views. The presenter is created before the views are bound, but it is only used
 * after binding and listener setup finish, when loadMemo is called with the intent extras. The
 * memo being edited lives in the presenter, so this class holds only view references. A successful
 * save sets RESULT_OK for the screen that started it.
 */
package com.rallavan.valvatec.calendar_event.memo.add;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

/**
 * Passive view for the memo form; all decisions about add versus edit, validation and saving are
 * made by the presenter.
 */
public class AddMemoActivity extends BaseActivity implements AddMemoInterface.MainView {

    private AddMemoPresenter presenter;

    private DCTextView title;
    private MaterialCardView layoutSubmit, layoutCancel;
    private GlobalSelectView layoutDate;
    private TextInputLayout layoutDescription;
    private DCEditText description;

    private Drawable icCalendar;

    /**
     * Intent extra keys read in onCreate; callers put the memo id to edit and, for a new memo, an
     * optional preselected day.
     */
    public static final String MEMO_ID = "memo_id";
    public static final String CURRENT_DAY = "current_day";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_memo_activity);
        presenter = new AddMemoPresenter(this);

        bindViews();
        loadCalendarIcon();
        setupListeners();

        // A missing MEMO_ID extra yields -1L. The presenter looks the id up, and a null memo from
        // that lookup switches the screen to add mode.
        presenter.loadMemo(
                getIntent().getLongExtra(MEMO_ID, -1L),
                getIntent().getStringExtra(CURRENT_DAY)
        );
    }

    // -------------------------------
    // View Binding
    // -------------------------------
    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        // The date row is a wrapper object built around the inflated layout rather than a view
        // found directly.
        layoutDate = new GlobalSelectView(findViewById(R.id.layoutDate));
        layoutDescription = findViewById(R.id.layoutDescription);
        description = findViewById(R.id.description);
    }

    /**
     * Must run before setupListeners, because the icon is handed to the date row there.
     */
    private void loadCalendarIcon() {
        icCalendar = ContextCompat.getDrawable(this, R.drawable.ic_calendar);
    }

    // -------------------------------
    // Listener Setup
    // -------------------------------
    private void setupListeners() {

        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);

        // Configures the date row with its label and calendar icon; tapping it asks the presenter
        // to open the date picker, and the clear action does nothing.
        layoutDate.updateOptions(
                false,
                getString(R.string.date_with_colon),
                icCalendar,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickClear() {
                        // not used
                    }

                    @Override
                    public void clickItem() {
                        presenter.openCalendarDialog();
                    }
                }
        );
        layoutDate.setShowIcNext(false);

        description.setOnChangeText(this::onDescriptionChanged);
    }

    // -------------------------------
    // Actions
    // -------------------------------
    private void onSubmitClick(View view) {
        presenter.validateAndSubmit();
    }

    private void onCancelClick(View view) {
        presenter.onCloseRequested();
    }

    private void onDescriptionChanged() {
        // requireNonNull throws if the edit text ever reports null text, so the presenter never
        // receives a null description.
        presenter.updateDescription(Objects.requireNonNull(description.getText()).toString());
    }

    // -------------------------------
    // Presenter → View Callbacks
    // -------------------------------
    @Override
    public void changeDate(String date) {
        layoutDate.setData(date);
    }

    @Override
    public void changeDescription(String description) {
        this.description.setText(description);
    }

    @Override
    public void hideErrorDescription() {
        layoutDescription.setErrorEnabled(false);
    }

    @Override
    public void serResultOK() {
        // Only marks the result; the presenter finishes the activity separately after this.
        setResult(RESULT_OK);
    }

    @Override
    public void setAddTitle() {
        title.setText(getResources().getString(R.string.add_memo));
    }

    @Override
    public void setEditTitle() {
        title.setText(getString(R.string.edit_memo));
    }

    @Override
    public void showErrorDescription(String message) {
        layoutDescription.setErrorEnabled(true);
        layoutDescription.setError(message);
    }

    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, description);
    }

    // -------------------------------
    // Back press intercept
    // -------------------------------
    @Override
    public void onBackPressed() {
        // super is not called, so system back never closes the screen directly; the presenter
        // decides whether to confirm discarding unsaved changes first.
        presenter.onCloseRequested();
    }
}
