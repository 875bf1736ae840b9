/*
 * Shows a list of custodian teams to choose from and hands every click, back press and returned
 * result to SelectCustodianTeamsPresenter, which pushes text and list updates back through the
 * MainView methods. onCreate creates the presenter, finds the views and wires the adapter before
 * calling initData, because initData calls setTitle, setHint, setBtnText and notifyAdapter at once
 * and these touch the views and adapter. Two request codes tell apart the screens it starts for
 * result: an OK from the manager access screen ends this screen with OK, and an OK from the add
 * team screen passes the new team's id to the presenter to be selected.
 */
package com.rallavan.valvatec.my_team.select_custodian_teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custodian_team.add_custodian_team.AddCustodianTeamActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.manage_manager_access.ManageManagerAccessActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SelectCustodianTeamsActivity extends BaseActivity implements SelectCustodianTeamsInterface.MainView {
    /**
     * Key inside the user bundle for the serialized User; the literal keys used below when
     * starting the manager access screen have the same values as these constants.
     */
    public static final String USER_KEY = "user";
    public static final String USER_BUNDLE_KEY = "user_bundle";
    public static final String PROJECT_ID_KEY = "project_id";
    public static final String PROJECT_USER_ID_KEY = "project_user_id";
    public static final String SELECT_TYPE_KEY = "select_type";

    /**
     * Request code for AddCustodianTeamActivity, checked in onActivityResult.
     */
    private static final int CODE_ADD_CUSTODIAN = 332;
    /**
     * Request code for ManageManagerAccessActivity; an OK result here finishes this screen with OK
     * as well.
     */
    private static final int CHANGE_CODE = 540;

    private SelectCustodianTeamsPresenter presenter;

    private TeamAdapter adapter;

    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private DCTextView hint;
    private RecyclerView recyclerData;
    private MaterialCardView btnSubmit;
    private DCTextView textSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_custodian_teams_activity);

        // The presenter must exist before setupAdapterAndListeners, because the adapter is built
        // around it.
        presenter = new SelectCustodianTeamsPresenter(this);
        findViews();
        setupAdapterAndListeners();
        // Missing ids default to 0 and a missing select type defaults to ADD_NEW_CUSTODIAN (2); a
        // missing bundle makes the presenter's loading fail, so it finishes the screen.
        presenter.initData(getIntent().getBundleExtra(USER_BUNDLE_KEY)
                , getIntent().getLongExtra(PROJECT_ID_KEY, 0)
                , getIntent().getLongExtra(PROJECT_USER_ID_KEY, 0)
                , getIntent().getIntExtra(SELECT_TYPE_KEY, SelectCustodianTeamsTypeEnum.ADD_NEW_CUSTODIAN.getType()));
    }

    private void setupAdapterAndListeners() {
        layoutBackButton.setOnClickListener(v -> onLayoutBackClick(v));
        btnSubmit.setOnClickListener(v -> onSubmitClick(v));
        adapter = new TeamAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void findViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        hint = findViewById(R.id.hint);
        recyclerData = findViewById(R.id.recyclerData);
        btnSubmit = findViewById(R.id.btnSubmit);
        textSubmit = findViewById(R.id.textSubmit);
    }

    private void onLayoutBackClick(View view) {
        presenter.onBackClick();
    }

    private void onSubmitClick(View view) {
        presenter.onSubmitClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is nullable, so reading the extra could throw; the catch logs any exception instead
        // of letting result handling crash the screen.
        try {
            if (requestCode == CODE_ADD_CUSTODIAN) {
                if (resultCode == Activity.RESULT_OK) {
                    // The new team's id is read from "id_submit", falling back to 0L, and becomes
                    // selected in the presenter.
                    presenter.onTeamAdded(data.getLongExtra("id_submit", 0L));
                }
            } else if (requestCode == CHANGE_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.finishWithResult();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * super is not called; the presenter finishes the screen without setting a result, so the
     * caller sees a cancel.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackClick();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_custodian_teams));
    }

    @Override
    public void startManageAccessAddManager(User user, Long id, long[] custodianTeamsId, int selectTypeType) {
        Intent intentChange = new Intent(this, ManageManagerAccessActivity.class);
        Bundle bundleChange = new Bundle();
        bundleChange.putSerializable("user", user);
        intentChange.putExtra("user_bundle", bundleChange);
        intentChange.putExtra("project_id", id);
        intentChange.putExtra("custodian_teams_id", custodianTeamsId);
        intentChange.putExtra("select_type", selectTypeType);
        startActivityForResult(intentChange, CHANGE_CODE);
    }

    @Override
    public void startAddCustodianTeam(Long id) {
        Intent intentAddCustodianTeam = new Intent(this, AddCustodianTeamActivity.class);
        intentAddCustodianTeam.putExtra("id_project", id);
        startActivityForResult(intentAddCustodianTeam, CODE_ADD_CUSTODIAN);
    }

    @Override
    public void setResultActivity() {
        setResult(Activity.RESULT_OK);
    }

    /**
     * Redraws one row after a selection toggle; exceptions are logged rather than thrown.
     */
    @Override
    public void notifyAdapter(int position) {
        try {
            adapter.notifyItemChanged(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Redraws the whole list after the presenter rebuilds its team list.
     */
    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setBtnText(String text) {
        textSubmit.setText(text);
    }

    @Override
    public void setHint(String text) {
        hint.setText(text);
    }

    /**
     * Overload for the modes that already have a project user: sends only its id with the chosen
     * team ids and mode code.
     */
    @Override
    public void startManageAccessAddManager(Long id, long[] custodianTeamsId, int selectTypeType) {
        Intent intentChange = new Intent(this, ManageManagerAccessActivity.class);
        intentChange.putExtra("project_user_id", id);
        intentChange.putExtra("custodian_teams_id", custodianTeamsId);
        intentChange.putExtra("select_type", selectTypeType);
        startActivityForResult(intentChange, CHANGE_CODE);
    }
}
