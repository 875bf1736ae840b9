/*
 * Hosts the screen that lists a custodian team's levels and their users, and implements the view
 * side of the presenter contract. On creation it builds the presenter, binds the widgets, and
 * attaches the level adapter and click handlers, and only then hands the presenter the team id
 * from the launching intent. The presenter then drives the screen by toggling the normal, sending
 * and error panels, setting the title, showing or hiding the sort menu and refreshing the list. It
 * also asks this activity to open the sort, level edit and add-user screens, and a successful
 * return from any of those makes it reload.
 */
package com.rallavan.valvatec.custodian_team.manage_levels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custodian_team.add_custodian_team_level.AddCustodianTeamLevelActivity;
import com.rallavan.valvatec.custodian_team.add_level_user.AddLevelUserActivity;
import com.rallavan.valvatec.custodian_team.sort_team_levels.SortTeamLevelsActivity;

import ir.valvatec.dcfontview.DCTextView;

public class ManageCustodianTeamLevelActivity extends BaseActivity implements ManageCustodianTeamLevelInterface.MainView {
    /**
     * Intent extra holding the team id; when it is absent, the id read in onCreate defaults to 0.
     */
    public static final String TEAM_ID_KEY = "team_id_key";
    /**
     * Request code that onActivityResult answers with a team info reload rather than the full
     * reload used for CODE_CHANGE.
     */
    private static final int CODE_EDIT_TITLE = 77;
    /**
     * Request code shared by all three screens started from here, so any of them returning
     * RESULT_OK triggers the same reload.
     */
    private static final int CODE_CHANGE = 85;
    private DCTextView title;
    private MaterialCardView layoutBackButton, layoutThreeDot, refreshButton;
    private RecyclerView recyclerData;
    private View normalView, layoutErrorSendToServer, layoutSendingToServer;
    private DCTextView textErrorGetData;
    private ManageCustodianTeamLevelPresenter presenter;
    private ManageCustodianTeamLevelAdapter adapter;
    private FloatingActionButton addElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_custodian_team_level_activity);

        // The presenter is created first because setClickListeners hands it to the list adapter.
        // The team id goes in last so the presenter receives it only after every widget and the
        // adapter exist.
        presenter = new ManageCustodianTeamLevelPresenter(this);
        bindViews();
        setClickListeners();
        presenter.initWithTeamId(getIntent().getLongExtra(TEAM_ID_KEY, 0));
    }

    private void setClickListeners() {
        layoutBackButton.setOnClickListener(v -> onBackClicked(v));
        layoutThreeDot.setOnClickListener(v -> onThreeDotClicked(v));
        addElement.setOnClickListener(v -> onAddElementClicked(v));

        // The adapter reads counts and rows straight from the presenter, so it keeps no data of
        // its own.
        adapter = new ManageCustodianTeamLevelAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);

        refreshButton.setOnClickListener(v -> onRefreshClicked(v));
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutThreeDot = findViewById(R.id.layoutThreeDot);
        recyclerData = findViewById(R.id.recyclerData);
        normalView = findViewById(R.id.normalView);
        layoutErrorSendToServer = findViewById(R.id.layoutErrorSendToServer);
        layoutSendingToServer = findViewById(R.id.layoutSendingToServer);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        addElement = findViewById(R.id.addElement);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onThreeDotClicked(View v) {
        presenter.showSortMenu();
    }

    private void onAddElementClicked(View v) {
        presenter.onAddLevelClick();
    }

    private void onRefreshClicked(View v) {
        presenter.retryLoadLevels();
    }

    @Override
    public void setResults() {
        // Marks this screen's result as OK for the activity that launched it, without finishing.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void setTitle(String titleText) {
        title.setText(titleText);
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
    public void hideErrorView() {
        layoutErrorSendToServer.setVisibility(View.GONE);
    }

    @Override
    public void hideSendingView() {
        layoutSendingToServer.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String error) {
        layoutErrorSendToServer.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
    }

    @Override
    public void showSendingView() {
        layoutSendingToServer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMenu() {
        layoutThreeDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMenu() {
        layoutThreeDot.setVisibility(View.GONE);
    }

    @Override
    public void notifyData() {
        // notifyDataSetChanged can throw IllegalStateException when called while RecyclerView is
        // computing a layout or scrolling; the catch logs that and leaves the list as it is until
        // the next refresh.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startSortTeamLevels(Long idProject, Long idCustodianTeam, String[] levelsName, long[] idLevels) {
        Intent intent = new Intent(this, SortTeamLevelsActivity.class);
        // The sort and add-user screens get the project and team under project_id and
        // custodian_team_id, whereas the level edit screen below uses id_project and id_team; each
        // key has to match what its target screen reads.
        intent.putExtra("project_id", idProject);
        intent.putExtra("custodian_team_id", idCustodianTeam);
        intent.putExtra("level_names", levelsName);
        intent.putExtra("level_ids", idLevels);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startAddCustodianTeamLevel(Long idProject, Long idCustodianTeam, Long idLevel, String levelName) {
        Intent intent = new Intent(this, AddCustodianTeamLevelActivity.class);
        intent.putExtra("id_edit", idLevel);
        intent.putExtra("id_project", idProject);
        intent.putExtra("id_team", idCustodianTeam);
        intent.putExtra("level_name", levelName);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startAddLevelUser(Long idProject, Long idCustodianTeam, long idLevel, long[] idLevelUsers) {
        Intent intent = new Intent(this, AddLevelUserActivity.class);
        intent.putExtra("project_id", idProject);
        intent.putExtra("custodian_team_id", idCustodianTeam);
        intent.putExtra("level_id", idLevel);
        intent.putExtra("selected_users", idLevelUsers);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as the user backing out, leave the screen as it is.
        if (requestCode == CODE_EDIT_TITLE && resultCode == Activity.RESULT_OK) {
            presenter.reloadTeamInfo();
        } else if (requestCode == CODE_CHANGE && resultCode == Activity.RESULT_OK) {
            presenter.reloadAfterChange();
        }
    }
}
