/*
 * Hosts a screen with two toggle cards, members and projects, that share one list; clicks and the
 * back key go to MyTeamPresenter, which calls back through MyTeamInterface.MainView to recolour
 * the cards, bind the member or project adapter, show or hide the empty states and open other
 * screens. onCreate looks up views, loads colours and wires listeners before presenter.initView(),
 * so every field the callbacks touch is set by the time the presenter drives the view. Results
 * from opened screens return through onActivityResult, which asks the presenter either to reload
 * the owner or to refresh.
 */
package com.rallavan.valvatec.my_team.my_team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.my_team.check_phone_number.CheckPhoneNumberActivity;
import com.rallavan.valvatec.my_team.member_profile.MemberProfileActivity;
import com.rallavan.valvatec.my_team.project_members.ProjectMembersActivity;
import com.rallavan.valvatec.user_account.edit_user_info.EditUserInfoActivity;

import ir.valvatec.dcfontview.DCTextView;

public class MyTeamActivity extends BaseActivity implements MyTeamInterface.MainView {
    private MyTeamPresenter presenter;
    /**
     * Request code for EditUserInfoActivity; a RESULT_OK answer reloads only the owner through
     * presenter.loadOwner().
     */
    private static final int CODE_EDIT_USER = 44;
    /**
     * Shared by the phone check, member profile and project members screens; RESULT_OK from any of
     * them triggers presenter.onRefresh().
     */
    private static final int CODE_CHANGE = 45;
    private FloatingActionButton layoutAddUser;
    private MaterialCardView member, project;
    private DCTextView title, memberText, projectText;
    private RecyclerView recyclerData;
    private View viewEmptyState;
    private View projectsEmptyState;
    /**
     * The three colours are resolved once in loadColors and reused by the active and inactive card
     * methods, so they must be loaded before the presenter calls any of those.
     */
    private int whiteColor;
    private int greenColor;
    private int blackColor;
    private MaterialCardView layoutBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team_activity);
        // The presenter gets this activity as its view right away, but is not asked to do anything
        // until initView at the end of onCreate.
        presenter = new MyTeamPresenter(this);
        findViews();
        loadColors();
        bindClickListeners();
        // Runs last so that views, colours and listeners all exist before the presenter starts
        // calling back into the view.
        presenter.initView();
    }

    private void bindClickListeners() {
        layoutBackButton.setOnClickListener(view -> onBackButtonClick(view));
        layoutAddUser.setOnClickListener(view -> onAddUserClick(view));
        member.setOnClickListener(view -> onMemberCardClick(view));
        project.setOnClickListener(view -> onProjectCardClick(view));
    }

    private void loadColors() {
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
    }

    private void findViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        member = findViewById(R.id.member);
        project = findViewById(R.id.project);
        memberText = findViewById(R.id.memberText);
        projectText = findViewById(R.id.projectText);
        viewEmptyState = findViewById(R.id.viewEmptyState);
        projectsEmptyState = findViewById(R.id.projectsEmptyState);
        // The text view is looked up inside projectsEmptyState, not the whole layout, and set once
        // here so the projects empty state shows its own message.
        DCTextView projectsEmptyText = projectsEmptyState.findViewById(R.id.emptyStateText);
        projectsEmptyText.setText(R.string.my_team_projects_empty_state);
        layoutAddUser = findViewById(R.id.layoutAddElement);
        recyclerData = findViewById(R.id.recyclerData);
    }

    private void onBackButtonClick(View view) {
        presenter.close();
    }

    private void onAddUserClick(View view) {
        presenter.addMember();
    }

    private void onMemberCardClick(View view) {
        presenter.showMembers();
    }

    private void onProjectCardClick(View view) {
        presenter.showProjects();
    }

    @Override
    public void activeShowMember() {
        // Active look is a green fill with white text; the inactive form keeps the green stroke
        // but switches to a white fill and gray_800 text, so the stroke is the same in both
        // states.
        member.setCardBackgroundColor(greenColor);
        member.setStrokeColor(greenColor);
        memberText.setTextColor(whiteColor);
    }

    @Override
    public void inactiveShowMember() {
        member.setCardBackgroundColor(whiteColor);
        member.setStrokeColor(greenColor);
        memberText.setTextColor(blackColor);
    }

    @Override
    public void activeShowProject() {
        project.setCardBackgroundColor(greenColor);
        project.setStrokeColor(greenColor);
        projectText.setTextColor(whiteColor);
    }

    @Override
    public void inactiveShowProject() {
        project.setCardBackgroundColor(whiteColor);
        project.setStrokeColor(greenColor);
        projectText.setTextColor(blackColor);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.manage_my_members));
    }

    @Override
    public void bindMemberAdapter() {
        // Both adapters read from the same presenter and share recyclerData; switching tabs swaps
        // in a new adapter with a fresh LinearLayoutManager. An exception here is only printed,
        // not rethrown.
        try {
            MyTeamAdapter adapter = new MyTeamAdapter(this, presenter);
            recyclerData.setLayoutManager(new LinearLayoutManager(this));
            recyclerData.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindProjectAdapter() {
        try {
            MyTeamProjectAdapter adapter = new MyTeamProjectAdapter(this, presenter);
            recyclerData.setLayoutManager(new LinearLayoutManager(this));
            recyclerData.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startEditUser() {
        Intent intent = new Intent(this, EditUserInfoActivity.class);
        startActivityForResult(intent, CODE_EDIT_USER);
    }

    @Override
    public void startCheckPhoneNumber(Long owner) {
        Intent intent = new Intent(this, CheckPhoneNumberActivity.class);
        // The owner id travels under the key "owner"; the answer returns with CODE_CHANGE.
        intent.putExtra("owner", owner);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startMemberProfile(Long userId) {
        Intent intent = new Intent(this, MemberProfileActivity.class);
        // The member id travels under the key "user_id_key".
        intent.putExtra("user_id_key", userId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * شروع مشاهده ی همه ی اعضای یک پروژه انتخاب شده.
     * @param projectId شناسه پروژه
     */
    @Override
    public void startMembersProject(long projectId) {
        Intent intent = new Intent(this, ProjectMembersActivity.class);
        // The project id travels under the key "project_id_key" as a primitive long.
        intent.putExtra("project_id_key", projectId);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void showViewProjectsEmptyState() {
        projectsEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewProjectsEmptyState() {
        projectsEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void showViewEmptyState() {
        viewEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewEmptyState() {
        viewEmptyState.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, is ignored and the list is
        // left as it is.
        if (requestCode == CODE_EDIT_USER && resultCode == RESULT_OK) {
            presenter.loadOwner();
        } else if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.onRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key only reaches the presenter, the
        // same as the on-screen back button.
        presenter.close();
    }
}
