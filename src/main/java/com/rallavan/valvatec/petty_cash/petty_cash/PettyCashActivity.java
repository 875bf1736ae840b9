/*
 * List screen of petty cash reports and budgets, backed by PettyCashPresenter. The presenter
 * supplies the row count and row contents through PettyCashAdapter, and decides which child screen
 * to open. It also decides when to show the empty-state view and the add button. The add, budget
 * summary and report summary screens all start with the same request code. When any of them
 * returns RESULT_OK, the presenter refreshes the list.
 */
package com.rallavan.valvatec.petty_cash.petty_cash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.petty_cash.add_petty_cash.AddPettyCashActivity;
import com.rallavan.valvatec.petty_cash.petty_cash_budget_summary.PettyCashBudgetSummaryActivity;
import com.rallavan.valvatec.petty_cash.petty_cash_summary.PettyCashSummaryActivity;

import ir.valvatec.dcfontview.DCTextView;

public class PettyCashActivity extends BaseActivity implements PettyCashInterface.MainView {

    /**
     * Shared by all three child screens, so onActivityResult cannot tell which one returned. It
     * only checks for success.
     */
    private static final int CODE_CHANGE = 123;
    private FloatingActionButton addPettyCash;
    private DCTextView titleToolbar;
    private MaterialCardView backButton;
    private RecyclerView recyclerData;
    private PettyCashPresenter presenter;
    private PettyCashAdapter adapter;
    private View emptyStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.petty_cash_activity);
        // The presenter is created before initListeners because the scroll listener and the
        // adapter both call into it.
        presenter = new PettyCashPresenter(this);
        initViews();
        initListeners();
        presenter.init();

    }

    private void initListeners() {
        backButton.setOnClickListener(this::onBackClick);

        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the vertical scroll delta goes to the presenter. The view calls it can
                // respond with include showAddBTN and hideAddBTN.
                presenter.onScrolled(dy);
            }
        });

        // The adapter has no list of its own: both counts and row contents come from the
        // presenter.
        adapter = new PettyCashAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);

        addPettyCash.setOnClickListener(this::onAddClick);
    }

    private void initViews() {
        addPettyCash = findViewById(R.id.addPettyCash);
        recyclerData = findViewById(R.id.recyclerData);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        emptyStateView = findViewById(R.id.emptyStateView);

        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        emptyStateText.setText(getString(R.string.petty_cash_reports_empty_state));
    }

    private void onBackClick(View view) {
        presenter.onCloseClick();
    }

    private void onAddClick(View view) {
        presenter.onAddClick();
    }

    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle() {
        titleToolbar.setText(getString(R.string.petty_cashes_report));
    }

    @Override
    public void startAddPettyCash() {
        Intent intent = new Intent(PettyCashActivity.this, AddPettyCashActivity.class);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startPettyCashBudgetSummary(Long budgetID) {
        Intent intent = new Intent(PettyCashActivity.this, PettyCashBudgetSummaryActivity.class);
        // budgetID is boxed, so a null value would be stored as a null extra under "budget_id".
        intent.putExtra("budget_id", budgetID);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startWarningAddNoPaymentsReceives() {
        showErrorMessage(getString(R.string.no_transaction_for_new_petty_cash));
    }

    @Override
    public void startSummary(long id) {
        Intent intent = new Intent(PettyCashActivity.this, PettyCashSummaryActivity.class);
        // Uses the same "petty_cash_id" key string as PrintInfoPettyCashActivity.PETTY_CASH_ID.
        intent.putExtra("petty_cash_id", id);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void notifyAdapter() {
        // Any exception from the notify call is printed and swallowed, so a failed refresh leaves
        // the list as it was.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyState() {
        emptyStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        emptyStateView.setVisibility(View.GONE);
    }

    @Override
    public void showAddBTN() {
        addPettyCash.show();
    }

    @Override
    public void hideAddBTN() {
        addPettyCash.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens leave the list unchanged. Only a RESULT_OK with this
        // request code reloads it.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK)
            presenter.refresh();
    }
}
