/*
 * Screen for creating or editing a monthly budget: it hosts the budget list, forwards submit,
 * cancel and back presses to AddMonthlyBudgetPresenter, and opens the account title picker or the
 * budget summary when the presenter asks. onCreate passes the budget id and a copy-source id, each
 * -1 when missing, to loadForEdit, which decides what the form starts with. A chosen account title
 * comes back through onActivityResult and is added as a new budget line.
 */
package com.rallavan.valvatec.report.monthly.add_monthly_budget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.report.monthly.monthly_expense_budget_summary.MonthlyBudgetSummaryActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.widget.account_title.list.AccountTitleActivity;

import ir.valvatec.dcfontview.DCTextView;

public class AddMonthlyBudgetActivity extends BaseActivity implements AddMonthlyBudgetInterface.MainView {

    /**
     * Intent extra keys callers use to open an existing budget or to start from a copy of one.
     */
    public static final String MONTHLY_BUDGET_ID_KEY = "monthly_budget_id";
    public static final String BUDGET_COPY_ID = "budget_copy_id";
    /**
     * Request code that ties startSelectAccountTitle to onActivityResult.
     */
    private static final int CODE_ACCOUNT_TITLE = 123;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private AddMonthlyBudgetPresenter presenter;
    private RecyclerView recyclerViewData;
    private AddMonthlyAdapter adapter;
    private DCTextView title;

    @Override
    public void notifyAdapter(int position) {
        try {
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        adapter = new AddMonthlyAdapter(this, presenter);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewData.setAdapter(adapter);
    }

    private void bindViews() {
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        title = findViewById(R.id.title);
        recyclerViewData = findViewById(R.id.recyclerViewData);
    }

    private void onSubmitClick(View view) {
        presenter.validateAndSave();
    }

    private void onCancelClick(View view) {
        presenter.onBackClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_ACCOUNT_TITLE && resultCode == RESULT_OK) {
            // A missing extra gives 0, which is passed to the presenter unchanged.
            long idAccountTitle = data.getLongExtra("id_account_title", 0);
            presenter.addAccountTitleItem(idAccountTitle);
        }
    }
    
    @Override
    public void onBackPressed() {
        presenter.onBackClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the presenter are both in place before super.onCreate runs.
        setContentView(R.layout.add_monthly_budget_activity);
        presenter = new AddMonthlyBudgetPresenter(this);
        super.onCreate(savedInstanceState);
        bindViews();
        initListeners();
        // -1 marks an id that was not supplied.
        presenter.loadForEdit(getIntent().getLongExtra(MONTHLY_BUDGET_ID_KEY, -1),
                getIntent().getLongExtra(BUDGET_COPY_ID, -1));
    }

    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    @Override
    public void startBudgetSummary(Long budgetId) {
        Intent intent = new Intent(this, MonthlyBudgetSummaryActivity.class);
        intent.putExtra("budget_id", budgetId);
        startActivity(intent);
    }

    @Override
    public void startSelectAccountTitle(Long custodianProjectId) {
        Intent intent = new Intent(this, AccountTitleActivity.class);
        // Opens the account title list in select mode, limited to the given custodian project.
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", custodianProjectId);
        startActivityForResult(intent, CODE_ACCOUNT_TITLE);
    }
}
