/*
 * Shows a list screen for picking a custodian user and returns the choice to the caller as a long
 * extra under USER_ID. onCreate builds the views, then the presenter loads its users and calls
 * back setTitle and notifyAdapter, while the adapter reads rows from that same presenter. A row
 * tap goes from adapter to presenter to startResult and then finishActivity; the back card
 * finishes without setting a result.
 */
package com.rallavan.valvatec.manager.select_custodian_user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class SelectCustodianUserActivity extends BaseActivity implements SelectCustodianUserInterface.MainView {

    /**
     * Intent extra key under which startResult stores the chosen user id for the caller.
     */
    public static final String USER_ID = "user_id";
    private SelectCustodianUserPresenter presenter;
    private SelectCustodianUserAdapter adapter;
    //view
    private RelativeLayout toolbar;
    private DCTextView titleToolbar;
    private MaterialCardView backButton;
    private RecyclerView recyclerData;
    //color
    private int colorDefaultAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_custodian_user_activity);
        // The presenter is built before setupViews passes it to the adapter, and loadData runs
        // last because its setTitle and notifyAdapter callbacks need titleToolbar and adapter
        // bound.
        presenter = new SelectCustodianUserPresenter(this);
        bindViews();
        loadColors();
        setupViews();
        presenter.loadData();
    }

    private void setupViews() {
        toolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);
        backButton.setOnClickListener(this::onBackClicked);
        //recycler
        adapter = new SelectCustodianUserAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void loadColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    private void bindViews() {
        //view
        toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
    }

    /**
     * Finishes through the presenter without startResult, leaving Android's default
     * RESULT_CANCELED and no extra.
     */
    private void onBackClicked(View view) {
        presenter.onCancel();
    }

    @Override
    public void setTitle() {
        titleToolbar.setText(getString(R.string.select_custodian));
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the result; the presenter calls finishActivity right after this. An id of -1
     * stands for the "all" row.
     */
    @Override
    public void startResult(long custodianId) {
        Intent intent = new Intent();
        intent.putExtra(USER_ID, custodianId);
        setResult(Activity.RESULT_OK, intent);
    }
}
