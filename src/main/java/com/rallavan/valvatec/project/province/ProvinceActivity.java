/*
 * Lets the user pick a province from a server-loaded list and returns the choice to the caller.
 * onCreate builds ProvincePresenter, wires the views and the ProvinceAdapter, then calls refresh.
 * The presenter drives the screen through the MainView methods, toggling the loading and error
 * layouts and requesting list redraws. Tapping a row makes the presenter call setResults and then
 * finishTask, so the chosen id and name come back as RESULT_OK extras.
 */
package com.rallavan.valvatec.project.province;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class ProvinceActivity extends BaseActivity implements ProvinceInterface.MainView {

    /**
     * These are the intent extra keys the caller reads; the id is stored as a Long and the name as
     * a String.
     */
    public static final String PROVINCE_ID = "province_id";
    public static final String PROVINCE_NAME = "province_name";
    private ProvincePresenter presenter;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private RecyclerView recyclerData;
    private View layoutErrorSendToServer;
    private View layoutSendingToServer;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private ProvinceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.province_activity);

        // The presenter is created first because the adapter built in setupViews takes it. refresh
        // runs last because it calls setTitle and the layout toggles, which need the views already
        // found.
        presenter = new ProvincePresenter(this);
        findViews();
        setupViews();
        presenter.refresh();
    }

    private void setupViews() {
        layoutBackButton.setOnClickListener(this::onBackClicked);
        refreshButton.setOnClickListener(this::onRefreshClicked);

        adapter = new ProvinceAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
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

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Retries the load through reload, which clears the list and shows the loading layout again.
     */
    private void onRefreshClicked(View view) {
        presenter.reload();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_province));
    }

    /**
     * This only stores the result; the screen closes when the presenter then calls finishTask.
     * Leaving through the back button finishes without setting a result.
     */
    @Override
    public void setResults(Long id, String name) {
        Intent intent = new Intent();
        intent.putExtra(PROVINCE_ID, id);
        intent.putExtra(PROVINCE_NAME, name);

        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * The error layout is shown with the given message; the presenter hides the loading layout
     * through a separate call.
     */
    @Override
    public void showLayoutError(String errorMessage) {
        layoutErrorSendToServer.setVisibility(View.VISIBLE);
        textErrorGetData.setText(errorMessage);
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

    /**
     * Any exception thrown while redrawing the list is printed and swallowed rather than passed
     * back into the presenter's callback.
     */
    @Override
    public void notifyData() {
        try {
            adapter.notifyDataSetChanged();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishTask() {
        finish();
    }
}
