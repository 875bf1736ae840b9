/*
 * Hosts a screen that lists account titles as checkboxes and acts as the passive view for a
 * presenter that loads the titles, tracks the selection and submits it. onCreate inflates the
 * layout, creates the presenter, binds the views, wires the adapter and click handlers, then hands
 * the custodian team ids from the launching intent to the presenter. After that the presenter
 * drives the screen through the MainView callbacks, switching among the normal, sending and error
 * panels and asking for list refreshes. Clicks are forwarded back to the presenter.
 */
package com.rallavan.valvatec.widget.account_title.default_account_title;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class DefaultAccountTitleActivity extends BaseActivity implements DefaultAccountTitleInterface.MainView {
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private View layoutErrorSendToServer;
    private View layoutSendingToServer;
    private View normalView;
    private RecyclerView recyclerData;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private MaterialCardView btnSubmit;
    private DefaultAccountTitlePresenter presenter;
    private DefaultAccountTitleAdapter adapter;
    /**
     * Intent extra key, read as a long array in onCreate; when the extra is absent
     * getLongArrayExtra yields null, and that null reaches the presenter unchanged.
     */
    public static final String CUSTODIAN_TEAM_IDS = "custodian_team_ids";

    @Override
    public void notifyData() {
        // Any exception from the full refresh is printed and swallowed instead of propagating into
        // the presenter's callback.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyData(int position) {
        // Redraws only the toggled row, so just that row's checkbox is rebound through the
        // presenter.
        adapter.notifyItemChanged(position);
    }

    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackClicked);
        btnSubmit.setOnClickListener(this::onSubmitClicked);
        // The adapter reads item counts and row data from the presenter, so the presenter must
        // already exist here.
        adapter = new DefaultAccountTitleAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
        refreshButton.setOnClickListener(this::onRefreshClicked);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
        recyclerData.setNestedScrollingEnabled(false);
        recyclerData.setFocusable(false);
        normalView = findViewById(R.id.normalView);
        layoutErrorSendToServer = findViewById(R.id.layoutErrorSendToServer);
        layoutSendingToServer = findViewById(R.id.layoutSendingToServer);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        btnSubmit = findViewById(R.id.btnSubmit);
        DCTextView textSubmit = findViewById(R.id.textSubmit);
        textSubmit.setText(getString(R.string.confirm));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSubmitClicked(View view) {
        presenter.onSubmitClicked();
    }

    private void onRefreshClicked(View view) {
        presenter.onRefreshClicked();
    }

    @Override
    public void hideErrorView() {
        layoutErrorSendToServer.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void hideSendingView() {
        layoutSendingToServer.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_account_title_activity);
        // Created before setupListeners because the adapter built there takes the presenter as a
        // dependency.
        presenter = new DefaultAccountTitlePresenter(this);
        bindViews();
        setupListeners();
        // Runs last: initialize sets the title and starts loading, and its callbacks touch the
        // bound views and the adapter, so both must already be set up.
        presenter.initialize(getIntent().getLongArrayExtra(CUSTODIAN_TEAM_IDS));
    }

    @Override
    public void setResults() {
        // The presenter calls this only after a successful submit, just before finishing.
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.create_default_account_titles));
    }

    @Override
    public void showErrorView(String message) {
        layoutErrorSendToServer.setVisibility(View.VISIBLE);
        textErrorGetData.setText(message);
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSendingView() {
        layoutSendingToServer.setVisibility(View.VISIBLE);
    }

}
