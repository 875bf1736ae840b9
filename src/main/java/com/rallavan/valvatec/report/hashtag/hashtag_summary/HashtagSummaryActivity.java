/*
 * Screen that shows the hashtag summary list and acts as the passive view for
 * HashtagSummaryPresenter. onCreate builds the views, creates the presenter, wires the listeners
 * and both adapters, then hands the intent's bundle to the presenter. From then on the presenter
 * drives the screen through the MainView methods below. User actions are forwarded to the
 * presenter unchanged, and results from the hashtag review and report filter screens come back
 * through onActivityResult, while both lists read their rows from the same presenter.
 */
package com.rallavan.valvatec.report.hashtag.hashtag_summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.hashtag.hashtag_review.HashtagReviewActivity;
import com.rallavan.valvatec.report.report_filter.ReportFilterActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class HashtagSummaryActivity extends BaseActivity implements HashtagSummaryInterface.MainView {
    private MaterialCardView layoutFilter, layoutBackButton, layoutSearch, backToolbarLayout, layoutExport;
    private RecyclerView recyclerData, recyclerFilter;
    private DCTextView title;
    private View emptyStateLayout, emptySearchLayout, dataView, toolbarLayout, toolbarSearchLayout;
    private DCEditText searchEditText;
    private LinearLayout hintFilter;
    private HashtagSummaryPresenter presenter;
    private HashtagSummaryAdapter adapter;
    private FilterEventAdapter filterEventAdapter;
    private View calculating, normalView;
    /**
     * Request codes for the report filter screen and the hashtag review screen; onActivityResult
     * tells the two results apart by them.
     */
    private static final int FILTER_CODE = 145;
    private static final int CODE_CHANGE = 3434;
    /**
     * Extra key for the bundle passed into and out of this screen; FILTER is the key of the
     * ReportFilter inside that bundle when the review screen is opened.
     */
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hashtag_summary_activity);
        // Views are looked up before the presenter exists, and listeners after it, because the
        // adapters built in setupListeners need the presenter. initialize runs last so both
        // adapters are attached when the presenter starts updating the screen.
        initViews();
        presenter = new HashtagSummaryPresenter(this);
        setupListeners();
        presenter.initialize(getIntent().getBundleExtra(BUNDLE));
    }

    private void initViews() {
        recyclerFilter = findViewById(R.id.filterEventRecycler);
        hintFilter = findViewById(R.id.filterEventLayout);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        emptySearchLayout = findViewById(R.id.emptySearchLayout);
        dataView = findViewById(R.id.layoutData);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        layoutFilter = findViewById(R.id.layoutFilter);
        // The filter, search and export buttons are made visible here, and the calculating layout
        // stays hidden until the presenter shows it.
        layoutFilter.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutSearch = findViewById(R.id.layoutSearch);
        layoutSearch.setVisibility(View.VISIBLE);
        toolbarSearchLayout = findViewById(R.id.toolbarSearchLayout);
        searchEditText = findViewById(R.id.searchToolbar);
        backToolbarLayout = findViewById(R.id.backToolbarLayout);
        recyclerData = findViewById(R.id.recyclerData);
        calculating = findViewById(R.id.calculating);
        normalView = findViewById(R.id.normalView);
        calculating.setVisibility(View.GONE);
        DCTextView emptyStateTitle = findViewById(R.id.emptyStateText);
        emptyStateTitle.setText(getString(R.string.hashtag_summary_empty_state));
        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);
    }

    private void setupListeners() {
        layoutSearch.setOnClickListener(this::onSearchClicked);
        layoutBackButton.setOnClickListener(this::onBackClicked);
        layoutExport.setOnClickListener(this::onExportClicked);
        layoutFilter.setOnClickListener(this::onFilterClicked);
        searchEditText.setOnChangeText(this::onSearchTextChanged);
        backToolbarLayout.setOnClickListener(this::onBackToolbarClicked);
        adapter = new HashtagSummaryAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
        // Every scroll sends its vertical delta to the presenter; dy is positive when scrolling
        // toward later rows and negative toward earlier ones.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                getPresenter().onListScrolled(dy);
            }
        });
        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // Filter chips scroll horizontally in a single row.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onExportClicked(View v) {
        presenter.showFileMenu();
    }

    private void onFilterClicked(View v) {
        presenter.openFilter();
    }

    /**
     * The back arrow inside the search toolbar clears the search instead of closing the screen.
     */
    private void onBackToolbarClicked(View v) {
        presenter.clearSearch();
    }

    private void onSearchClicked(View v) {
        presenter.onSearchClicked();
    }

    private void onSearchTextChanged() {
        // requireNonNull throws NullPointerException if the field returns null text; otherwise the
        // full current text is sent on every change.
        presenter.onSearchChanged(Objects.requireNonNull(searchEditText.getText())
                .toString());
    }

    @Override
    public void setTextSearch(String filter) {
        searchEditText.setText(filter);
    }

    @Override
    public void notifyAdapter() {
        // Any exception from the refresh is printed and swallowed, so a failed refresh does not
        // crash the screen.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapterClearFilter() {
        try {
            // Same handling as notifyAdapter, for the filter chip strip.
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HashtagSummaryPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the review screen only tells the presenter something changed. An OK
        // result from the filter screen carries the new filter bundle under the same key as
        // BUNDLE. Cancelled results from either screen are ignored.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK)
            presenter.onResultOk();
        else if (requestCode == FILTER_CODE && resultCode == RESULT_OK) {
            presenter.restoreFromData(data.getBundleExtra("bundle"));
        }
    }

    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchEditText);
    }

    @Override
    public void setTitle(String titleString) {
        title.setText(titleString);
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
    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void showViewEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptySearch() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptySearch() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewData() {
        dataView.setVisibility(View.GONE);
    }

    @Override
    public void showViewData() {
        dataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setResultOK() {
        // Marks this screen's own result as OK, so the screen that opened it receives RESULT_OK
        // when this one finishes.
        setResult(RESULT_OK);
    }

    @Override
    public void startHashtagReview(ReportFilter filter) {
        // The review screen gets the filter under FILTER inside a bundle stored under BUNDLE. It
        // is started with CODE_CHANGE so that its OK result reaches presenter.onResultOk.
        Bundle bundle = new Bundle();
        bundle.putSerializable(HashtagSummaryActivity.FILTER, filter);
        Intent intent = new Intent(this, HashtagReviewActivity.class);
        intent.putExtra(HashtagSummaryActivity.BUNDLE, bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startFilterActivity(ReportFilter filter, int code) {
        // The filter is stored under the key data. The request code is always FILTER_CODE, which
        // is the code onActivityResult checks for the filter result.
        Intent intent = new Intent(this, ReportFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", filter);
        intent.putExtra(HashtagSummaryActivity.BUNDLE, bundle);
        startActivityForResult(intent, HashtagSummaryActivity.FILTER_CODE);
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
    public void showLayoutClearFilter() {
        // Shows or hides the whole filter chip area held in hintFilter.
        hintFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutClearFilter() {
        hintFilter.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }
}
