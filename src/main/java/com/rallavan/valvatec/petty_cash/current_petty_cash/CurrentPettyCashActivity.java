/*
 * Shows the current petty cash budget next to the expenses as a list. All data and decisions are
 * left to CurrentPettyCashPresenter, which calls back through the MainView methods. onCreate
 * builds the presenter, finds the views and wires the adapter, then calls presenter.initialize.
 * That sets the title and starts a calculation that toggles the calculating layout and refreshes
 * the adapter. Row clicks open one of two review screens for a result; an OK result from either
 * goes back to the presenter, which marks this screen's result OK and recalculates.
 */
package com.rallavan.valvatec.petty_cash.current_petty_cash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review.ClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.value_added_review.ValueAddedReviewActivity;

import ir.valvatec.dcfontview.DCTextView;

public class CurrentPettyCashActivity extends BaseActivity implements CurrentPettyCashInterface.MainView {

    /**
     * Request code used by both review launches, so onActivityResult treats a result from either
     * screen the same way.
     */
    private static final int CODE_CHANGE = 145;

    private DCTextView title;
    private MaterialCardView backButton;
    /**
     * Loading overlay that the presenter shows or hides while a calculation runs.
     */
    private View calculating;
    private RecyclerView recyclerData;

    private CurrentPettyCashAdapter adapter;
    private CurrentPettyCashPresenter presenter;

    /**
     * register your view file
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.current_petty_cash);
        super.onCreate(savedInstanceState);
        // The presenter must exist before setupViews, because the adapter is built with it.
        // initialize runs last because it uses the title view and ends up notifying the adapter.
        presenter = new CurrentPettyCashPresenter(this);
        findViews();
        setupViews();
        presenter.initialize();
    }

    /**
     * find views by ids
     */
    private void findViews() {
        title = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
        calculating = findViewById(R.id.calculating);
    }

    /**
     * implement your click handlers and solve your view
     */
    private void setupViews() {

        // Back does not finish here directly; the presenter decides and calls finishActivity on
        // the view.
        backButton.setOnClickListener(this::onBackClicked);

        // The adapter reads its row count and contents from the presenter, so it needs no list of
        // its own.
        adapter = new CurrentPettyCashAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);

    }

    /**
     * handle back button click
     */
    private void onBackClicked(View view) {
        presenter.closeScreen();
    }

    //<editor-fold defaultstate="collapsed" desc="MainView">

    /**
     * set title
     */
    @Override
    public void setTitle() {
        title.setText(getString(R.string.page_title_current_petty_cash));
    }

    /**
     * start calculation view visible
     */
    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    /**
     * start calculation view gone
     */
    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    /**
     * navigate to classified expenditure page
     */
    @Override
    public void startClassifiedExpenditureReview(ReportFilter filter) {
        Bundle bundle = new Bundle();
        // The review screens get the filter inside a nested Bundle: the filter is under the key
        // "filter" and the Bundle under "bundle".
        bundle.putSerializable("filter", filter);
        Intent intent = new Intent(this, ClassifiedExpendituresReviewActivity.class);
        intent.putExtra("bundle", bundle);
        // Started for a result so this screen learns when the review changed data.
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * navigate to value added page
     */
    @Override
    public void startValueAddedReview(ReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        Intent intent = new Intent(this, ValueAddedReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * notify adapter about list changes
     */
    @Override
    public void notifyAdapter() {
        try {
            // While a calculation runs the presenter reports zero rows, so this call either clears
            // the list or refills it.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set result ok
     */
    @Override
    public void setResultOK() {
        // Passes an OK result on to whoever opened this screen, so a change made in a review
        // screen reaches it too.
        setResult(RESULT_OK);
    }


    /**
     * get result and update data base on result if data changed
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for CODE_CHANGE triggers a recalculation; cancelled results and other
        // request codes are ignored.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.onActivityResultOk();
        }
    }

    //</editor-fold>

}
