/*
 * Sets up a block that shows a titled checkbox list of custodian teams, with an info button whose
 * tap opens a hint dialog. The constructors only store the activity, root view and texts. setTeams
 * must run before anything else, because it looks up the views, attaches the listeners and builds
 * the adapter around the given lists. The adapter edits the selection list passed to setTeams, and
 * getSelectCustodianTeams reads it back through the adapter. When a project id is given, the
 * current team for it is looked up then, and the list will not let it be unselected.
 */
package com.rallavan.valvatec.custom_view.global_select_custodian_teams;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.dialog.confirm.ConfirmDialog;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;

import ir.valvatec.dcfontview.DCTextView;

import java.util.ArrayList;
import java.util.List;

public class GlobalSelectCustodianTeams {
    private final BaseActivity activity;
    private final View view;
    private final String textHint;
    /**
     * Stays null with the three-argument constructor, leaving the layout's own title text.
     */
    private String textTitle;
    private DCTextView title;
    private MaterialCardView infoCustodianTeam;
    private RecyclerView recyclerCustodianTeams;
    private List<CustodianTeam> custodianTeams = new ArrayList<>();
    private List<CustodianTeam> selectCustodianTeams = new ArrayList<>();
    /**
     * Keeps its value from an earlier setTeams call when a later one passes a null projectId.
     */
    private CustodianTeam currentCustodianTeam;

    private GlobalSelectCustodianAdapter adapter;

    public GlobalSelectCustodianTeams(BaseActivity baseActivity, View view, String textHint) {
        this.activity = baseActivity;
        this.view = view;
        this.textHint = textHint;
    }

    public GlobalSelectCustodianTeams(BaseActivity baseActivity, View view, String title, String textHint) {
        this.activity = baseActivity;
        this.view = view;
        this.textTitle = title;
        this.textHint = textHint;
    }

    private void initListeners() {
        try {
            // Turning off nested scrolling lets the list scroll with its parent instead of on its
            // own, and making it not focusable keeps it from taking focus.
            recyclerCustodianTeams.setNestedScrollingEnabled(false);
            recyclerCustodianTeams.setFocusable(false);

            infoCustodianTeam.setOnClickListener(this::onInfoClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecycler() {
        if (textTitle != null && !textTitle.isEmpty())
            title.setText(textTitle);

        // Each setTeams call builds a new adapter that replaces the old one on the RecyclerView.
        adapter = new GlobalSelectCustodianAdapter(activity, custodianTeams, selectCustodianTeams, currentCustodianTeam);
        recyclerCustodianTeams.setLayoutManager(new LinearLayoutManager(activity));
        recyclerCustodianTeams.setAdapter(adapter);
    }

    private void findViews() {
        title = view.findViewById(R.id.title);
        infoCustodianTeam = view.findViewById(R.id.infoCustodianTeam);
        recyclerCustodianTeams = view.findViewById(R.id.recyclerCustodianTeams);
    }

    private void onInfoClick(View view) {
        showHintDialog();
    }

    private void showHintDialog() {
        // Shows textHint with the understood string; both callbacks below are empty, so closing
        // the dialog does nothing else.
        ConfirmDialog confirmDialog = new ConfirmDialog(
                textHint, true, "",
                activity.getString(R.string.understood), null, null, false
        );
        confirmDialog.setConfirmInterface(new ConfirmInterface() {
            @Override
            public void onAccept() {

            }

            @Override
            public void onReject() {

            }
        });
        confirmDialog.show(activity.getSupportFragmentManager(), "cancel_dialog");
    }

    public List getSelectCustodianTeams() {
        try {
            // Before setTeams the adapter is null; the exception is caught and an empty list is
            // returned instead.
            return adapter.getSelectCustodianTeams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<CustodianTeam>();
    }

    public void setVisibility(int visibility) {
        try {
            view.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTeams(List custodianTeams, List selectCustodianTeams, Long projectId) {
        this.custodianTeams = custodianTeams;
        this.selectCustodianTeams = selectCustodianTeams;

        // With a null projectId no lookup happens, and currentCustodianTeam keeps its earlier
        // value, which is null at first.
        if (projectId != null)
            this.currentCustodianTeam = CustodianTeamRepository.getTeamByProjectUserId(projectId);

        // Order matters: the views must be found before listeners and the adapter are set on them.
        findViews();
        initListeners();
        setupRecycler();
    }

}
