/*
 * Hosts a screen that lists accounting software entries from the presenter and returns the one the
 * user taps to the activity that launched it. The activity only wires views and toggles
 * visibility, while AccountingSoftwarePresenter decides what to show and calls back through the
 * MainView methods. The loading, error and list areas are switched on their own, so each presenter
 * state change hides and shows them as a group. A retry button reloads the data, and the ticket
 * screen is opened on the presenter's request.
 */
package com.rallavan.valvatec.project.accounting_software;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.miscellanies.ticket.add_ticket.AddTicketActivity;
import com.rallavan.valvatec.project.entity.AccountingSoftwareEntity;

import ir.valvatec.dcfontview.DCTextView;

public class AccountingSoftwareActivity extends BaseActivity implements AccountingSoftwareInterface.MainView {

    /**
     * Keys for reading the result: the caller gets the Bundle stored under BUNDLE, then the
     * serialized entity under DATA inside it.
     */
    public static final String BUNDLE = "bundle";
    public static final String DATA = "data";

    private DCTextView title;
    private View layoutSending;
    private View layoutError;
    private MaterialCardView layoutBackButton;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private RecyclerView recyclerData;
    private AccountingSoftwareAdapter accountingSoftwareAdapter;
    private AccountingSoftwarePresenter accountingSoftwarePresenter;

    /**
     * Needs bindViews to have run and the presenter to exist, since the adapter holds the
     * presenter and pulls counts, row types and names from it.
     */
    private void initRecyclerAndListeners() {
        layoutBackButton.setOnClickListener(this::onBackClicked);
        refreshButton.setOnClickListener(this::onRefreshClicked);
        accountingSoftwareAdapter = new AccountingSoftwareAdapter(this, accountingSoftwarePresenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(accountingSoftwareAdapter);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSending = findViewById(R.id.layoutSending);
        layoutError = findViewById(R.id.layoutError);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        recyclerData = findViewById(R.id.recyclerData);
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    private void onRefreshClicked(View view) {
        accountingSoftwarePresenter.reloadData();
    }

    @Override
    public void hideLayoutError() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutNormal() {
        recyclerData.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutSending() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void notifyData() {
        // Exceptions from refreshing the adapter are printed and dropped rather than passed back
        // to the presenter's server callback.
        try {
            accountingSoftwareAdapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accounting_software_activity);
        // The presenter is created first because the adapter built in initRecyclerAndListeners
        // needs it, and start runs last because it sets the title and toggles the layouts bound in
        // bindViews.
        accountingSoftwarePresenter = new AccountingSoftwarePresenter(this);
        bindViews();
        initRecyclerAndListeners();
        accountingSoftwarePresenter.start();

    }

    @Override
    public void setResults(AccountingSoftwareEntity entity) {
        // Only stores the result; closing the screen is left to the presenter, which calls
        // finishActivity right after this.
        final Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, entity);
        final Intent intent = new Intent();
        intent.putExtra(BUNDLE, bundle);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_accounting_software));
    }

    @Override
    public void showLayoutError(String error) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
    }

    @Override
    public void showLayoutNormal() {
        recyclerData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutSending() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void startTicket() {
        final Intent intent = new Intent(this, AddTicketActivity.class);
        intent.putExtra("is_software", true);
        startActivity(intent);
    }
}
