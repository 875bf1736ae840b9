/*
 * Screen where the user sets report filters and returns them to the caller: search text, sort
 * field and direction, two subject checkboxes, a date range, an attachment option and a petty cash
 * number. The activity binds views and forwards every tap to ReportFilterPresenter. The presenter
 * calls back through the MainView methods to show or hide sections, fill in texts and recolor the
 * sort buttons. onCreate must bind views, load colors and build the select widgets before calling
 * initialize, which receives the caller's bundle and filter type. finishFilter packs a
 * ReportFilter into the result intent.
 */
package com.rallavan.valvatec.report.report_filter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.select_petty_cash.SelectPettyCashActivity;

import ir.valvatec.dcfontview.DCCheckBox;
import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class ReportFilterActivity extends BaseActivity
        implements ReportFilterInterface.MainView {

    /**
     * Intent extra read in onCreate as an int and passed to the presenter as the filter type; it
     * is 0 when absent.
     */
    public static final String TYPE_FILTER = "type_filter";
    /**
     * Key of the Bundle extra used for the incoming filter data, for the petty cash picker's reply
     * and for the outgoing result.
     */
    public static final String BUNDLE = "bundle";
    /**
     * Key inside the result bundle under which finishFilter stores the ReportFilter as a
     * Serializable.
     */
    public static final String DATA = "data";
    /**
     * Request code that onActivityResult matches to recognize the petty cash picker's reply.
     */
    private static final int CODE_SELECT_PETTY_CASH_NUMBER = 45;

    private ReportFilterPresenter presenter;

    /**
     * Calendar icon shown on both date selectors; loadResources must run before setupListeners,
     * which passes it in.
     */
    private Drawable icCalendar;

    /**
     * Resolved once in loadResources. An active sort button gets a green background with white
     * text; an inactive one gets a white background with dark gray text.
     */
    private int greenColor;
    private int whiteColor;
    private int blackColor;

    // layouts
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private MaterialCardView ascending;
    private MaterialCardView descending;
    private RelativeLayout layoutSelectSubject1;
    private RelativeLayout layoutSelectSubject2;
    private RelativeLayout layoutResetFilter;

    // views
    private DCTextView title;
    private DCEditText search;
    /**
     * This and the two date selectors are created in setupListeners, not in bindViews, so they
     * stay null until that runs.
     */
    private GlobalSelectView sortType;
    private DCTextView ascendingText;
    private DCTextView descendingText;
    private DCTextView subjectTitle;
    private DCCheckBox checkBoxSubject1;
    private DCCheckBox checkBoxSubject2;
    private GlobalSelectView fromDate;
    private GlobalSelectView toDate;
    private DCTextView textFilterAttach;
    private DCTextView pettyCashFilterText;

    // parent views
    private LinearLayout sortParentLayout;
    private LinearLayout attachmentParentLayout;
    private LinearLayout dateParentLayout;
    private LinearLayout searchParentLayout;
    private LinearLayout subjectParentLayout;
    private LinearLayout pettyCashParentLayout;
    private LinearLayout attachmentLayout;
    private LinearLayout selectPettyCashNumberLayout;

    private void loadResources() {
        // Reads the icon and colors through ContextCompat so they resolve against this activity's
        // theme and resources.
        icCalendar = ContextCompat.getDrawable(this, R.drawable.ic_calendar);
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
    }

    private void bindViews() {
        title = findViewById(R.id.title);

        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);


        searchParentLayout = findViewById(R.id.searchParentLayout);
        search = findViewById(R.id.search);

        sortParentLayout = findViewById(R.id.sortParentLayout);
        ascending = findViewById(R.id.ascending);
        ascendingText = findViewById(R.id.ascendingText);
        descendingText = findViewById(R.id.descendingText);
        descending = findViewById(R.id.descending);

        subjectParentLayout = findViewById(R.id.subjectParentLayout);
        subjectTitle = findViewById(R.id.subjectTitle);
        layoutSelectSubject1 = findViewById(R.id.layoutSelectSubject1);
        layoutSelectSubject2 = findViewById(R.id.layoutSelectSubject2);
        checkBoxSubject1 = findViewById(R.id.checkBoxSubject1);
        checkBoxSubject2 = findViewById(R.id.checkBoxSubject2);

        dateParentLayout = findViewById(R.id.dateParentLayout);

        attachmentParentLayout = findViewById(R.id.attachmentParentLayout);
        attachmentLayout = findViewById(R.id.attachmentLayout);
        textFilterAttach = findViewById(R.id.textFilterAttach);

        pettyCashParentLayout = findViewById(R.id.pettyCashParentLayout);
        selectPettyCashNumberLayout = findViewById(R.id.selectPettyCashNumberLayout);
        pettyCashFilterText = findViewById(R.id.pettyCashFilterText);

        layoutResetFilter = findViewById(R.id.layoutResetFilter);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the presenter instead of calling super, so the screen closes only if
        // the presenter closes it; the cancel button takes the same path.
        presenter.onCloseRequested();
    }

    /**
     * Handles tap on submit button.
     *
     * @param view submit button
     */
    private void onSubmitClicked(View view) {
        presenter.confirmFilter();
    }

    /**
     * Handles tap on cancel button.
     *
     * @param view cancel button
     */
    private void onCancelClicked(View view) {
        presenter.onCloseRequested();
    }

    /**
     * Handles text change in search field.
     */
    private void onSearchTextChanged() {
        // requireNonNull throws if the field returns null text; otherwise the full current text is
        // sent on every change.
        presenter.setSearchText(Objects.requireNonNull(search.getText()).toString());
    }

    private void onAscendingClicked(View view) {
        presenter.setSortAscending();
    }

    private void onDescendingClicked(View view) {
        presenter.setSortDescending();
    }

    /**
     * Handles tap on first subject option.
     *
     * @param view first subject layout
     */
    private void onSubject1Clicked(View view) {
        // The whole row, not only the checkbox, forwards to the presenter; the checkbox state
        // comes back through setSubject1Value.
        presenter.clearSubject1();
    }

    /**
     * Handles tap on second subject option.
     *
     * @param view second subject layout
     */
    private void onSubject2Clicked(View view) {
        // Same as the first row; the checkbox state comes back through setSubject2Value.
        presenter.clearSubject2();
    }

    /**
     * Handles tap on attachment filter area.
     *
     * @param view attachment layout
     */
    private void onAttachmentClicked(View view) {
        presenter.showAttachmentMenu();
    }

    /**
     * Handles tap on petty cash number selector.
     *
     * @param view petty cash layout
     */
    private void onPettyCashClicked(View view) {
        presenter.openPettyCashSelector();
    }

    private void onResetFilterClicked(View view) {
        presenter.resetFilter();
    }

    // start activity for result

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful reply to the petty cash request is handled; canceled replies and other
        // request codes are ignored here.
        if (requestCode == CODE_SELECT_PETTY_CASH_NUMBER && resultCode == RESULT_OK) {
            try {
                // A null data intent throws here and is caught below; otherwise the picker's
                // bundle is passed on unchanged.
                presenter.onPettyCashSelected(data.getBundleExtra(BUNDLE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // start activity for result

    // initial manager

    private void setupListeners() {
        // submit
        layoutSubmit.setOnClickListener(_view -> onSubmitClicked(_view));

        // cancel
        layoutCancel.setOnClickListener(_view -> onCancelClicked(_view));

        // search
        search.setOnChangeText(this::onSearchTextChanged);

        //sort type
        sortType = new GlobalSelectView(
                findViewById(R.id.sortType),
                false,
                getString(R.string.sort_by),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickItem() {
                        // The sort field is chosen from a menu the presenter shows; its clear
                        // action below does nothing.
                        presenter.showSortFieldMenu();
                    }

                    @Override
                    public void clickClear() {

                    }
                }
        );

        // sort ascending / descending
        ascending.setOnClickListener(_view -> onAscendingClicked(_view));
        descending.setOnClickListener(_view -> onDescendingClicked(_view));

        // subject
        layoutSelectSubject1.setOnClickListener(_view -> onSubject1Clicked(_view));
        layoutSelectSubject2.setOnClickListener(_view -> onSubject2Clicked(_view));

        // date

            // from
        fromDate = new GlobalSelectView(
                findViewById(R.id.fromDate),
                true,
                getString(R.string.from_date_with_colon),
                icCalendar,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickItem() {
                        presenter.showFromDateDialog();
                    }

                    @Override
                    public void clickClear() {
                        presenter.clearFromDate();
                    }
                }
        );
        fromDate.setShowIcNext(false);

            // to
        toDate = new GlobalSelectView(
                findViewById(R.id.toDate),
                true,
                getString(R.string.to_date_with_colon),
                icCalendar,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickItem() {
                        presenter.showToDateDialog();
                    }

                    @Override
                    public void clickClear() {
                        presenter.clearToDate();
                    }
                }
        );
        toDate.hideDashes();
        toDate.setShowIcNext(false);



        attachmentLayout.setOnClickListener(_view -> onAttachmentClicked(_view));
        selectPettyCashNumberLayout.setOnClickListener(_view -> onPettyCashClicked(_view));

        layoutResetFilter.setOnClickListener(_view -> onResetFilterClicked(_view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_filter_activity);

        // Created before the views are bound so it exists before any listener can fire.
        presenter = new ReportFilterPresenter(this);

        bindViews();
        loadResources();
        setupListeners();
        // Called last so every view and select widget it writes to already exists; a missing
        // bundle extra arrives as null and a missing type as 0.
        presenter.initialize(
                getIntent().getBundleExtra(BUNDLE),
                getIntent().getIntExtra(TYPE_FILTER, 0)
        );
    }

    // initial manager

    // setter
    @Override
    public void setTextSearch(String _searchText) {
        search.setText(_searchText);
    }

    public void setFromDateText(String text) {
        // Shows the presenter's formatted text in the date selector; setToDateText does the same
        // for the end date.
        fromDate.setData(text);
    }

    @Override
    public void setSubject1Text(String text) {
        checkBoxSubject1.setText(text);
    }

    @Override
    public void setSubject1Value(boolean value) {
        checkBoxSubject1.setChecked(value);
    }

    @Override
    public void setSubject2Text(String text) {
        checkBoxSubject2.setText(text);
    }

    @Override
    public void setSubject2Value(boolean value) {
        checkBoxSubject2.setChecked(value);
    }

    public void setToDateText(String text) {
        toDate.setData(text);
    }

    @Override
    public void setTextSortField(String fieldText) {
        // Shows the name of the chosen sort field in the sort selector.
        sortType.setData(fieldText);
    }

    @Override
    public void setAttachmentText(String text) {
        textFilterAttach.setText(text);
    }

    @Override
    public void setPettyCashText(String text) {
        pettyCashFilterText.setText(text);
    }

    @Override
    public void setSubjectTitle(String text) {
        subjectTitle.setText(text);
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }


    // setter

    // finish

    @Override
    public void finishFilter(ReportFilter output) {
        // Result layout: the BUNDLE extra holds a Bundle whose DATA entry is the ReportFilter, so
        // callers must unwrap both levels.
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, output);
        intent.putExtra(BUNDLE, bundle);

        // Only sets the result; closing is left to the presenter, and the result must be set
        // before the activity finishes.
        setResult(RESULT_OK, intent);
    }

    // finish

    // view manager

    @Override
    public void showLayoutSort() {
        // Each section has a matching hide method below; the presenter decides which sections
        // appear for the given filter type.
        sortParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAttachmentLayout() {
        attachmentParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDateLayout() {
        dateParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutSearch() {
        searchParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutSubject() {
        subjectParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPettyCashLayout() {
        pettyCashParentLayout.setVisibility(View.VISIBLE);
    }

    // view manager

    // sort

    @Override
    public void activeAscending() {
        // Only recolors the button; the activity keeps no record of which direction is selected.
        ascending.setCardBackgroundColor(greenColor);
        ascendingText.setTextColor(whiteColor);
    }

    @Override
    public void activeDescending() {
        descending.setCardBackgroundColor(greenColor);
        descendingText.setTextColor(whiteColor);
    }

    @Override
    public void inactiveAscending() {
        // The inactive colors undo activeAscending; the descending pair below works the same way.
        ascending.setCardBackgroundColor(whiteColor);
        ascendingText.setTextColor(blackColor);
    }

    @Override
    public void inactiveDescending() {
        descending.setCardBackgroundColor(whiteColor);
        descendingText.setTextColor(blackColor);
    }


    // sort

    @Override
    public void startSelectPettyCash() {
        // Started with no extras.
        Intent intent = new Intent(this, SelectPettyCashActivity.class);

        // The reply arrives in onActivityResult under CODE_SELECT_PETTY_CASH_NUMBER.
        startActivityForResult(intent, CODE_SELECT_PETTY_CASH_NUMBER);
    }

    @Override
    public void hideLayoutSort() {
        // GONE rather than INVISIBLE, so hidden sections take no space in the layout.
        sortParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideAttachmentLayout() {
        attachmentParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideDateLayout() {
        dateParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutSearch() {
        searchParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutSubject() {
        subjectParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hidePettyCashLayout() {
        pettyCashParentLayout.setVisibility(View.GONE);
    }

}
