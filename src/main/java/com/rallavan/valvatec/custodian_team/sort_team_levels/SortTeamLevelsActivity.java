/*
 * Runs the screen where the user reorders a custodian team's levels with up and down arrows, then
 * submits or cancels. It reads the project id, team id, level names and level ids from the
 * launching intent and passes them to the presenter. The presenter owns the list and drives this
 * activity through the MainView callbacks below. Views and the adapter must exist before
 * presenter.start runs, because start sets the title and calls notifyData.
 */
package com.rallavan.valvatec.custodian_team.sort_team_levels;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SortTeamLevelsActivity extends BaseActivity implements SortTeamLevelsInterface.MainView {

    /**
     * Intent extra keys; missing ids default to 0 in onCreate, while the two arrays are passed on
     * as they are.
     */
    public static final String PROJECT_ID = "project_id";
    public static final String CUSTODIAN_TEAM_ID = "custodian_team_id";
    public static final String LEVEL_NAMES = "level_names";
    public static final String LEVEL_IDS = "level_ids";

    private DCTextView title;

    private MaterialCardView layoutCancel;
    private MaterialCardView layoutSubmit;

    private RecyclerView recyclerData;

    private SortTeamLevelsPresenter presenter;

    private SortTeamLevelsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_team_levels_activity);
        presenter = new SortTeamLevelsPresenter(this);

        bindViews();
        setupListenersAndAdapter();

        // Must come after bindViews and setupListenersAndAdapter: setTitle runs in the same try
        // block that copies the level arrays, so an unbound title would leave the lists empty.
        presenter.start(getIntent().getLongExtra(PROJECT_ID, 0), getIntent().getLongExtra(CUSTODIAN_TEAM_ID, 0), getIntent().getStringArrayExtra(LEVEL_NAMES), getIntent().getLongArrayExtra(LEVEL_IDS));
    }

    private void setupListenersAndAdapter() {
        layoutCancel.setOnClickListener(this::onCancelClicked);
        layoutSubmit.setOnClickListener(this::onSubmitClicked);

        adapter = new SortTeamLevelsAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void bindViews() {
        title = findViewById(R.id.title);

        layoutCancel = findViewById(R.id.layoutCancel);
        layoutSubmit = findViewById(R.id.layoutSubmit);

        recyclerData = findViewById(R.id.recyclerData);

        recyclerData.setNestedScrollingEnabled(false);
        recyclerData.setFocusable(false);
    }

    private void onCancelClicked(View v) {
        presenter.onBackPressed();
    }

    private void onSubmitClicked(View view) {
        presenter.submitOrder();
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setResults() {
        // Called by the presenter only after the server accepts the new order, just before the
        // screen finishes.
        setResult(RESULT_OK);
    }

    @Override
    public void notifyData() {
        // Rebinds every row, so presenter.bindLevelView runs again for each row and recomputes its
        // name and arrows after a move.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
