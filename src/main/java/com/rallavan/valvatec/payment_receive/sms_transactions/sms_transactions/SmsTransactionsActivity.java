/*
 * Hosts the SMS transaction list screen as the passive view of an MVP pair: every click and the
 * back press go to SmsTransactionsPresenter, and the presenter drives the screen back through the
 * MainView methods below. onCreate builds the presenter and looks up the views. It then attaches
 * the transaction list and the horizontal filter-chip list to adapters that share that presenter,
 * and finally starts the presenter with the notification flag. Detail and filter screens are
 * opened for a result, and their answers come back in onActivityResult, which passes them on to
 * the presenter.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.sms_transactions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.payment_receive.payment.PaymentActivity;
import com.rallavan.valvatec.payment_receive.receive.ReceiveActivity;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionFilter;
import com.rallavan.valvatec.payment_receive.sms_transactions.sms_filter.SmsFilterActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SmsTransactionsActivity extends BaseActivity
        implements SmsTransactionsInterface.MainView {

    // ── Constants ─────────────────────────────────────────────────────────────
    private static final int CODE_CHANGE = 1396;
    /**
     * Request codes that tell results apart in onActivityResult: CODE_CHANGE for the payment and
     * receive screens, and FILTER_CODE for the filter screen.
     */
    private static final int FILTER_CODE = 3233;
    /**
     * Key of a boolean Intent extra read in onCreate; if the launching Intent does not carry it,
     * the value is false.
     */
    public static final String FROM_NOTIFICATION = "from_notification";

    /**
     * Created in onCreate before setupViews, because both adapters take this reference when they
     * are built.
     */
    private SmsTransactionsPresenter presenter;

    // ── Views ─────────────────────────────────────────────────────────────────
    private RecyclerView recyclerData;
    private View layoutToolbar;
    private LinearLayout hintFilter;
    private View emptyState;
    private RecyclerView recyclerFilter;
    private View toolbarCopyDeleteLayout;
    private MaterialCardView selectButton;
    private MaterialCardView layoutCancelCopyDelete;
    private MaterialCardView selectDeselectAll;
    private DCTextView textSelectDeselectAll;
    private DCTextView title;
    private MaterialCardView layoutDelete;
    private MaterialCardView layoutSync;
    private MaterialCardView layoutBackButton;
    private MaterialCardView layoutFilter;
    private View searchEmptyState;

    // ── Adapters ──────────────────────────────────────────────────────────────
    private SmsTransactionsAdapter adapter;
    private SmsFilterEventAdapter filterEventAdapter;

    // ── Activity lifecycle ────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_transactions_activity);

        // The presenter must exist before setupViews runs. initScreen comes last, after both
        // adapters are attached, so any refresh it asks for reaches them.
        presenter = new SmsTransactionsPresenter(this);
        bindViews();
        setupViews();

        boolean fromNotification = getIntent().getBooleanExtra(FROM_NOTIFICATION, false);
        presenter.initScreen(fromNotification);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back press does not finish the activity by itself; what
        // happens is left to presenter.handleBack, which the toolbar back button also calls.
        presenter.handleBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from a payment or receive screen means the data there changed, so the list
        // is reloaded; any other result code is ignored.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.reloadData();

        } else if (requestCode == FILTER_CODE && resultCode == RESULT_OK) {
            // The filter screen's result Intent is read under the same "bundle" key that
            // startFilterActivity uses, and the presenter restores its filter state from that
            // Bundle.
            presenter.restoreState(data.getBundleExtra("bundle"));
        }
    }

    // ── Views ───────────────────────────────────────────

    private void bindViews() {

        hintFilter = findViewById(R.id.filterEventLayout);
        recyclerFilter = findViewById(R.id.filterEventRecycler);
        title = findViewById(R.id.title);
        textSelectDeselectAll = findViewById(R.id.textSelectDeselectAll);
        layoutToolbar = findViewById(R.id.layoutToolbar);
        toolbarCopyDeleteLayout = findViewById(R.id.toolbarCopyDeleteLayout);
        layoutDelete = findViewById(R.id.layoutDelete);
        MaterialCardView layoutCopy = findViewById(R.id.layoutCopy);
        // Visibility set here overrides the layout's defaults: this screen hides the copy action
        // and shows the select, filter and sync buttons.
        layoutCopy.setVisibility(View.GONE);
        selectButton = findViewById(R.id.selectButton);
        selectButton.setVisibility(View.VISIBLE);
        layoutFilter = findViewById(R.id.layoutFilter);
        layoutFilter.setVisibility(View.VISIBLE);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutSync = findViewById(R.id.layoutSyncDraft);
        layoutSync.setVisibility(View.VISIBLE);
        emptyState = findViewById(R.id.emptyState);
        searchEmptyState = findViewById(R.id.searchEmptyState);
        selectDeselectAll = findViewById(R.id.selectDeselectAll);
        layoutCancelCopyDelete = findViewById(R.id.layoutCancelCopyDelete);
        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        // The empty-state view gets this screen's own message.
        emptyStateText.setText(R.string.sms_review_empty_state);

        recyclerData = findViewById(R.id.recyclerData);
    }

    private void setupViews() {

        // Each toolbar action only forwards to the presenter; none of them changes views directly.
        layoutBackButton.setOnClickListener(v -> onBackClick(v));
        layoutSync.setOnClickListener(v -> onSyncClick(v));
        layoutFilter.setOnClickListener(v -> onFilterButtonClick(v));
        selectButton.setOnClickListener(v -> onSelectClick(v));
        layoutCancelCopyDelete.setOnClickListener(v -> onCancelCopyDeleteClick(v));
        selectDeselectAll.setOnClickListener(v -> onSelectDeselectAllClick(v));
        layoutDelete.setOnClickListener(v -> onDeleteClick(v));


        // Adapter
        adapter = new SmsTransactionsAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);


        // Filter Event Adapter
        filterEventAdapter = new SmsFilterEventAdapter(
                this,
                presenter);
        // Filter chips scroll horizontally and are not laid out in reverse.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    // ── Views click listeners ───────────────────────────────
    private void onBackClick(View v) {
        presenter.handleBack();
    }

    private void onSyncClick(View v) {
        presenter.sendPatternsToServer();
    }

    private void onFilterButtonClick(View v) {
        presenter.openFilter();
    }

    private void onSelectClick(View v) {
        presenter.enterCopyDeleteMode();
    }

    private void onCancelCopyDeleteClick(View v) {
        presenter.exitCopyDeleteMode();
    }

    private void onSelectDeselectAllClick(View v) {
        presenter.toggleSelectAll();
    }

    private void onDeleteClick(View v) {
        presenter.deleteSelected();
    }

    // ── MainView ──────────────────────────────────────────────────────────────

    @Override
    public void notifyAdapter() {
        // Refresh errors are printed and swallowed so that a failed notify does not crash the
        // screen; the same guard wraps the single-row refresh and the chip refresh.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter(int position) {
        try {
            // Rebinds only the row at this position, which costs less than notifyAdapter() when
            // just one row changed.
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapterClearFilter() {
        try {
            // Redraws the filter chip row, whose item count is read again from the presenter.
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFilterEmptyState() {
        // searchEmptyState is separate from emptyState, which showEmptyState and hideEmptySate
        // toggle, so the two are shown and hidden independently.
        searchEmptyState.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideFilterEmptyState() {
        searchEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void showCopyDeleteToolbar() {
        toolbarCopyDeleteLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCopyDeleteToolbar() {
        toolbarCopyDeleteLayout.setVisibility(View.GONE);
    }

    @Override
    public void setTextSelectDeselect(String text) {
        textSelectDeselectAll.setText(text);
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setResultOK() {
        // Only sets the result and leaves the activity open; the caller receives RESULT_OK when
        // this screen finishes.
        setResult(RESULT_OK);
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
    public void showEmptyState() {
        emptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySate() {
        emptyState.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalToolbar() {
        layoutToolbar.setVisibility(View.GONE);
    }

    @Override
    public void showNormalToolbar() {
        layoutToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void startPaymentActivity(Long idSms) {
        // Both detail screens receive the SMS id under "id_sms" and share CODE_CHANGE, so a
        // RESULT_OK from either one reloads the list.
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("id_sms", idSms);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startReceiveActivity(Long idSms) {
        Intent intent = new Intent(this, ReceiveActivity.class);
        intent.putExtra("id_sms", idSms);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startFilterActivity(SmsTransactionFilter filter) {
        Intent intent = new Intent(this, SmsFilterActivity.class);
        Bundle bundle = new Bundle();
        // The filter is put in a Bundle under "data", and that Bundle goes under "bundle";
        // putSerializable means SmsTransactionFilter has to be Serializable.
        bundle.putSerializable("data", filter);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, FILTER_CODE);
    }
}
