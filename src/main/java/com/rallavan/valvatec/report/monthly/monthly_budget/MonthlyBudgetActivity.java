/*
 * Hosts the monthly budget list. It wires its views, creates the presenter and adapter, and
 * implements MainView so the presenter can toggle the loading, list and empty layouts and launch
 * other screens. onCreate binds the views and builds the adapter before presenter.init, because
 * init starts a load that calls notifyAdapter and the visibility methods on those fields. The add
 * and summary screens return under one request code, and an OK result reloads the list. The copy
 * picker returns under another code with the chosen budget id.
 */
package com.rallavan.valvatec.report.monthly.monthly_budget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.report.monthly.add_monthly_budget.AddMonthlyBudgetActivity;
import com.rallavan.valvatec.report.monthly.monthly_expense_budget_summary.MonthlyBudgetSummaryActivity;
import com.rallavan.valvatec.report.monthly.select_budget.SelectMonthlyBudgetActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class MonthlyBudgetActivity extends BaseActivity implements MonthlyBudgetInterface.MainView {


    private MaterialCardView layoutBackButton;

    private RecyclerView recyclerData;

    private MonthBudgetPresenter presenter;

    private MonthlyBudgetAdapter adapter;

    private View calculating;

    private View normalView;

    private DCTextView title;

    private MaterialCardView layoutExport;

    /**
     * Request code for the copy picker; its OK result carries the picked budget id.
     */
    private static final int CODE_SELECT_BUDGET = 54;
    /**
     * Shared by the add and summary screens; any OK result under it reloads the list.
     */
    private static final int CODE_CHANGE = 44545;

    private View emptyStateLayout;

    private FloatingActionButton addElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.monthly_budget_activity);

        bindViews();

        // The presenter must exist before setupListeners, because the adapter built there holds
        // it.
        presenter = new MonthBudgetPresenter(this);

        setupListeners();

        // Runs last, once every view field and the adapter are ready for the load to update.
        presenter.init();
    }

    private void setupListeners() {
        layoutBackButton.setOnClickListener((v) -> onBackClicked(v));
        layoutExport.setOnClickListener((v) -> onExportClicked(v));
        adapter = new MonthlyBudgetAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
        addElement.setOnClickListener((v) -> onAddClicked(v));
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
        calculating = findViewById(R.id.calculating);
        normalView = findViewById(R.id.normalView);
        ((DCTextView)findViewById(R.id.emptyStateText)).setText(getString(R.string.monthly_budget_empty_state));
        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        addElement = findViewById(R.id.addElement);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onExportClicked(View view) {
        presenter.onExportClicked();
    }

    private void onAddClicked(View view) {
        presenter.onAddButtonClicked();
    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void hideViewEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }


    @Override
    public void notifyAdapter() {

        // A failed refresh is printed rather than thrown.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The two checks are independent. A copy result opens the add screen, and that screen's
        // own OK result comes back later under CODE_CHANGE.
        if (requestCode == CODE_CHANGE && resultCode == Activity.RESULT_OK) {
            presenter.onAddBudgetResult();
        }

        if (requestCode == CODE_SELECT_BUDGET && resultCode == Activity.RESULT_OK) {

            // A missing extra falls back to 0 as the budget id.
            presenter.onSelectBudgetResult(data.getLongExtra("id_select_budget", 0));
        }

    }

    @Override
    public void setResults() {
        // The presenter calls this after the reload that follows a returning add or summary
        // screen.
        setResult(Activity.RESULT_OK);
    }


    @Override
    public void setTitle(String string) {
        title.setText(string);
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void startAddBudget(Long id) {

        Intent intent = new Intent(this, AddMonthlyBudgetActivity.class);
        // A null id opens the add screen without a copy source; a non-null id is the budget to
        // copy.
        intent.putExtra("budget_copy_id", id);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startMonthlyBudget(long id) {

        Intent intent = new Intent(this, MonthlyBudgetSummaryActivity.class);
        // Opened under CODE_CHANGE, so an OK result from the summary screen also reloads this
        // list.
        intent.putExtra("budget_id", id);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startSelectBudgetForCopy() {

        startActivityForResult(new Intent(this, SelectMonthlyBudgetActivity.class), CODE_SELECT_BUDGET);
    }


}
