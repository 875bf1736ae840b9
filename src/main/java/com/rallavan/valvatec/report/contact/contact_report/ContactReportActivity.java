/*
 * Screen for the contact report, where the activity acts as a passive view for
 * ContactReportPresenter. onCreate builds the presenter, looks up the views, wires the listeners
 * and both adapters, then passes the intent's bundle to presenter.init. From then on the presenter
 * drives the screen through the MainView show/hide and notify methods, and the activity forwards
 * every click, text change and scroll to it. Two child screens are started for a result, contact
 * review and the report filter. Their OK results come back through onActivityResult into the
 * presenter.
 */
package com.rallavan.valvatec.report.contact.contact_report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.report.contact.contact_review.ContactReviewActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.report_filter.ReportFilterActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class ContactReportActivity extends BaseActivity
        implements ContactReportInterface.MainView {

    /**
     * Request code for the contact review screen; an OK result under this code tells the presenter
     * the reviewed data changed.
     */
    private static final int CODE_CHANGE = 3434;

    private MaterialCardView layoutFilter;
    private MaterialCardView layoutBackButton;
    private MaterialCardView layoutSearch;

    private View emptyStateLayout;

    private View toolbarLayout;

    private DCTextView title;

    private MaterialCardView layoutExport;

    private View dataView;

    private View calculating;

    private View normalView;

    private View emptySearchLayout;

    private LinearLayout hintFilter;

    private RecyclerView recyclerData;

    private View toolbarSearchLayout;
    private DCEditText searchEditText;
    private MaterialCardView backToolbarLayout;

    private ContactReportPresenter presenter;

    private RecyclerView recyclerFilter;

    private FilterEventAdapter filterEventAdapter;

    private ContactReportAdapter adapter;

    /**
     * Request code for the filter screen, kept different from CODE_CHANGE so onActivityResult can
     * tell the two results apart.
     */
    private static final int FILTER_CODE = 145;

    /**
     * Outer extra key used both ways: the incoming intent's bundle for init, the bundles sent to
     * both child screens, and the filter screen's returned bundle.
     */
    public static final String BUNDLE = "bundle";
    /**
     * Key of the filter inside the bundle sent to contact review; the filter screen gets its
     * filter under "data" instead.
     */
    public static final String FILTER = "filter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact_report_activity);

        // The presenter must exist before setupListenersAndAdapters, because both adapters and the
        // scroll listener capture it.
        presenter = new ContactReportPresenter(this);

        findViews();

        setupListenersAndAdapters();

        // The bundle is passed to the presenter as is, so it may be null if the activity was
        // started without this extra.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        presenter.init(bundle);
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded; a cancelled child screen leaves the presenter
        // untouched.
        if (requestCode == CODE_CHANGE &&
                resultCode == RESULT_OK) {
            presenter.onContactReviewChanged();
        } else if (requestCode == FILTER_CODE &&
                resultCode == RESULT_OK) {
            // The filter screen returns the chosen filter wrapped in a bundle under the same
            // BUNDLE key used when it was started.
            Bundle bundle = data.getBundleExtra(BUNDLE);
            presenter.onFilterResult(bundle);
        }
    }

    private void findViews() {

        recyclerFilter = findViewById(R.id.filterEventRecycler);

        hintFilter = findViewById(R.id.filterEventLayout);

        emptyStateLayout = findViewById(R.id.emptyStateLayout);

        emptySearchLayout = findViewById(R.id.emptySearchLayout);

        dataView = findViewById(R.id.layoutData);

        toolbarLayout = findViewById(R.id.toolbarLayout);

        layoutFilter = findViewById(R.id.layoutFilter);
        // Filter, search and export actions are made visible in code for this screen, so the
        // layout's own visibility for them does not matter here.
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
        // The calculating overlay starts hidden; only the presenter shows it, through
        // showCalculatingLayout.
        calculating.setVisibility(View.GONE);

        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        // The shared empty-state view gets its contact-report message in code rather than from the
        // layout.
        emptyStateText.setText(getString(R.string.contact_report_empty_state));

        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);
    }

    /**
     * Each show/hide method below changes one view's visibility and nothing else; the presenter
     * chooses which mix of data, empty state, empty search, calculating and normal views is shown.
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
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchEditText);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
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
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptySearch() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySearch() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void setResultOK() {
        setResult(RESULT_OK);
    }

    @Override
    public void startContactReview(ReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILTER, filter);
        Intent intent = new Intent(this, ContactReviewActivity.class);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startFilterActivity(ReportFilter filter, int code) {
        Intent intent = new Intent(this, ReportFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", filter);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, FILTER_CODE);
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapterClearFilter() {
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLayoutClearFilter() {
        hintFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutClearFilter() {
        hintFilter.setVisibility(View.GONE);
    }

    private void setupListenersAndAdapters() {

        layoutSearch.setOnClickListener(
                this::onSearchClick
        );

        layoutBackButton.setOnClickListener(
                this::onBackClick
        );

        layoutExport.setOnClickListener(
                this::onExportClick
        );

        layoutFilter.setOnClickListener(
                this::onFilterClick
        );

        searchEditText.setOnChangeText(
                this::onSearchTextChanged
        );

        backToolbarLayout.setOnClickListener(
                this::onBackToolbarClick
        );

        // Both adapters take the presenter, which holds the rows and answers getItemCount.
        adapter = new ContactReportAdapter(
                this,
                presenter
        );
        recyclerData.setLayoutManager(
                new LinearLayoutManager(this)
        );
        recyclerData.setAdapter(adapter);
        // dy is positive when scrolling toward later rows and negative toward earlier ones;
        // RecyclerView also calls onScrolled with 0 after a layout pass.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(
                    RecyclerView recyclerView,
                    int dx,
                    int dy
            ) {
                super.onScrolled(recyclerView, dx, dy);
                // the presenter decides from the vertical scroll whether to hide the keyboard
                presenter.hideKeyboardOnScroll(dy);
            }
        });

        filterEventAdapter = new FilterEventAdapter(
                this,
                presenter
        );
        // Filters are laid out in one horizontal row, not reversed.
        recyclerFilter.setLayoutManager(
                new LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                )
        );
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void onSearchClick(View view) {
        presenter.onClickSearch();
    }

    private void onBackClick(View view) {
        // Finishes without setting a result here; the result seen by the caller depends on whether
        // setResultOK was called earlier.
        finish();
    }

    private void onExportClick(View view) {
        presenter.onClickExport();
    }

    private void onFilterClick(View view) {
        presenter.onClickFilter();
    }

    private void onSearchTextChanged() {
        // Every text change sends the whole current text to the presenter; requireNonNull throws
        // if the field returns a null text.
        presenter.search(Objects.requireNonNull(this.searchEditText.getText()).toString());
    }

    private void onBackToolbarClick(View view) {
        // The back button inside the search toolbar goes to the presenter instead of finishing, so
        // closing the search is handled by the presenter.
        presenter.onClickBackSearch();
    }

}
