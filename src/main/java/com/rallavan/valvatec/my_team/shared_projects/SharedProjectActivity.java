/*
 * Screen listing the projects shared with the current user. onCreate builds the presenter, finds
 * the views and wires the adapter before calling presenter.start, because start sets the title and
 * notifies the adapter, so both must already exist. Tapping a project opens the members screen for
 * a result. An OK result makes the presenter mark this screen's own result as OK and reload the
 * list.
 */
package com.rallavan.valvatec.my_team.shared_projects;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.my_team.project_members.ProjectMembersActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SharedProjectActivity extends BaseActivity implements SharedProjectInterface.MainView {
    /**
     * Request code that ties startMembersProjects to the check in onActivityResult.
     */
    private static final int CODE_CHANGE = 43;
    private SharedProjectPresenter presenter;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private RecyclerView recyclerData;
    private ProjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_project_activity);
        presenter = new SharedProjectPresenter(this);
        bindViews();
        setupAdapter();
        presenter.start();
    }

    private void setupAdapter() {
        layoutBackButton.setOnClickListener(this::onBackClicked);

        adapter = new ProjectAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
    }

    private void onBackClicked(View v) {
        presenter.onBackRequested();
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, so the list is reloaded only when
        // the members screen reports OK.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.refreshAfterResult();
        }
    }

    @Override
    public void startMembersProjects(Long projectId) {
        Intent intent = new Intent(this, ProjectMembersActivity.class);
        intent.putExtra("project_id_key", projectId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void setResultActivity() {
        setResult(RESULT_OK);
    }

    /**
     * The system back key goes through the presenter, the same path as the on-screen back button,
     * so both end in the presenter's finishActivity call.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackRequested();
    }
}
