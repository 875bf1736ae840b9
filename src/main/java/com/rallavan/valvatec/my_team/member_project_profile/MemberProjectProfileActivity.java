/*
 * Shows a member's profile within a project, with admin, manager and custodian sections and their
 * team lists, as the passive view of MemberProjectProfilePresenter. onCreate inflates the layout,
 * creates the presenter, finds views, and wires click listeners and the two team adapters before
 * calling presenter.init with the user and project ids from the launching intent. Clicks go to the
 * presenter, which calls back into the show, hide, set and start methods here. Every screen
 * started uses the CODE_CHANGE request, and an OK result from one triggers
 * presenter.onResultAndRefresh.
 */
package com.rallavan.valvatec.my_team.member_project_profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_show_info.GlobalShowInfo;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.custodian_accounting_code.CustodianAccountingCodeActivity;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;
import com.rallavan.valvatec.my_team.entity.BadgeStateEntity;
import com.rallavan.valvatec.my_team.manage_manager_access.ManageManagerAccessActivity;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsActivity;
import com.rallavan.valvatec.utils.MyViewUtils;

import ir.valvatec.dcfontview.DCTextView;

public class MemberProjectProfileActivity extends BaseActivity implements MemberProjectProfileInterface.MainView {
    private DCTextView title;
    private MaterialCardView layoutBackButton, managerMenu, managerStatusLayout,
            addNewManagerTeam, addNewCustodianTeam, adminMenu, addCustodianAccess, addManagerAccess, addAdminAccess;
    private GlobalShowInfo userName, phoneNumber, project;
    private ChipGroup roles;
    private LinearLayout roleLayout;
    private DCTextView managerStatusText, managerState, adminStatusText;
    private RecyclerView recyclerManagerTeam, recyclerCustodianTeam;
    private ManagerTeamAdapter managerTeamAdapter;
    private CustodianTeamAdapter custodianTeamAdapter;
    private MemberProjectProfilePresenter presenter;
    /**
     * Request code shared by every screen started from here; onActivityResult refreshes only when
     * this code comes back with RESULT_OK.
     */
    private static final int CODE_CHANGE = 123;
    private MaterialCardView adminBox, adminStatusLayout, managerBox, custodianBox,
            custodianEmptyBox, adminEmptyBox, managerEmptyBox;
    /**
     * Extra keys under which the launcher passes the project and user ids; PROJECT_ID_KEY is also
     * reused when the project id is forwarded to started screens.
     */
    public static final String PROJECT_ID_KEY = "project_id";
    public static final String USER_ID_KEY = "user_id";
    private ImageView icPremiumAddNewCustodianTeam, icPremiumEmptyCustodian,
            icPremiumEmptyManager, icPremiumEmptyAdmin;

    @Override
    public void startManageAccessAddManager(User user, Long projectId, long[] custodianTeamIds, int type) {
        Intent intent = new Intent(this, ManageManagerAccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        intent.putExtra("user_bundle", bundle);
        intent.putExtra(PROJECT_ID_KEY, projectId);
        intent.putExtra("custodian_teams_id", custodianTeamIds);
        intent.putExtra("select_type", type);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startSelectCustodianTeams(User user, Long projectId, int type) {
        Intent intent = new Intent(this, SelectCustodianTeamsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        intent.putExtra("user_bundle", bundle);
        intent.putExtra(PROJECT_ID_KEY, projectId);
        intent.putExtra("select_type", type);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startManageAccessAddManager(Long projectUserId, long[] custodianTeamsIds, int selectType) {
        Intent intent = new Intent(this, ManageManagerAccessActivity.class);
        intent.putExtra("project_user_id", projectUserId);
        intent.putExtra("custodian_teams_id", custodianTeamsIds);
        intent.putExtra("select_type", selectType);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startSelectCustodianTeams(Long projectUserId, int selectType) {
        Intent intent = new Intent(this, SelectCustodianTeamsActivity.class);
        intent.putExtra("project_user_id", projectUserId);
        intent.putExtra("select_type", selectType);
        startActivityForResult(intent, CODE_CHANGE);

    }

    /**
     * Each click handler ignores the clicked View and forwards to the matching presenter method,
     * which decides what to show or start.
     */
    private void onManagerMenuClicked(View view) {
        presenter.onManagerMenuClicked();
    }

    private void onAddNewManagerTeamClicked(View view) {presenter.onAddTeamToManagerClicked();
    }

    private void onAddNewCustodianTeamClicked(View view) {
        presenter.onAddTeamToCustodianClicked();
    }

    private void onAddCustodianAccessClicked(View view) {
        presenter.onAddCustodianClicked();
    }

    private void onAddManagerAccessClicked(View view) {presenter.onAddManagerClicked();
    }

    private void onAddAdminAccessClicked(View view) {
        presenter.onAddAdminClicked();
    }

    /**
     * Must run after findViews, since every view it wires is found there, and after the presenter
     * exists, since both adapters take it at construction. Each list gets a vertical
     * LinearLayoutManager before its adapter, and the adapters read their row counts from the
     * presenter.
     */
    private void bindListeners() {
        layoutBackButton.setOnClickListener(this::onBackButtonClicked);

        adminMenu.setOnClickListener(this::onAdminMenuClicked);
        managerMenu.setOnClickListener(this::onManagerMenuClicked);
        addNewManagerTeam.setOnClickListener(this::onAddNewManagerTeamClicked);
        managerTeamAdapter = new ManagerTeamAdapter(this, presenter);
        recyclerManagerTeam.setLayoutManager(new LinearLayoutManager(this));
        recyclerManagerTeam.setAdapter(managerTeamAdapter);
        addNewCustodianTeam.setOnClickListener(this::onAddNewCustodianTeamClicked);
        custodianTeamAdapter = new CustodianTeamAdapter(this, presenter);
        recyclerCustodianTeam.setLayoutManager(new LinearLayoutManager(this));
        recyclerCustodianTeam.setAdapter(custodianTeamAdapter);
        addCustodianAccess.setOnClickListener(this::onAddCustodianAccessClicked);
        addManagerAccess.setOnClickListener(this::onAddManagerAccessClicked);
        addAdminAccess.setOnClickListener(this::onAddAdminAccessClicked);

    }

    private void findViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        // The three info rows are wrapped in GlobalShowInfo, and each later shows a label string
        // and a value through setInfo.
        userName = new GlobalShowInfo(findViewById(R.id.userName));
        phoneNumber = new GlobalShowInfo(findViewById(R.id.phoneNumber));
        project = new GlobalShowInfo(findViewById(R.id.project));
        roles = findViewById(R.id.roles);
        roleLayout = findViewById(R.id.roleLayout);
        adminBox = findViewById(R.id.adminBox);
        adminMenu = findViewById(R.id.adminMenu);
        adminStatusLayout = findViewById(R.id.adminStatusLayout);
        adminStatusText = findViewById(R.id.adminStatusText);
        managerBox = findViewById(R.id.managerBox);
        managerMenu = findViewById(R.id.managerMenu);
        managerStatusLayout = findViewById(R.id.managerStatusLayout);
        managerStatusText = findViewById(R.id.managerStatusText);
        recyclerManagerTeam = findViewById(R.id.recyclerManagerTeam);
        // Nested scrolling and focus are turned off for both lists so they do not scroll
        // separately from the page or take focus.
        recyclerManagerTeam.setNestedScrollingEnabled(false);
        recyclerManagerTeam.setFocusable(false);
        addNewManagerTeam = findViewById(R.id.addNewManagerTeam);
        custodianBox = findViewById(R.id.custodianBox);
        recyclerCustodianTeam = findViewById(R.id.recyclerCustodianTeam);
        recyclerCustodianTeam.setNestedScrollingEnabled(false);
        recyclerCustodianTeam.setFocusable(false);
        addNewCustodianTeam = findViewById(R.id.addNewCustodianTeam);
        icPremiumAddNewCustodianTeam = findViewById(R.id.icPremiumAddNewCustodianTeam);
        custodianEmptyBox = findViewById(R.id.custodianEmptyBox);
        icPremiumEmptyCustodian = findViewById(R.id.icPremiumEmptyCustodian);
        addCustodianAccess = findViewById(R.id.addCustodianAccess);
        managerEmptyBox = findViewById(R.id.managerEmptyBox);
        addManagerAccess = findViewById(R.id.addManagerAccess);
        icPremiumEmptyManager = findViewById(R.id.icPremiumEmptyManager);
        adminEmptyBox = findViewById(R.id.adminEmptyBox);
        addAdminAccess = findViewById(R.id.addAdminAccess);
        icPremiumEmptyAdmin = findViewById(R.id.icPremiumEmptyAdmin);

    }

    private void onBackButtonClicked(View view) {
        presenter.onCloseClicked();
    }

    private void onAdminMenuClicked(View view) {
        presenter.onAdminMenuClicked();
    }

    @Override
    public void clearRoles() {
        // Removes every role chip. setRole only appends, so the presenter has to call this before
        // adding roles again or chips pile up.
        roles.removeAllViews();
    }

    @Override
    public void hideAddNewCustodianTeamPremium() {
        icPremiumAddNewCustodianTeam.setVisibility(View.GONE);
    }

    @Override
    public void hideAdminBox() {
        adminBox.setVisibility(View.GONE);
    }

    @Override
    public void hideAdminMenu() {
        adminMenu.setVisibility(View.GONE);
    }

    @Override
    public void hideBtnAddNewTeamToManager() {
        addNewManagerTeam.setVisibility(View.GONE);
    }

    @Override
    public void hideCustodianBox() {
        custodianBox.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyAdminBox() {
        adminEmptyBox.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyAdminPremium() {
        icPremiumEmptyAdmin.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyCustodianBox() {
        custodianEmptyBox.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyCustodianPremium() {
        icPremiumEmptyCustodian.setVisibility(View.GONE);

    }

    @Override
    public void hideEmptyManagerBox() {
        managerEmptyBox.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyManagerPremium() {
        icPremiumEmptyManager.setVisibility(View.GONE);
    }

    @Override
    public void hideManagerBox() {
        managerBox.setVisibility(View.GONE);
    }

    @Override
    public void hideManagerMenu() {
        managerMenu.setVisibility(View.GONE);
    }

    @Override
    public void hideRole() {
        roleLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyCustodianTeams() {
       // notifyDataSetChanged rebinds every visible row, which also registers each row's callback
       // with the presenter again. Any exception is printed and swallowed, and the list keeps
       // showing its old rows.
       try {
        custodianTeamAdapter.notifyDataSetChanged();
        }catch (Exception ex){
           ex.printStackTrace();
       }
    }

    @Override
    public void notifyManagerTeams() {
        // Same as notifyCustodianTeams, for the manager team list.
        try {
        managerTeamAdapter.notifyDataSetChanged();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for CODE_CHANGE refreshes; a cancelled return or another request code
        // leaves the screen unchanged. A failing refresh is printed, not rethrown.
        if (requestCode == CODE_CHANGE && resultCode == Activity.RESULT_OK)
            try {
                presenter.onResultAndRefresh();
            }catch (Exception ex){
                ex.printStackTrace();
            }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back closes the screen only if the
        // presenter does so.
        presenter.onCloseClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_project_profile_activity);
        // The presenter is created before bindListeners, because both adapters keep a reference to
        // it from construction.
        presenter=new MemberProjectProfilePresenter(this);
        findViews();
        bindListeners();
        // init runs last, so any view method it calls finds the views and adapters ready. A
        // missing id extra arrives as 0.
        presenter.init(getIntent().getLongExtra(USER_ID_KEY, 0),
                getIntent().getLongExtra(PROJECT_ID_KEY, 0));
    }

    @Override
    public void setAdminState(BadgeStateEntity badgeStateEntity) {
        // One BadgeStateEntity supplies the background, text color and label of the admin badge.
        adminStatusLayout.setCardBackgroundColor(badgeStateEntity.getBackgroundColor());
        adminStatusText.setTextColor(badgeStateEntity.getTextColor());
        adminStatusText.setText(badgeStateEntity.getStateText());
    }

    @Override
    public void setManagerState(BadgeStateEntity badgeStateEntity) {
        managerStatusLayout.setCardBackgroundColor(badgeStateEntity.getBackgroundColor());
        managerStatusText.setTextColor(badgeStateEntity.getTextColor());
        managerStatusText.setText(badgeStateEntity.getStateText());
    }

    @Override
    public void setPhoneNumber(String mobile) {
        // Shows a label from string resources followed by the given value.
        phoneNumber.setInfo(getString(R.string.phone_number_with_colon), mobile);
    }

    @Override
    public void setProjectName(String projectName) {
        project.setInfo(getString(R.string.project_name_with_colon), projectName);
    }

    @Override
    public void setResultActivity() {
        // Marks the result as OK for the screen that launched this one; it is delivered when this
        // activity finishes.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void setRole(BadgeRoleEntity badgeRoleEntity) {
        // Appends one chip per call through MyViewUtils.addBadgeChip and removes nothing; see
        // clearRoles.
        MyViewUtils.addBadgeChip(this, roles, badgeRoleEntity);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.member_settings));
    }

    @Override
    public void setUserName(String fullName) {
        userName.setInfo(getString(R.string.user_name_with_colon), fullName);
    }

    @Override
    public void showAddNewCustodianTeamPremium() {
        icPremiumAddNewCustodianTeam.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAdminBox() {
        adminBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAdminMenu() {
        adminMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBtnAddNewTeamToManager() {
        addNewManagerTeam.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCustodianBox() {
        custodianBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyAdminBox() {
        adminEmptyBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyAdminPremium() {
        icPremiumEmptyAdmin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyCustodianBox() {
        custodianEmptyBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyCustodianPremium() {
        icPremiumEmptyCustodian.setVisibility(View.VISIBLE);

    }

    @Override
    public void showEmptyManagerBox() {
        managerEmptyBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyManagerPremium() {
        icPremiumEmptyManager.setVisibility(View.VISIBLE);
    }

    @Override
    public void showManagerBox() {
        managerBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void showManagerMenu() {
        managerMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRole() {
        roleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startCustodianAccountingCode(Long projectUserId) {
        // Only the project user id is passed; the result comes back under CODE_CHANGE like every
        // other started screen.
        Intent intent=new Intent(this,CustodianAccountingCodeActivity.class);
        intent.putExtra("project_user_id",projectUserId);
        startActivityForResult(intent,CODE_CHANGE);
    }

    @Override
    public void startManageAccessConvertToManager(Long projectUserId, long[] custodianTeamIds, int type) {
        Intent intent = new Intent(this, ManageManagerAccessActivity.class);
        intent.putExtra("project_user_id", projectUserId);
        intent.putExtra("custodian_teams_id", custodianTeamIds);
        intent.putExtra("select_type", type);
        startActivityForResult(intent, CODE_CHANGE);
    }
}
