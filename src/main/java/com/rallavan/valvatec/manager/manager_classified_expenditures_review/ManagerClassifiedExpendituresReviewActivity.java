/*
 * Hosts the classified-expenditures review screen. It finds the views and wires clicks and two
 * RecyclerViews to one presenter, then forwards each user action to that presenter and renders
 * whatever MainView calls come back. Data enters through the intent's "bundle" extra, which goes
 * to presenter.initialize. The screen opens two child screens for a result, the report filter and
 * a transaction summary, and onActivityResult routes their answers by request code to either a
 * refresh or a new filter. Both adapters share this presenter and read item counts and view types
 * from it.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures_review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ManagerClassifiedExpendituresReviewActivity extends BaseActivity implements ManagerClassifiedExpendituresReviewInterface.MainView {

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a
     * returning filter screen (CODE_FILTER) from a returning transaction summary (CODE_CHANGE).
     */
    private static final int CODE_FILTER = 145;
    private static final int CODE_CHANGE = 3434;

    private RelativeLayout toolbar;
    private DCTextView titleToolbar;
    private MaterialCardView backButton;
    private MaterialCardView refreshButton;
    private MaterialCardView layoutFilter;
    private MaterialCardView layoutExport;

    private View normalView;
    private View layoutData;
    private View layoutError;
    private View layoutSending;
    private DCTextView textErrorGetData;
    private RecyclerView recyclerData;

    private LinearLayout filterEventLayout;
    private RecyclerView recyclerFilter;
    private FilterEventAdapter filterEventAdapter;

    private RelativeLayout emptyStateLayout;
    private RelativeLayout emptySearchLayout;
    private DCTextView emptyStateText;

    private MaterialCardView sumBackground;
    private DCTextView sumTitle;
    private DCTextView sumAmount;
    private DCTextView sumUnit;

    private ManagerClassifiedExpendituresReviewAdapter adapter;
    private ManagerClassifiedExpendituresReviewPresenter presenter;

    /**
     * Resolved once in loadColors and reused by the toolbar and the sum-box color setters.
     */
    private int redColor;
    private int greenColor;
    private int colorDefaultAdmin;

    /**
     * Extra key used in both directions: the incoming intent's bundle is read under it, and the
     * filter bundle is sent to and read back from the filter screen under it.
     */
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_classified_expenditures_review_activity);

        // The presenter must exist before setupListeners runs, since both adapters are constructed
        // with it.
        presenter = new ManagerClassifiedExpendituresReviewPresenter(this);

        initViews();
        // Colors are loaded before setupListeners because that method paints the toolbar with
        // colorDefaultAdmin; in the other order the toolbar would get the field's default of 0, a
        // fully transparent color.
        loadColors();
        setupListeners();
        // initialize runs last so every view and adapter it may drive already exists;
        // getBundleExtra yields null when the intent carries no "bundle" extra.
        presenter.initialize(getIntent().getBundleExtra(BUNDLE));
    }

    private void setupListeners() {
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);

        backButton.setOnClickListener(this::onBackButtonClicked);
        layoutFilter.setOnClickListener(this::onFilterButtonClicked);
        layoutExport.setOnClickListener(this::onExportButtonClicked);
        refreshButton.setOnClickListener(this::onRefreshButtonClicked);

        adapter = new ManagerClassifiedExpendituresReviewAdapter(this, presenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(layoutManager);
        recyclerData.setAdapter(adapter);
        // On each scroll event, including the zero-distance call RecyclerView makes after a layout
        // pass, this reports the visible child count, total item count and first visible position.
        // Any decision based on them is left to presenter.onScrolled.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                presenter.onScrolled(visibleItemCount, totalItemCount, firstVisibleItemPosition);
            }
        });

        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // Filter chips are laid out horizontally in normal order, since reverseLayout is false.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void loadColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        layoutFilter = findViewById(R.id.layoutFilter);
        // The filter and export buttons are forced visible here whatever the layout's initial
        // state is.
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
        emptySearchLayout = findViewById(R.id.emptySearchLayout);
        sumBackground = findViewById(R.id.sumBackground);
        sumAmount = findViewById(R.id.sumAmount);
        normalView = findViewById(R.id.normalView);
        sumTitle = findViewById(R.id.sumTitle);
        sumUnit = findViewById(R.id.sumUnit);
    }

    private void onBackButtonClicked(View view) {
        presenter.onCloseClicked();
    }

    private void onFilterButtonClicked(View view) {
        presenter.openFilter();
    }

    private void onExportButtonClicked(View view) {
        presenter.showFileMenu();
    }

    private void onRefreshButtonClicked(View view) {
        presenter.onRetry();
    }

    // -----------------------------
    // MainView Methods
    // -----------------------------

    @Override
    public void hideEmptySearchView() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyStateView() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void hideFilterBoxView() {
        filterEventLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void hideSendingView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void hideViewData() {
        layoutData.setVisibility(View.GONE);
    }

    /**
     * Any exception from the refresh is caught and only printed, so a failed notify leaves the
     * list as it was instead of ending the screen.
     */
    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyFilterEventAdapter() {
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If data is null, calling getBundleExtra on it throws a NullPointerException, which the
        // catch below prints and drops, so no new filter is applied. Results other than RESULT_OK,
        // such as a cancelled child screen, change nothing.
        try {
            if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
                presenter.onResultsRefresh();
            } else if (requestCode == CODE_FILTER && resultCode == RESULT_OK) {
                presenter.onFilterDataReceived(data.getBundleExtra(BUNDLE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEmptyState(String text) {
        emptyStateText.setText(text);
    }

    /**
     * Marks this screen's own result as RESULT_OK, so the screen that opened it sees success when
     * this one finishes.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void setSumAmount(String text) {
        sumAmount.setText(text);
    }

    @Override
    public void setSumTitle(String text) {
        sumTitle.setText(text);
    }

    @Override
    public void setSumUnit(String text) {
        sumUnit.setText(text);
    }

    /**
     * Both color setters paint the card background of the sum box with a color resolved in
     * loadColors.
     */
    @Override
    public void setTextColorGreenSum() {
        sumBackground.setCardBackgroundColor(greenColor);
    }

    @Override
    public void setTextColorRedSum() {
        sumBackground.setCardBackgroundColor(redColor);
    }

    @Override
    public void setTitle(String text) {
        titleToolbar.setText(text);
    }

    @Override
    public void showEmptySearchView() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyStateView() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Showing the error layout and setting its text happen in one call, so the presenter cannot
     * show the layout without supplying a message.
     */
    @Override
    public void showErrorView(String message) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(message);
    }

    @Override
    public void showFilterBoxView() {
        filterEventLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSendingView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewData() {
        layoutData.setVisibility(View.VISIBLE);
    }

    /**
     * ManagerReportFilter goes in with putSerializable under "data" in an inner Bundle, and that
     * Bundle is nested under BUNDLE. The type_filter extra carries the enum's type code for this
     * report. The edited filter comes back through onActivityResult under CODE_FILTER.
     */
    @Override
    public void startFilterActivity(ManagerReportFilter filter) {
        Intent intent = new Intent(this, ManagerReportFilterActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", filter);
        intent.putExtra(BUNDLE, bundle);
        intent.putExtra("type_filter", ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW.getType());

        startActivityForResult(intent, CODE_FILTER);
    }

    /**
     * Opens one transaction's summary by id and display type; a RESULT_OK return under CODE_CHANGE
     * makes the presenter refresh its results.
     */
    @Override
    public void startManagerTransactionSummary(long id, int typeShow) {
        Intent intent = new Intent(this, ManagerTransactionSummaryActivity.class);

        intent.putExtra("type_show", typeShow);
        intent.putExtra("id", id);

        startActivityForResult(intent, CODE_CHANGE);
    }

}
