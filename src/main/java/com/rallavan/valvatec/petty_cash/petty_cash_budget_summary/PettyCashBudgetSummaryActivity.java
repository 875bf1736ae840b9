/*
 * Shows the report for one petty cash budget. It reads the budget id from the BUDGET_ID intent
 * extra and hands it to the presenter, which sets the title and drives the list adapter. In
 * onCreate the views are bound before the listeners are set, and the adapter is built before
 * presenter.load. This order matters because load calls setTitle and notifyAdapter, which use the
 * title view and the adapter.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_budget_summary;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class PettyCashBudgetSummaryActivity extends BaseActivity implements PettyCashBudgetSummaryInterface.MainView {
    /**
     * This is the intent key that callers use to pass the budget id; if the extra is missing, -1
     * is read instead.
     */
    public static final String BUDGET_ID = "budget_id";
    private PettyCashBudgetSummaryPresenter presenter;
    private DCTextView title;
    private MaterialCardView backButton;
    private MaterialCardView layoutExport;
    private RecyclerView recyclerData;
    private PettyCashBudgetSummaryAdapter adapter;

    private void setupListeners() {
        layoutExport.setOnClickListener(this::onExportClick);
        backButton.setOnClickListener(this::onBackClick);
        adapter = new PettyCashBudgetSummaryAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        layoutExport = findViewById(R.id.layoutExport);
        // On this screen the export button is always made visible, and a click on it opens the
        // presenter's file menu.
        layoutExport.setVisibility(View.VISIBLE);
        recyclerData = findViewById(R.id.recyclerData);
    }

    private void onExportClick(View view) {
        presenter.onSendClick();
    }

    private void onBackClick(View view) {
        presenter.onCloseClick();
    }

    @Override
    public void notifyAdapter() {
        // An exception during the refresh is caught and printed, so it does not reach the
        // presenter's caller.
        try {
            adapter.notifyDataSetChanged();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.petty_cash_budget_summary);
        super.onCreate(savedInstanceState);
        presenter = new PettyCashBudgetSummaryPresenter(this);
        bindViews();
        setupListeners();
        // When no id is passed, -1 goes to the presenter unchanged.
        presenter.load(getIntent().getLongExtra(BUDGET_ID, -1));
    }

    @Override
    public void setTitle(String value) {
        title.setText(value);
    }
}
