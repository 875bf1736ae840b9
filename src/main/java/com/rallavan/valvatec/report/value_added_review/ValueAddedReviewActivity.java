/*
 * Shows a scrolling value-added report list with a summary total, a search bar and filter chips,
 * acting as a passive view for ValueAddedPresenter. onCreate builds the presenter, binds and wires
 * the views, then hands the incoming bundle to presenter.initialize, so any call back from the
 * presenter finds the views already bound. User input (clicks, search text, scroll deltas) goes to
 * the presenter with no local logic. The presenter drives the screen back through the MainView
 * methods, each of which only toggles a view's visibility or sets a text or colour. The
 * transaction summary and filter screens are started for result, and what they return is routed to
 * the presenter in onActivityResult.
 */
package com.rallavan.valvatec.report.value_added_review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.payment_receive.transaction_summary.TransactionSummaryActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.report_filter.ReportFilterActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class ValueAddedReviewActivity extends BaseActivity implements ValueAddedReviewInterface.MainView {
    // Main Presenter
    private ValueAddedPresenter presenter;

    // View
    private DCTextView emptyStateText;
    /**
     * The presenter toggles calculating and normalView through separate show/hide calls;
     * calculating starts GONE in bindViews.
     */
    private View calculating;
    private View normalView;
    private View emptyStateLayout;
    private View emptySearchLayout;
    private View dataView;
    private View toolbarLayout;
    private MaterialCardView layoutFilter;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private MaterialCardView layoutSearch;
    private MaterialCardView sumBackground;
    private View toolbarSearchLayout;
    private DCEditText searchEditText;
    private MaterialCardView backToolbarLayout;
    private RecyclerView recyclerData;
    private FloatingActionButton downButton;
    private DCTextView sumUnit;
    private DCTextView sumAmount;
    private RecyclerView recyclerFilter;
    private LinearLayout hintFilter;
    private MaterialCardView layoutExport;

    // Adapter
    private ValueAddedReviewAdapter adapter;
    private FilterEventAdapter filterEventAdapter;
    // Color
    private int greenColor;
    /**
     * Both colours are resolved once in initColors and applied as the sum card's background, not
     * its text, by setTextColorGreenSum and setTextColorRedSum.
     */
    private int redColor;
    // Request Code
    private static final int SUMMARY_CODE = 323;
    /**
     * The two request codes differ so onActivityResult can tell a returning summary screen from a
     * returning filter screen.
     */
    private static final int FILTER_CODE = 3233;

    /**
     * This one key is used for the bundle on the incoming intent read in onCreate, on the intent
     * sent to the filter screen, and on that screen's result read in onActivityResult.
     */
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";

    private void onBackClick(View view) {
        presenter.onBackPressed();
    }

    private void onBackToolbarClick(View view) {
        presenter.clearSearch();
    }

    /**
     * Sends the whole current text on every change, not just what changed; requireNonNull throws
     * if the edit text reports null text.
     */
    private void onSearchTextChanged() {
        presenter.onSearchTextChanged(Objects.requireNonNull(searchEditText.getText()).toString());
    }

    private void onSearchClick(View view) {
        presenter.onSearchClicked();
    }

    private void onDownButtonClick(View view) {
        // Targets the last adapter position, which is item count minus one (50 items scroll to
        // position 49); setupViews sets the adapter before it attaches this listener, so
        // requireNonNull has an adapter to check.
        recyclerData.smoothScrollToPosition(Objects.requireNonNull(recyclerData.getAdapter()).getItemCount() - 1);
    }

    private void setupViews() {
        layoutFilter.setOnClickListener(this::onFilterClick);
        layoutExport.setOnClickListener(this::onExportClick);
        layoutSearch.setOnClickListener(this::onSearchClick);
        layoutBackButton.setOnClickListener(this::onBackClick);
        searchEditText.setOnChangeText(this::onSearchTextChanged);
        backToolbarLayout.setOnClickListener(this::onBackToolbarClick);

        // The adapter takes its row count and row contents from the presenter, so the presenter
        // must already exist when setupViews runs.
        adapter = new ValueAddedReviewAdapter(this, presenter);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On each scroll event the vertical delta and three layout-manager counts go to
                // the presenter unchanged; scrolling down 12px with 8 attached rows out of 50,
                // first visible at 30, sends (12, 8, 50, 30).
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();

                presenter.onScrolled(dy, visibleItemCount, totalItemCount, firstVisibleItem);
            }
        });
        downButton.setOnClickListener(this::onDownButtonClick);

        // A horizontal strip of filter chips, also backed by the presenter.
        filterEventAdapter = new FilterEventAdapter(this, presenter);
        recyclerFilter.setLayoutManager(new LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void initColors() {
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
    }

    private void bindViews() {
        // Filter
        recyclerFilter = findViewById(R.id.filterEventRecycler);
        hintFilter = findViewById(R.id.filterEventLayout);
        // Empty State
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        emptySearchLayout = findViewById(R.id.emptySearchLayout);
        // View Data
        dataView = findViewById(R.id.layoutData);
        // Toolbar
        toolbarLayout = findViewById(R.id.toolbarLayout);
        layoutFilter = findViewById(R.id.layoutFilter);
        // The filter, search and export buttons are switched visible in code rather than left to
        // the layout's default.
        layoutFilter.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutSearch = findViewById(R.id.layoutSearch);
        layoutSearch.setVisibility(View.VISIBLE);
        sumBackground = findViewById(R.id.sumBackground);
        // Search bar
        toolbarSearchLayout = findViewById(R.id.toolbarSearchLayout);
        searchEditText = findViewById(R.id.searchToolbar);
        backToolbarLayout = findViewById(R.id.backToolbarLayout);
        // Recycler
        recyclerData = findViewById(R.id.recyclerData);
        // Sum
        sumAmount = findViewById(R.id.sumAmount);
        calculating = findViewById(R.id.calculating);
        normalView = findViewById(R.id.normalView);
        // Starts hidden until the presenter calls showCalculatingLayout.
        calculating.setVisibility(View.GONE);
        downButton = findViewById(R.id.downButton);
        ((DCTextView) findViewById(R.id.sumTitle))
                .setText(getString(R.string.sum_with_colon));
        sumUnit = findViewById(R.id.sumUnit);
        // Empty State
        emptyStateText = findViewById(R.id.emptyStateText);
        // Export
        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);
    }


    private void onFilterClick(View view) {
        presenter.openFilterScreen();
    }

    private void onExportClick(View view) {
        presenter.observeFileMenu();
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutNormal() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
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
    public void showViewEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    /**
     * Has the same effect as hideViewEmptyState; MainView declares both.
     */
    @Override
    public void hideEmptyStateView() {
        emptyStateLayout.setVisibility(View.GONE);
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
    public void showNormalToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setTextSearch(String text) {
        searchEditText.setText(text);
    }

    @Override
    public void showDownButton() {
        downButton.show();
    }

    @Override
    public void hideDownButton() {
        downButton.hide();
    }

    @Override
    public void notifyAdapter() {
        // notifyDataSetChanged throws IllegalStateException if called while RecyclerView is
        // computing layout or scrolling; here the exception is printed and swallowed, so the list
        // stays unrefreshed until the next notify.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setTextColorGreenSum() {
        sumBackground.setCardBackgroundColor(greenColor);
    }

    @Override
    public void setTextColorRedSum() {
        sumBackground.setCardBackgroundColor(redColor);
    }

    @Override
    public void setSumUnit(String text) {
        sumUnit.setText(text);
    }

    @Override
    public void setSumAmount(String text) {
        sumAmount.setText(text);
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
    public void showToolbar() {
        // Has the same effect as showNormalToolbar.
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void setEmptyState(String message) {
        emptyStateText.setText(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on; a cancelled result or any other request code does
        // nothing.
        if (requestCode == SUMMARY_CODE && resultCode == RESULT_OK) {
            presenter.onResultsUpdated();
        } else if (requestCode == FILTER_CODE && resultCode == RESULT_OK) {
            // The filter screen returns the updated filter in a bundle under BUNDLE, which the
            // presenter reads back.
            presenter.restoreFilterFromData(data.getBundleExtra(BUNDLE));
        }
    }

    @Override
    public void startSummary(long transactionId, int typeShow) {
        Intent intent = new Intent(this, TransactionSummaryActivity.class);
        // The extras "id" and "type_show" carry the transaction and display mode; with
        // SUMMARY_CODE, an OK result reaches presenter.onResultsUpdated.
        intent.putExtra("id", transactionId);
        intent.putExtra("type_show", typeShow);
        startActivityForResult(intent, SUMMARY_CODE);
    }

    @Override
    public void startFilterActivity(ReportFilter reportFilter, int index) {
        Intent intent = new Intent(this, ReportFilterActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires ReportFilter to be Serializable; the filter sits under "data"
        // inside a bundle stored under BUNDLE.
        bundle.putSerializable("data", reportFilter);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, FILTER_CODE);
    }

    @Override
    public void notifyAdapterClearFilter() {
        // Same guard as notifyAdapter, for the filter chip list.
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.value_added_activity);

        // The presenter comes first because setupViews hands it to both adapters, and initialize
        // runs last so that any view call it makes finds bound views and attached adapters.
        presenter = new ValueAddedPresenter(this);

        bindViews();
        initColors();
        setupViews();

        presenter.initialize(getIntent().getBundleExtra(BUNDLE));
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
    public void setResults() {
        // Marks this activity's result as OK for the screen that started it, delivered when this
        // one finishes.
        setResult(RESULT_OK);
    }
}
