package com.rallavan.valvatec.report.hashtag.hashtag_review;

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

/**
 * ACTIVITY: HashtagReviewActivity
 * <p>
 * Hashtag-focused transaction review.
 * <p>
 * KEY FEATURES:
 * - Transaction list filtered by hashtags
 * - Search functionality
 * - Report filter screen
 * - Sum display
 * - Active filters list
 * - Transaction summary drill-down
 * <p>
 * PRESENTER: HashtagReviewPresenter
 * Handles business logic and state management.
 * <p>
 * VIEW: Activity providing:
 * - Toolbar with search and filters
 * - RecyclerView for transaction list
 * - Active filter list
 * - Sum card
 */
public class HashtagReviewActivity extends BaseActivity implements HashtagReviewInterface.MainView {

    /**
     * These keys are shared with the screens that read or return these extras, so they must match
     * on both sides.
     */
    public static final String FILTER = "filter";           // Intent extra for filter
    public static final String BUNDLE = "bundle";           // Intent extra for bundle
    /**
     * The two request codes must stay distinct, because onActivityResult routes on them.
     */
    private static final int FILTER_CODE = 3233;         // Request code for filter
    private static final int SUMMARY_CODE = 323;         // Request code for transaction summary

    private HashtagReviewPresenter presenter;              // State management
    private RecyclerView recyclerData;                    // Transaction list
    private HashtagReviewAdapter adapter;             // List adapter
    private RecyclerView recyclerFilter;                  // Active filters display
    private FilterEventAdapter filterEventAdapter;   // Filter adapter
    private View toolbarLayout;                           // Normal toolbar
    private View toolbarSearchLayout;                     // Search toolbar
    private MaterialCardView layoutFilter;                // Filter button
    private MaterialCardView layoutExport;                // Export button
    private MaterialCardView layoutSearch;                // Search button
    private MaterialCardView layoutBackButton;            // Back button
    private MaterialCardView backToolbarLayout;           // Exit search button
    private DCEditText searchEditText;                  // Search field
    private DCTextView title;                           // Page title
    private DCTextView sumAmount;                       // Total sum display
    private DCTextView sumUnit;                         // Sum unit
    private MaterialCardView sumBackground;               // Sum color indicator
    private View calculating;                             // Loading indicator
    private View dataView;                                // Main content
    private View normalView;                              // Normal state
    private FloatingActionButton downButton;              // Scroll to bottom button
    private View emptyStateLayout;                        // Empty state view
    private View emptySearchLayout;                       // Empty search view
    private LinearLayout hintFilter;                      // Filter hints
    private int greenColor;                             // Color for positive values
    private int redColor;                               // Color for negative values
    private DCTextView emptyStateText;                  // Empty state message

    /**
     * LIFECYCLE: onCreate
     * <p>
     * Initializes the hashtag review screen.
     * <p>
     * INITIALIZATION:
     * 1. Sets layout
     * 2. Initializes presenter
     * 3. Binds views
     * 4. Sets up listeners and adapters
     * 5. Passes intent bundle to presenter
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hashtag_review_activity);
        // The presenter must exist before setupListeners, because both adapters take it.
        presenter = new HashtagReviewPresenter(this);
        // Views are bound first, since initColors' users and every listener need non-null fields.
        bindViews();
        initColors();
        setupListeners();
        // This runs last, because initialization can call back into views and adapters that must
        // already exist. It may receive null if the intent carries no BUNDLE extra.
        presenter.initialize(getIntent().getBundleExtra(BUNDLE));
    }

    /**
     * SETUP: setupListeners
     * <p>
     * Initializes all event listeners and adapters.
     * <p>
     * HANDLERS:
     * 1. Filter button → onFilterClicked
     * 2. Export button → onExportClicked
     * 3. Search button → onSearchClicked
     * 4. Back button → onBackClicked
     * 5. Search text → onSearchTextChanged
     * 6. Back toolbar → onBackToolbarClicked
     * <p>
     * ADAPTERS:
     * - FilterEventAdapter: Active filters display
     * - HashtagReviewAdapter: Main transaction list
     * <p>
     * RECYCLER VIEW CONFIGURATION:
     * - Linear layout for transactions
     * - Horizontal layout for filters
     * - Scroll listener notifies presenter of scroll events
     * - Down button scrolls to last item
     */
    private void setupListeners() {
        layoutFilter.setOnClickListener(this::onFilterClicked);
        layoutExport.setOnClickListener(this::onExportClicked);
        layoutSearch.setOnClickListener(this::onSearchClicked);
        layoutBackButton.setOnClickListener(this::onBackClicked);
        searchEditText.setOnChangeText(this::onSearchTextChanged);
        backToolbarLayout.setOnClickListener(this::onBackToolbarClicked);
        adapter = new HashtagReviewAdapter(this, presenter);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        // This fires on every scroll step. dy is the vertical scroll amount.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These three values are read from the layout manager on each callback and passed
                // in this fixed order.
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();
                presenter.onScrollChanged(dy, visibleItemCount, totalItemCount, firstVisibleItem);
            }
        });
        downButton.setOnClickListener(this::scrollToBottom);
        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // The filter chips scroll horizontally in normal, non-reversed order.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    /**
     * HANDLER: onSearchTextChanged
     * <p>
     * Processes search input changes.
     */
    private void onSearchTextChanged() {
        // Throws if the field reports null text.
        presenter.onSearchTextChanged(Objects.requireNonNull(searchEditText.getText()).toString());
    }

    /**
     * HANDLER: onExportClicked
     * <p>
     * Handles export button tap.
     */
    private void onExportClicked(View v) {
        // The export button is routed to registerItemClick.
        presenter.registerItemClick();
    }

    /**
     * HANDLER: onBackToolbarClicked
     * <p>
     * Handles back button tap in search toolbar.
     */
    private void onBackToolbarClicked(View v) {
        presenter.clearSearch();
    }

    /**
     * HANDLER: scrollToBottom
     * <p>
     * Scrolls to bottom of list when down button tapped.
     */
    private void scrollToBottom(View v) {
        // This targets the index of the last item. With an empty adapter the index is -1.
        recyclerData.smoothScrollToPosition(Objects.requireNonNull(recyclerData.getAdapter()).getItemCount() - 1);
    }

    /**
     * LIFECYCLE: onActivityResult
     * <p>
     * Handles results from transaction summary or filter screens.
     * <p>
     * SCENARIOS:
     * - SUMMARY_CODE: Notifies presenter
     * - FILTER_CODE: Passes returned filter bundle to presenter
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both codes.
        if (requestCode == SUMMARY_CODE && resultCode == RESULT_OK) {
            presenter.onResultsUpdated();
        } else if (requestCode == FILTER_CODE && resultCode == RESULT_OK) {
            // The filter screen must return an Intent with a BUNDLE extra when it reports
            // RESULT_OK. Otherwise data is null and this call throws.
            presenter.onFilterResultReceived(data.getBundleExtra(BUNDLE));
        }
    }


    /**
     * SETUP: initColors
     * <p>
     * Initializes color resources for sum background.
     */
    private void initColors() {
        // This is the same color resource the list adapter uses for positive amounts.
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
    }

    /**
     * SETUP: bindViews
     * <p>
     * Binds all XML views to Java instances.
     * <p>
     * COMPONENT GROUPS:
     * - Toolbars: Normal and search modes
     * - Filters: Filter button, hint, recycler
     * - Summary: Sum amount, unit, background
     * - Data: Recycler view, calculating view
     * - Navigation: Down button, empty states
     */
    private void bindViews() {
        recyclerFilter = findViewById(R.id.filterEventRecycler);
        hintFilter = findViewById(R.id.filterEventLayout);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        emptySearchLayout = findViewById(R.id.emptySearchLayout);
        dataView = findViewById(R.id.layoutData);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        layoutFilter = findViewById(R.id.layoutFilter);

        // These toolbar buttons are forced visible here, whatever the layout sets.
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
        // Hidden at start; only showCalculatingLayout brings it back.
        calculating.setVisibility(View.GONE);
        downButton = findViewById(R.id.downButton);
        DCTextView sumTitle = findViewById(R.id.sumTitle);
        // Set once here, so it is not kept as a field.
        sumTitle.setText(getString(R.string.total_sum_with_colon));
        sumUnit = findViewById(R.id.sumUnit);
        emptyStateText = findViewById(R.id.emptyStateText);
        layoutExport = findViewById(R.id.layoutExport);

        layoutExport.setVisibility(View.VISIBLE);
    }

    /**
     * HANDLER: onFilterClicked
     * <p>
     * Handles filter button tap.
     */
    private void onFilterClicked(View v) {
        presenter.openFilter();
    }

    /**
     * HANDLER: onBackClicked
     * <p>
     * Handles back button tap.
     */
    private void onBackClicked(View v) {
        presenter.onBackPressed();
    }

    /**
     * HANDLER: onSearchClicked
     * <p>
     * Handles search button tap.
     */
    private void onSearchClicked(View v) {
        presenter.onSearchClicked();
    }

    /**
     * CALLBACK: hideCalculatingLayout
     * <p>
     * Hides "calculating" loading indicator.
     */
    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    /**
     * CALLBACK: hideDownButton
     * <p>
     * Hides the scroll-to-bottom button.
     */
    @Override
    public void hideDownButton() {
        downButton.hide();
    }

    /**
     * CALLBACK: hideEmptySearch
     * <p>
     * Hides empty search result message.
     */
    @Override
    public void hideEmptySearch() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    /**
     * CALLBACK: hideKeyboard
     * <p>
     * Dismisses soft keyboard.
     */
    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    /**
     * CALLBACK: hideLayoutClearFilter
     * <p>
     * Hides filter hint/clear layout.
     */
    @Override
    public void hideLayoutClearFilter() {
        hintFilter.setVisibility(View.GONE);
    }

    /**
     * CALLBACK: hideNormalToolbar
     * <p>
     * Hides the normal toolbar.
     */
    @Override
    public void hideNormalToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    /**
     * CALLBACK: hideNormalView
     * <p>
     * Hides the normal data view.
     */
    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    /**
     * CALLBACK: hideSearchBar
     * <p>
     * Hides the search toolbar.
     */
    @Override
    public void hideSearchBar() {
        toolbarSearchLayout.setVisibility(View.GONE);
    }

    /**
     * CALLBACK: hideViewData
     * <p>
     * Hides the transaction data list.
     */
    @Override
    public void hideViewData() {
        dataView.setVisibility(View.GONE);
    }

    /**
     * CALLBACK: hideViewEmptyState
     * <p>
     * Hides empty state message.
     */
    @Override
    public void hideViewEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    /**
     * CALLBACK: notifyAdapter
     * <p>
     * Notifies adapter data changed and refreshes display.
     */
    @Override
    public void notifyAdapter() {
        try {
            // RecyclerView throws IllegalStateException if notified while computing a layout or
            // scrolling. Any such error is only printed, and the list stays as it was until the
            // next notify.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CALLBACK: notifyAdapterClearFilter
     * <p>
     * Notifies filter adapter data changed and refreshes display.
     */
    @Override
    public void notifyAdapterClearFilter() {
        try {
            // Same handling as notifyAdapter: a failed refresh is printed and swallowed.
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CALLBACK: setResults
     * <p>
     * Sets activity result to OK.
     */
    @Override
    public void setResults() {
        // Only marks the result OK. No data Intent is attached.
        setResult(RESULT_OK);
    }

    /**
     * CALLBACK: setSumAmount
     * <p>
     * Sets the total sum amount display.
     *
     * @param sum Formatted sum amount
     */
    @Override
    public void setSumAmount(String sum) {
        sumAmount.setText(sum);
    }

    /**
     * CALLBACK: setSumUnit
     * <p>
     * Sets the sum unit display.
     *
     * @param unit Currency unit
     */
    @Override
    public void setSumUnit(String unit) {
        sumUnit.setText(unit);
    }

    /**
     * CALLBACK: setTextColorGreenSum
     * <p>
     * Colors sum background green.
     */
    @Override
    public void setTextColorGreenSum() {
        sumBackground.setCardBackgroundColor(greenColor);
    }

    /**
     * CALLBACK: setTextColorRedSum
     * <p>
     * Colors sum background red.
     */
    @Override
    public void setTextColorRedSum() {
        sumBackground.setCardBackgroundColor(redColor);
    }

    /**
     * CALLBACK: setTextEmpty
     * <p>
     * Sets empty state message text.
     *
     * @param message Message to display when list is empty
     */
    @Override
    public void setTextEmpty(String message) {
        emptyStateText.setText(message);
    }

    /**
     * CALLBACK: setTextSearch
     * <p>
     * Sets search field text.
     *
     * @param text Search query
     */
    @Override
    public void setTextSearch(String text) {
        searchEditText.setText(text);
    }

    /**
     * CALLBACK: setTitle
     * <p>
     * Sets screen title text.
     *
     * @param title Screen title
     */
    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * CALLBACK: showCalculatingLayout
     * <p>
     * Shows "calculating" loading indicator.
     */
    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    /**
     * CALLBACK: showDownButton
     * <p>
     * Shows the scroll-to-bottom button.
     */
    @Override
    public void showDownButton() {
        downButton.show();
    }

    /**
     * CALLBACK: showEmptySearch
     * <p>
     * Shows message when no search results found.
     */
    @Override
    public void showEmptySearch() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * CALLBACK: showLayoutClearFilter
     * <p>
     * Shows filter hint/clear layout.
     */
    @Override
    public void showLayoutClearFilter() {
        hintFilter.setVisibility(View.VISIBLE);
    }

    /**
     * CALLBACK: showLayoutNormal
     * <p>
     * Shows normal data view.
     */
    @Override
    public void showLayoutNormal() {
        normalView.setVisibility(View.VISIBLE);
    }

    /**
     * CALLBACK: showNormalToolbar
     * <p>
     * Shows normal toolbar.
     */
    @Override
    public void showNormalToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * CALLBACK: showSearchBar
     * <p>
     * Shows search toolbar.
     */
    @Override
    public void showSearchBar() {
        toolbarSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * CALLBACK: showViewData
     * <p>
     * Shows transaction data list.
     */
    @Override
    public void showViewData() {
        dataView.setVisibility(View.VISIBLE);
    }

    /**
     * CALLBACK: showViewEmptyState
     * <p>
     * Shows empty state message.
     */
    @Override
    public void showViewEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * NAVIGATION: startFilterActivity
     * <p>
     * Opens report filter activity with current filter state.
     * <p>
     * FLOW:
     * 1. Creates filter activity intent
     * 2. Passes current filter settings
     * 3. Result is handled in onActivityResult
     */
    @Override
    public void startFilterActivity(ReportFilter filter, int type) {
        Intent intent = new Intent(this, ReportFilterActivity.class);
        Bundle bundle = new Bundle();
        // The filter is stored under "data" inside the bundle, while the filter screen returns its
        // result under BUNDLE. putSerializable requires ReportFilter to be Serializable.
        bundle.putSerializable("data", filter);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, FILTER_CODE);
    }

    /**
     * NAVIGATION: startSummary
     * <p>
     * Opens transaction summary view.
     * Result is handled in onActivityResult.
     *
     * @param typeShow Display type passed to summary screen
     * @param id       Transaction ID
     */
    @Override
    public void startSummary(int typeShow, Long id) {
        Intent intent = new Intent(this, TransactionSummaryActivity.class);
        intent.putExtra("type_show", typeShow);
        // A Long argument resolves to the Serializable overload of putExtra, so a null id is
        // stored as null rather than failing on unboxing.
        intent.putExtra("id", id);
        startActivityForResult(intent, SUMMARY_CODE);
    }

    /**
     * CALLBACK: upKeyboardForSearch
     * <p>
     * Shows keyboard for search field.
     */
    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchEditText);
    }
}
