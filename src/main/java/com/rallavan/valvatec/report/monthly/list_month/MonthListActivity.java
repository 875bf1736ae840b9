/*
 * Screen that lists months with their receive, payment and net totals, driven by
 * MonthListPresenter through the MainView callbacks it implements. onCreate finds the views,
 * creates the presenter, wires the back and export buttons and the RecyclerView adapter, then
 * calls presenter.initialize, which starts the calculation. Tapping a month opens
 * MonthlyReviewActivity for a result, and a RESULT_OK from it triggers a reload that also sets
 * this screen's own result to OK.
 */
package com.rallavan.valvatec.report.monthly.list_month;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.report.monthly.month_review.MonthlyReviewActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class MonthListActivity extends BaseActivity implements MonthListInterface.MainView {

    private MaterialCardView layoutBackButton;
    private RecyclerView recyclerData;
    private DCTextView title;
    private View calculating;
    private MonthListPresenter presenter;
    private MonthListAdapter adapter;
    private View normalView;
    private MaterialCardView layoutExport;
    private View emptyStateLayout;

    /**
     * Request code that lets onActivityResult recognise the result of MonthlyReviewActivity.
     */
    private static final int CODE_REVIEW = 232;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.month_list_activity);

        // Views are looked up before the presenter exists. setListeners runs after the presenter
        // because the adapter needs it. initialize comes last because starting the calculation
        // hides normalView and notifies the adapter, and both must already be set.
        findViews();
        presenter = new MonthListPresenter(this);
        setListeners();

        presenter.initialize();
    }

    private void findViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
        calculating = findViewById(R.id.calculating);
        normalView = findViewById(R.id.normalView);

        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        emptyStateText.setText(getString(R.string.month_list_empty_state));

        layoutExport = findViewById(R.id.layoutExport);
        // The export button is made visible here; its click opens the presenter's PDF/Excel menu.
        layoutExport.setVisibility(View.VISIBLE);

        emptyStateLayout = findViewById(R.id.emptyStateLayout);
    }

    private void setListeners() {
        layoutBackButton.setOnClickListener(this::onBackClicked);

        layoutExport.setOnClickListener(this::onExportClicked);

        adapter = new MonthListAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onExportClicked(View v) {
        presenter.showExportMenu();
    }

    @Override
    public void setResults() {
        // Called from presenter.reload, so the activity that opened this screen receives RESULT_OK
        // after a month review returned RESULT_OK.
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a review started with CODE_REVIEW that ends with RESULT_OK rebuilds the list; any
        // other outcome keeps the current data.
        if (CODE_REVIEW == requestCode && RESULT_OK == resultCode)
            presenter.reload();
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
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
    public void notifyAdapter() {
        // A failure while notifying is printed and ignored rather than ending the screen.
        try {
            adapter.notifyDataSetChanged();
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
    public void showViewEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void startMonthlyReview(int year, int month) {
        // Year and month are passed as int extras under the keys year and month, and the request
        // code ties the result back to onActivityResult.
        Intent intent = new Intent(this, MonthlyReviewActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        startActivityForResult(intent, CODE_REVIEW);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }
}
