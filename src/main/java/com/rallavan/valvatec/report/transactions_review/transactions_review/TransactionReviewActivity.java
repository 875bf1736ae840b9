/*
 * Shows a list of transaction records as a passive view driven by TransactionsReviewPresenter.
 * Click handlers, list scrolls and search edits go to the presenter, which calls back through the
 * show, hide and set methods to change the layout. Three tabs (all, payments, receives) are styled
 * with four colors loaded once. The summary, filter and project-picker screens are started for a
 * result, and their results go back to the presenter by request code. onCreate must bind views,
 * load colors and attach listeners before the presenter is initialized, so every callback finds
 * its widgets and adapters ready.
 */
package com.rallavan.valvatec.report.transactions_review.transactions_review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.dialog.offline_report_info.OfflineReportInfoDialog;
import com.rallavan.valvatec.payment_receive.transaction_summary.TransactionSummaryActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.report_filter.ReportFilterActivity;
import com.rallavan.valvatec.report.transactions_review.select_my_project_user.SelectMyProjectUserActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

/**
 * Widget fields are filled once in bindViews and read by the presenter's callbacks, so any
 * callback that ran before onCreate finished would meet null fields.
 */
public class TransactionReviewActivity extends BaseActivity implements TransactionReviewInterface.MainView {

    /**
     * Request codes tell onActivityResult which child screen answered, so the three values must
     * stay distinct.
     */
    private static final int SUMMARY_CODE = 323;
    private static final int FILTER_CODE = 3233;
    private static final int SELECT_FOR_COPY_CODE = 2222;
    /**
     * Extra key under which a Bundle arrives in onCreate, is sent to the filter screen and is read
     * back from its result.
     */
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";

    /**
     * Created first in onCreate because both adapters and the scroll listener built in
     * bindListeners keep a reference to it.
     */
    private TransactionsReviewPresenter presenter;

    private View toolbarCopyDeleteLayout;
    private FilterEventAdapter filterEventAdapter;
    private TransactionReviewAdapter adapter;
    private RecyclerView recyclerFilter;
    private LinearLayout hintFilter;
    private View emptyStateLayout;
    private View emptySearchLayout;
    private View dataView;
    private MaterialCardView all;
    private MaterialCardView payments;
    private MaterialCardView receives;
    private DCTextView paymentsText;
    private DCTextView receivesText;
    private DCTextView allText;
    private View toolbarLayout;
    private MaterialCardView layoutFilter;
    private MaterialCardView layoutDelete;
    private MaterialCardView layoutCancelCopyDelete;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private MaterialCardView layoutSearch;
    private DCTextView sumAmount;
    private View calculating;
    private View normalView;
    private View toolbarSearchLayout;
    private DCEditText searchEditText;
    private MaterialCardView backToolbarLayout;
    private FloatingActionButton downButton;
    private DCTextView sumTitle;
    private DCTextView sumUnit;
    private DCTextView textSelectDeselectAll;
    private DCTextView emptyStateText;
    private MaterialCardView selectDeselectAll;
    private MaterialCardView sumBackground;
    private MaterialCardView layoutCopy;
    private RecyclerView recyclerData;
    private MaterialCardView layoutExport;

    /**
     * Resolved once in loadColors. An active tab gets a green fill with white text, an inactive
     * one a white fill with black text, and the stroke is green in both cases.
     */
    private int greenColor;
    private int redColor;
    private int whiteColor;
    private int blackColor;

    /**
     * Redraws every row. Any exception from the refresh is printed and swallowed, so the screen
     * keeps running with the rows it already shows.
     */
    @Override
    public void notifyAdapter() {
        try{
            adapter.notifyDataSetChanged();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Redraws only the row at position, and swallows exceptions the same way as the full refresh.
     */
    @Override
    public void notifyAdapter(int position) {
        try {
            adapter.notifyItemChanged(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_review_activity);
        // Must come before bindListeners, which hands this presenter to both adapters and the
        // scroll listener.
        presenter = new TransactionsReviewPresenter(this);
        bindViews();
        loadColors();
        bindListeners();
        // getBundleExtra gives null when the launching Intent has no extra under BUNDLE, and that
        // null is passed on as is.
        presenter.initialize(getIntent().getBundleExtra(BUNDLE));
    }

    /**
     * Looks up each widget once. It also forces the filter, search and export buttons visible and
     * the calculating indicator hidden, so the starting state does not depend on the layout's
     * defaults.
     */
    private void bindViews() {
        toolbarCopyDeleteLayout = findViewById(R.id.toolbarCopyDeleteLayout);
        recyclerFilter = findViewById(R.id.filterEventRecycler);
        hintFilter = findViewById(R.id.filterEventLayout);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        emptySearchLayout = findViewById(R.id.emptySearchLayout);
        dataView = findViewById(R.id.layoutData);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        layoutFilter = findViewById(R.id.layoutFilter);
        layoutFilter.setVisibility(View.VISIBLE);
        layoutDelete = findViewById(R.id.layoutDelete);
        layoutCopy = findViewById(R.id.layoutCopy);
        layoutCancelCopyDelete = findViewById(R.id.layoutCancelCopyDelete);
        title = findViewById(R.id.title);
        textSelectDeselectAll = findViewById(R.id.textSelectDeselectAll);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutSearch = findViewById(R.id.layoutSearch);
        layoutSearch.setVisibility(View.VISIBLE);
        sumBackground = findViewById(R.id.sumBackground);
        toolbarSearchLayout = findViewById(R.id.toolbarSearchLayout);
        searchEditText = findViewById(R.id.searchToolbar);
        backToolbarLayout = findViewById(R.id.backToolbarLayout);
        all = findViewById(R.id.all);
        payments = findViewById(R.id.payments);
        receives = findViewById(R.id.receives);
        paymentsText = findViewById(R.id.paymentsText);
        receivesText = findViewById(R.id.receivesText);
        allText = findViewById(R.id.allText);
        recyclerData = findViewById(R.id.recyclerData);
        sumAmount = findViewById(R.id.sumAmount);
        calculating = findViewById(R.id.calculating);
        normalView = findViewById(R.id.normalView);
        calculating.setVisibility(View.GONE);
        downButton = findViewById(R.id.downButton);
        selectDeselectAll = findViewById(R.id.selectDeselectAll);
        sumTitle = findViewById(R.id.sumTitle);
        sumUnit = findViewById(R.id.sumUnit);
        emptyStateText = findViewById(R.id.emptyStateText);
        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);
    }

    /**
     * ContextCompat.getColor turns each color resource into an ARGB int that the card and text
     * setters below can use directly.
     */
    private void loadColors() {
        greenColor = androidx.core.content.ContextCompat.getColor(this, R.color.primary_600);
        redColor = androidx.core.content.ContextCompat.getColor(this, R.color.error_450);
        whiteColor = androidx.core.content.ContextCompat.getColor(this, R.color.white);
        blackColor = androidx.core.content.ContextCompat.getColor(this, R.color.gray_800);
    }

    /**
     * Must run after bindViews, because every listener is set on a field that bindViews fills.
     */
    private void bindListeners() {
        payments.setOnClickListener(view -> onPaymentsClicked());
        receives.setOnClickListener(view -> onReceivesClicked());
        all.setOnClickListener(view -> onAllClicked());
        layoutFilter.setOnClickListener(view -> onFilterClicked());
        layoutExport.setOnClickListener(view -> onExportClicked());
        layoutSearch.setOnClickListener(view -> onSearchClicked());
        layoutBackButton.setOnClickListener(view -> onBackButtonClicked());
        searchEditText.setOnChangeText(() -> onSearchTextChanged());
        backToolbarLayout.setOnClickListener(view -> onBackToolbarClicked());
        layoutDelete.setOnClickListener(view -> onDeleteClicked());
        layoutCopy.setOnClickListener(view -> onCopyClicked());
        layoutCancelCopyDelete.setOnClickListener(view -> onCancelCopyDeleteClicked());
        selectDeselectAll.setOnClickListener(view -> onSelectDeselectAllClicked());

        adapter = new TransactionReviewAdapter(this, presenter);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        // On each scroll it passes dy (positive when moving down), the number of attached rows,
        // the total item count and the first visible position. For example, with 50 items, 8
        // attached rows and first position 42, the presenter receives 42 and 8, which together
        // reach the last item. findFirstVisibleItemPosition returns -1 when nothing is laid out.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();
                presenter.onScrolled(dy, visibleItemCount, totalItemCount, firstVisibleItem);
            }
        });
        downButton.setOnClickListener(view -> onDownClicked());
        // Horizontal strip that lists the active filter entries. notifyAdapterClearFilter
        // refreshes it.
        filterEventAdapter = new FilterEventAdapter(this, presenter);
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void onPaymentsClicked() {
        presenter.switchToPayment();
    }

    private void onReceivesClicked() {
        presenter.switchToReceive();
    }

    private void onCopyClicked() {
        presenter.startCopy();
    }

    private void onCancelCopyDeleteClicked() {
        presenter.exitCopyDeleteMode();
    }

    private void onSelectDeselectAllClicked() {
        presenter.toggleSelectAll();
    }

    private void onDownClicked() {
        // The argument is one less than the value getItemCount() returns, so a result of 0 passes -1.
        // requireNonNull holds because bindListeners attaches the adapter before this listener can
        // fire.
        recyclerData.smoothScrollToPosition(Objects.requireNonNull(recyclerData.getAdapter()).getItemCount() - 1);
    }

    private void onAllClicked() {
        presenter.switchToAll();
    }

    private void onFilterClicked() {
        presenter.openFilter();
    }

    private void onExportClicked() {
        presenter.showFileMenu();
    }

    private void onSearchClicked() {
        presenter.onSearchClicked();
    }

    /**
     * The toolbar back button takes the same presenter path as the system back key.
     */
    private void onBackButtonClicked() {
        presenter.onBackPressed();
    }

    /**
     * Sends the whole current text on every change, not just the edit. requireNonNull throws if
     * the field ever returns null text.
     */
    private void onSearchTextChanged() {
        presenter.onSearchChanged(Objects.requireNonNull(searchEditText.getText()).toString());
    }

    /**
     * The back arrow inside the search toolbar only asks the presenter to clear the search.
     * Leaving the screen is left to onBackPressed.
     */
    private void onBackToolbarClicked() {
        presenter.clearSearch();
    }

    private void onDeleteClicked() {
        presenter.confirmBulkDelete();
    }

    @Override
    public void hideCopyDeleteToolbar() {
        toolbarCopyDeleteLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptySearch() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideViewEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideSearchBar() {
        toolbarSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideViewData() {
        dataView.setVisibility(View.GONE);
    }

    /**
     * Closes the soft keyboard. upKeyboardForSearch opens it again.
     */
    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    public void hideLayoutClearFilter() {
        hintFilter.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalToolbar() {
        toolbarLayout.setVisibility(View.GONE);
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
    public void hideDownButton() {
        downButton.hide();
    }

    /**
     * Each setActive or setInactive method styles only its own tab. The other tabs keep their look
     * until the presenter calls their matching method.
     */
    @Override
    public void setActiveAll() {
        all.setCardBackgroundColor(greenColor);
        all.setStrokeColor(greenColor);
        allText.setTextColor(whiteColor);
    }

    /**
     * Marks the result RESULT_OK for whichever screen started this one for a result, and it is
     * delivered when this screen finishes.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    /**
     * Shows the text exactly as the presenter formats it. The unit goes in a separate view through
     * setSumUnit.
     */
    @Override
    public void setSumAmount(String s) {
        sumAmount.setText(s);
    }

    @Override
    public void setSumUnit(String unit) {
        sumUnit.setText(unit);
    }

    @Override
    public void setTextSelectDeselect(String text) {
        textSelectDeselectAll.setText(text);
    }

    @Override
    public void setActivePayment() {
        payments.setCardBackgroundColor(greenColor);
        payments.setStrokeColor(greenColor);
        paymentsText.setTextColor(whiteColor);
    }

    @Override
    public void setActiveReceive() {
        receives.setCardBackgroundColor(greenColor);
        receives.setStrokeColor(greenColor);
        receivesText.setTextColor(whiteColor);
    }

    @Override
    public void setInactiveAll() {
        all.setCardBackgroundColor(whiteColor);
        all.setStrokeColor(greenColor);
        allText.setTextColor(blackColor);
    }

    @Override
    public void setInactivePayment() {
        payments.setCardBackgroundColor(whiteColor);
        payments.setStrokeColor(greenColor);
        paymentsText.setTextColor(blackColor);
    }

    @Override
    public void setInactiveReceive() {
        receives.setCardBackgroundColor(whiteColor);
        receives.setStrokeColor(greenColor);
        receivesText.setTextColor(blackColor);
    }

    /**
     * The three sum-title setters switch the label above the total to match the selected tab:
     * balance, payments sum or receives sum.
     */
    @Override
    public void setSumTitleAll() {
        sumTitle.setText(getString(R.string.balance_with_colon));
    }

    @Override
    public void setSumTitlePayments() {
        sumTitle.setText(getString(R.string.payments_sum_with_colon));
    }

    @Override
    public void setSumTitleReceive() {
        sumTitle.setText(getString(R.string.receives_sum_with_colon));
    }

    /**
     * The empty-state text follows the tab in the same way, so the presenter picks which message
     * emptyStateLayout shows.
     */
    @Override
    public void setTextEmptyAll() {
        emptyStateText.setText(getString(R.string.transactions_review_empty_state));
    }

    @Override
    public void setTextEmptyPayment() {
        emptyStateText.setText(getString(R.string.payments_review_empty_state));
    }

    @Override
    public void setTextEmptyReceive() {
        emptyStateText.setText(getString(R.string.receives_review_empty_state));
    }

    @Override
    public void setTextSearch(String keyword) {
        searchEditText.setText(keyword);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.transactions_review));
    }

    /**
     * Despite the method names, these two change the background of the sum card to green or red,
     * not the text color.
     */
    @Override
    public void setTextColorGreenSum() {
        sumBackground.setCardBackgroundColor(greenColor);
    }

    @Override
    public void setTextColorRedSum() {
        sumBackground.setCardBackgroundColor(redColor);
    }

    /**
     * The calculating indicator starts hidden in bindViews and is shown and hidden only at the
     * presenter's request.
     */
    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCopyDeleteToolbar() {
        toolbarCopyDeleteLayout.setVisibility(View.VISIBLE);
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
    public void showDownButton() {
        downButton.show();
    }

    @Override
    public void showNormalToolbar() {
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
    public void showSearchBar() {
        toolbarSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The tag identifies this dialog in the support fragment manager.
     */
    @Override
    public void startDialogInfoReport() {
        OfflineReportInfoDialog dialog = new OfflineReportInfoDialog();
        dialog.show(getSupportFragmentManager(), "info_offline_report_dialog");
    }

    /**
     * The chosen project comes back in onActivityResult under SELECT_FOR_COPY_CODE, with its id in
     * the extra "id_select_project".
     */
    @Override
    public void startSelectProjectForCopy() {
        startActivityForResult(new Intent(this, SelectMyProjectUserActivity.class), SELECT_FOR_COPY_CODE);
    }

    /**
     * The filter is stored as Serializable under "data" inside a nested Bundle, which is put under
     * BUNDLE, the same key used to read the filter screen's result.
     */
    @Override
    public void startFilterActivity(ReportFilter reportFilter, int typeShow) {
        Intent intent = new Intent(this, ReportFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", reportFilter);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, FILTER_CODE);
    }

    /**
     * Opens one transaction's summary. Its id and the position value go as the extras "id" and
     * "type_show", and a RESULT_OK reply makes the presenter refresh the list.
     */
    @Override
    public void startSummary(int position, Long id) {
        Intent intent = new Intent(this, TransactionSummaryActivity.class);
        intent.putExtra("type_show", position);
        intent.putExtra("id", id);
        startActivityForResult(intent, SUMMARY_CODE);
    }

    /**
     * Only RESULT_OK replies are acted on, and a cancelled child screen leaves the list as it is.
     * The filter branch dereferences data directly. The copy branch uses 0 as the project id when
     * "id_select_project" is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SUMMARY_CODE && resultCode == RESULT_OK) {
            presenter.refreshResults();
        } else if (requestCode == FILTER_CODE && resultCode == RESULT_OK) {
            presenter.onFilterResult(data.getBundleExtra(BUNDLE));
        } else if (requestCode == SELECT_FOR_COPY_CODE && resultCode == RESULT_OK) {
            presenter.confirmCopyTransaction(data.getLongExtra("id_select_project", 0));
        }
    }

    /**
     * super.onBackPressed is not called, so the back key never closes the screen by itself.
     * Whether it leaves search, leaves copy/delete mode or finishes is up to the presenter.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    /**
     * Refreshes the filter strip after its entries change, and swallows exceptions like the list
     * refresh does.
     */
    @Override
    public void notifyAdapterClearFilter() {
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the soft keyboard aimed at the search field, for use after the search toolbar is
     * shown.
     */
    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchEditText);
    }

}
