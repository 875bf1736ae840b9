/*
 * Hosts the value-added review screen as the passive view of its presenter. It finds its views,
 * wires clicks and both lists to the presenter, and exposes show/hide and text setters that the
 * presenter calls back. The main list and the horizontal filter list read their data from the same
 * presenter. Filtering and transaction detail open as child screens for a result, and an OK result
 * goes back to the presenter either as new filter data or as a reset. Exceptions raised while
 * notifying the adapters or reading a child result are caught and printed rather than thrown.
 */
package com.rallavan.valvatec.manager.manager_value_added_review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_report_filter.ManagerReportFilterActivity;
import com.rallavan.valvatec.manager.manager_transaction_summary.ManagerTransactionSummaryActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerValueAddedReviewActivity extends BaseActivity implements ManagerValueAddedReviewInterface.MainView {

    /**
     * Key for the Intent extra that carries the presenter's start data. The same key is used to
     * read the bundle the filter screen returns.
     */
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";
    /**
     * Request codes that onActivityResult uses to tell a transaction summary result (CODE_CHANGE)
     * from a filter result (CODE_FILTER).
     */
    private static final int CODE_CHANGE = 3434;
    private static final int CODE_FILTER = 145;

    private ManagerValueAddedReviewPresenter presenter;

    private ManagerValueAddedReviewAdapter adapter;
    private FilterEventAdapter filterEventAdapter;

    private RelativeLayout toolbar;
    private DCTextView titleToolbar;
    private MaterialCardView backButton, layoutFilter, layoutExport;

    private View normalView, layoutData, layoutError, layoutSending;
    private MaterialCardView refreshButton;
    private RecyclerView recyclerData, recyclerFilter;
    private DCTextView textErrorGetData;
    private LinearLayout filterEventLayout;

    private RelativeLayout emptyStateLayout;
    private DCTextView emptyStateText;

    private RelativeLayout emptySearchLayout;

    private MaterialCardView sumBackground;
    private DCTextView sumAmount, sumTitle, sumUnit;

    /**
     * Resolved once in initColors. The toolbar uses colorDefaultAdmin, and setTextColorGreenSum
     * and setTextColorRedSum use the other two.
     */
    private int greenColor;
    private int redColor;
    private int colorDefaultAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_value_added_review_activity);

        // The presenter is built before findViews and initAdapters because both adapters take it
        // in their constructors. initialize runs last, so any view calls it makes during setup
        // find the views and adapters already in place. The bundle it receives is null if the
        // launching Intent has no "bundle" extra.
        presenter = new ManagerValueAddedReviewPresenter(this);

        findViews();
        initColors();
        initAdapters();

        presenter.initialize(getIntent().getBundleExtra(BUNDLE));
    }

    private void findViews() {

        toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        layoutFilter = findViewById(R.id.layoutFilter);
        // The filter and export buttons are made visible explicitly on this screen; initAdapters
        // wires them to the presenter.
        layoutFilter.setVisibility(View.VISIBLE);
        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);

        normalView = findViewById(R.id.normalView);
        layoutData = findViewById(R.id.layoutData);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);

        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        recyclerData = findViewById(R.id.recyclerData);

        filterEventLayout = findViewById(R.id.filterEventLayout);
        recyclerFilter = findViewById(R.id.filterEventRecycler);

        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        emptyStateText = findViewById(R.id.emptyStateText);
        emptySearchLayout= findViewById(R.id.emptySearchLayout);

        sumBackground = findViewById(R.id.sumBackground);
        sumAmount = findViewById(R.id.sumAmount);
        normalView = findViewById(R.id.normalView);
        sumTitle = findViewById(R.id.sumTitle);
        sumUnit = findViewById(R.id.sumUnit);
    }

    private void initColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
    }

    private void initAdapters() {
        // initColors must run before this line, or colorDefaultAdmin would still be 0, a fully
        // transparent color.
        toolbar.setBackgroundColor(colorDefaultAdmin);

        ActivityUtils.setStatusBarColorAdmin(this);

        backButton.setOnClickListener(this::onBackClick);
        layoutFilter.setOnClickListener(this::onFilterClick);
        layoutExport.setOnClickListener(this::onExportClick);
        refreshButton.setOnClickListener(this::onRefreshClick);

        adapter = new ManagerValueAddedReviewAdapter(this, presenter);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        // On each scroll, the layout manager's visible child count, total item count and first
        // visible position go to the presenter. For example, with 10 rows on screen, 50 items and
        // row 38 first visible, it receives (10, 50, 38): rows 38 to 47 are visible and 2 rows lie
        // below the screen.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();

                presenter.onScrolled(visibleItemCount, totalItemCount, firstVisibleItem);
            }
        });

        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // The filter chips scroll horizontally in normal order, because reverseLayout is false.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void onBackClick(View v) {
        presenter.onClose();
    }

    private void onFilterClick(View v) {
        presenter.openFilter();
    }

    private void onExportClick(View v) {
        presenter.showFileMenu();
    }

    private void onRefreshClick(View v) {
        presenter.onRefresh();
    }

    @Override
    public void startFilterActivity(ManagerReportFilter managerReportFilter) {
        // The current filter is serialized under "data" inside a bundle stored under "bundle",
        // which is the same value as BUNDLE. The report type of this screen is sent as
        // "type_filter". The result returns through onActivityResult with CODE_FILTER.
        Intent intent = new Intent(ManagerValueAddedReviewActivity.this, ManagerReportFilterActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", managerReportFilter);

        intent.putExtra("bundle", bundle);
        intent.putExtra("type_filter", ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW.getType());
        startActivityForResult(intent, CODE_FILTER);
    }

    @Override
    public void startManagerTransactionSummary(long id, int typeShow) {
        // Opens one transaction's summary by id, with a display mode. A RESULT_OK from that screen
        // makes the presenter reset its results.
        Intent intent = new Intent(ManagerValueAddedReviewActivity.this, ManagerTransactionSummaryActivity.class);

        intent.putExtra("type_show", typeShow);
        intent.putExtra("id", id);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void notifyFilterEventAdapter() {
        // An exception from notifyDataSetChanged is printed here instead of being thrown back to
        // the presenter.
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void setSumTitle(String string) {
        sumTitle.setText(string);
    }

    @Override
    public void setSumAmount(String string) {
        sumAmount.setText(string);
    }

    @Override
    public void setSumUnit(String string) {
        sumUnit.setText(string);
    }

    @Override
    public void setTitle(String string) {
        titleToolbar.setText(string);
    }

    @Override
    public void setTextColorGreenSum() {
        sumBackground.setCardBackgroundColor(greenColor);
    }

    @Override
    public void setTextColorRedSum() {
        sumBackground.setCardBackgroundColor(redColor);
    }

    /**
     * Marks this screen's own result as OK for whichever screen started it; the presenter decides
     * when to call this.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Only RESULT_OK results are acted on, so a canceled filter or summary screen leaves
            // the current data as it is. If the result Intent is null, data.getBundleExtra throws
            // a NullPointerException, which the catch below prints.
            if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
                presenter.onResultsReset();
            } else if (requestCode == CODE_FILTER && resultCode == RESULT_OK) {
                presenter.onFilterDataReceived(data.getBundleExtra(BUNDLE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void showSendingView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendingView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void showViewData() {
        layoutData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewData() {
        layoutData.setVisibility(View.GONE);
    }

    /**
     * The message text stays in place after hideErrorView and is replaced only by the next
     * showErrorView.
     */
    @Override
    public void showErrorView(String message) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(message);
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void showFilterBoxView() {
        filterEventLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilterBoxView() {
        filterEventLayout.setVisibility(View.GONE);
    }

    /**
     * Only changes the text. showEmptyStateView has to be called for the empty state to appear.
     */
    @Override
    public void setEmptyState(String message) {
        emptyStateText.setText(message);
    }

    @Override
    public void showEmptyStateView() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyStateView() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    /**
     * The empty-search panel is separate from the empty-state panel, and the presenter toggles
     * each one on its own.
     */
    @Override
    public void showEmptySearchView() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySearchView() {
        emptySearchLayout.setVisibility(View.GONE);
    }
}
