/*
 * Hosts the petty cash budget list screen and wires its views, click handlers and two lists to one
 * presenter. The presenter then drives every state change through the MainView callbacks, which
 * only toggle visibility, set text or refresh an adapter. The budget list and the filter chip row
 * are both backed by that same presenter. Taps, scrolls and replies from child screens are
 * forwarded to it rather than handled here, and onActivityResult routes replies back by request
 * code.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_petty_cash_budget_summary.ManagerPettyCashBudgetSummaryActivity;
import com.rallavan.valvatec.manager.manager_report_filter.ManagerReportFilterActivity;
import com.rallavan.valvatec.manager.select_custodian.SelectCustodianActivity;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerPettyCashBudgetActivity extends BaseActivity implements ManagerPettyCashBudgetInterface.MainView {

    /** Key بستهٔ ورودی این صفحه و بستهٔ نتیجهٔ صفحهٔ فیلتر. */
    public static final String BUNDLE = "bundle";

    public static final String FILTER = "filter";

    /**
     * Request code shared by the add-budget and budget-summary screens; an OK reply from either
     * leads to the same presenter call, onResultsUpdated.
     */
    private static final int CODE_CHANGE = 3434;

    /** کد انتظار نتیجهٔ صفحهٔ فیلتر. */
    private static final int CODE_FILTER = 145;

    private ManagerPettyCashBudgetPresenter presenter;

    private RelativeLayout toolbar;
    private DCTextView titleToolbar;
    private MaterialCardView backButton;

    private MaterialCardView layoutFilter;

    private View normalView;

    private View layoutError;
    private View layoutSending;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private RecyclerView recyclerData;

    private FloatingActionButton addElement;

    private RelativeLayout emptyStateLayout;
    //هنگامی که هیچ بودجهٔ تنخواهی ثبت نشده است این صفحهٔ خالی را نشان می‌دهد.

    private RelativeLayout emptySearchLayout;
    //حالتی است که جستجو با فیلترهای انتخاب شده نتیجه‌ای ندارد


    private LinearLayout filterEventLayout;
    private RecyclerView recyclerFilter;

    private FilterEventAdapter filterEventAdapter;

    private int colorDefaultAdmin;

    private ManagerPettyCashBudgetAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_petty_cash_budget_activity);
        // The presenter is created before setupViews because both adapters and the click handlers
        // take it as a dependency.
        presenter = new ManagerPettyCashBudgetPresenter(this);
        bindViews();
        initColors();
        setupViews();
        // initialize runs last so that any view callbacks it triggers find every view bound, the
        // colour loaded and both adapters attached. If the launching intent carried no bundle,
        // getBundleExtra passes null.
        presenter.initialize(getIntent().getBundleExtra(BUNDLE));
    }

    private void setupViews() {
        // Depends on initColors having run first; before that the field is still 0, which as an
        // ARGB colour is fully transparent.
        toolbar.setBackgroundColor(colorDefaultAdmin);

        ActivityUtils.setStatusBarColorAdmin(this);

        backButton.setOnClickListener(this::onBackClick);

        layoutFilter.setOnClickListener(this::onFilterClick);

        refreshButton.setOnClickListener(this::onRefreshClick);

        addElement.setOnClickListener(this::onAddClick);

        adapter = new ManagerPettyCashBudgetAdapter(this, presenter);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        // On every scroll step the presenter gets the number of attached rows, the total row count
        // and the first visible position; for example, showing rows 30 to 39 of 40 passes 10, 40
        // and 30. Deciding when to load more is left to the presenter.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = lm.getChildCount();

                int totalItemCount = lm.getItemCount();

                int firstVisibleItem = lm.findFirstVisibleItemPosition();

                presenter.onScrolled(
                        visibleItemCount,
                        totalItemCount,
                        firstVisibleItem
                );
            }

        });

        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // Horizontal, non-reversed layout so the filter chips sit in a single row that scrolls
        // sideways.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void initColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);

        layoutFilter = findViewById(R.id.layoutFilter);
        // The filter entry point is forced visible here, whatever its default in the layout.
        layoutFilter.setVisibility(View.VISIBLE);

        normalView = findViewById(R.id.normalView);

        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        recyclerData = findViewById(R.id.recyclerData);
        addElement = findViewById(R.id.addElement);

        filterEventLayout = findViewById(R.id.filterEventLayout);
        recyclerFilter = findViewById(R.id.filterEventRecycler);

        emptyStateLayout = findViewById(R.id.emptyStateLayout);

        DCTextView emptyStateText = findViewById(R.id.emptyStateText);

        // The empty-state text view is filled with this screen's own message.
        emptyStateText.setText(getString(R.string.manager_petty_cash_budget_empty_state));

        emptySearchLayout = findViewById(R.id.emptySearchLayout);
    }

    private void onBackClick(View v) {
        presenter.closeScreen();
    }

    private void onFilterClick(View v) {
        presenter.openFilter();

    }

    @Override
    public void setResults() {
        // Marks this screen's result as OK, so the screen that opened it receives RESULT_OK when
        // this one finishes.
        setResult(RESULT_OK);
    }

    private void onRefreshClick(View v) {
        presenter.refresh();
    }

    private void onAddClick(View v) {
        presenter.startAddBudget();
    }

    @Override
    public void setTitle() {
        titleToolbar.setText(getString(R.string.manager_panel_petty_cash_budget_reports));
    }

    @Override
    public void showEmptyStateView() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyStateView() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptySearchView() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySearchView() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void showFilterBoxView() {
        filterEventLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilterBoxView() {
        filterEventLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyFilterEventAdapter() {
        // notifyDataSetChanged throws IllegalStateException if RecyclerView is computing a layout
        // or scrolling; such exceptions are printed instead of ending the screen.
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String error) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void showSendingView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendingView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapter() {
        try {
            // Guarded the same way as notifyFilterEventAdapter, for the same RecyclerView reason.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startAddPettyCashBudget() {
        Intent i = new Intent(this, SelectCustodianActivity.class);
        // The custodian picker is told this entry is a payment-type budget. Its OK result comes
        // back under CODE_CHANGE.
        i.putExtra("type", TransactionTypeEnum.PAYMENT.getValue());
        i.putExtra("is_budget", true);
        startActivityForResult(i, CODE_CHANGE);
    }

    @Override
    public void startManagerPettyCashBudgetSummary(long pettyCashBudgetId) {
        Intent intent = new Intent(this, ManagerPettyCashBudgetSummaryActivity.class);

        // The summary screen receives the id under "budget_id". An OK reply triggers
        // onResultsUpdated, just as adding a budget does.
        intent.putExtra("budget_id", pettyCashBudgetId);

        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startFilterActivity(ManagerReportFilter filterEvent) {
        Intent i = new Intent(this, ManagerReportFilterActivity.class);
        Bundle b = new Bundle();
        // The current filter goes under "data" inside a nested bundle stored under BUNDLE, and the
        // filter screen is told to use the petty cash budget filter type. Its reply is read back
        // from the same BUNDLE key.
        b.putSerializable("data", filterEvent);
        i.putExtra(BUNDLE, b);
        i.putExtra("type_filter", ManagerReportFilterTypeEnum.PETTY_CASH_BUDGET.getType());
        startActivityForResult(i, CODE_FILTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK replies to the two known request codes are acted on; cancelled results and other
        // codes fall through and change nothing. Any exception from the presenter handlers,
        // including the one raised when a filter reply arrives with a null data intent, is caught
        // and printed.
        try {
            if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
                presenter.onResultsUpdated();
                return;
            } else if (requestCode == CODE_FILTER && resultCode == RESULT_OK) {
                presenter.onFilterReceived(data.getBundleExtra(BUNDLE));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
