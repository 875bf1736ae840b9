/*
 * Lists petty-cash report entries and the active report filters, with a presenter deciding what to
 * show. On creation, the screen builds the presenter, binds views, resolves colors and sets up
 * both lists, and only then starts the presenter with the bundle from the launching intent. The
 * presenter switches the normal, loading, error, empty and empty-search views, refreshes both
 * adapters, and asks the screen to open the filter or summary screens. Results from those screens
 * come back through onActivityResult and are passed to the presenter. Scrolling of the main list
 * is reported to the presenter as counts.
 */
package com.rallavan.valvatec.manager.manager_petty_cash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_petty_cash_summary.ManagerPettyCashSummaryActivity;
import com.rallavan.valvatec.manager.manager_report_filter.ManagerReportFilterActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerPettyCashActivity extends BaseActivity implements ManagerPettyCashInterface.MainView {

    /**
     * Key for the bundle extra in three places: the intent that starts this screen, the intent
     * sent to the filter screen, and the filter screen's result.
     */
    public static final String BUNDLE = "bundle";
    /**
     * Request codes that onActivityResult uses to tell a summary result from a filter result.
     */
    private static final int CODE_CHANGE = 3434;
    private static final int CODE_FILTER = 145;

    public static final String FILTER = "filter";

    private RecyclerView recyclerData;
    private RecyclerView recyclerFilter;
    private MaterialCardView layoutFilter;
    private MaterialCardView backButton;
    private MaterialCardView refreshButton;
    private DCTextView titleToolbar;
    private DCTextView textErrorGetData;
    private View normalView;
    private View layoutError;
    private View layoutSending;
    private RelativeLayout toolbar;
    private LinearLayout filterEventLayout;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout emptySearchLayout;

    private ManagerPettyCashPresenter presenter;
    private ManagerPettyCashAdapter adapter;
    private FilterEventAdapter filterEventAdapter;
    private int colorDefaultAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_petty_cash_activity);

        // The presenter is created before setupViews because both adapters are built with it.
        presenter = new ManagerPettyCashPresenter(this);

        bindViews();
        initColors();
        setupViews();

        // Initialization runs last because the presenter may call back into views and adapters
        // right away. getBundleExtra returns null if the launching intent carries no such bundle.
        presenter.initialize(getIntent().getBundleExtra(BUNDLE));
    }

    private void bindViews() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        titleToolbar = (DCTextView) findViewById(R.id.title);
        backButton = (MaterialCardView) findViewById(R.id.layoutBackButton);

        layoutFilter = (MaterialCardView) findViewById(R.id.layoutFilter);
        // The filter button is forced visible for this screen, whatever the layout's default is.
        layoutFilter.setVisibility(View.VISIBLE);

        normalView = findViewById(R.id.normalView);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        refreshButton = (MaterialCardView) findViewById(R.id.refreshButton);
        textErrorGetData = (DCTextView) findViewById(R.id.textErrorGetData);
        recyclerData = (RecyclerView) findViewById(R.id.recyclerData);
        filterEventLayout = (LinearLayout) findViewById(R.id.filterEventLayout);
        recyclerFilter = (RecyclerView) findViewById(R.id.filterEventRecycler);

        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        emptyStateText.setText(getString(R.string.manager_petty_cash_empty_state));

        emptySearchLayout = findViewById(R.id.emptySearchLayout);
    }

    private void initColors() {
        colorDefaultAdmin = androidx.core.content.ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    private void setupViews() {
        // The toolbar and status bar use the admin color scheme.
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);

        backButton.setOnClickListener(view -> onBackClick(view));
        layoutFilter.setOnClickListener(view -> onFilterClick(view));
        refreshButton.setOnClickListener(view -> onRefreshClick(view));

        adapter = new ManagerPettyCashAdapter(this, presenter);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        // Reports the scroll position so the presenter can load more items
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // These counts are passed through unchanged, and the presenter decides whether to
                // load more; for example, with 8 visible rows, the first at 12 and 20 in total,
                // the visible window reaches the end because 12 + 8 = 20.
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();

                presenter.onScrolled(visibleItemCount, totalItemCount, firstVisibleItem);
            }
        });

        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // Filter labels scroll horizontally in a single line.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void onBackClick(View view) {
        presenter.onBackClick();
    }

    private void onFilterClick(View view) {
        presenter.openFilter();
    }

    private void onRefreshClick(View view) {
        presenter.onRefresh();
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
    public void showSendingView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendingView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String errorMessage) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(errorMessage);
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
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
    public void setResults() {
        // Marks this screen's result as RESULT_OK for whatever screen launched it.
        setResult(RESULT_OK);
    }

    @Override
    public void notifyAdapter() {
        // Any exception from the refresh is printed and swallowed, so the list simply keeps its
        // old contents.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only RESULT_OK results are acted on: a summary result makes the presenter reload,
            // and a filter result hands over the returned bundle. A null data intent throws inside
            // the try and is only printed.
            if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) presenter.onResultsChanged();
            else if (requestCode == CODE_FILTER && resultCode == RESULT_OK)
                presenter.onFilterResult(data.getBundleExtra(BUNDLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyFilterEventAdapter() {
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle() {
        titleToolbar.setText(getString(R.string.petty_cashes_report));
    }

    @Override
    public void startFilterActivity(ManagerReportFilter filter) {
        Intent next = new Intent(this, ManagerReportFilterActivity.class);
        Bundle bundle = new Bundle();
        // The current filter travels as a Serializable under "data", tagged with the petty-cash
        // filter type so the filter screen knows which report it serves.
        bundle.putSerializable("data", filter);

        next.putExtra(BUNDLE, bundle);
        next.putExtra("type_filter", ManagerReportFilterTypeEnum.PETTY_CASH.getType());
        startActivityForResult(next, CODE_FILTER);
    }

    @Override
    public void startManagerPettyCashSummary(long pettyCashId) {
        Intent next = new Intent(this, ManagerPettyCashSummaryActivity.class);
        next.putExtra("petty_cash_id", pettyCashId);
        // Started for a result, so a change made in the summary comes back under CODE_CHANGE and
        // triggers onResultsChanged.
        startActivityForResult(next, CODE_CHANGE);
    }
}
