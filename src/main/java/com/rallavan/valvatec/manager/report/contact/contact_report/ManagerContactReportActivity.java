/*
 * Hosts the manager contact report screen. It builds a presenter bound to itself and wires both
 * the report list and the filter-chip list to that presenter. From then on the presenter drives
 * every visible state through the MainView methods. Data comes in from the launch intent's bundle
 * through presenter.init, and user actions (back, filter, export, refresh, scroll) are forwarded
 * with no logic of their own. Results from launched screens come back through onActivityResult,
 * either as a filter bundle or as a signal to reset results. Each show/hide pair toggles one panel
 * only, so the presenter decides which combination is on screen.
 */
package com.rallavan.valvatec.manager.report.contact.contact_report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_report_filter.ManagerReportFilterActivity;
import com.rallavan.valvatec.manager.report.contact.contact_review.ManagerContactReportReviewActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerContactReportActivity extends BaseActivity implements ManagerContactReportInterface.MainView {

    /**
     * BUNDLE is the intent extra that carries a Bundle in both directions. FILTER is the key
     * inside that Bundle under which a ManagerReportFilter is passed to screens launched from
     * here.
     */
    public static final String BUNDLE = "bundle";
    public static final String FILTER = "filter";
    /**
     * Request codes that let onActivityResult tell a returning filter screen (CODE_FILTER) from a
     * returning report or review screen (CODE_CHANGE).
     */
    private static final int CODE_FILTER = 145;
    private static final int CODE_CHANGE = 3434;

    private ManagerContactReportPresenter presenter;

    private RelativeLayout toolbar;
    private DCTextView titleToolbar;
    private MaterialCardView layoutFilter;
    private MaterialCardView layoutExport;
    private MaterialCardView backButton;

    private View normalView;
    private View layoutError;
    private View layoutSending;
    private View layoutData;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private LinearLayout filterEventLayout;
    private RecyclerView recyclerFilter;

    private RelativeLayout emptyStateLayout;
    private DCTextView emptyStateText;
    private RelativeLayout emptySearchLayout;
    private RecyclerView recyclerData;

    private FilterEventAdapter filterEventAdapter;
    private ManagerContactReportAdapter adapter;

    private int colorDefaultAdmin;

    // region setup

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_contact_report_activity);

        // The presenter is created before the views and adapters because both adapters take it in
        // their constructors.
        presenter = new ManagerContactReportPresenter(this);

        findViews();
        loadColors();
        // setupContent must run before presenter.init, so the adapters and listeners already exist
        // if the presenter notifies lists or toggles panels during init.
        setupContent();


        // getBundleExtra returns null when the screen was started without this extra, and the
        // value is handed to the presenter as it is.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        presenter.init(bundle);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        layoutFilter = findViewById(R.id.layoutFilter);
        layoutExport = findViewById(R.id.layoutExport);

        // The toolbar's filter and export buttons are forced visible here, whatever their setting
        // in the layout.
        layoutFilter.setVisibility(View.VISIBLE);
        layoutExport.setVisibility(View.VISIBLE);

        normalView = findViewById(R.id.normalView);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        layoutData = findViewById(R.id.layoutData);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        recyclerData = findViewById(R.id.recyclerData);

        filterEventLayout = findViewById(R.id.filterEventLayout);
        recyclerFilter = findViewById(R.id.filterEventRecycler);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        emptyStateText = findViewById(R.id.emptyStateText);
        emptySearchLayout = findViewById(R.id.emptySearchLayout);

    }

    private void loadColors() {
        colorDefaultAdmin = androidx.core.content.ContextCompat.getColor(this, R.color.admin_primary_700);
    }


    private void setupContent() {
        toolbar.setBackgroundColor(colorDefaultAdmin);

        ActivityUtils.setStatusBarColorAdmin(this);


        backButton.setOnClickListener(this::onBackClicked);
        layoutFilter.setOnClickListener(this::onFilterClicked);
        layoutExport.setOnClickListener(this::onExportClicked);
        refreshButton.setOnClickListener(this::onRefreshClicked);


        adapter = new ManagerContactReportAdapter(this, presenter);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        // Every scroll callback forwards the layout manager's counts unchanged, and the presenter
        // decides whether to act on them. For example, 8 rows on screen out of 40 loaded, with row
        // 30 first visible, reaches the presenter as (8, 40, 30).
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();

                presenter.onScrolled(visibleItemCount, totalItemCount, firstVisibleItem);
            }
        });


        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // The filter chips scroll horizontally, unlike the vertical report list.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If a filter result arrives with a null data intent, getBundleExtra throws; the catch
        // logs it and leaves the presenter as it was. Other request codes and non-OK results are
        // ignored.
        try {
            if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
                // A child report or review screen finished with RESULT_OK (see setResults), so the
                // presenter resets its results.
                presenter.resetResults();
            } else if (requestCode == CODE_FILTER && resultCode == RESULT_OK) {
                presenter.applyFilterBundle(data.getBundleExtra(BUNDLE));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // endregion

    // region actions
    private void onBackClicked(View view) {
        presenter.close();
    }

    private void onFilterClicked(View view) {
        presenter.openFilter();
    }

    private void onExportClicked(View view) {
        presenter.showFileMenu();
    }

    private void onRefreshClicked(View view) {
        presenter.refresh();
    }

    // endregion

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
    public void showViewData() {
        layoutData.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideViewData() {
        layoutData.setVisibility(View.GONE);

    }

    @Override
    public void showErrorView(String error) {
        layoutError.setVisibility(View.VISIBLE);
        // The error text is replaced every time the error panel is shown.
        textErrorGetData.setText(error);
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
    public void showFilterBoxView() {
        filterEventLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilterBoxView() {
        filterEventLayout.setVisibility(View.GONE);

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
    public void notifyAdapter() {
        // An exception from notifying is logged and swallowed rather than crashing the screen.
        // RecyclerView throws one, for example, if it is notified while computing layout.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyFilterEventAdapter() {
        try {
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setTitle(String title) {
        titleToolbar.setText(title);
    }

    @Override
    public void setTextEmpty() {
        // The empty-state text is always the contact report string; the presenter only decides
        // when the panel is shown.
        emptyStateText.setText(getString(R.string.manager_contact_report_empty_state));
    }

    @Override
    public void setResults() {
        // Marks this screen's result as OK. A parent instance of this screen that launched it with
        // CODE_CHANGE responds by calling resetResults.
        setResult(RESULT_OK);
    }

    @Override
    public void startFilterActivity(ManagerReportFilter filter) {
        Intent intent = new Intent(this, ManagerReportFilterActivity.class);
        Bundle bundle = new Bundle();
        // The filter screen receives the filter under "data", not under FILTER. Its answer must
        // come back as a Bundle under BUNDLE for the CODE_FILTER branch to read it.
        bundle.putSerializable("data", filter);
        intent.putExtra(BUNDLE, bundle);
        // The filter screen is told which kind of filter to show through the type value of
        // CLASSIFIED_EXPENDITURES.
        intent.putExtra("type_filter", ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES.getType());
        startActivityForResult(intent, CODE_FILTER);
    }

    @Override
    public void startClassifiedExpenditures(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILTER, filter);

        // Opens another instance of this same screen with the given filter, so drilling down
        // stacks report screens. The child's RESULT_OK returns here under CODE_CHANGE.
        Intent intent = new Intent(this, ManagerContactReportActivity.class);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startContactReportReview(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILTER, filter);
        Intent intent = new Intent(this, ManagerContactReportReviewActivity.class);
        intent.putExtra(BUNDLE, bundle);
        // The review screen also reports under CODE_CHANGE, so a change made there resets this
        // screen's results through the same branch.
        startActivityForResult(intent, CODE_CHANGE);
    }
}
