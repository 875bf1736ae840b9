/*
 * Hosts the manager's transactions review screen as a passive view. It finds and styles widgets,
 * forwards every tap and scroll to ManagerTransactionsReviewPresenter, and exposes setters the
 * presenter calls to switch panels, tab colors, sum texts and empty-state messages. Two
 * RecyclerViews share the presenter: one for transaction rows and a horizontal one for the active
 * filter chips. The filter screen and the single transaction summary are started for a result, and
 * their answers return through onActivityResult, keyed by two request codes. The setup order in
 * onCreate matters because the presenter is initialized last and may call any view method at once.
 */
package com.rallavan.valvatec.manager.manager_transactions_review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class ManagerTransactionsReviewActivity extends BaseActivity implements ManagerTransactionsReviewInterface.MainView {

    /**
     * Extra key for the bundle this screen receives, and also for the nested bundle sent to and
     * read back from the filter screen.
     */
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";
    /**
     * Request codes that let onActivityResult tell a filter result from a transaction-summary
     * result; their values only need to differ from each other.
     */
    private static final int CODE_FILTER = 145;
    private static final int CODE_CHANGE = 3434;
    private RelativeLayout toolbar, emptyStateLayout, emptySearchLayout;
    private DCTextView titleToolbar, textErrorGetData, emptyStateText, sumAmount, sumUnit, sumTitle,
            paymentsText, allText, receivesText;
    private MaterialCardView backButton, layoutFilter, layoutExport, sumBackground, sumInfoLayout, all, payments, receives, refreshButton;
    private View normalView, layoutData, layoutError, layoutSending;
    private LinearLayout filterEventLayout;
    private RecyclerView recyclerData, recyclerFilter;
    /**
     * Resolved once in loadColors and then used by the tab and sum setters.
     */
    private int colorDefaultAdmin, greenColor, redColor, blackColor, whiteColor, indigoColor;
    private ManagerTransactionsReviewAdapter adapter;
    private FilterEventAdapter filterEventAdapter;

    private ManagerTransactionsReviewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_transactions_review_activity);
        // Created before setupListeners because both adapters are built around this instance.
        presenter = new ManagerTransactionsReviewPresenter(this);
        // Views must exist before loadColors and setupListeners use them. Colors must be loaded
        // before setupListeners tints the toolbar.
        findViews();
        loadColors();
        setupListeners();
        // Runs last because the presenter may drive the view right away. The bundle is null when
        // the caller sent no BUNDLE extra.
        presenter.initialize(getIntent().getBundleExtra(BUNDLE));
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        layoutFilter = findViewById(R.id.layoutFilter);
        // The filter and export buttons, and further down the sum info entry, are forced visible
        // at start whatever the layout file sets. hideSumInfo can hide the sum entry later.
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
        sumInfoLayout = findViewById(R.id.sumInfoLayout);
        sumInfoLayout.setVisibility(View.VISIBLE);
        all = findViewById(R.id.all);
        payments = findViewById(R.id.payments);
        receives = findViewById(R.id.receives);
        paymentsText = findViewById(R.id.paymentsText);
        receivesText = findViewById(R.id.receivesText);
        allText = findViewById(R.id.allText);
        sumAmount = findViewById(R.id.sumAmount);
        normalView = findViewById(R.id.normalView);
        sumTitle = findViewById(R.id.sumTitle);
        sumUnit = findViewById(R.id.sumUnit);

    }

    private void loadColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        indigoColor = ContextCompat.getColor(this, R.color.admin_primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
    }

    /**
     * Static accessor that the anonymous scroll listener uses to reach the presenter through the
     * outer instance.
     */
    static ManagerTransactionsReviewPresenter getPresenter(ManagerTransactionsReviewActivity activity) {
        return activity.presenter;
    }

    private void onBackButtonClick(View view) {
        presenter.close();
    }

    private void onFilterButtonClick(View view) {
        presenter.openFilterActivity();
    }

    private void onExportButtonClick(View view) {
        presenter.openFileMenu();
    }

    private void onAllButtonClick(View view) {
        presenter.selectAllFilter();
    }

    private void onPaymentsButtonClick(View view) {
        presenter.selectPaymentFilter();
    }

    private void onReceivesButtonClick(View view) {
        presenter.selectReceiveFilter();
    }

    private void onSumInfoClick(View view) {
        presenter.showInfoDialog();
    }

    private void onRefreshButtonClick(View view) {
        presenter.refresh();
    }

    private void setupListeners() {
        // Applies the admin toolbar and status bar colors, so colorDefaultAdmin must already be
        // loaded.
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);

        backButton.setOnClickListener(this::onBackButtonClick);
        layoutFilter.setOnClickListener(this::onFilterButtonClick);
        layoutExport.setOnClickListener(this::onExportButtonClick);
        all.setOnClickListener(this::onAllButtonClick);
        payments.setOnClickListener(this::onPaymentsButtonClick);
        receives.setOnClickListener(this::onReceivesButtonClick);
        sumInfoLayout.setOnClickListener(this::onSumInfoClick);
        refreshButton.setOnClickListener(this::onRefreshButtonClick);

        adapter = new ManagerTransactionsReviewAdapter(this, presenter);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        // Reports the raw layout numbers on every scroll event. For example, 10 visible children,
        // 40 items and the first visible at position 28 reach the presenter as (10, 40, 28). lm is
        // captured so that the same manager set on recyclerData is the one read.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();
                getPresenter(ManagerTransactionsReviewActivity.this).onScrolled(visibleItemCount, totalItemCount, firstVisibleItem);
            }
        });

        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // Horizontal layout, so the filter chips sit in a single row.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);

    }

    @Override
    public void setTitle() {
        titleToolbar.setText(getString(R.string.transactions_review));
    }

    @Override
    public void startFilterActivity(ManagerReportFilter filter) {
        // Sends the current filter as a Serializable under "data" in a nested bundle stored under
        // BUNDLE, and tags the request with the TRANSACTION_REVIEW type code. onActivityResult
        // expects the updated filter back under BUNDLE.
        Intent intent = new Intent(this, ManagerReportFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", filter);
        intent.putExtra(BUNDLE, bundle);
        intent.putExtra("type_filter", ManagerReportFilterTypeEnum.TRANSACTION_REVIEW.getType());
        startActivityForResult(intent, CODE_FILTER);
    }

    @Override
    public void setActiveAll() {
        // An active tab gets an indigo fill and stroke with white text. Each setter touches only
        // its own tab, so changing the selection also needs the matching inactive calls for the
        // other tabs.
        all.setCardBackgroundColor(indigoColor);
        all.setStrokeColor(indigoColor);
        allText.setTextColor(whiteColor);
    }

    @Override
    public void setActivePayment() {
        payments.setCardBackgroundColor(indigoColor);
        payments.setStrokeColor(indigoColor);
        paymentsText.setTextColor(whiteColor);
    }

    @Override
    public void setActiveReceive() {
        receives.setCardBackgroundColor(indigoColor);
        receives.setStrokeColor(indigoColor);
        receivesText.setTextColor(whiteColor);
    }

    @Override
    public void setInactiveAll() {
        // An inactive tab keeps the indigo stroke but has a white fill and dark gray text.
        all.setCardBackgroundColor(whiteColor);
        all.setStrokeColor(indigoColor);
        allText.setTextColor(blackColor);
    }

    @Override
    public void setInactivePayment() {
        payments.setCardBackgroundColor(whiteColor);
        payments.setStrokeColor(indigoColor);
        paymentsText.setTextColor(blackColor);
    }

    @Override
    public void setInactiveReceive() {
        receives.setCardBackgroundColor(whiteColor);
        receives.setStrokeColor(indigoColor);
        receivesText.setTextColor(blackColor);
    }

    @Override
    public void setTextEmptyAll() {
        emptyStateText.setText(getString(R.string.text_empty_state_all_manager_transactions_review));
    }

    @Override
    public void setTextEmptyPayment() {
        emptyStateText.setText(getString(R.string.text_empty_state_payment_manager_transactions_review));
    }

    @Override
    public void setTextEmptyReceive() {
        emptyStateText.setText(getString(R.string.text_empty_state_receive_manager_transactions_review));
    }

    @Override
    public void setSumAmount(String amount) {
        sumAmount.setText(amount);
    }

    @Override
    public void setSumTitleAll() {
        sumTitle.setText(getString(R.string.balance));
    }

    @Override
    public void setSumTitlePayments() {
        sumTitle.setText(getString(R.string.payments_sum));
    }

    @Override
    public void setSumTitleReceive() {
        sumTitle.setText(getString(R.string.receives_sum));
    }

    @Override
    public void setSumUnit(String unit) {
        sumUnit.setText(unit);
    }

    @Override
    public void setTextColorGreenSum() {
        // Changes the sum card's background to the green color; no text color is touched.
        sumBackground.setCardBackgroundColor(greenColor);
    }

    @Override
    public void setTextColorRedSum() {
        sumBackground.setCardBackgroundColor(redColor);
    }

    @Override
    public void startManagerTransactionSummary(long transactionId, int managerTransactionType) {
        // The extras "type_show" and "id" carry the row's type and id. When that screen returns
        // RESULT_OK, onActivityResult tells the presenter that the results changed.
        Intent intent = new Intent(this, ManagerTransactionSummaryActivity.class);
        intent.putExtra("type_show", managerTransactionType);
        intent.putExtra("id", transactionId);
        startActivityForResult(intent, CODE_CHANGE);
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
    public void showErrorView(String textErrorGetData) {
        layoutError.setVisibility(View.VISIBLE);
        this.textErrorGetData.setText(textErrorGetData);
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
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
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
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
    public void showSumInfo() {
        sumInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSumInfo() {
        sumInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showInfoDialog(long projectId, long custodianId, boolean isPayment, long fromDate, long toDate, String minusText) {
        // Builds a new dialog from the values the presenter supplies and shows it under a fixed
        // fragment tag.
        new TransactionReviewSumDialog(
                projectId,
                custodianId,
                isPayment,
                fromDate,
                toDate,
                minusText
        ).show(getSupportFragmentManager(), "transaction_review_sum_dialog");
    }

    @Override
    public void notifyAdapter() {
        // Any exception from the refresh is printed and not rethrown, so it never reaches the
        // presenter that called this.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setResults() {
        // Marks this screen's own result as OK with no data intent; the caller receives it when
        // this screen finishes.
        this.setResult(RESULT_OK);
    }

    @Override
    public void hideFilterBoxView() {
        filterEventLayout.setVisibility(View.GONE);
    }

    @Override
    public void showFilterBoxView() {
        filterEventLayout.setVisibility(View.VISIBLE);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Both branches require RESULT_OK, so cancelled returns do nothing.
            if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
                presenter.onResultsChanged();
            } else if (requestCode == CODE_FILTER && resultCode == RESULT_OK) {
                // Reads the nested bundle under BUNDLE. A null result intent throws here, and the
                // catch below only prints that exception.
                Bundle bundle = data.getBundleExtra(BUNDLE);
                presenter.onFilterUpdated(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
