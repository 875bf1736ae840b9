/*
 * Lets the user pick a project currency from a list fetched from the server and hands the choice
 * back to the calling screen as an activity result. The activity only renders: CurrencyPresenter
 * drives the loading, error and progress states through the MainView methods, and CurrencyAdapter
 * asks the same presenter for the row count and row text. A row tap ends in setOutput followed by
 * finishTask, so the result is set before the screen closes.
 */
package com.rallavan.valvatec.project.currency;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class CurrencyActivity extends BaseActivity implements
        CurrencyInterface.MainView {
    private CurrencyPresenter presenter;
    /**
     * Extra keys under which setOutput returns the chosen currency's id and name to the caller.
     */
    public static final String CURRENCY_ID = "currency_id";
    public static final String CURRENCY_NAME = "currency_name";

    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private RecyclerView recyclerData;
    private CurrencyAdapter adapter;
    private View layoutErrorSendToServer;
    private View layoutSendingToServer;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;


    /**
     * Order matters here. The presenter must exist before setView builds the adapter around it.
     * Views must be found before listeners are attached. loadData runs last because it calls
     * notifyData on the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.currency_activity);

        this.presenter = new CurrencyPresenter(this);
        findViews();
        setView();
        presenter.loadData();
    }

    private void findViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
        layoutErrorSendToServer = findViewById(R.id.layoutErrorSendToServer);
        layoutSendingToServer = findViewById(R.id.layoutSendingToServer);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
    }

    private void setView() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        setupRecyclerView();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Retries after a failed load: refresh reruns the full load, which empties the list and shows
     * the progress layout again.
     */
    private void onRefreshClick(View v) {
        presenter.refresh();
    }

    private void setupRecyclerView() {
        adapter = new CurrencyAdapter(this, presenter);

        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }


    /**
     * Only stores the result Intent with RESULT_OK; the caller receives it once the activity
     * finishes.
     */
    @Override
    public void setOutput(Long id, String name) {
        Intent intent = new Intent();
        intent.putExtra(CURRENCY_ID, id);
        intent.putExtra(CURRENCY_NAME, name);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_project_currency));
    }

    @Override
    public void notifyData() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLayoutError(String text) {
        layoutErrorSendToServer.setVisibility(View.VISIBLE);
        textErrorGetData.setText(text);
    }

    @Override
    public void hideLayoutError() {
        layoutErrorSendToServer.setVisibility(View.GONE);
    }

    @Override
    public void showSendingToServer() {
        layoutSendingToServer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendingToServer() {
        layoutSendingToServer.setVisibility(View.GONE);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Called by the presenter right after setOutput when a row is chosen.
     */
    @Override
    public void finishTask() {
        finish();
    }
}
