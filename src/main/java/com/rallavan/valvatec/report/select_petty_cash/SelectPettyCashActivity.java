/*
 * Lists petty cashes so the user can pick one, and returns the choice to the caller as an activity
 * result. onCreate binds views, builds the adapter around the presenter, then asks the presenter
 * to load entries. The presenter calls back setTitle and notifyData, and when a row is picked it
 * calls setOutput followed by finishActivity.
 */
package com.rallavan.valvatec.report.select_petty_cash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;

import ir.valvatec.dcfontview.DCTextView;

public class SelectPettyCashActivity extends BaseActivity implements SelectPettyCashInterface.MainView {

    /**
     * Result keys: the Intent extra BUNDLE holds a Bundle whose DATA entry is the chosen
     * PettyCashReportFilter.
     */
    public static final String BUNDLE = "bundle";
    public static final String DATA = "data";

    private SelectPettyCashPresenter presenter;
    private RecyclerView recyclerData;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private SelectPettyCashAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_petty_cash_activity);
        this.presenter = new SelectPettyCashPresenter(this);

        // Views must be bound before the adapter is attached and before loading, because setTitle
        // and notifyData use title and adapter.
        bindViews();

        setupRecyclerView();
        presenter.loadEntities();
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
    }

    private void setupRecyclerView() {
        layoutBackButton.setOnClickListener(this::onBackClicked);

        adapter = new SelectPettyCashAdapter(this, presenter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(linearLayoutManager);
        recyclerData.setAdapter(adapter);
    }

    private void onBackClicked(View view) {
        // Finishes without setting a result, so the caller receives Android's default cancelled
        // result.
        finish();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_petty_cash));
    }

    @Override
    public void setOutput(PettyCashReportFilter pettyCash) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, pettyCash);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE, bundle);
        // This only records the result; the presenter finishes the activity right after.
        setResult(RESULT_OK, intent);
    }

    @Override
    public void notifyData() {
        try {
            // Any error while notifying the adapter is printed and ignored.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
