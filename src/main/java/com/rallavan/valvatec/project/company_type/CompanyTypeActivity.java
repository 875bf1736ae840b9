/*
 * Shows the list of company types and returns the one the user picks to the caller. onCreate
 * builds the presenter, binds the views, wires the back and refresh buttons and the adapter, then
 * starts the first load with presenter.reload. The presenter drives the screen through the
 * MainView methods: it toggles the loading and error layouts and asks for a list redraw. When the
 * user picks a type it calls setOutput and then finishTask, so the result intent is set before the
 * activity closes.
 */
package com.rallavan.valvatec.project.company_type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class CompanyTypeActivity extends BaseActivity implements CompanyTypeInterface.MainView {

    /**
     * Keys of the extras written to the result intent for the chosen type.
     */
    public static final String COMPANY_TYPE_ID = "company_type_id";
    public static final String COMPANY_TYPE_NAME = "company_type_name";

    private CompanyTypePresenter presenter;
    private CompanyTypeAdapter adapter;

    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private RecyclerView recyclerData;
    private View layoutErrorSendToServer;
    private View layoutSendingToServer;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_type_activity);
        presenter = new CompanyTypePresenter(this);
        bindViews();
        setupRecyclerView();
        // Called last because reload immediately updates the title and the loading and error
        // layouts, which must already be bound.
        presenter.reload();
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
        layoutErrorSendToServer = findViewById(R.id.layoutErrorSendToServer);
        layoutSendingToServer = findViewById(R.id.layoutSendingToServer);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
    }

    /**
     * Must run after bindViews and after the presenter is built, since it uses the bound buttons
     * and hands the presenter to the adapter.
     */
    private void setupRecyclerView() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        adapter = new CompanyTypeAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The refresh button goes through refresh, which only calls reload.
     */
    private void onRefreshClick(View v) {
        presenter.refresh();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLayoutError() {
        layoutErrorSendToServer.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutError(String errorMessage) {
        layoutErrorSendToServer.setVisibility(View.VISIBLE);
        textErrorGetData.setText(errorMessage);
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
     * Any exception from the redraw is printed and not rethrown.
     */
    @Override
    public void notifyData() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishTask() {
        finish();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_type_company));
    }

    /**
     * Sets the result only; closing comes from finishTask, which the presenter calls right after
     * this.
     */
    @Override
    public void setOutput(Long id, String name) {
        final Intent intent = new Intent();
        intent.putExtra(COMPANY_TYPE_ID , id);
        intent.putExtra(COMPANY_TYPE_NAME , name);
        setResult(RESULT_OK , intent);
    }
}
