/*
 * Hosts the hashtag report review screen as the passive view of its presenter. It finds and colors
 * the views, wires clicks and both lists to the presenter, then hands the incoming bundle to
 * presenter.initialize. From there the presenter drives the screen through the MainView methods,
 * toggling the loading, error, data, empty and filter sections and filling the sum card. Scrolling
 * the transaction list reports positions to the presenter for pagination. Filter and transaction
 * detail screens are started for a result, and their answers are routed back to the presenter by
 * request code.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_review;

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
import com.rallavan.valvatec.dialog.transaction_review_sum.TransactionReviewSumDialog;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_report_filter.ManagerReportFilterActivity;
import com.rallavan.valvatec.manager.manager_transaction_summary.ManagerTransactionSummaryActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerHashtagReportReviewActivity extends BaseActivity
        implements ManagerHashtagReportReviewInterface.MainView{

    // references presenter
    private ManagerHashtagReportReviewPresenter presenter;

    // references views
    private RelativeLayout toolbar;
    private DCTextView titleToolbar;
    private MaterialCardView backButton;
    private MaterialCardView layoutFilter;
    private MaterialCardView layoutExport;

    // project
    private View normalView, layoutData, layoutError, layoutSending;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private LinearLayout filterEventLayout;
    private RecyclerView recyclerData , recyclerFilter;
    private RelativeLayout emptyStateLayout;
    private DCTextView emptyStateText;
    private RelativeLayout emptySearchLayout;

    // sum info layout
    private MaterialCardView sumBackground;
    private MaterialCardView sumInfoLayout;
    private DCTextView sumAmount;
    private DCTextView sumUnit;
    private DCTextView sumTitle;

    // references adapter
    private ManagerHashtagReportReviewAdapter adapter;
    private FilterEventAdapter filterEventAdapter;

    // colors
    private int colorDefaultAdmin, greenColor, redColor;

    // request code
    private static final int CODE_CHANGE = 3434;
    /**
     * Request codes that tell the two child screens apart in onActivityResult; the values only
     * need to differ from each other.
     */
    private static final int CODE_FILTER = 145;

    // send data
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";

    // region methods OnCreate

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below depend on their order. The presenter exists before the adapters that
        // hold it, and views are found and colors loaded before setupListeners paints the toolbar
        // and attaches the recyclers. initialize runs last so every view the presenter touches
        // already exists. getBundleExtra yields null when the caller put no bundle under BUNDLE.
        super.onCreate(savedInstanceState);

        // content view
        setContentView(R.layout.manager_report_review_activity);

        // create presenter
        presenter = new ManagerHashtagReportReviewPresenter(this);

        // view declare
        bindViews();

        // attributes
        loadColors();

        // setup primary views
        setupListeners();

        // start
        presenter.initialize(getIntent().getBundleExtra(BUNDLE));

    }

    // endregion

    // region initialize views
    private void setupListeners() {

        // change color to self admin
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);

        // apply listeners
        backButton.setOnClickListener(this::onBackClick);
        layoutFilter.setOnClickListener(this::onFilterClick);
        layoutExport.setOnClickListener(this::onExportClick);
        sumInfoLayout.setOnClickListener(this::onSumInfoClick);
        refreshButton.setOnClickListener(this::onRefreshClick);

        // project layout
        adapter = new ManagerHashtagReportReviewAdapter(
                this,presenter
        );
        // The same LinearLayoutManager is kept in the scroll listener below, so it must be the one
        // set on recyclerData for the counts to describe this list.
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);

        // pagination list
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled with zero offsets after a layout changes the
                // visible range, so the load-more check can run without the user scrolling.
                super.onScrolled(recyclerView, dx, dy);

                // get visibility
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int pastVisibleItem = lm.findFirstVisibleItemPosition();

                // Only raw counts are passed and the threshold lives in checkLoadMore. For
                // example, with 8 rows on screen, 40 rows loaded and the first visible row at
                // index 30, the presenter receives (8, 40, 30); 30 + 8 = 38 shows how near the end
                // of the loaded rows the user is.
                presenter.checkLoadMore(visibleItemCount,
                        totalItemCount, pastVisibleItem);

            }
        });

        // filter adapter
        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // Filter chips scroll horizontally in normal order and share the presenter with the
        // transaction list.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void loadColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
    }

    private void bindViews() {
        // toolbar
        toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        layoutFilter = findViewById(R.id.layoutFilter);
        layoutExport = findViewById(R.id.layoutExport);
        // Both toolbar actions are forced visible here whatever the layout's initial state, since
        // this screen offers filtering and export.
        layoutFilter.setVisibility(View.VISIBLE);
        layoutExport.setVisibility(View.VISIBLE);

        // project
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

        // sum info layout
        sumBackground = findViewById(R.id.sumBackground);
        sumInfoLayout = findViewById(R.id.sumInfoLayout);
        // The sum card is made visible as soon as it is found, before the presenter sets any
        // amount.
        sumInfoLayout.setVisibility(View.VISIBLE);
        sumAmount = findViewById(R.id.sumAmount);
        normalView = findViewById(R.id.normalView);
        sumTitle = findViewById(R.id.sumTitle);
        sumUnit = findViewById(R.id.sumUnit);
    }

    // endregion

    // region events
    private void onBackClick(View view) {
        presenter.closeScreen();
    }

    private void onFilterClick(View view) {
        presenter.openFilter();
    }

    private void onExportClick(View view) {
        presenter.openFileMenu();
    }

    private void onSumInfoClick(View view) {
        presenter.openInfoDialog();
    }

    private void onRefreshClick(View view) {
        presenter.refresh();
    }
    // endregion

    // region functions - interface ManagerHashtagReportReviewInterface.MainView
    @Override
    public void setTextColorRedSum() {
        // Despite the method name, the sum card's background is recolored, not its text; the red
        // and green come from loadColors.
        sumBackground.setCardBackgroundColor(redColor);
    }

    @Override
    public void setTextColorGreenSum() {
        sumBackground.setCardBackgroundColor(greenColor);
    }

    @Override
    public void notifyFilterEventAdapter() {
        // notifyDataSetChanged throws IllegalStateException if called while RecyclerView is
        // computing a layout or scrolling. Any exception here is printed and swallowed so the
        // screen keeps running with the old rows.
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter() {
        // Same guard as for the filter list, applied to the transaction list.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(String title) {
        titleToolbar.setText(title);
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
    public void hideSendingView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void showSendingView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    /**
     * Only the error section and its text change; hiding the data or loading sections is left to
     * the presenter's other calls.
     */
    @Override
    public void showErrorView(String error) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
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

    @Override
    public void showViewData() {
        layoutData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewData() {
        layoutData.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyStateView() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyStateView() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptySearchView() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySearchView() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void setSumUnit(String unit) {
        sumUnit.setText(unit);
    }

    @Override
    public void setSumTitleAll() {
        sumTitle.setText(getString(R.string.total_sum_with_colon));
    }

    @Override
    public void setSumAmount(String amount) {
        sumAmount.setText(amount);
    }

    @Override
    public void setTextEmptyAll() {
        emptyStateText.setText(getString(R.string
                .manager_hashtag_review_empty_state));
    }

    @Override
    public void showSumInfo() {
        sumInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startFilterActivity(ManagerReportFilter filter) {
        // The filter screen receives the current filter serialized under "data" inside a bundle
        // stored under BUNDLE, which ManagerReportFilter must support since putSerializable takes
        // a Serializable. It also receives the transaction-review filter type under "type_filter".
        // Its answer returns through onActivityResult with CODE_FILTER.
        Intent intent = new Intent(ManagerHashtagReportReviewActivity.this,
                ManagerReportFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", filter);
        intent.putExtra(BUNDLE, bundle);
        intent.putExtra("type_filter", ManagerReportFilterTypeEnum.TRANSACTION_REVIEW
                .getType());
        startActivityForResult(intent, CODE_FILTER);

    }

    @Override
    public void setResults() {
        // Only records RESULT_OK for whichever screen started this one; the activity is not
        // finished here.
        setResult(RESULT_OK);
    }

    @Override
    public void showInfoDialog(long debtorBalance, long creditorBalance,
                               boolean isDeposit, long totalSum, long totalDeposit
            , String description) {
        // All balances and the description are passed straight to the dialog's constructor; the
        // tag names the fragment in the support fragment manager.
        TransactionReviewSumDialog transactionReviewSumDialog = new
                TransactionReviewSumDialog(debtorBalance, creditorBalance, isDeposit,
                totalSum, totalDeposit, description);
        transactionReviewSumDialog.show(getSupportFragmentManager(),
                "transaction_review_sum_dialog");
    }


    @Override
    public void startManagerTransactionSummary(long id, int typeShow) {
        // The transaction id and display type travel as the "id" and "type_show" extras. A
        // RESULT_OK answer with CODE_CHANGE is later handed to presenter.onResultsUpdated.
        Intent intent = new Intent(this, ManagerTransactionSummaryActivity.class);
        intent.putExtra("type_show", typeShow);
        intent.putExtra("id", id);
        startActivityForResult(intent, CODE_CHANGE);
    }
    // endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results other than RESULT_OK, and unknown request codes, are ignored. For
            // CODE_FILTER the new filter is read from the returned intent's BUNDLE extra. If the
            // filter screen returned no intent, the exception is caught and printed and the
            // presenter is not told.
            if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
                presenter.onResultsUpdated();
            } else if (requestCode == CODE_FILTER && resultCode == RESULT_OK) {
                presenter.onFilterResult(data.getBundleExtra(BUNDLE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
