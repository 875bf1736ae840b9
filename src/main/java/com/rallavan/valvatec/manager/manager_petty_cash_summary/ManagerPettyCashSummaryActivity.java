/*
 * Hosts the petty cash report screen as the passive view of ManagerPettyCashSummaryPresenter. The
 * presenter receives the report id from the launching intent and then drives everything through
 * the MainView callbacks: the toolbar title, switching between the normal, error and sending
 * layouts, list refreshes and opening the budget, confirm/reject and transaction screens. When
 * those screens return OK, the request code decides which reload the presenter performs. Toolbar
 * buttons and the retry button only forward clicks to the presenter.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashFull;
import com.rallavan.valvatec.manager.manager_confirm_reject_petty_cash.ConfirmRejectPettyCashActivity;
import com.rallavan.valvatec.manager.manager_petty_cash_budget_summary.ManagerPettyCashBudgetSummaryActivity;
import com.rallavan.valvatec.manager.manager_transaction_summary.ManagerTransactionSummaryActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerPettyCashSummaryActivity extends BaseActivity implements ManagerPettyCashSummaryInterface.MainView {

    private int colorDefaultAdmin;
    public static final String PETTY_CASH_ID = "petty_cash_id";
    private DCTextView titleToolbar;
    private RelativeLayout toolbar;
    private View normalView, layoutError, layoutSending;
    private MaterialCardView backButton, print;
    private RecyclerView recyclerData;
    private ManagerPettyCashSummaryPresenter presenter;
    private DCTextView textErrorGetData;
    private MaterialCardView refreshButton;
    private MaterialCardView menu;
    private ManagerPettyCashSummaryAdapter adapter;
    /**
     * 142 is used only for the confirm/reject screen, and 143 for the budget and transaction
     * screens. onActivityResult uses them to choose between reloadAllData and refreshAfterResults.
     */
    private static final int CODE_CHANGE_STATE = 142, CODE_CHANGE_DATA = 143;

    @Override
    public void notifyAdapter() {
        // Any exception is printed and swallowed, so a failed refresh leaves the list showing its
        // old content instead of crashing the screen.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter(int position) {
        try {
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);
        backButton.setOnClickListener(this::onBackClick);
        print.setOnClickListener(this::onPrintClick);
        menu.setOnClickListener(this::onMenuClick);
        refreshButton.setOnClickListener(this::onRefreshClick);

        // The adapter shares the presenter, so onCreate must create the presenter before calling
        // setupViews.
        adapter = new ManagerPettyCashSummaryAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void loadDefaultColor() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerData = findViewById(R.id.recyclerData);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        print = findViewById(R.id.layoutExport);
        // Both toolbar buttons are made visible explicitly here, and setupViews then wires them to
        // the presenter's export and action menus.
        print.setVisibility(View.VISIBLE);
        menu = findViewById(R.id.layoutThreeDot);
        menu.setVisibility(View.VISIBLE);

        normalView = findViewById(R.id.normalView);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
    }

    private void onBackClick(View view) {
        presenter.onClose();
    }

    private void onPrintClick(View view) {
        presenter.showExportMenu();
    }

    private void onMenuClick(View view) {
        presenter.showActionMenu();
    }

    private void onRefreshClick(View view) {
        presenter.onRetry();
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirm or reject that returns OK triggers reloadAllData. An OK from the budget or
        // transaction screens triggers refreshAfterResults. Cancelled results and other codes are
        // ignored.
        if (requestCode == CODE_CHANGE_STATE && resultCode == RESULT_OK) {
            presenter.reloadAllData();
        } else if (requestCode == CODE_CHANGE_DATA && resultCode == RESULT_OK) {
            presenter.refreshAfterResults();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_petty_cash_summary_activity);
        presenter = new ManagerPettyCashSummaryPresenter(this);
        // bindViews must run before loadDefaultColor and setupViews, because both use the bound
        // views. start runs last so that its callbacks find the views and adapter ready. A missing
        // id extra arrives as 0.
        bindViews();
        loadDefaultColor();
        setupViews();
        presenter.start(getIntent().getLongExtra(PETTY_CASH_ID, 0));
    }

    @Override
    public void setErrorMessage(String message) {
        textErrorGetData.setText(message);
    }

    @Override
    public void setResults() {
        // Marks this screen's result as OK so the screen that opened it can tell that something
        // changed.
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle(String refId) {
        // The title is the report-number string, a space, then the reference id, e.g. id 17 gives
        // that string followed by " 17".
        titleToolbar.setText(getString(R.string.petty_cash_report_number) + " " + refId);
    }

    @Override
    public void setTitleDefault() {
        titleToolbar.setText(getString(R.string.petty_cash_report));
    }

    @Override
    public void showBudget(Long budgetId) {
        Intent intent = new Intent(this, ManagerPettyCashBudgetSummaryActivity.class);
        intent.putExtra("budget_id", budgetId);
        // The budget screen's result returns under CODE_CHANGE_DATA, so an OK result leads to
        // refreshAfterResults.
        startActivityForResult(intent, CODE_CHANGE_DATA);
    }

    @Override
    public void showErrorView() {
        // Each show/hide method toggles exactly one layout, so switching state takes separate
        // calls to hide the other layouts.
        layoutError.setVisibility(View.VISIBLE);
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
    public void startConfirmReject(ManagerPettyCashFull pettyCash, int actionType) {
        Intent intent = new Intent(this, ConfirmRejectPettyCashActivity.class);
        Bundle bundle = new Bundle();
        // The petty cash object travels inside a nested Bundle stored under "bundle", not directly
        // on the intent. This requires ManagerPettyCashFull to be Serializable.
        bundle.putSerializable("petty_cash_date", pettyCash);
        intent.putExtra("bundle", bundle);
        intent.putExtra("action_type", actionType);
        startActivityForResult(intent, CODE_CHANGE_STATE);
    }

    @Override
    public void startTransactionSummary(int transactionType, long transactionId) {
        Intent intent = new Intent(this, ManagerTransactionSummaryActivity.class);
        intent.putExtra("type_show", transactionType);
        intent.putExtra("id", transactionId);
        startActivityForResult(intent, CODE_CHANGE_DATA);
    }
}
