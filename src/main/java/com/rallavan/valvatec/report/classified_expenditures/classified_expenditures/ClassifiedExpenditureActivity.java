/*
 * Hosts the classified-expenditure report screen as a passive view for
 * ClassifiedExpenditurePresenter. onCreate builds the presenter, binds views, resolves colors and
 * wires listeners before calling presenter.init, because the presenter calls back into MainView
 * methods that need those views and colors. Every click, scroll and search edit is forwarded to
 * the presenter, which then drives all visible state through MainView. Child screens are started
 * for a result with the filter serialized into a Bundle, and their results return through
 * onActivityResult to the presenter. Both list adapters read their rows from the presenter.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review.ClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.report_filter.ReportFilterActivity;
import com.rallavan.valvatec.report.value_added_review.ValueAddedReviewActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class ClassifiedExpenditureActivity extends BaseActivity implements ClassifiedExpenditureInterface.MainView {

    /**
     * Intent extra key under which every screen launched from here receives its Bundle. It is also
     * the key this screen reads in onCreate, which lets startClassifiedExpenditures open this same
     * activity.
     */
    public static final String BUNDLE = "bundle";
    /**
     * Request code shared by all three review launches; a RESULT_OK from any of them goes to
     * presenter.onResultOk.
     */
    private static final int CODE_CHANGE = 3434;
    /**
     * Request code for the filter screen; its result carries the new filter Bundle under BUNDLE.
     */
    private static final int FILTER_CODE = 145;
    /**
     * Bundle key for the filter passed to review screens; the filter screen gets it under "data"
     * instead.
     */
    public static final String FILTER = "filter";

    private ClassifiedExpenditurePresenter presenter;
    private MaterialCardView layoutSearch;
    private MaterialCardView sumBackground;
    private DCTextView sumAmount;
    private DCTextView sumUnit;
    private MaterialCardView btn1;
    private MaterialCardView btn2;
    private MaterialCardView btn3;
    private DCTextView btn1Text;
    private DCTextView btn2Text;
    private DCTextView btn3Text;
    private RecyclerView recyclerData;
    private MaterialCardView layoutFilter;
    private RecyclerView recyclerFilter;
    private ClassifiedExpenditureAdapter adapter;
    private FilterEventAdapter filterEventAdapter;

    /**
     * Resolved once in initColors; they stay 0 until then, so initColors must run before the
     * presenter calls any color-setting method.
     */
    private int greenColor;
    private int redColor;
    private int whiteColor;
    private int blackColor;

    private View toolbarSearchLayout;
    private View toolbarLayout;
    private DCEditText searchEditText;
    private DCTextView title;
    private View calculating;
    private View normalView;
    private View classifiedType;
    private LinearLayout hintFilter;
    private View emptySearchLayout;
    private View emptyStateLayout;
    private View dataView;
    private MaterialCardView layoutBackButton;
    private MaterialCardView backToolbarLayout;
    private MaterialCardView layoutExport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classified_expenditure_activity);
        // Created before setupListeners because both adapters are constructed with the presenter.
        presenter = new ClassifiedExpenditurePresenter(this);

        bindViews();
        initColors();
        setupListeners();
        // Runs last so that its callbacks find every view bound and every listener set.
        // getBundleExtra returns null when the launching intent carries no such extra, and that
        // null goes straight to the presenter.
        presenter.init(getIntent().getBundleExtra(BUNDLE));
    }

    /**
     * Besides looking views up, this sets the starting visibility: filter, search and export
     * controls are shown, and the calculating indicator is hidden.
     */
    private void bindViews() {
        btn1 = findViewById(R.id.btn1);
        btn1Text = findViewById(R.id.btn1Text);

        btn2 = findViewById(R.id.btn2);
        btn2Text = findViewById(R.id.btn2Text);

        btn3 = findViewById(R.id.btn3);
        btn3Text = findViewById(R.id.btn3Text);

        recyclerFilter = findViewById(R.id.filterEventRecycler);
        hintFilter = findViewById(R.id.filterEventLayout);

        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        emptySearchLayout = findViewById(R.id.emptySearchLayout);
        dataView = findViewById(R.id.layoutData);

        toolbarLayout = findViewById(R.id.toolbarLayout);
        layoutFilter = findViewById(R.id.layoutFilter);
        layoutFilter.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutSearch = findViewById(R.id.layoutSearch);
        layoutSearch.setVisibility(View.VISIBLE);

        sumBackground = findViewById(R.id.sumBackground);
        toolbarSearchLayout = findViewById(R.id.toolbarSearchLayout);
        searchEditText = findViewById(R.id.searchToolbar);
        backToolbarLayout = findViewById(R.id.backToolbarLayout);
        recyclerData = findViewById(R.id.recyclerData);

        sumAmount = findViewById(R.id.sumAmount);
        calculating = findViewById(R.id.calculating);
        normalView = findViewById(R.id.normalView);
        classifiedType = findViewById(R.id.classifiedType);

        calculating.setVisibility(View.GONE);

        DCTextView sumTitle = findViewById(R.id.sumTitle);
        sumTitle.setText(getString(R.string.sum_with_colon));

        sumUnit = findViewById(R.id.sumUnit);

        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        emptyStateText.setText(getString(R.string.classified_expenditures_empty_state));
        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);
    }

    private void initColors() {
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
    }

    /**
     * The adapters are created here, after the presenter exists, and attached to their
     * RecyclerViews.
     */
    private void setupListeners() {
        layoutSearch.setOnClickListener(this::onSearchClick);
        layoutBackButton.setOnClickListener(this::onBackClick);
        layoutExport.setOnClickListener(this::onExportClick);
        layoutFilter.setOnClickListener(this::onFilterClick);
        btn1.setOnClickListener(this::onBtn1Click);
        btn2.setOnClickListener(this::onBtn2Click);
        btn3.setOnClickListener(this::onBtn3Click);
        // Every edit sends the full current text to the presenter. requireNonNull throws if
        // getText returns null.
        searchEditText.setOnChangeText(this::onSearchTextChanged);
        backToolbarLayout.setOnClickListener(this::onBackToolbarClick);

        adapter = new ClassifiedExpenditureAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);

        // Only the vertical delta is passed on; the presenter decides what scrolling changes.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                presenter.onScrolled(dy);
            }
        });

        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // The filter list scrolls horizontally in normal (non-reversed) order.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void onSearchClick(View view) {
        presenter.onSearchClick();
    }

    /**
     * Finishes without setting a result here; the caller only sees RESULT_OK if setResultOK was
     * called earlier.
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onExportClick(View view) {
        presenter.showFileMenu();
    }

    private void onFilterClick(View view) {
        presenter.onFilterClick();
    }

    private void onBtn1Click(View view) {
        presenter.onBtn1Click();
    }

    private void onBtn2Click(View view) {
        presenter.onBtn2Click();
    }

    private void onBtn3Click(View view) {
        presenter.onBtn3Click();
    }

    private void onSearchTextChanged() {
        presenter.changeSearch(Objects.requireNonNull(searchEditText.getText()).toString());
    }

    /**
     * The back arrow in the search toolbar clears the search instead of closing the screen.
     */
    private void onBackToolbarClick(View view) {
        presenter.clearSearch();
    }

    /**
     * Any other request code, or a result that is not RESULT_OK, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.onResultOk();
        } else if (requestCode == FILTER_CODE && resultCode == RESULT_OK) {
            presenter.restoreFromBundle(data.getBundleExtra(BUNDLE));
        }
    }

    /**
     * An exception thrown during the refresh is printed and otherwise ignored, so the screen keeps
     * running.
     */
    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * A screen that opened this one with CODE_CHANGE (including another instance of this activity)
     * receives RESULT_OK and calls presenter.onResultOk.
     */
    @Override
    public void setResultOK() {
        setResult(RESULT_OK);
    }

    @Override
    public void setSumAmount(String value) {
        sumAmount.setText(value);
    }

    @Override
    public void setSumUnit(String value) {
        sumUnit.setText(value);
    }

    /**
     * Only the sum card's background changes; the presenter chooses green or red.
     */
    @Override
    public void setTextColorGreenSum() {
        sumBackground.setCardBackgroundColor(greenColor);
    }

    @Override
    public void setTextColorRedSum() {
        sumBackground.setCardBackgroundColor(redColor);
    }

    /**
     * Each of the three buttons uses the same styling: active is filled green with white text,
     * inactive is white with a green stroke and dark text. Both variants also set the label.
     */
    @Override
    public void activeBtn1(String value) {
        btn1.setCardBackgroundColor(greenColor);
        btn1.setStrokeColor(greenColor);

        btn1Text.setText(value);
        btn1Text.setTextColor(whiteColor);
    }

    @Override
    public void inactiveBtn1(String value) {
        btn1.setCardBackgroundColor(whiteColor);
        btn1.setStrokeColor(greenColor);

        btn1Text.setText(value);
        btn1Text.setTextColor(blackColor);
    }

    /**
     * GONE removes the button from layout, so the remaining buttons take its space.
     */
    @Override
    public void hideBtn1() {
        btn1.setVisibility(View.GONE);
    }

    @Override
    public void showBtn1() {
        btn1.setVisibility(View.VISIBLE);
    }

    @Override
    public void activeBtn2(String value) {
        btn2.setCardBackgroundColor(greenColor);
        btn2.setStrokeColor(greenColor);

        btn2Text.setText(value);
        btn2Text.setTextColor(whiteColor);
    }

    @Override
    public void inactiveBtn2(String value) {
        btn2.setCardBackgroundColor(whiteColor);
        btn2.setStrokeColor(greenColor);

        btn2Text.setText(value);
        btn2Text.setTextColor(blackColor);
    }

    @Override
    public void hideBtn2() {
        btn2.setVisibility(View.GONE);
    }

    @Override
    public void showBtn2() {
        btn2.setVisibility(View.VISIBLE);
    }

    @Override
    public void activeBtn3(String value) {
        btn3.setCardBackgroundColor(greenColor);
        btn3.setStrokeColor(greenColor);

        btn3Text.setText(value);
        btn3Text.setTextColor(whiteColor);
    }

    @Override
    public void inactiveBtn3(String value) {
        btn3.setCardBackgroundColor(whiteColor);
        btn3.setStrokeColor(greenColor);

        btn3Text.setText(value);
        btn3Text.setTextColor(blackColor);
    }

    @Override
    public void hideBtn3() {
        btn3.setVisibility(View.GONE);
    }

    @Override
    public void showBtn3() {
        btn3.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the filter list rather than the data list.
     */
    @Override
    public void notifyAdapterClearFilter() {
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * The filter goes under the "data" key rather than FILTER, and the result comes back under
     * FILTER_CODE.
     */
    @Override
    public void startFilterActivity(ReportFilter filter, int type) {
        Intent intent = new Intent(this, ReportFilterActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", filter);

        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, FILTER_CODE);
    }

    @Override
    public void startAddedValueReview(ReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILTER, filter);

        Intent intent = new Intent(this, ValueAddedReviewActivity.class);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startClassifiedExpendituresReview(ReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILTER, filter);

        Intent intent = new Intent(this, ClassifiedExpendituresReviewActivity.class);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Opens another instance of this activity for the given filter, one level deeper; its
     * RESULT_OK comes back with CODE_CHANGE.
     */
    @Override
    public void startClassifiedExpenditures(ReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILTER, filter);
        Intent intent = new Intent(this, ClassifiedExpenditureActivity.class);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void showLayoutClearFilter() {
        hintFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutClearFilter() {
        hintFilter.setVisibility(View.GONE);
    }

    /**
     * The presenter toggles the empty state, the data view, the empty-search view and the
     * calculating view separately, so it must hide whichever one is being replaced.
     */
    @Override
    public void showViewEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void showViewData() {
        dataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewData() {
        dataView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String value) {
        title.setText(value);
    }

    @Override
    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSearchBar() {
        toolbarSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchBar() {
        toolbarSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void setTextSearch(String text) {
        searchEditText.setText(text);
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void hideClassifiedType() {
        classifiedType.setVisibility(View.GONE);
    }

    @Override
    public void showClassifiedType() {
        classifiedType.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptySearch() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySearch() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    /**
     * Raises the soft keyboard focused on the search field.
     */
    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchEditText);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }
}
