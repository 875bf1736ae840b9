/*
 * Hosts the screen for one petty cash budget: it binds the layout, builds a list adapter backed by
 * ManagerPettyCashBudgetSummaryPresenter, and asks the presenter to load the budget id from the
 * intent. The presenter then drives the screen through the MainView methods, which toggle the
 * normal, loading, error and menu views and open related screens. Every child screen is started
 * with CODE_CHANGE, and a RESULT_OK return is reported to the presenter through onEditFinished.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget_summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.manager_add_petty_cash_budget.ManagerAddPettyCashBudgetActivity;
import com.rallavan.valvatec.manager.manager_classified_expenditures_review.ManagerClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.manager.manager_petty_cash_summary.ManagerPettyCashSummaryActivity;
import com.rallavan.valvatec.manager.manager_value_added_review.ManagerValueAddedReviewActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerPettyCashBudgetSummaryActivity extends BaseActivity implements ManagerPettyCashBudgetSummaryInterface.MainView {
    /**
     * Intent extra key for the budget id; the caller must put a long under it.
     */
    public static final String BUDGET_ID = "budget_id";
    /**
     * Single request code shared by every screen opened here, so a successful return from any of
     * them triggers onEditFinished.
     */
    private static final int CODE_CHANGE = 8885;
    private ManagerPettyCashBudgetSummaryPresenter presenter;
    private RecyclerView recyclerData;
    private MaterialCardView refreshButton, menu, print, backButton;
    private DCTextView title, textErrorGetData;
    private View toolbarLayout, normalView, layoutSending, layoutError;
    private ManagerPettyCashBudgetSummaryAdapter adapter;
    private int colorDefaultAdmin;

    /**
     * Needs bindViews, initColors and the presenter to have run first, since it uses the bound
     * views, colorDefaultAdmin and the presenter for the adapter.
     */
    private void setupViews() {
        toolbarLayout.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);
        refreshButton.setOnClickListener(view -> onRefreshClick(view));
        menu.setOnClickListener(view -> onMenuClick(view));
        print.setOnClickListener(view -> onPrintClick(view));
        backButton.setOnClickListener(view -> onBackClick(view));
        adapter = new ManagerPettyCashBudgetSummaryAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void initColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    private void bindViews() {
        toolbarLayout = findViewById(R.id.toolbarLayout);
        normalView = findViewById(R.id.normalView);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        title = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        menu = findViewById(R.id.layoutThreeDot);
        // Menu and export buttons start visible; the presenter can hide the menu later through
        // hideMenuView.
        menu.setVisibility(View.VISIBLE);
        print = findViewById(R.id.layoutExport);
        print.setVisibility(View.VISIBLE);
        recyclerData = findViewById(R.id.recyclerData);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        refreshButton = findViewById(R.id.refreshButton);
    }

    private void onRefreshClick(View view) {
        presenter.refresh();
    }

    private void onMenuClick(View view) {
        presenter.showMenu();
    }

    private void onPrintClick(View view) {
        presenter.showFileMenu();
    }

    private void onBackClick(View view) {
        presenter.closeView();
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void hideGetView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void hideMenuView() {
        menu.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other codes or without RESULT_OK are ignored here.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.onEditFinished();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the presenter is created before setupViews
        // because the adapter is built with it.
        setContentView(R.layout.manager_petty_cash_budget_summary);
        super.onCreate(savedInstanceState);
        presenter = new ManagerPettyCashBudgetSummaryPresenter(this);
        bindViews();
        initColors();
        setupViews();
        // Without a BUDGET_ID extra, -1 is passed to loadBudget.
        presenter.loadBudget(getIntent().getLongExtra(BUDGET_ID, -1));
    }

    @Override
    public void setResultOK() {
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    @Override
    public void showErrorView(String error) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
    }

    @Override
    public void showGetView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMenuView() {
        menu.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    /**
     * The filter travels inside a nested Bundle under "bundle", keyed "filter" within it.
     */
    @Override
    public void startClassifiedExpendituresReview(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        Intent intent = new Intent(this, ManagerClassifiedExpendituresReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditBudget(long pettyCashBudgetId) {
        // The budget id goes under "petty_cash_budget_id" so the add screen opens for that budget;
        // returning RESULT_OK leads to onEditFinished.
        Intent intent = new Intent(getApplicationContext(), ManagerAddPettyCashBudgetActivity.class);
        intent.putExtra("petty_cash_budget_id", pettyCashBudgetId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startPettyCashSummary(Long pettyCashId) {
        // The petty cash id may be null here since it is a boxed Long.
        Intent intent = new Intent(this, ManagerPettyCashSummaryActivity.class);
        intent.putExtra("petty_cash_id", pettyCashId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startValueAddedReview(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        Intent intent = new Intent(this, ManagerValueAddedReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }
}
