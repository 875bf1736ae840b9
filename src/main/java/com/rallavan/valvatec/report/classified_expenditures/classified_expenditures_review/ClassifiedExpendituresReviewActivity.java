/*
 * Hosts the classified-expenditure review screen as a passive view. It binds widgets, forwards
 * each click, scroll and search keystroke to ClassifiedExpendituresReviewPresenter, and exposes
 * the show, hide and setter methods the presenter calls back through MainView. The presenter is
 * built first and shared with both RecyclerView adapters, which read counts and row data from it.
 * The filter and transaction summary screens are started for a result, and their OK results are
 * routed back to the presenter by request code.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

public class ClassifiedExpendituresReviewActivity extends BaseActivity implements ClassifiedExpendituresReviewInterface.MainView {

    /**
     * Request codes that let onActivityResult tell a returning filter screen from a returning
     * summary screen; they only need to differ from each other.
     */
    private static final int FILTER_CODE = 3233;
    private static final int SUMMARY_CODE = 323;
    /**
     * Extra key for the argument Bundle, used for the incoming intent, for the intent sent to the
     * filter screen, and for reading the filter screen's result.
     */
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";

    private ClassifiedExpendituresReviewPresenter presenter;

    private MaterialCardView layoutSearch,
            layoutFilter,
            sumBackground;

    private LinearLayout hintFilter;

    private RecyclerView recyclerData,
            recyclerFilter;

    private DCTextView sumAmount,
            sumUnit,
            title,
            emptyStateText;

    private View toolbarSearchLayout,
            emptyStateLayout;

    private ClassifiedExpendituresReviewAdapter adapter;

    private FilterEventAdapter filterEventAdapter;

    private View emptySearchLayout, dataView, toolbarLayout, calculating, normalView;

    private DCEditText searchEditText;

    private MaterialCardView layoutBackButton,
            layoutExport;

    private MaterialCardView backToolbarLayout;

    private FloatingActionButton downButton;

    private int greenColor, redColor;

    /**
     * Order matters: the layout must be inflated before bindViews, and views and colors must exist
     * before listeners and adapters are wired. presenter.init runs last because it may call view
     * methods such as setSumAmount or setTextColorGreenSum straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classified_expenditures_activity);

        presenter = new ClassifiedExpendituresReviewPresenter(this);

        bindViews();

        loadColors();

        setupListeners();

        // getBundleExtra returns null when the launching intent carries no BUNDLE extra, so init
        // receives null in that case.
        presenter.init(getIntent().getBundleExtra(BUNDLE));
    }

    private void setupListeners() {
        layoutFilter.setOnClickListener(this::onFilterClick);
        layoutExport.setOnClickListener(this::onExportClick);
        layoutSearch.setOnClickListener(this::onSearchClick);
        layoutBackButton.setOnClickListener(this::onBackClick);
        searchEditText.setOnChangeText(this::onSearchTextChanged);
        backToolbarLayout.setOnClickListener(this::onBackToolbarClick);

        // Both adapters read their rows from the same presenter, so presenter-side data changes
        // must be followed by notifyAdapter or notifyAdapterClearFilter.
        adapter = new ClassifiedExpendituresReviewAdapter(this, presenter);
        var layoutManager = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(layoutManager);
        recyclerData.setAdapter(adapter);
        // On each scroll the presenter gets the vertical delta plus the layout manager's child
        // count, item count and first visible position, for example dy 12 with 6 of 40 items
        // visible starting at 10. It can answer through showDownButton or hideDownButton.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                presenter.onListScrolled(dy, visibleItemCount, totalItemCount, firstVisibleItem);
            }
        });
        downButton.setOnClickListener(this::scrollToLastItem);

        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // Filter chips scroll horizontally in normal, not reversed, order.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    /**
     * Targets the last index, itemCount - 1, so with 25 rows it scrolls to position 24.
     * requireNonNull throws if the recycler has no adapter attached.
     */
    private void scrollToLastItem(View v) {
        Objects.requireNonNull(recyclerData.getAdapter());
        recyclerData.smoothScrollToPosition(recyclerData.getAdapter().getItemCount() - 1);
    }

    /**
     * Resolved once so the sum card can switch between the two colors without repeated resource
     * lookups.
     */
    private void loadColors() {
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
    }

    /**
     * Looks up every widget in the inflated layout and sets the starting visibility: the filter,
     * search and export buttons are shown and the calculating indicator is hidden. sumTitle only
     * gets its label here and is not kept as a field.
     */
    private void bindViews() {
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
        calculating.setVisibility(View.GONE);
        downButton = findViewById(R.id.downButton);
        DCTextView sumTitle = findViewById(R.id.sumTitle);
        sumTitle.setText(getString(R.string.sum_with_colon));
        sumUnit = findViewById(R.id.sumUnit);
        emptyStateText = findViewById(R.id.emptyStateText);
        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);
    }

    /**
     * showNormalToolbar and showToolbar, and likewise their hide counterparts, toggle the same
     * toolbarLayout view.
     */
    @Override
    public void showNormalToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalToolbar() {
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

    @Override
    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    /**
     * The review id goes under "id" and the mode flag under "type_show"; these are the keys the
     * summary screen has to read. An OK result comes back under SUMMARY_CODE.
     */
    @Override
    public void startSummary(long transactionReviewId, int isNotComplete) {
        var intent = new Intent(this, TransactionSummaryActivity.class);
        intent.putExtra("id", transactionReviewId);
        intent.putExtra("type_show", isNotComplete);
        startActivityForResult(intent, SUMMARY_CODE);
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Rebinds every row of the data list. Any exception from the notify call is printed and
     * swallowed so the screen keeps running.
     */
    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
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
    public void setSumAmount(String sum) {
        sumAmount.setText(sum);
    }

    @Override
    public void setSumUnit(String unit) {
        sumUnit.setText(unit);
    }

    /**
     * Despite its name, this method and setTextColorGreenSum change the sum card's background, not
     * a text color.
     */
    @Override
    public void setTextColorRedSum() {
        sumBackground.setCardBackgroundColor(redColor);
    }

    @Override
    public void setTextColorGreenSum() {
        sumBackground.setCardBackgroundColor(greenColor);
    }

    /**
     * Marks this screen's own result as OK for whichever caller started it.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    /**
     * The filter travels inside a nested Bundle under the key "data", and that Bundle goes under
     * BUNDLE. onActivityResult reads the edited filter back from BUNDLE under FILTER_CODE.
     */
    @Override
    public void startFilterActivity(ReportFilter filter, int isNotComplete) {
        Intent intent = new Intent(this, ReportFilterActivity.class);
        var b = new Bundle();
        b.putSerializable("data", filter);
        intent.putExtra(BUNDLE, b);
        startActivityForResult(intent, FILTER_CODE);
    }

    @Override
    public void showLayoutNormal() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    /**
     * Refreshes the filter-chip list, for example after a chip is removed. Exceptions are printed
     * and swallowed, as in notifyAdapter.
     */
    @Override
    public void notifyAdapterClearFilter() {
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
    public void showEmptySearch() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySearch() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchEditText);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    /**
     * Hides the same emptyStateLayout as hideViewEmptyState.
     */
    @Override
    public void hideEmptyStateView() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled filter or summary screen leaves the presenter
     * untouched. The filter branch takes the returned Bundle from the result intent under BUNDLE
     * and hands it to onDataRestored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SUMMARY_CODE && resultCode == RESULT_OK) {
            presenter.onResultsReady();
        } else if (requestCode == FILTER_CODE && resultCode == RESULT_OK) {
            presenter.onDataRestored(data.getBundleExtra(ClassifiedExpendituresReviewActivity.BUNDLE));
        }
    }

    private void onFilterClick(View v) {
        presenter.onFilterClick();
    }

    private void onExportClick(View v) {
        presenter.showFileMenu();
    }

    private void onSearchClick(View v) {
        presenter.onSearchClick();
    }

    /**
     * The back button goes to presenter.onBackPressed, so the presenter decides what back does.
     */
    private void onBackClick(View v) {
        presenter.onBackPressed();
    }

    @Override
    public void setEmptyState(String message) {
        emptyStateText.setText(message);
    }

    /**
     * The toolbar back arrow only asks the presenter to close search mode.
     */
    private void onBackToolbarClick(View v) {
        presenter.closeSearch();
    }

    /**
     * Sends the whole current text on each change. requireNonNull throws if the field reports null
     * text.
     */
    private void onSearchTextChanged() {
        presenter.onSearchTextChanged(Objects.requireNonNull(searchEditText.getText()).toString());
    }

    @Override
    public void setTextSearch(String query) {
        searchEditText.setText(query);
    }

}
