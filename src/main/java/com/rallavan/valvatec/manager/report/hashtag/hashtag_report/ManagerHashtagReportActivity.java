/*
 * Screen for the hashtag expense report, acting as the passive MainView of
 * ManagerHashtagReportPresenter. onCreate builds the presenter, finds views, wires the main list
 * and the horizontal filter-chip list to adapters that share that presenter, then passes the
 * launch bundle to the presenter. After that the presenter drives every visibility switch, title,
 * empty text and adapter refresh through the MainView methods. Two child screens are started for a
 * result: the filter editor and the per-hashtag review. Their results come back through
 * onActivityResult to the presenter.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_report_filter.ManagerReportFilterActivity;
import com.rallavan.valvatec.manager.report.hashtag.hashtag_review.ManagerHashtagReportReviewActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerHashtagReportActivity extends BaseActivity implements ManagerHashtagReportInterface.MainView {
    /**
     * Request code for the filter editor; onActivityResult uses it to tell a filter result from a
     * review result (CODE_CHANGE).
     */
    private static final int CODE_FILTER = 145;
    /**
     * Intent extra key for the nested Bundle, used for the incoming bundle, the one sent to the
     * filter editor and the one read back from its result.
     */
    public static final String BUNDLE = "bundle";
    private int colorDefaultAdmin;
    private RelativeLayout toolbar;
    private DCTextView titleToolbar;
    private MaterialCardView backButton;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private View normalView;
    private View layoutError;
    private View layoutSending;
    private View layoutData;
    private LinearLayout filterEventLayout;
    private RecyclerView recyclerData;
    private RecyclerView recyclerFilter;
    private RelativeLayout emptyStateLayout;
    private DCTextView emptyStateText;
    private RelativeLayout emptySearchLayout;
    private MaterialCardView layoutFilter;
    private MaterialCardView layoutExport;
    private ManagerHashtagReportPresenter presenter;
    private ManagerHashtagReportAdapter adapter;
    private FilterEventAdapter filterEventAdapter;

    /**
     * Step order matters: the presenter must exist before setupViews, because both adapters take
     * it. The views and colour must be loaded before setupViews uses them. The bundle is handed
     * over last, once the lists and listeners are ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_hashtag_report_activity);
        presenter = new ManagerHashtagReportPresenter(this);
        findViews();
        loadDefaultColor();
        setupViews();
        // getBundleExtra returns null when the launching intent carries no such extra, so
        // initFromBundle can receive null.
        Bundle b = getIntent().getBundleExtra(BUNDLE);
        presenter.initFromBundle(b);
    }

    /**
     * Applies the admin colour, wires the four toolbar buttons to presenter calls, and attaches
     * the report list and the filter-chip list to their adapters.
     */
    private void setupViews() {
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);

        backButton.setOnClickListener(this::onBackClicked);
        layoutFilter.setOnClickListener(this::onFilterClicked);
        layoutExport.setOnClickListener(this::onExportClicked);
        refreshButton.setOnClickListener(this::onRefreshClicked);

        adapter = new ManagerHashtagReportAdapter(this, presenter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(manager);
        recyclerData.setAdapter(adapter);
        // Every scroll reports the layout manager's counts to the presenter, which decides from
        // them whether to load more rows.
        recyclerData.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(
                            @NonNull RecyclerView recyclerView,
                            int dx,
                            int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // getChildCount is the number of rows currently laid out, not the adapter
                        // total.
                        int visibleItemCount = manager.getChildCount();
                        int totalItemCount = manager.getItemCount();
                        int firstVisibleItem = manager.findFirstVisibleItemPosition();

                        presenter.onScrolled(
                                visibleItemCount,
                                totalItemCount,
                                firstVisibleItem
                        );
                    }
                }
        );

        // Both adapters share the same presenter, so state changed from one list is seen by the
        // other.
        filterEventAdapter = new FilterEventAdapter(this, presenter);

        // The chip list scrolls sideways and is not reversed.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void loadDefaultColor() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    /**
     * The filter and export buttons are forced visible here, whatever visibility the layout sets.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        layoutFilter = findViewById(R.id.layoutFilter);
        layoutFilter.setVisibility(View.VISIBLE);
        layoutExport = findViewById(R.id.layoutExport);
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

    private void onBackClicked(View view) {
        presenter.finishScreen();
    }

    private void onFilterClicked(View view) {
        presenter.openFilter();
    }

    /**
     * The export button asks the presenter to show its file menu; no file work is done here.
     */
    private void onExportClicked(View view) {
        presenter.showFileMenu();
    }

    /**
     * This is the full-screen refresh; the error row inside the list calls onLoadMore instead.
     */
    private void onRefreshClicked(View view) {
        presenter.onRefresh();
    }

    @Override
    public void setTitle(String title) {
        titleToolbar.setText(title);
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
    public void showErrorView(String message) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(message);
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
    public void showViewData() {
        layoutData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewData() {
        layoutData.setVisibility(View.GONE);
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

    /**
     * Exceptions from notifyDataSetChanged are printed and swallowed, so a failed refresh leaves
     * the list as it was instead of crashing the screen.
     */
    @Override
    public void notifyAdapter() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the filter editor with the current filter, nested under key "data" inside the BUNDLE
     * extra. The report type is fixed to CLASSIFIED_EXPENDITURES. The result returns under
     * CODE_FILTER.
     */
    @Override
    public void startFilterActivity(ManagerReportFilter filter) {
        Intent intent = new Intent(this, ManagerReportFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", filter);
        intent.putExtra(BUNDLE, bundle);
        intent.putExtra("type_filter", ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES.getType());
        startActivityForResult(intent, CODE_FILTER);
    }

    /**
     * Opens the review for one hashtag, passing the filter under "filter" inside a bundle under
     * "bundle" (the same string as BUNDLE). The result returns under CODE_CHANGE.
     */
    @Override
    public void startHashtagReportReview(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter",filter);
        Intent intent=new Intent(this,ManagerHashtagReportReviewActivity.class);
        intent.putExtra("bundle",bundle);
        startActivityForResult(intent,CODE_CHANGE);
    }

    /**
     * Only RESULT_OK results are acted on; a cancelled child screen leaves the report unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A review that reports a change makes the presenter call showResults.
            if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
                presenter.showResults();
            } else if (requestCode == CODE_FILTER && resultCode == RESULT_OK) {
                // The filter editor's returned bundle goes to onRestoreData. A null data intent
                // throws here, and the catch below prints and swallows it.
                presenter.onRestoreData(data.getBundleExtra(BUNDLE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTextEmpty() {
        emptyStateText.setText(getString(R.string.manager_hashtag_report_empty_state));
    }

    /**
     * Marks this screen's own result as OK so the screen that opened it can see that something
     * changed.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    public static final String FILTER="filter";
    /**
     * Request code for the review screen, checked in onActivityResult beside CODE_FILTER.
     */
    private static final int CODE_CHANGE=3434;
}
