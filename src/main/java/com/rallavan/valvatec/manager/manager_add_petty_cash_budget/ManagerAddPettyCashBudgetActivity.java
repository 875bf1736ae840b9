/*
 * Screen for creating or editing a petty cash budget, acting as a passive view for
 * ManagerAddPettyCashBudgetPresenter. onCreate reads a budget id and a custodian project user id
 * from the intent and passes them to presenter.init. From then on the presenter drives the visible
 * panels, the title, adapter refreshes and navigation through the MainView callbacks. Clicks on
 * submit, cancel, refresh and back are forwarded to the presenter, and picks from the account
 * title and budget screens come back through onActivityResult as ids.
 */
package com.rallavan.valvatec.manager.manager_add_petty_cash_budget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.entity.PettyCashBudgetInitNumberEntity;
import com.rallavan.valvatec.manager.manager_petty_cash_budget_summary.ManagerPettyCashBudgetSummaryActivity;
import com.rallavan.valvatec.manager.select_budget.SelectBudgetActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;
import com.rallavan.valvatec.widget.account_title.list.AccountTitleActivity;

import ir.valvatec.dcfontview.DCTextView;

import java.util.ArrayList;

public class ManagerAddPettyCashBudgetActivity extends BaseActivity implements ManagerAddPettyCashBudgetInterface.MainView {

    /* region Variable */
    public static final String PETTY_CASH_BUDGET_ID_KEY = "petty_cash_budget_id";
    public static final String CUSTODIAN_PROJECT_USER_ID_KEY = "custodian_project_user_id";

    /**
     * Request codes that tell onActivityResult which child screen is answering. Their values only
     * need to differ from each other.
     */
    private static final int CODE_ACCOUNT_TITLE = 123;
    private static final int CODE_SELECT_BUDGET = 585;

    private ManagerAddPettyCashBudgetPresenter presenter;

    private View normalView;
    private View toolbar;
    private View layoutError;
    private View layoutSending;
    private MaterialCardView layoutCancel;
    private MaterialCardView layoutSubmit;
    private MaterialCardView refreshButton;
    private RecyclerView recyclerViewData;
    private DCTextView textErrorGetData;
    private DCTextView title;

    private ManagerAddPettyCashBudgetAdapter adapter;

    private int colorDefaultAdmin;
    /* endregion */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK that arrives with null data makes getLongExtra throw. The catch prints the
        // stack trace and that result is dropped.
        try {
            if (requestCode == CODE_ACCOUNT_TITLE && resultCode == Activity.RESULT_OK) {
                // A missing extra yields 0, which is still passed to the presenter as the account
                // title id.
                long id = data.getLongExtra("id_account_title", 0);
                presenter.addAccountTitle(id);

            } else if (requestCode == CODE_SELECT_BUDGET && resultCode == Activity.RESULT_OK) {
                // The budget picked on the screen opened by startSelectBudgetForCopy is loaded by
                // its id. A missing extra yields 0 here as well.
                long id = data.getLongExtra("id_select_budget", 0);
                presenter.loadBudgetById(id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen directly: the presenter decides through confirmBack, the
        // same path the cancel button takes.
        presenter.confirmBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the presenter is built before super.onCreate, so both already
        // exist while BaseActivity's onCreate runs.
        setContentView(R.layout.manager_add_petty_cash_budget_activity);
        presenter = new ManagerAddPettyCashBudgetPresenter(this);
        super.onCreate(savedInstanceState);
        // Order matters here. initView finds the views that initAdapter uses, and initColor sets
        // colorDefaultAdmin before initAdapter paints the toolbar with it.
        initView();
        initColor();
        initAdapter();
        // presenter.init runs last, so the adapter already exists when the presenter starts
        // notifying it. Either id is -1 when the intent lacks that extra.
        presenter.init(
                getIntent().getLongExtra(PETTY_CASH_BUDGET_ID_KEY, -1),
                getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_ID_KEY, -1)
        );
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
    public void notifyAdapter(int position) {
        try {
            // Rebinds only this row, which through onBindViewHolder asks the presenter to fill
            // that row again.
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setResults() {
        // Only records RESULT_OK for the caller; it does not finish the activity.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void setTitle(String titleString) {
        title.setText(titleString);
    }

    @Override
    public void showErrorView(String errorMessage) {
        // Only shows the error panel. Other panels keep their visibility, so hiding them is up to
        // the caller.
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(errorMessage);
    }

    @Override
    public void showGetView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSubmitButton() {
        layoutSubmit.setVisibility(View.VISIBLE);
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
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void hideSubmitButton() {
        layoutSubmit.setVisibility(View.GONE);
    }

    @Override
    public void startBudgetSummary(Long budgetId) {
        Intent intent = new Intent(this, ManagerPettyCashBudgetSummaryActivity.class);
        // The budget id is boxed and may be null when passed under "budget_id".
        intent.putExtra("budget_id", budgetId);
        startActivity(intent);
    }

    @Override
    public void startSelectAccountTitle(Long custodianProjectUserId) {
        // Opens AccountTitleActivity in SELECT mode for the given custodian project user. The
        // chosen id comes back to onActivityResult under "id_account_title".
        Intent i = new Intent(this, AccountTitleActivity.class);
        i.putExtra(
                "page_mode",
                ActivityPageModeEnum.SELECT.getMode()
        );
        i.putExtra(
                "custodian_project_user",
                custodianProjectUserId
        );
        startActivityForResult(i, CODE_ACCOUNT_TITLE);
    }

    @Override
    public void startSelectBudgetForCopy(ArrayList<PettyCashBudgetInitNumberEntity> items) {
        // The number list is stored as a Serializable under "data" in a Bundle, which itself
        // travels under the extra "bundle". This is why PettyCashBudgetInitNumberEntity implements
        // Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", items);

        Intent intent = new Intent(this, SelectBudgetActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_SELECT_BUDGET);
    }

    /* region Private Method */
    private void initAdapter() {
        // Besides building the adapter, this colors the toolbar and status bar and wires the three
        // buttons. It depends on initView and initColor having run first.
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);

        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        refreshButton.setOnClickListener(this::onRefreshClick);

        // The adapter shares this screen's presenter, so the list reads its row count and row
        // contents from the same state that submit and reload act on.
        adapter = new ManagerAddPettyCashBudgetAdapter(this, presenter);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewData.setAdapter(adapter);
    }

    private void initColor() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        normalView = findViewById(R.id.normalView);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        refreshButton = findViewById(R.id.refreshButton);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        title = findViewById(R.id.title);
        recyclerViewData = findViewById(R.id.recyclerViewData);
    }

    private void onCancelClick(View view) {
        presenter.confirmBack();
    }

    private void onRefreshClick(View view) {
        presenter.reload();
    }

    private void onSubmitClick(View view) {
        presenter.submit();
    }
    /* endregion */
}
