/*
 * Edit screen for a petty cash record's print settings: a from date, a to date and a description.
 * onCreate sets the layout, creates the presenter, binds the views, icons and listeners in that
 * order, and then asks the presenter to load the record whose id came in the launching intent.
 * User actions are forwarded to the presenter, which calls back through the MainView setters to
 * fill the fields. Cancel and the back button both go through the presenter's unsaved-change
 * confirmation.
 */
package com.rallavan.valvatec.petty_cash.edit_print_info;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class PrintInfoPettyCashActivity extends BaseActivity implements PrintInfoPettyCashInterface.MainView {
    private PrintInfoPettyCashPresenter presenter;

    private DCTextView title;
    private DCEditText description;
    GlobalSelectView layoutStartDate;
    GlobalSelectView layoutEndDate;
    private MaterialCardView layoutCancel, layoutSubmit;

    private Drawable icCalendar;

    public static final String PETTY_CASH_ID = "petty_cash_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the presenter built before the base onCreate runs, so the views
        // and presenter already exist when the base setup executes.
        setContentView(R.layout.print_info_petty_cash_activity);
        presenter = new PrintInfoPettyCashPresenter(this);
        super.onCreate(savedInstanceState);
        initViews();
        initIcons();
        initListeners();
        // If the extra is missing the id defaults to 0. If no record is found for the id, the
        // presenter closes the screen.
        presenter.loadPettyCash(getIntent().getLongExtra(PETTY_CASH_ID, 0));
    }

    private void initListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);

        // Built here rather than in initViews because it needs icCalendar, so initIcons must run
        // before initListeners.
        layoutStartDate = new GlobalSelectView(findViewById(R.id.layoutStartDate), false, getString(R.string.from_date_with_colon), icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickItem() {
                presenter.showStartDatePicker();
            }

            @Override
            public void clickClear() {

            }
        });

        layoutEndDate = new GlobalSelectView(findViewById(R.id.layoutEndDate), false, getString(R.string.to_date_with_colon), icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickItem() {
                presenter.showEndDatePicker();
            }

            @Override
            public void clickClear() {
            }
        });

        // Each text change copies the whole current text into the presenter's record.
        description.setOnChangeText(this::onDescriptionChanged);
    }

    private void initIcons() {
        icCalendar = ContextCompat.getDrawable(this, R.drawable.ic_calendar);
    }

    private void initViews() {
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
    }

    private void onSubmitClick(View view) {
        presenter.submit();
    }

    private void onCancelClick(View view) {
        presenter.exitWithConfirm();
    }

    private void onDescriptionChanged() {
        // requireNonNull throws if the edit text ever reports a null text.
        presenter.updateDescription(Objects.requireNonNull(description.getText()).toString());
    }


    /**
     * Replaces the default back behaviour, so leaving with unsaved edits first asks for
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        presenter.exitWithConfirm();
    }

    @Override
    public void setResults() {
        // Called by the presenter only after a successful server update, so the launching screen
        // sees RESULT_OK only when something was saved.
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle() {
        title.setText(R.string.print_setting);
    }

    @Override
    public void setDescription(String descriptionText) {
        description.setText(descriptionText);
    }


    @Override
    public void setFromDate(String dateValue) {
        // Receives text that is already formatted. An empty string is passed when the record has
        // no start date.
        layoutStartDate.setData(dateValue);
    }

    @Override
    public void setToDate(String dateValue) {
        layoutEndDate.setData(dateValue);
    }
}
