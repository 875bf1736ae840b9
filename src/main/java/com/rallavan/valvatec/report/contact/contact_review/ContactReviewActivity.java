/*
 * Hosts the contact review screen as a passive view. It looks up its widgets and sends clicks,
 * search text and list scrolling to a ContactReviewPresenter. It then carries out the show, hide
 * and set-text calls that presenter makes through ContactReviewInterface.MainView. onCreate must
 * run findViews, initColors and setupListeners before presenter.onInit, because the listeners and
 * view methods use the widget fields and adapters. The filter and transaction summary screens are
 * opened for a result, and onActivityResult passes their outcomes back to the presenter.
 */
package com.rallavan.valvatec.report.contact.contact_review;

import android.app.Activity;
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

public class ContactReviewActivity extends BaseActivity implements ContactReviewInterface.MainView {
    public static final String FILTER = "filter";
    /**
     * Extra key used three ways: the starting bundle arrives under it, the filter screen returns
     * its bundle under it, and startFilterActivity sends the filter under it.
     */
    public static final String BUNDLE = "bundle";
    /**
     * These request codes let onActivityResult tell a returning summary screen from a returning
     * filter screen, so the two must differ.
     */
    private static final int SUMMARY_CODE = 323;
    private static final int FILTER_CODE = 3233;
    /**
     * Resolved once in initColors and used as the sum card's background for the two sign states.
     */
    private int greenColor;
    private int redColor;
    private ContactReviewPresenter presenter;
    private DCTextView title;
    private MaterialCardView layoutFilter;
    private MaterialCardView layoutSearch;
    private MaterialCardView sumBackground;
    private DCTextView sumAmount;
    private DCTextView sumUnit;
    private DCEditText searchEditText;
    private RecyclerView recyclerData;
    private ContactReviewAdapter adapter;
    private View calculating;
    private View normalView;
    private View toolbarSearchLayout;
    private MaterialCardView backToolbarLayout;
    private FloatingActionButton downButton;
    private MaterialCardView layoutExport;
    private LinearLayout hintFilter;
    private View toolbarLayout;
    private View dataView;
    private DCTextView emptyStateText;
    private MaterialCardView layoutBackButton;
    private View emptyStateLayout;
    private View emptySearchLayout;
    private RecyclerView recyclerFilter;
    private FilterEventAdapter filterEventAdapter;

    private void setupListeners() {
        layoutFilter.setOnClickListener(this::onFilterClick);
        layoutExport.setOnClickListener(this::onExportClick);
        layoutSearch.setOnClickListener(this::onSearchClick);
        layoutBackButton.setOnClickListener(this::onBackClick);
        searchEditText.setOnChangeText(this::onSearchTextChanged);
        backToolbarLayout.setOnClickListener(this::onBackToolbarClick);

        // Both adapters get the presenter, so item counts, view types and binding all come from
        // the presenter's state. The activity only triggers refreshes through notifyAdapter and
        // notifyAdapterClearFilter.
        adapter = new ContactReviewAdapter(this, presenter);
        // Kept in a local variable so the scroll listener below can read the visible window from
        // it.
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();

                // The activity makes no scroll decisions itself and only passes the vertical delta
                // and the visible window. For example, 10 visible of 50 items starting at position
                // 40 means the last row is on screen.
                presenter.onListScrolled(dy, visibleItemCount, totalItemCount, firstVisibleItemPosition);
            }
        });
        downButton.setOnClickListener(this::scrollToBottom);

        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // The filter-event chips scroll horizontally in their own strip, separate from the data
        // list.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void onExportClick(View view) {
        presenter.showFileMenu();
    }

    private void onSearchClick(View view) {
        presenter.onSearchClicked();
    }

    private void onBackClick(View view) {
        presenter.onBackPressed();
    }

    /**
     * Passes the whole current text on each change, not just the typed character.
     */
    private void onSearchTextChanged() {
        presenter.updateSearch(searchEditText.getText().toString());
    }

    private void onBackToolbarClick(View view) {
        presenter.closeSearch();
    }

    private void scrollToBottom(View view) {
        // Targets the last adapter position, so with 20 rows the target is index 19.
        recyclerData.smoothScrollToPosition(recyclerData.getAdapter().getItemCount() - 1);
    }

    private void initColors() {
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
    }

    private void findViews() {
        recyclerFilter = findViewById(R.id.filterEventRecycler);
        hintFilter = findViewById(R.id.filterEventLayout);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        emptySearchLayout = findViewById(R.id.emptySearchLayout);

        dataView = findViewById(R.id.layoutData);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        layoutFilter = findViewById(R.id.layoutFilter);
        // The filter, search and export buttons are forced visible here, whatever the layout file
        // sets.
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
        // The calculating indicator starts hidden, and only showCalculatingLayout brings it back.
        calculating.setVisibility(View.GONE);
        downButton = findViewById(R.id.downButton);
        ((DCTextView) findViewById(R.id.sumTitle)).setText(getString(R.string.total_sum_with_colon));
        sumUnit = findViewById(R.id.sumUnit);
        emptyStateText = findViewById(R.id.emptyStateText);
        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);
    }

    private void onFilterClick(View view) {
        presenter.openFilter();
    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    @Override
    public void hideDownButton() {
        downButton.hide();
    }

    @Override
    public void hideEmptySearch() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    /**
     * Acts on the same emptyStateLayout as hideViewEmptyState.
     */
    @Override
    public void hideEmptyStateView() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    public void hideLayoutClearFilter() {
        hintFilter.setVisibility(View.GONE);
    }

    /**
     * Acts on the same toolbarLayout as hideToolbar and showToolbar.
     */
    @Override
    public void hideNormalToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void hideSearchBar() {
        toolbarSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideViewData() {
        dataView.setVisibility(View.GONE);
    }

    @Override
    public void hideViewEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapter() {
        // A failing refresh is printed and swallowed, so a presenter-driven notify cannot crash
        // the screen. The list then keeps its previous rows until the next notify.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, so a cancelled summary or filter screen leaves the
        // presenter untouched.
        if (requestCode == SUMMARY_CODE && resultCode == Activity.RESULT_OK) {
            presenter.onResultsSet();
        } else if (requestCode == FILTER_CODE && resultCode == Activity.RESULT_OK) {
            // restoreFilter receives whatever bundle the filter screen put under BUNDLE.
            presenter.restoreFilter(data.getBundleExtra(BUNDLE));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews, or every findViewById lookup returns null.
        setContentView(R.layout.contact_review_activity);

        presenter = new ContactReviewPresenter(this);

        findViews();
        initColors();
        setupListeners();

        // The starting bundle comes from the launching intent under BUNDLE and is null if the
        // caller put none.
        presenter.onInit(getIntent().getBundleExtra(BUNDLE));
    }


    @Override
    public void setEmptyState(String txt) {
        emptyStateText.setText(txt);
    }

    @Override
    public void setResults() {
        // Marks this screen's result as OK for whoever started it, without finishing the activity.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void setSumAmount(String txt) {
        sumAmount.setText(txt);
    }

    @Override
    public void setSumUnit(String txt) {
        sumUnit.setText(txt);
    }

    @Override
    public void setTextColorGreenSum() {
        // Despite the name, this recolors the sum card's background, not its text.
        sumBackground.setCardBackgroundColor(greenColor);
    }

    @Override
    public void setTextColorRedSum() {
        sumBackground.setCardBackgroundColor(redColor);
    }

    @Override
    public void setTextSearch(String text) {
        searchEditText.setText(text);
    }

    @Override
    public void setTitle(String txt) {
        title.setText(txt);
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownButton() {
        downButton.show();
    }

    @Override
    public void showEmptySearch() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutClearFilter() {
        hintFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutNormal() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchBar() {
        toolbarSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewData() {
        dataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startFilterActivity(ReportFilter filter, int version) {
        Intent intent = new Intent(this, ReportFilterActivity.class);

        Bundle bundle = new Bundle();
        // ReportFilter must be Serializable to go in the bundle. It is stored under "data" inside
        // a bundle that itself travels under BUNDLE.
        bundle.putSerializable("data", filter);

        intent.putExtra(BUNDLE, bundle);

        startActivityForResult(intent, FILTER_CODE);

    }

    @Override
    public void startSummary(long id, int typeShow) {
        // The summary screen gets the transaction id under "id" and the display mode under
        // "type_show".
        Intent intent = new Intent(this, TransactionSummaryActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type_show", typeShow);
        startActivityForResult(intent, SUMMARY_CODE);
    }

    @Override
    public void upKeyboardForSearch() {
        // Opens the soft keyboard focused on the search field.
        ActivityUtils.showKeyboard(this, searchEditText);
    }
}
