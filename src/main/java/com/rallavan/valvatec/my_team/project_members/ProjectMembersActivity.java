/*
 * Hosts the project members screen as a passive view: it creates the presenter, wires the back
 * button, the add button and the list adapter to it, then starts the presenter with the project id
 * from the launching intent. The presenter drives the screen through the MainView methods (title,
 * empty state, list refresh and result flag) and asks it to open the phone check, project edit,
 * user edit or member profile screens. When one of those returns RESULT_OK, the request code picks
 * which presenter reload runs; all other results are ignored.
 */
package com.rallavan.valvatec.my_team.project_members;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.my_team.check_phone_number.CheckPhoneNumberActivity;
import com.rallavan.valvatec.my_team.member_project_profile.MemberProjectProfileActivity;
import com.rallavan.valvatec.project.add_project.AddProjectActivity;
import com.rallavan.valvatec.user_account.edit_user_info.EditUserInfoActivity;

import ir.valvatec.dcfontview.DCTextView;

public class ProjectMembersActivity
        extends BaseActivity
        implements ProjectMembersInterface.MainView {

    /**
     * Intent extra read in onCreate; if the key is missing, the project id is 0.
     */
    public static final String PROJECT_ID_KEY = "project_id_key";

    /**
     * Shared by the phone number check and member profile launches, so an OK result from either
     * one leads to onReturnedFromEdit.
     */
    private static final int CODE_CHANGE =
            43;

    private static final int CODE_EDIT_PROJECT =
            885;

    private static final int CODE_EDIT_USER =
            85;

    private ProjectMembersPresenter presenter;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private FloatingActionButton layoutAdd;
    private RecyclerView recyclerData;
    private MemberAdapter adapter;
    private View viewEmptyState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(
                R.layout.members_profile_activity
        );

        // Must be created before setupListeners, because the adapter is constructed with this
        // presenter.
        presenter = new ProjectMembersPresenter(this);

        // findViews has to run first, since setupListeners calls methods on the views it finds.
        findViews();
        setupListeners();

        long projectId = getIntent().getLongExtra(PROJECT_ID_KEY, 0);
        // Runs after the adapter is attached, so a notifyAdapter call made from here has an
        // adapter to notify.
        presenter.initWithProjectId(projectId);
    }

    private void setupListeners() {
        layoutBackButton.setOnClickListener(v -> onBackButtonClicked(v));
        layoutAdd.setOnClickListener(v -> onAddButtonClicked(v));

        adapter = new MemberAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void findViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutAdd = findViewById(R.id.layoutAddElement);
        recyclerData = findViewById(R.id.recyclerData);
        viewEmptyState = findViewById(R.id.viewEmptyState);
    }

    private void onBackButtonClicked(View v) {
        presenter.onClose();
    }

    private void onAddButtonClicked(View v) {
        presenter.checkProjectPrerequisites();
    }

    /**
     * Sets the layout's own title text view, not the window title.
     */
    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setResultActivity() {
        setResult(RESULT_OK);
    }

    /**
     * super is not called, so the back key does not finish the activity by itself; closing is left
     * to the presenter's onClose.
     */
    @Override
    public void onBackPressed() {
        presenter.onClose();
    }

    @Override
    public void notifyAdapter() {
        // Any exception thrown while notifying is caught, and only its stack trace is printed.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyState() {
        viewEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        viewEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void startCheckPhoneNumber(Long editedOwnerId, Long projectId) {
        Intent intent = new Intent(ProjectMembersActivity.this, CheckPhoneNumberActivity.class);
        // Boxed Long arguments resolve to the Serializable putExtra overload, so a null id is
        // stored as null instead of failing on unboxing.
        intent.putExtra("owner", editedOwnerId);
        intent.putExtra("project", projectId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditProject(Long projectId) {
        Intent intent = new Intent(ProjectMembersActivity.this, AddProjectActivity.class);
        intent.putExtra("id_project_edit", projectId);
        startActivityForResult(intent, CODE_EDIT_PROJECT);
    }

    @Override
    public void startEditUser() {
        Intent intent = new Intent(ProjectMembersActivity.this, EditUserInfoActivity.class);
        startActivityForResult(intent, CODE_EDIT_USER);
    }

    @Override
    public void startMemberProjectProfile(Long id, Long projectId) {
        Intent intent = new Intent(ProjectMembersActivity.this, MemberProjectProfileActivity.class);
        intent.putExtra("user_id", id);
        intent.putExtra("project_id", projectId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results act: code 43 (CODE_CHANGE) calls onReturnedFromEdit, 885 calls
        // onResumeRefresh, and 85 reloads the logged-in user.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.onReturnedFromEdit();

        } else if (requestCode == CODE_EDIT_PROJECT && resultCode == RESULT_OK) {
            presenter.onResumeRefresh();

        } else if (requestCode == CODE_EDIT_USER && resultCode == RESULT_OK) {
            presenter.loadLoginUserAndCheck();
        }
    }
}
