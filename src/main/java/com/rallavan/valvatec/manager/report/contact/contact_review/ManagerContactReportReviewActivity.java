/*
 * Hosts the contact report review screen: it builds the presenter, binds the views, wires the
 * toolbar buttons and two lists, then starts the presenter with the bundle the launching intent
 * carries under BUNDLE. From then on the presenter drives the screen through the MainView methods.
 * Those methods toggle the normal, data, sending, error, empty-state and empty-search layouts and
 * fill the sum card. The main list and the horizontal filter list share one presenter, which
 * supplies their counts and contents. Filter and transaction-summary screens are opened for a
 * result, and onActivityResult routes each reply back to the presenter by request code.
 */
package com.rallavan.valvatec.manager.report.contact.contact_review;

import android.app.Activity;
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

public class ManagerContactReportReviewActivity extends BaseActivity implements ManagerContactReportReviewInterface.MainView {

    /**
     * Intent extra key under which both the incoming start bundle and the filter screen's reply
     * bundle are read.
     */
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell the
     * filter screen's reply (CODE_FILTER) from the transaction summary's reply (CODE_CHANGE).
     */
    private static final int CODE_FILTER = 145;
    private static final int CODE_CHANGE = 3434;
    private ManagerContactReportReviewPresenter presenter;
    private RelativeLayout toolbar;
    private DCTextView titleToolbar;
    private MaterialCardView layoutFilter;
    private MaterialCardView layoutExport;
    private View normalView;
    private View layoutData;
    private View layoutError;
    private View layoutSending;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private RecyclerView recyclerData;
    private MaterialCardView backButton;
    /**
     * Resolved in loadColors and 0 until then, so it must be loaded before
     * setupRecyclerAndListeners paints the toolbar with it.
     */
    private int colorDefaultAdmin;
    private ManagerContactReportReviewAdapter adapter;
    private LinearLayout filterEventLayout;
    private RecyclerView recyclerFilter;
    private FilterEventAdapter filterEventAdapter;
    private RelativeLayout emptyStateLayout;
    private DCTextView emptyStateText;
    private RelativeLayout emptySearchLayout;
    private DCTextView sumTitle;
    private DCTextView sumAmount;
    private DCTextView sumUnit;
    private MaterialCardView sumInfoLayout;
    private int greenColor;
    private int redColor;
    private MaterialCardView sumBackground;

    /**
     * Static accessor that the anonymous scroll listener uses to reach this activity's presenter.
     */
    static ManagerContactReportReviewPresenter getPresenter(ManagerContactReportReviewActivity managerTransactionsReview) {
        return managerTransactionsReview.presenter;
    }

    /**
     * Needs bindViews and loadColors to have run, since it dereferences the bound views and paints
     * the toolbar with colorDefaultAdmin. Both adapters get the same presenter; the data list
     * scrolls vertically and the filter list horizontally.
     */
    private void setupRecyclerAndListeners() {
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);
        backButton.setOnClickListener(this::onBackClick);
        layoutFilter.setOnClickListener(this::onFilterClick);
        layoutExport.setOnClickListener(this::onExportClick);
        sumInfoLayout.setOnClickListener(this::onSumInfoClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        adapter = new ManagerContactReportReviewAdapter(this, presenter);
        final LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Every scroll reports the layout manager's state to the presenter: the number of
                // attached children, the total item count and the first visible position. For
                // example, with 40 items, 10 children on screen and the first one at index 30, the
                // presenter receives (10, 40, 30).
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int pastVisibleItems = lm.findFirstVisibleItemPosition();
                getPresenter(ManagerContactReportReviewActivity.this).onScrolled(visibleItemCount, totalItemCount, pastVisibleItems);
            }
        });

        filterEventAdapter = new FilterEventAdapter(this, presenter);
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void onSumInfoClick(View view) {
        presenter.openInfoDialog();
    }


    private void onRefreshClick(View view) {
        presenter.reload();
    }

    private void onFilterClick(View view) {
        presenter.openFilter();
    }

    private void onExportClick(View view) {
        presenter.selectFileMenu();
    }

    private void loadColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
    }

    /**
     * Looks up every view from manager_report_review_activity, so it must run after
     * setContentView. The filter, export and sum-info cards are made visible here whatever state
     * the layout gives them.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        layoutFilter = findViewById(R.id.layoutFilter);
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
        sumAmount = findViewById(R.id.sumAmount);
        normalView = findViewById(R.id.normalView);
        sumTitle = findViewById(R.id.sumTitle);
        sumUnit = findViewById(R.id.sumUnit);
    }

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
     * Any exception thrown by notifyDataSetChanged is printed and dropped, so the list keeps its
     * last drawn state instead of crashing the screen.
     */
    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guarded refresh as notifyAdapter, applied to the horizontal filter list.
     */
    @Override
    public void notifyFilterEventAdapter() {
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK replies act. A summary reply makes the presenter apply results, and a filter
     * reply passes the bundle stored under BUNDLE to onFilterResult. Other codes and cancelled
     * replies are ignored. If data is null on a filter reply, the NullPointerException is caught
     * and printed and the presenter is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == CODE_CHANGE && resultCode == Activity.RESULT_OK) {
                presenter.applyResults();
            } else if (requestCode == CODE_FILTER && resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getBundleExtra(BUNDLE);
                presenter.onFilterResult(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View view) {
        presenter.closeScreen();
    }

    /**
     * Order matters: the layout is set before bindViews, views and colors exist before
     * setupRecyclerAndListeners, and presenter.start runs last so any view call it makes finds
     * everything wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_report_review_activity);
        presenter = new ManagerContactReportReviewPresenter(this);
        bindViews();
        loadColors();
        setupRecyclerAndListeners();
        presenter.start(getIntent().getBundleExtra(BUNDLE));
    }

    /**
     * Marks this screen's own result as RESULT_OK, so the activity that opened it receives
     * RESULT_OK when this one finishes.
     */
    @Override
    public void setResults() {
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void setSumAmount(String amount) {
        sumAmount.setText(amount);
    }

    @Override
    public void setSumTitleAll() {
        sumTitle.setText(getString(R.string.total_sum_with_colon));
    }

    @Override
    public void setSumUnit(String unit) {
        sumUnit.setText(unit);
    }

    /**
     * Changes the sum card's background, not its text, to the green loaded in loadColors;
     * setTextColorRedSum does the same with red.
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
    public void setTextEmptyAll() {
        emptyStateText.setText(getString(R.string.contact_review_empty_state));
    }

    @Override
    public void setTitle(String title) {
        titleToolbar.setText(title);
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
     * Shows the error layout and sets its text; no other layout is hidden here.
     */
    @Override
    public void showErrorView(String error) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
    }

    @Override
    public void showFilterBoxView() {
        filterEventLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the arguments to TransactionReviewSumDialog in the order they arrive, and shows the
     * dialog through the support fragment manager under a fixed tag.
     */
    @Override
    public void showInfoDialog(long sumCredit, long sumDebit, boolean hasCredit, long sumCreditImage, long sumDebitImage, String unit) {
        TransactionReviewSumDialog dialog = new TransactionReviewSumDialog(sumCredit, sumDebit, hasCredit, sumCreditImage, sumDebitImage, unit);
        dialog.show(getSupportFragmentManager(), "transaction_review_sum_dialog");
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
    public void showSumInfo() {
        sumInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewData() {
        layoutData.setVisibility(View.VISIBLE);
    }

    /**
     * The filter travels serialized under "data" inside a bundle stored under "bundle", the same
     * key as BUNDLE. The filter type is fixed to TRANSACTION_REVIEW, and the reply comes back with
     * CODE_FILTER.
     */
    @Override
    public void startFilterActivity(ManagerReportFilter filter) {
        Intent intent = new Intent(this, ManagerReportFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", filter);
        intent.putExtra("bundle", bundle);
        intent.putExtra("type_filter", ManagerReportFilterTypeEnum.TRANSACTION_REVIEW.getType());
        startActivityForResult(intent, CODE_FILTER);
    }

    /**
     * The position goes out as the "type_show" extra next to the id; a RESULT_OK reply with
     * CODE_CHANGE triggers presenter.applyResults.
     */
    @Override
    public void startManagerTransactionSummary(long id, int currentPosition) {
        Intent intent = new Intent(this, ManagerTransactionSummaryActivity.class);
        intent.putExtra("type_show", currentPosition);
        intent.putExtra("id", id);
        startActivityForResult(intent, CODE_CHANGE);
    }
}
