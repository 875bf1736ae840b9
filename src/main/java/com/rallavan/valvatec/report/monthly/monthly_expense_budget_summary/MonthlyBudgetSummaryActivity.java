/*
 * Shows one monthly expense budget's summary as a list and sends every click to
 * MonthlyBudgetSummaryPresenter, which calls back through MainView to set the title, toggle the
 * calculating overlay and refresh the list. The budget id arrives in the launching Intent under
 * BUDGET_ID. Three child screens are opened for a result under one shared request code, and an OK
 * result from any of them makes the presenter reload.
 */
package com.rallavan.valvatec.report.monthly.monthly_expense_budget_summary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review.ClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.monthly.add_monthly_budget.AddMonthlyBudgetActivity;
import com.rallavan.valvatec.report.value_added_review.ValueAddedReviewActivity;

import ir.valvatec.dcfontview.DCTextView;

public class MonthlyBudgetSummaryActivity extends BaseActivity implements MonthlyBudgetSummaryInterface.MainView {
    private MonthlyBudgetSummaryPresenter presenter;

    private DCTextView title;
    private MaterialCardView backButton, print, menu;
    private RecyclerView recyclerData;
    private MonthlyBudgetSummaryAdapter adapter;
    /**
     * Intent extra key for the budget id read in onCreate; screens that launch this one must store
     * the id under it.
     */
    public static final String BUDGET_ID = "budget_id";
    private View calculating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.monthly_expense_budget_summary);
        super.onCreate(savedInstanceState);
        // The presenter is created before setupRecyclerView builds the adapter, because the
        // adapter reads its item count and view types from the presenter.
        presenter = new MonthlyBudgetSummaryPresenter(MonthlyBudgetSummaryActivity.this);

        bindViews();
        // Runs after bindViews because it attaches listeners to menu, backButton and print, which
        // are null until they are found.
        setupRecyclerView();

        // A missing extra gives -1, which is passed to the presenter unchanged.
        long id = getIntent().getLongExtra(BUDGET_ID, -1);
        presenter.init(id);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        print = findViewById(R.id.layoutExport);
        print.setVisibility(View.VISIBLE);
        menu = findViewById(R.id.layoutThreeDot);
        menu.setVisibility(View.VISIBLE);
        recyclerData = findViewById(R.id.recyclerData);
        calculating = findViewById(R.id.calculating);
    }

    private void setupRecyclerView() {
        menu.setOnClickListener(this::onMenuClicked);
        backButton.setOnClickListener(this::onBackClicked);
        print.setOnClickListener(this::onPrintClicked);
        adapter = new MonthlyBudgetSummaryAdapter(MonthlyBudgetSummaryActivity.this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(MonthlyBudgetSummaryActivity.this));
        recyclerData.setAdapter(adapter);
    }

    private void onPrintClicked(View view) {
        presenter.showFileMenu();
    }

    private void onMenuClicked(View view) {
        presenter.showMenu();
    }

    private void onBackClicked(View view) {
        presenter.close();
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    @Override
    public void setResultOK() {
        // Marks this screen's result as OK, so the screen that started it receives RESULT_OK when
        // this one finishes.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void setTitle(String titleBudget) {
        title.setText(titleBudget);
    }

    @Override
    public void notifyAdapter() {
        // Any exception from the refresh is printed and dropped, so the presenter's call returns
        // normally.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startValueAddedReview(ReportFilter reportFilter) {
        Bundle bundle = new Bundle();
        // The filter goes into a Bundle under "filter", and that Bundle goes into the Intent under
        // "bundle"; the review screen has to unpack both keys in that order.
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(MonthlyBudgetSummaryActivity.this, ValueAddedReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startClassifiedExpenditureReview(ReportFilter reportFilter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(MonthlyBudgetSummaryActivity.this, ClassifiedExpendituresReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditBudget(Long budgetId) {
        Intent intent = new Intent(MonthlyBudgetSummaryActivity.this, AddMonthlyBudgetActivity.class);
        // The id is stored under "monthly_budget_id", which is not the BUDGET_ID key this screen
        // itself reads.
        intent.putExtra("monthly_budget_id", budgetId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * One request code is shared by all three child screens, so onActivityResult cannot tell which
     * of them returned.
     */
    private static final int CODE_CHANGE = 145;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under this code reloads the data; for example, a child that closes
        // with RESULT_CANCELED under code 145 leaves the shown data as it was.
        if (requestCode == CODE_CHANGE && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        }
    }
}
