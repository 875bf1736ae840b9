/*
 * Shows one user's roles in one project (admin, manager, custodian) as seen by the logged-in user,
 * and runs the membership actions on those roles. init stores the two ids and calls reloadData,
 * which rebuilds every field from local repositories through loadProjectData and then redraws each
 * box through updateAllViews. Click handlers build menus with MenuUtils, ask for confirmation, and
 * start a server SendDataHandler. On success, each handler marks the activity result and calls
 * reloadData again. Row-level methods such as updateManagerTeamView and updateCustodianTeamView
 * read the fields loaded here, so they return nothing useful until init has run.
 */
package com.rallavan.valvatec.my_team.member_project_profile;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CodingRepository;
import com.rallavan.valvatec.model.server.invite.ConvertToAdminService;
import com.rallavan.valvatec.model.server.invite.DeactivateService;
import com.rallavan.valvatec.model.server.invite.DeleteInviteService;
import com.rallavan.valvatec.model.server.invite.InviteService;
import com.rallavan.valvatec.model.server.invite.ReactivateService;
import com.rallavan.valvatec.model.server.invite.RemoveManagerFromTeamService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.my_team.entity.BadgeRoleEntity;
import com.rallavan.valvatec.my_team.entity.BadgeStateEntity;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view, context, premium checks, dialogs, menus and string lookups used below are inherited
 * from BasePresenter; no other class or static import here declares them.
 */
public class MemberProjectProfilePresenter extends BasePresenter<MemberProjectProfileInterface.MainView> {

    /**
     * projectId and userId are set once in init and passed to loadProjectData on every reload.
     */
    private Long projectId;
    private Long userId;
    /**
     * Read again from UserUtils on every load; updateManagerBox compares it with userId so that
     * users viewing their own profile can see their manager box.
     */
    private Long loginUserId;
    private User user;
    /**
     * Project state seen from the subject user (userId), which supplies their roles, states and
     * teams.
     */
    private ProjectFull projectFull;
    /**
     * The same project seen from the logged-in user; it drives the permission checks and filters
     * which custodian rows the subject's list exposes.
     */
    private ProjectFull loginProjectFull;
    /**
     * Every custodian team of the project, replaced on each load; startTeamSelection reads it to
     * decide whether team selection can be skipped.
     */
    private List<CustodianTeam> custodianTeams = new ArrayList<>();
    /**
     * Set from ProjectRepository.hasPendingInOwnerProjects. When true, every USER_COUNT premium
     * check in this class is skipped, while ADMIN_PANEL checks still run.
     */
    boolean activePendingInOwnerProjects;

    /**
     * Row views handed in from outside; each row update below writes one position into them, so
     * they must be set before updateCustodianTeamView or updateManagerTeamView runs.
     */
    private MemberProjectProfileInterface.CustodianTeamView custodianTeamView;
    private MemberProjectProfileInterface.ManagerTeamView managerTeamView;

    public MemberProjectProfilePresenter(MemberProjectProfileInterface.MainView view) {
        super(view);
    }

    /**
     * Clears before adding so that a reload replaces the badges instead of appending a second copy
     * of each.
     */
    public void setRoles(List<BadgeRoleEntity> roles) {
        getView().clearRoles();
        for (BadgeRoleEntity role : roles) {
            getView().setRole(role);
        }
    }
    /**
     * The custodian box is shown only when getCustodianUsersFor(loginProjectFull) is non-empty.
     * Inside it, the premium hint for adding a team appears only when activePendingInOwnerProjects
     * is false and the owner fails the USER_COUNT check, which is called here with false as its
     * last argument.
     */
    private void updateCustodianBox() {
        if(projectFull.getCustodianUsersFor(loginProjectFull).size() > 0){
            getView().showCustodianBox();

            if(!activePendingInOwnerProjects && !super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.USER_COUNT, false)){
                getView().showAddNewCustodianTeamPremium();
            }else {
                getView().hideAddNewCustodianTeamPremium();
            }

            getView().notifyCustodianTeams();
        } else {
            getView().hideCustodianBox();
        }
    }
    /**
     * Removes the manager from one team on the server. isLastTeam is true only for a PENDING
     * manager whose team list has exactly one entry: a pending manager with teams [A] gives true,
     * with [A, B] gives false, and an active manager with [A] gives false.
     */
    private void removeManagerFromTeam(CustodianTeam team) {
        try {
            ProjectUser user = projectFull.getManagerProjectUser();

            boolean isLastTeam = false;
            if(projectFull.getManagerState() == ProjectUserStateEnum.PENDING && projectFull.getCustodianTeamsWithAccess(true, null, null, null, null).size() == 1) {
                isLastTeam = true;
            }

            // The progress dialog opens before the request; the error and success callbacks close
            // it.
            getView().showDialogSendToServer();
            SendDataHandler sendDataHandler = new RemoveManagerFromTeamService(user.getId(), team.getId(), isLastTeam);
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onError(String errorMessage) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorMessage);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                // After success the result flag is set and the local data is reloaded, so the
                // boxes reflect the server change, or the screen finishes if the user has no roles
                // left.
                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);
                    getView().setResultActivity();
                    reloadData();
                }

                @Override
                public void onChangeState(List changedStates) {

                }
            });
            sendDataHandler.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onCustodianMenuItem(ProjectUser custodianUser, MenuEntity menuEntity) {
        handleCustodianMenuAction(custodianUser, menuEntity);
    }
    /**
     * Each admin action picks the admin ProjectUser in the matching state: the active one to
     * deactivate, the inactive one to reactivate, the pending one to delete. Changing admin to
     * manager goes through team selection instead of a confirm dialog, and other menu types do
     * nothing.
     */
    private void onAdminMenuItem(MenuEntity menuEntity) {
        switch (menuEntity.getMenuType()) {
            case DEACTIVATE_MEMBER:
                confirmDeactivate(projectFull.getActiveAdmin(), getStringResource(R.string.admin));
                break;
            case REACTIVATE_MEMBER:
                confirmReactivate(projectFull.getInactiveAdmin(), getStringResource(R.string.admin));
                break;
            case DELETE_INVITATION:
                confirmDeleteInvitation(projectFull.getPendingAdmin());
                break;
            case CHANGE_ADMIN_TO_MANAGER:
                startTeamSelection(projectFull.getAdminProjectUser(), SelectCustodianTeamsTypeEnum.CONVERT_ADMIN_TO_MANAGER);
                break;
        }
    }
    /**
     * A null item sends a null id to ConvertToAdminService rather than failing here.
     */
    private void convertToAdmin(ProjectUser item) {
        getView().showDialogSendToServer();
        SendDataHandler drawerWidgetToServerHandler =
                new ConvertToAdminService(item == null ? null : item.getId());
        drawerWidgetToServerHandler.setOnResult(new OnResult() {
            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                reloadData();
            }

            @Override
            public void onChangeState(List changedStates) {

            }
        });
        drawerWidgetToServerHandler.send();
    }
    /**
     * Shows a Cancel or Yes dialog; only acceptance calls convertToAdmin.
     */
    private void confirmChangeToAdmin(ProjectUser projectUser) {
        showSimpleConfirmDialog(getContext().getString(R.string.text_confirm_change_to_admin),
                true, getStringResource(R.string.cancel), getStringResource(R.string.yes_i_am_sure), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                convertToAdmin(projectUser);
            }

            @Override
            public void onReject() {
                // No action necessary
            }
        });
    }
    /**
     * Counts the same list that updateCustodianTeamView and onCustodianItemClicked index by
     * position, so positions line up. Any exception, including an unloaded projectFull, yields 0.
     */
    public int getCustodianCount() {
        try {
            return projectFull.getCustodianUsersFor(loginProjectFull).size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * An INACTIVE manager reports 0 rows even if teams remain linked. Otherwise the count is the
     * size of getCustodianTeamsWithAccess(true, null, null, null, null), the list that the
     * manager-team methods index by position.
     */
    public int getManagerCount() {
        try {
            if (projectFull.getManagerState() == ProjectUserStateEnum.INACTIVE) {
                return 0;
            }
            return projectFull.getCustodianTeamsWithAccess(true, null, null, null, null).size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public void setCustodianTeamView(MemberProjectProfileInterface.CustodianTeamView view) {
        custodianTeamView = view;
    }
    public void setManagerTeamView(MemberProjectProfileInterface.ManagerTeamView view) {
        managerTeamView = view;
    }
    /**
     * Fills one manager-team row. The three permission indicators come from the ProjectUserTeam
     * that links the manager's ProjectUser to that team, and the row menu appears only for an
     * owner or admin viewer. An exception, such as a position out of range, stops the update
     * partway and is only printed.
     */
    public void updateManagerTeamView(int position) {
        try {
            CustodianTeam team = (CustodianTeam) projectFull.getCustodianTeamsWithAccess(true, null, null, null, null)
                    .get(position);

            managerTeamView.setTeamName(team.getName());

            ProjectUserTeam projectUserTeam =
                    ProjectUserRepository.getProjectUserTeam2(projectFull.getManagerProjectUser()
                    .getId(), team.getId());

            if (projectUserTeam.isAccountTitlePermission()) {
                managerTeamView.showActiveBasicInf();
            } else {
                managerTeamView.showInactiveBasicInf();
            }

            if (projectUserTeam.isPettyCashFinalizedPermission()) {
                managerTeamView.showActiveFinalizedPettyCash();
            } else {
                managerTeamView.showInactiveFinalizedPettyCash();
            }

            if (projectUserTeam.isAdminTransactionAddPermission()) {
                managerTeamView.showActiveTransaction();
            } else {
                managerTeamView.showInactiveTransaction();
            }

            if (loginProjectFull.isOwnerOrAdmin()) {
                managerTeamView.showMenu();
            } else {
                managerTeamView.hideMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fills one custodian row. The row's team is looked up by the custodian's ProjectUser id. The
     * SERIAL codings list and the SINGLE coding are both read with the PROJECT_USER model and that
     * same id.
     */
    public void updateCustodianTeamView(int position) {
        try {
            ProjectUser projectUser = (ProjectUser) projectFull.getCustodianUsersFor(loginProjectFull).get(position);
            CustodianTeam team = CustodianTeamRepository.getTeamByProjectUserId(projectUser.getId());
            List<Coding> codings =
                    CodingRepository.getCodings2(ModelCodingEnum.PROJECT_USER, projectUser.getId(),
                            StorageTypeEnum.SERIAL);
            Coding custodianCoding =
                    CodingRepository.getCoding2(ModelCodingEnum.PROJECT_USER, projectUser.getId(),
                            StorageTypeEnum.SINGLE);

            custodianTeamView.setCustodianTeamName(team.getName());

            BadgeStateEntity badgeState = new BadgeStateEntity(getContext(),
                    projectUser.getState());
            custodianTeamView.setState(badgeState);

            // An empty SERIAL list hides the codings line instead of showing empty text.
            if (codings.size() > 0) {
                custodianTeamView.showCodings(CodingRepository.getCodingsDisplayText(getContext(),
                        codings));
            } else {
                custodianTeamView.hideCodings();
            }

            // A missing SINGLE coding hides the code field; otherwise its code passes through
            // ShowNumberUtils.toPersianDigits before it is displayed.
            if (custodianCoding != null) {
                String custodianDisplayCode = ShowNumberUtils.toPersianDigits(custodianCoding.getCode());
                custodianTeamView.showCustodianCode(custodianDisplayCode);
            } else {
                custodianTeamView.hideCustodianCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The title is set before loading because reloadData may finish the activity when the data is
     * missing.
     */
    public void init(Long userId, Long projectId) {
        getView().setTitle();

        this.userId = userId;
        this.projectId = projectId;

        reloadData();
    }
    public void onCloseClicked() {
        getView().finishActivity();
    }
    /**
     * Marks the result first so the caller learns of the change even though the data is then
     * reloaded here.
     */
    public void onResultAndRefresh() {
        getView().setResultActivity();
        reloadData();
    }
    /**
     * Only the owner may invite this user as admin; any other viewer gets a warning dialog. Two
     * premium gates run in order, USER_COUNT (skipped when activePendingInOwnerProjects is true)
     * and then ADMIN_PANEL, and either failure returns before the confirm dialog. Acceptance sends
     * an ADMIN invite with an empty team list.
     */
    public void onAddAdminClicked() {
        try {
            if (loginProjectFull.isOwner()) {
                if(!activePendingInOwnerProjects && !super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.USER_COUNT, true)){
                    return;
                }
                if(!super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.ADMIN_PANEL, true)){
                    return;
                }
                super.showIconConfirmDialog(getView().getActivity()
                        .getString(R.string.add_admin_confirm, user.getFirstName(),
                                projectFull.getProject().getName()), true,
                        getStringResource(R.string.cancel),
                        getStringResource(R.string.yes_i_am_sure),
                        ContextCompat.getDrawable(getView().getActivity(),
                                R.drawable.ic_invitation),
                        ContextCompat.getColor(getView().getActivity(),
                                R.color.gray_500), new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                MemberProjectProfilePresenter.this.sendInvite(ProjectUserTypeEnum.ADMIN, new ArrayList<>());
                            }

                            @Override
                            public void onReject() {

                            }
                        });
            } else {
                showMessageDialog(getStringResource(R.string.admin_invitation_warning_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes the team list from loginProjectFull, not from the custodianTeams field. With exactly
     * one team that is the default team, or when the logged-in user has an active manager role,
     * the invite is confirmed directly for that team. For example, an owner with only the default
     * team sees the confirm dialog, while an owner with two teams is sent to the selection screen.
     */
    public void onAddCustodianClicked() {
        if(!activePendingInOwnerProjects && !super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.USER_COUNT, true)){
            return;
        }
        List<CustodianTeam> custodianTeams = loginProjectFull.getCustodianTeams();

        if (custodianTeams.size() == 1
                && (custodianTeams.get(0).isDefault() || loginProjectFull.hasActiveManager())) {
            confirmAddCustodian(custodianTeams);
        } else {
            getView().startSelectCustodianTeams(
                    user,
                    projectFull.getProject().getId(),
                    SelectCustodianTeamsTypeEnum.ADD_NEW_CUSTODIAN.getType());

            // The result is marked as soon as the selection screen starts, whether or not anything
            // is later chosen there.
            getView().setResultActivity();
        }
    }
    /**
     * Builds the menu for the tapped custodian row. canAddUser stays true unless the custodian is
     * INACTIVE and activePendingInOwnerProjects is false; only then does the USER_COUNT check
     * decide it. The tapped ProjectUser is captured in the lambda, so the chosen action applies to
     * that row.
     */
    public void onCustodianItemClicked(int position) {
        try {
            ProjectUser field = (ProjectUser) projectFull.getCustodianUsersFor(loginProjectFull).get(position);
            boolean active = field.getState() == ProjectUserStateEnum.ACTIVE;
            boolean pending = field.getState() == ProjectUserStateEnum.PENDING;
            boolean inactive = field.getState() == ProjectUserStateEnum.INACTIVE;
            boolean canAddUser=true;
            if(inactive && !activePendingInOwnerProjects){
                canAddUser = super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.USER_COUNT, false);
            }
            List<MenuEntity> memberMenu =
                    MenuUtils.buildCustodianMemberMenu(getView().getActivity(), canAddUser,
                            active, pending, inactive, projectFull.getOwner().getId());
            showMenu2(memberMenu, menuEntity -> onCustodianMenuItem(field, menuEntity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the admin and custodian paths, reactivating a manager goes through team selection
     * rather than confirmReactivate, and changing to admin asks for confirmation before
     * converting.
     */
    private void onManagerMenuItem(MenuEntity menuItem){
        switch (menuItem.getMenuType()) {
            case DEACTIVATE_MEMBER:
                confirmDeactivate(projectFull.getManagerProjectUser(), getStringResource(R.string.manager));
                break;
            case REACTIVATE_MEMBER:
                startTeamSelection(projectFull.getManagerProjectUser(), SelectCustodianTeamsTypeEnum.REACTIVATE_MANAGER);
                break;
            case DELETE_INVITATION:
                confirmDeleteInvitation(projectFull.getManagerProjectUser());
                break;
            case CHANGE_MANAGER_TO_ADMIN:
                confirmChangeToAdmin(projectFull.getManagerProjectUser());
                break;
        }
    }
    private void onManagerTeamMenuItem(int position, MenuEntity menuEntity) {
        handleManagerTeamMenuAction(position, menuEntity);
    }
    /**
     * pending comes from hasOnlyPendingUsers on the subject's whole project state, not from the
     * manager role alone. activeAndPending is true when either the active-manager flag or that
     * pending flag holds.
     */
    public void onManagerMenuClicked() {
        try {
            boolean active = projectFull.hasActiveManager();
            boolean pending = projectFull.hasOnlyPendingUsers();
            boolean inactive = projectFull.hasInactiveManager();
            boolean activeAndPending =
                    projectFull.hasActiveManager() || projectFull.hasOnlyPendingUsers();

            boolean canAddUser=true;
            if(inactive && !activePendingInOwnerProjects){
                canAddUser = super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.USER_COUNT, false);
            }
            List<MenuEntity> memberMenu =
                    MenuUtils.buildManagerMemberMenu(getView().getActivity(), canAddUser, active, pending,
                            inactive, activeAndPending, projectFull.getOwner().getId());
            showMenu2(memberMenu, menuEntity -> onManagerMenuItem(menuEntity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Passes the manager ProjectUser id so the selection screen adds teams to that role; no
     * premium check runs here.
     */
    public void onAddTeamToManagerClicked() {
        getView().startSelectCustodianTeams(
                projectFull.getManagerProjectUser().getId(),
                SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_MANAGER.getType()
        );
    }
    /**
     * The position is captured so that the chosen action targets the same team row that was
     * tapped.
     */
    public void onManagerTeamMenuClicked(int position) {
        try {
            List<MenuEntity> menuItems = MenuUtils.buildManagerTeamMenu(getView().getActivity());
            showMenu2(menuItems, item -> onManagerTeamMenuItem(position, item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The user is looked up again from projectFull.getUserId instead of using the user field;
     * after the USER_COUNT gate, the team selection screen opens for that user.
     */
    public void onAddTeamToCustodianClicked() {
        if(!activePendingInOwnerProjects && !super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.USER_COUNT, true)){
            return;
        }
        Long userId = projectFull.getUserId();
        User selectedUser = UserUtils.getUserById(userId);
        getView().startSelectCustodianTeams(
                selectedUser,
                projectFull.getProject().getId(),
                SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_CUSTODIAN.getType()
        );

    }
    /**
     * Both premium gates run as in onAddAdminClicked, but there is no owner check here. When the
     * project's only custodian team is the default one, selection is skipped: a single default
     * team with id 7 gives teamIds {7} and goes straight to the access screen. Otherwise the team
     * selection screen opens.
     */
    public void onAddManagerClicked() {
        try {
            if(!activePendingInOwnerProjects && !super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.USER_COUNT, true)){
                return;
            }
            if(!super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.ADMIN_PANEL, true)){
                return;
            }
            List<CustodianTeam> allCustodianTeams = CustodianTeamRepository.getCustodianTeamsByProject(projectFull.getProject().getId());

            boolean skipDialog = (allCustodianTeams.size() == 1 && allCustodianTeams.get(0).isDefault());

            if (skipDialog) {
                long[] teamIds = new long[allCustodianTeams.size()];
                for (int i = 0; i < allCustodianTeams.size(); i++) {
                    teamIds[i] = allCustodianTeams.get(i).getId();
                }
                getView().startManageAccessAddManager(
                        user,
                        projectFull.getProject().getId(),
                        teamIds,
                        SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER.getType()
                );
            } else {
                getView().startSelectCustodianTeams(
                        user,
                        projectFull.getProject().getId(),
                        SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER.getType()
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The admin menu is available only to the owner. Its flags and its canAddUser rule follow
     * onManagerMenuClicked, using the admin state instead of the manager state.
     */
    public void onAdminMenuClicked() {
        try {
            if (loginProjectFull.isOwner()) {
                boolean active = projectFull.hasActiveAdmin();
                boolean pending = projectFull.hasOnlyPendingUsers();
                boolean inactive = projectFull.hasInactiveAdmin();
                boolean activeAndPending =
                        projectFull.hasActiveAdmin() || projectFull.hasOnlyPendingUsers();

                boolean canAddUser=true;
                if(inactive && !activePendingInOwnerProjects){
                    canAddUser = super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.USER_COUNT, false);
                }
                List<MenuEntity> adminMenu =
                        MenuUtils.buildMemberActionMenu(getView().getActivity(), canAddUser, active, pending,
                                inactive, activeAndPending, projectFull.getOwner().getId());
                showMenu2(adminMenu, menuEntity -> onAdminMenuItem(menuEntity));
            } else {
                showMessageDialog(getStringResource(R.string.admin_invitation_warning_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Finishes the screen when the user or project state is missing or the subject has no users
     * left in the project; otherwise it redraws everything.
     */
    private void reloadData() {
        loadProjectData(userId, projectId);

        if (user == null || projectFull == null || projectFull.hasNoUsers()) {
            getView().finishActivity();
            return;
        }
        updateAllViews();
    }
    /**
     * projectFull must be built before custodianTeams and activePendingInOwnerProjects, because
     * both read its project and owner. An exception here is only printed, so reloadData relies on
     * its own null checks.
     */
    private void loadProjectData(Long userId, Long projectId) {
        try {
            loginUserId = UserUtils.getCurrentUserId();

            user = UserUtils.getUserById(userId);
            Project project = ProjectRepository.getProject(projectId);
            projectFull = new ProjectFull(userId, project);
            loginProjectFull = new ProjectFull(loginUserId, project);
            custodianTeams = CustodianTeamRepository.getCustodianTeamsByProject(
                    projectFull.getProject().getId());
            activePendingInOwnerProjects= ProjectRepository.hasPendingInOwnerProjects(userId,projectFull.getOwner().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * All updates share one try block, so an exception in an early box stops the later ones from
     * refreshing.
     */
    private void updateAllViews() {
        try {
            updateHeader();
            updateAdminBox();
            updateManagerBox();
            updateCustodianBox();
            updateEmptyCustodianBox();
            updateEmptyManagerBox();
            updateEmptyAdminBox();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The complement of updateCustodianBox: shown when no custodian rows are visible, with the
     * same USER_COUNT premium hint rule.
     */
    private void updateEmptyCustodianBox() {
        if(projectFull.getCustodianUsersFor(loginProjectFull).size() > 0){
            getView().hideEmptyCustodianBox();
        } else {
            getView().showEmptyCustodianBox();

            if(!activePendingInOwnerProjects && !super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.USER_COUNT, false)){
                getView().showEmptyCustodianPremium();
            }else {
                getView().hideEmptyCustodianPremium();
            }
        }
    }
    /**
     * The empty manager box appears only when the subject is not the owner, has no ACTIVE or
     * PENDING admin role, has no manager role in any state, and the viewer is an owner or admin.
     * For example, an inactive admin with no manager role qualifies. Its premium hint depends on
     * ADMIN_PANEL and is not skipped by activePendingInOwnerProjects.
     */
    private void updateEmptyManagerBox() {
        ProjectUserStateEnum adminState = projectFull.getAdminState();
        ProjectUserStateEnum managerState = projectFull.getManagerState();

        if (!projectFull.isOwner() &&
                adminState != ProjectUserStateEnum.ACTIVE &&
                adminState != ProjectUserStateEnum.PENDING &&
                managerState == null &&
                loginProjectFull.isOwnerOrAdmin()
        ) {
            getView().showEmptyManagerBox();

            if(super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.ADMIN_PANEL, false)){
                getView().hideEmptyManagerPremium();
            }else {
                getView().showEmptyManagerPremium();
            }
        } else {
            getView().hideEmptyManagerBox();
        }
    }
    /**
     * The mirror of updateEmptyManagerBox: it needs no admin role in any state and no ACTIVE or
     * PENDING manager role, plus an owner or admin viewer and a subject who is not the owner.
     */
    private void updateEmptyAdminBox() {
        ProjectUserStateEnum adminState = projectFull.getAdminState();
        ProjectUserStateEnum managerState = projectFull.getManagerState();

        if (adminState == null &&
                loginProjectFull.isOwnerOrAdmin() &&
                !projectFull.isOwner() &&
                managerState != ProjectUserStateEnum.ACTIVE &&
                managerState != ProjectUserStateEnum.PENDING
        ) {
            getView().showEmptyAdminBox();

            if(super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.ADMIN_PANEL, false)){
                getView().hideEmptyAdminPremium();
            }else {
                getView().showEmptyAdminPremium();
            }
        } else {
            getView().hideEmptyAdminBox();
        }
    }
    /**
     * When the subject has only inactive roles, the role badges are hidden instead of being
     * rebuilt through setRoles.
     */
    private void updateHeader() {
        getView().setUserName(user.getFullName());
        getView().setPhoneNumber(ShowNumberUtils.toPersianDigits(user.getPhoneNumber()));
        getView().setProjectName(projectFull.getProject().getName());

        if (projectFull.hasOnlyInactiveUsers()) {
            getView().hideRole();
        } else {
            getView().showRole();
            setRoles(projectFull.getRoleBadges(getContext()));
        }
    }
    /**
     * The admin box is hidden unless the viewer is an owner or admin and the subject holds an
     * admin role in any state. The badge then shows that state.
     */
    private void updateAdminBox() {
        if (!loginProjectFull.isOwnerOrAdmin() ||
                projectFull.getAdminState() == null) {
            getView().hideAdminBox();
            return;
        }

        getView().showAdminBox();
        if (loginProjectFull.isOwnerOrAdmin()) {
            getView().showAdminMenu();
        } else {
            getView().hideAdminMenu();
        }

        BadgeStateEntity adminBadgeState = new BadgeStateEntity(getContext(),
                projectFull.getAdminState());
        getView().setAdminState(adminBadgeState);
    }
    /**
     * Visible to owner or admin viewers, and to subjects viewing their own profile when they hold
     * a manager role. A manager viewing their own profile sees the box and its teams but no menu
     * and no add-team button. The add-team button is also hidden while the manager is INACTIVE.
     */
    private void updateManagerBox() {
        if ((!loginProjectFull.isOwnerOrAdmin() && !loginUserId.equals(userId)) ||
                projectFull.getManagerState() == null) {
            getView().hideManagerBox();
            return;
        }

        getView().showManagerBox();
        if (loginProjectFull.isOwnerOrAdmin()) {
            getView().showManagerMenu();
        } else {
            getView().hideManagerMenu();
        }

        BadgeStateEntity managerBadgeState = new BadgeStateEntity(getContext(),
                projectFull.getManagerState());
        getView().setManagerState(managerBadgeState);

        // Show add team button
        if (projectFull.getManagerState() != ProjectUserStateEnum.INACTIVE &&
                loginProjectFull.isOwnerOrAdmin()) {
            getView().showBtnAddNewTeamToManager();
        } else {
            getView().hideBtnAddNewTeamToManager();
        }

        getView().notifyManagerTeams();
    }
    /**
     * Custodian actions act on the tapped ProjectUser. The role label passed to the confirm
     * dialogs is the custodian string resource, not a person's name.
     */
    private void handleCustodianMenuAction(ProjectUser custodianUser, MenuEntity menuEntity) {
        try {
            switch (menuEntity.getMenuType()) {
                case DEACTIVATE_MEMBER:
                    confirmDeactivate(custodianUser, getStringResource(R.string.custodian));
                    break;
                case REACTIVATE_MEMBER:
                    confirmReactivate(custodianUser, getStringResource(R.string.custodian));
                    break;
                case DELETE_INVITATION:
                    confirmDeleteInvitation(custodianUser);
                    break;
                case EDIT_CUSTODIAN_ACCOUNTING_CODE:
                    getView().startCustodianAccountingCode(custodianUser.getId());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * position indexes the same getCustodianTeamsWithAccess list as getManagerCount. Editing
     * access opens the access screen with that one team id; removal first asks for confirmation.
     */
    private void handleManagerTeamMenuAction(int position, MenuEntity menuEntity) {
        switch (menuEntity.getMenuType()) {
            case EDIT_MANAGER_ACCESS:
                try {
                    CustodianTeam team = (CustodianTeam) projectFull.getCustodianTeamsWithAccess(true, null, null, null, null).get(position);
                    long[] teamIds = {team.getId()};
                    getView().startManageAccessAddManager(
                            projectFull.getManagerProjectUser().getId(),
                            teamIds, SelectCustodianTeamsTypeEnum.EDIT_MANAGER_ACCESS.getType()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REMOVE_MANAGER_TEAM:
                confirmRemoveManagerFromTeam(position);
                break;
        }
    }
    /**
     * userName receives a role label (admin, manager or custodian) from the callers, which is
     * inserted into the confirm text.
     */
    private void confirmDeactivate(ProjectUser user, String userName) {
        showSimpleConfirmDialog(getContext().getString(R.string.text_confirm_deactivate, userName),
                true, getStringResource(R.string.cancel), getStringResource(R.string.yes_i_am_sure), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        deactivateMember(user);
                    }

                    @Override
                    public void onReject() {
                        // No action necessary
                    }
                });
    }
    private void confirmReactivate(ProjectUser user, String userName) {
        showSimpleConfirmDialog(getContext().getString(R.string.text_confirm_reactivate, userName),
                true, getStringResource(R.string.cancel), getStringResource(R.string.yes_i_am_sure), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        reactivateMember(user);
                    }

                    @Override
                    public void onReject() {
                        // No action necessary
                    }
                });
    }
    private void confirmDeleteInvitation(ProjectUser user) {
        showSimpleConfirmDialog(getContext().getString(R.string.text_confirm_delete_invitation),
                true, getStringResource(R.string.cancel), getStringResource(R.string.yes_i_am_sure), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        deleteInvitation(user);
                    }

                    @Override
                    public void onReject() {
                        // No action necessary
                    }
                });
    }
    /**
     * The invite is built from the subject's phone number, the project owner, the project, the
     * requested role and the given teams; the last argument is null for both callers here.
     */
    private void sendInvite(ProjectUserTypeEnum projectUserTypeEnum, List<CustodianTeam> teams) {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler =
                new InviteService(
                        user.getPhoneNumber(),
                        projectFull.getOwner(),
                        projectFull.getProject(),
                        projectUserTypeEnum,
                        teams,
                        null);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                reloadData();
            }

            @Override
            public void onChangeState(List changedStates) {

            }
        });
        sendDataHandler.send();
    }
    /**
     * The result handling matches sendInvite: the dialog closes on error or success, and success
     * also marks the result and reloads.
     */
    private void deactivateMember(ProjectUser user) {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler =
                new DeactivateService(user == null ? null : user.getId());
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                reloadData();
            }

            @Override
            public void onChangeState(List changedStates) {

            }
        });
        sendDataHandler.send();
    }
    /**
     * Only the member id is sent; the two trailing arguments are null on this path.
     */
    private void reactivateMember(ProjectUser user) {
        getView().showDialogSendToServer();

        SendDataHandler sendDataHandler = new ReactivateService(
                user == null ? null : user.getId(),
                null,
                null
        );
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                reloadData();
            }

            @Override
            public void onChangeState(List changedStates) {

            }
        });
        sendDataHandler.send();
    }
    /**
     * Removes a pending invitation by its ProjectUser id; a null user sends a null id.
     */
    private void deleteInvitation(ProjectUser user) {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler =
                new DeleteInviteService(user == null ? null : user.getId());
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                reloadData();
            }

            @Override
            public void onChangeState(List changedStates) {

            }
        });
        sendDataHandler.send();
    }
    /**
     * custodianTeams is the single-team list chosen in onAddCustodianClicked, and acceptance sends
     * a CUSTODIAN invite for exactly those teams.
     */
    private void confirmAddCustodian(List<CustodianTeam> custodianTeams) {
        super.showIconConfirmDialog(getView().getActivity()
                .getString(R.string.add_custodian_confirm, user.getFirstName(),
                        projectFull.getProject().getName()), true,
                getStringResource(R.string.cancel),
                getStringResource(R.string.yes_i_am_sure),
                ContextCompat.getDrawable(getView().getActivity(),
                        R.drawable.ic_invitation),
                ContextCompat.getColor(getView().getActivity(),
                        R.color.gray_500), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        sendInvite(ProjectUserTypeEnum.CUSTODIAN, custodianTeams);
                    }

                    @Override
                    public void onReject() {

                    }
                });
    }
    /**
     * The team is resolved when the dialog opens and captured, so acceptance removes that team
     * even if a reload reorders the list in the meantime.
     */
    private void confirmRemoveManagerFromTeam(int position) {
        try {
            CustodianTeam team =
                    (CustodianTeam) projectFull.getCustodianTeamsWithAccess(true, null, null, null, null).get(position);
            showSimpleConfirmDialog(
                    getContext().getString(R.string.confirm_remove_manager_from_team, team.getName()),
                    true, getStringResource(R.string.cancel), getStringResource(R.string.yes_i_am_sure),
                    new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            removeManagerFromTeam(team);
                        }

                        @Override
                        public void onReject() {
                            // No action necessary
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the custodianTeams field from the last load. When the project's only team is the
     * default one, team selection is skipped and that team's id goes straight to the access
     * screen. Otherwise the selection screen opens with the member's ProjectUser id and
     * customType.
     */
    private void startTeamSelection(ProjectUser user, SelectCustodianTeamsTypeEnum customType) {

        boolean hasOnlyDefaultTeam = (custodianTeams.size() == 1 && custodianTeams.get(0).isDefault());

        if (hasOnlyDefaultTeam) {
            long[] teamIds = new long[custodianTeams.size()];
            for (int i = 0; i < custodianTeams.size(); i++) {
                teamIds[i] = custodianTeams.get(i).getId();
            }
            getView().startManageAccessConvertToManager(
                    user.getId(),
                    teamIds,
                    customType.getType()
            );
        } else {
            getView().startSelectCustodianTeams(
                    user.getId(),
                    customType.getType()
            );
        }
    }
}
