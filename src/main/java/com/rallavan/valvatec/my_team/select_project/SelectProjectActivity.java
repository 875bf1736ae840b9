/*
 * Screen for picking which of an owner's projects a user is to be invited to. onCreate builds the
 * presenter, binds views and wires the adapter, and only then calls presenter.init, because init
 * sets the title and hint and refreshes the adapter. After that the presenter drives the screen
 * through MainView: it toggles the empty state, refreshes the list, and asks this activity to open
 * role selection, project editing or the member profile. Results from role selection and project
 * editing come back through onActivityResult and are handed to the presenter.
 */
package com.rallavan.valvatec.my_team.select_project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.member_project_profile.MemberProjectProfileActivity;
import com.rallavan.valvatec.my_team.select_role.SelectRoleActivity;
import com.rallavan.valvatec.project.add_project.AddProjectActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SelectProjectActivity extends BaseActivity implements SelectProjectInterface.MainView {
    // Views
    private RecyclerView recyclerData;
    private DCTextView title, hint;
    private MaterialCardView layoutBackButton;
    private View projectsEmptyState;

    private ProjectAdapter adapter;
    private SelectProjectPresenter presenter;

    // Intent keys
    public static final String USER_BUNDLE_KEY = "user_bundle";
    /**
     * USER_BUNDLE_KEY names the nested Bundle and USER_KEY the serialised User inside it;
     * startSelectRole writes them in the same shape that init reads.
     */
    public static final String USER_KEY = "user";
    public static final String OWNER_ID_KEY = "owner_id";

    // Request code
    private static final int CODE_EDIT_PROJECT = 78;
    /**
     * Request codes that onActivityResult uses to tell a finished project edit from a finished
     * role selection.
     */
    private static final int CHANGE_CODE = 540;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_project_activity);

        // Presenter
        presenter = new SelectProjectPresenter(this);

        // Bind views
        bindViews();

        // Init
        initRecyclerView();
        // A missing owner id extra yields 0; the presenter finishes the activity if either the
        // user or the owner cannot be loaded.
        presenter.init(getIntent().getBundleExtra(USER_BUNDLE_KEY), getIntent().getLongExtra(OWNER_ID_KEY, 0L));
    }

    private void initRecyclerView() {
        layoutBackButton.setOnClickListener(this::onBackButtonClick);

        // The adapter takes the presenter, so the presenter has to be created first in onCreate.
        adapter = new ProjectAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        hint = findViewById(R.id.hint);
        recyclerData = findViewById(R.id.recyclerData);
        projectsEmptyState = findViewById(R.id.projectsEmptyState);
        // The empty-state text is looked up inside the included empty-state view, not from the
        // activity root.
        DCTextView emptyStateText = projectsEmptyState.findViewById(R.id.emptyStateText);
        emptyStateText.setText(R.string.my_team_projects_empty_state);
    }

    private void onBackButtonClick(View view) {
        presenter.onCancel();
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the presenter, which finishes the activity; super is not called.
        presenter.onCancel();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_project));
    }

    @Override
    public void setHint(@NonNull String textHint) {
        hint.setText(textHint);
    }

    @Override
    public void startSelectRole(@NonNull User user, @NonNull Long ownerId, @NonNull Long projectId) {
        Intent intent = new Intent(this, SelectRoleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_KEY, user);
        intent.putExtra(USER_BUNDLE_KEY, bundle);
        intent.putExtra(OWNER_ID_KEY, ownerId);
        intent.putExtra("project_id", projectId);
        // Started for a result so that a successful role selection can also close this screen with
        // RESULT_OK.
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startEditProject(@NonNull Long projectId) {
        Intent intent = new Intent(this, AddProjectActivity.class);
        intent.putExtra("id_project_edit", projectId);
        // A RESULT_OK from the edit screen makes the presenter reload the projects and retry the
        // selection.
        startActivityForResult(intent, CODE_EDIT_PROJECT);
    }

    @Override
    public void startMemberProjectProfile(Long userId, Long projectId) {
        Intent intent = new Intent(this, MemberProjectProfileActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("project_id", projectId);
        startActivity(intent);
    }

    @Override
    public void setResultActivity() {
        setResult(RESULT_OK);
    }

    @Override
    public void showEmptyState() {
        projectsEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        projectsEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapter() {
        // Any exception from the refresh is printed and dropped.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or any result other than RESULT_OK, is ignored.
        if (requestCode == CODE_EDIT_PROJECT && resultCode == RESULT_OK) {
            presenter.onProjectEdited();
        } else if (requestCode == CHANGE_CODE && resultCode == RESULT_OK) {
            presenter.finishWithResult();
        }
    }
}
