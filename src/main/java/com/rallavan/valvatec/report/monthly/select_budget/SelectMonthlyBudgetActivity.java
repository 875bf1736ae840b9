/*
 * Shows the current user's monthly budgets in a list and returns the tapped one to the caller as
 * an activity result. onCreate creates the presenter, binds the views and adapter, then asks the
 * presenter to refresh. Refresh sets the title, loads the budgets and calls notifyData. When a row
 * is tapped, the presenter passes the budget id to setOutput and then closes the screen, so the
 * caller reads the id under ID_SELECT_BUDGET.
 */
package com.rallavan.valvatec.report.monthly.select_budget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SelectMonthlyBudgetActivity extends BaseActivity implements SelectMonthlyBudgetInterface.MainView {

    /**
     * Extra key under which setOutput stores the chosen budget id, as a Long, in the result
     * intent.
     */
    public static final String ID_SELECT_BUDGET = "id_select_budget";

    private SelectMonthlyBudgetPresenter presenter;

    // layouts
    private MaterialCardView layoutBackButton;

    // views
    private DCTextView title;
    private SelectMonthlyBudgetAdapter adapter;
    private RecyclerView recyclerData;

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_budget_activity);

        // Created before setupRecycler because the adapter reads its item count and row labels
        // through this presenter.
        presenter = new SelectMonthlyBudgetPresenter(this);
        bindViews();
        setupRecycler();
        // Runs last because refresh ends in notifyData, which needs the adapter set up above.
        presenter.refresh();
    }

    // onclick

    private void onBackButtonClicked(View view) {
        // Closes without calling setOutput, so the caller gets the default canceled result and no
        // budget id.
        finish();
    }

    // initialManager

    private void setupRecycler() {

        //onclick

        layoutBackButton.setOnClickListener(_view -> onBackButtonClicked(_view));

        //value
        adapter = new SelectMonthlyBudgetAdapter(this, presenter);

        //type
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    //initialManager

    // setter

    @Override
    public void setOutput(Long budgetId) {
        Intent intent = new Intent();
        intent.putExtra(ID_SELECT_BUDGET, budgetId);

        // Only stores the result; the presenter closes the activity right after, and the result
        // must be set before finishing to reach the caller.
        setResult(RESULT_OK, intent);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_budget));
    }
    // setter

    // notify

    @Override
    public void notifyData() {
        // Any exception from the redraw is printed and swallowed, so the screen stays open.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // notify
}
