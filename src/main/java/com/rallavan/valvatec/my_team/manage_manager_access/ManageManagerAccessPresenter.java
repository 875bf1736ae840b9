/*
 * Presenter for a screen that grants a manager access to custodian teams in a project, or edits
 * that access. loadArguments must run first: it resolves the mode, the teams, the user, the
 * project, any existing project membership and permission record, and it closes the screen if a
 * required piece is missing. The toggle methods change the shared projectUserTeam permission
 * object and show the new value. submit picks one of five server services by mode; each service
 * sends custodianTeams and projectUserTeam, shows a progress dialog, and sets the activity result
 * and closes the screen on success.
 */
package com.rallavan.valvatec.my_team.manage_manager_access;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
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
import com.rallavan.valvatec.model.server.invite.ChangeTeamPermissionsService;
import com.rallavan.valvatec.model.server.invite.ConvertToManagerService;
import com.rallavan.valvatec.model.server.invite.InviteService;
import com.rallavan.valvatec.model.server.invite.InviteToOtherTeamsService;
import com.rallavan.valvatec.model.server.invite.ReactivateService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ManageManagerAccessPresenter extends BasePresenter<ManageManagerAccessInterface.MainView> {

    /**
     * user is the person whose access is being set. owner comes from projectFull in loadArguments
     * and is read only by inviteManager.
     */
    private User user, owner;
    private ProjectFull projectFull;
    private ProjectUser projectUser;
    /**
     * Decoded from the int mode in loadArguments. updateTitle, submit and the loading branches all
     * switch on it.
     */
    private SelectCustodianTeamsTypeEnum selectType;
    /**
     * Starts empty and is replaced in loadArguments. The guard there closes the screen if the list
     * is still empty, so later code can assume at least one team.
     */
    private List<CustodianTeam> custodianTeams = new ArrayList<>();
    /**
     * Starts as a fresh permission object. Only EDIT_MANAGER_ACCESS replaces it with the stored
     * record. The toggles mutate it in place, and every service sends it as the requested
     * permissions.
     */
    private ProjectUserTeam projectUserTeam = new ProjectUserTeam();

    public ManageManagerAccessPresenter(ManageManagerAccessInterface.MainView view) {
        super(view);
    }

    /**
     * Used for ADD_NEW_MANAGER, where the person has no project membership yet. The invite is
     * therefore addressed by phone number and carries the owner, the project and the MANAGER role.
     */
    private void inviteManager() {
        getView().showDialogSendToServer();

        SendDataHandler sendDataHandler = new InviteService(user.getPhoneNumber(), owner,
                projectFull.getProject(), ProjectUserTypeEnum.MANAGER, custodianTeams, projectUserTeam);
        // In this callback and the identical ones below, every error path hides the progress
        // dialog before showing a message. onInvalidUser only delegates to the view. Success sets
        // the activity result before finishing, so the result is in place when the screen closes.
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                getView().finishActivity();
            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error.getDisplayMessage(getContext()));
            }

            @Override
            public void onChangeState(List errorCodeServers) {

            }
        });
        sendDataHandler.send();

    }

    /**
     * Used for EDIT_MANAGER_ACCESS. Only the first selected team is sent, which matches
     * loadArguments loading the permission record for teamIds[0] alone.
     */
    private void changeTeamPermissions() {
        getView().showDialogSendToServer();
        // A missing projectUser is passed on as a null id rather than dereferenced.
        SendDataHandler sendDataHandler = new ChangeTeamPermissionsService(projectUser == null ? null : projectUser.getId(),
                custodianTeams.get(0), projectUserTeam);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                getView().finishActivity();
            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error.getDisplayMessage(getContext()));
            }

            @Override
            public void onChangeState(List errorCodeServers) {

            }
        });
        sendDataHandler.send();
    }

    /**
     * Used for CONVERT_ADMIN_TO_MANAGER. projectUser is read directly here. Any exception it
     * raises reaches the catch in submit, where it is only printed.
     */
    private void convertToManager() {
        getView().showDialogSendToServer();

        SendDataHandler sendDataHandler = new ConvertToManagerService(projectUser.getId(), custodianTeams, projectUserTeam);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                getView().finishActivity();
            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error.getDisplayMessage(getContext()));
            }

            @Override
            public void onChangeState(List errorCodeServers) {

            }
        });
        sendDataHandler.send();

    }

    /**
     * Used for ADD_NEW_TEAM_TO_MANAGER, sending every selected team together with the current
     * permissions.
     */
    private void inviteToOtherTeams() {
        getView().showDialogSendToServer();

        SendDataHandler sendDataHandler = new InviteToOtherTeamsService(projectUser == null ? null : projectUser.getId(), custodianTeams, projectUserTeam);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                getView().finishActivity();
            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error.getDisplayMessage(getContext()));
            }

            @Override
            public void onChangeState(List errorCodeServers) {

            }
        });
        sendDataHandler.send();
    }

    /**
     * The four assign-style modes share one title and the edit mode gets its own. Any other value
     * leaves the title unchanged.
     */
    private void updateTitle() {
        if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER
                || selectType == SelectCustodianTeamsTypeEnum.CONVERT_ADMIN_TO_MANAGER
                || selectType == SelectCustodianTeamsTypeEnum.REACTIVATE_MANAGER
                || selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_MANAGER)
            getView().setTitle(getStringResource(R.string.assign_manager_access));
        else if (selectType == SelectCustodianTeamsTypeEnum.EDIT_MANAGER_ACCESS)
            getView().setTitle(getStringResource(R.string.edit_manager_access));
    }

    /**
     * Any exception is printed and the views not yet set keep their defaults.
     */
    private void fillViews() {
        try {
            getView().setProjectName(projectFull.getProject().getName());
            getView().setUserName(user.getFullName());
            // The phone number is shown with its digits converted by toPersianDigits.
            getView().setPhoneNumber(ShowNumberUtils.toPersianDigits(user.getPhoneNumber()));

            // A lone default team hides the team row. Otherwise the label follows the count: one
            // non-default team A gives the singular label with "A", and two teams give the plural
            // label with both names joined.
            if (custodianTeams.size() == 1 && custodianTeams.get(0).isDefault()) getView().hideCustodianTeams();
            else {
                String title;
                if (custodianTeams.size() == 1)
                    title = getStringResource(R.string.custodian_team_with_colon);
                else title = getStringResource(R.string.custodian_teams_with_colon);

                getView().showCustodianTeams(CustodianTeamRepository.joinTeamNames(getContext(), custodianTeams), title);
            }

            // Each switch shows one representative flag. The toggles keep the flags of each group
            // equal, so one flag is enough to show the group's state.
            getView().setValueBasicAccess(projectUserTeam.isAccountTitlePermission());
            getView().setValueFinalizedAccess(projectUserTeam.isPettyCashFinalizedPermission());
            getView().setValueTransactionAccess(projectUserTeam.isAdminTransactionAddPermission());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for REACTIVATE_MANAGER, with the same null-id handling as the other services that take
     * the membership id.
     */
    private void reactivateManager() {
        getView().showDialogSendToServer();

        SendDataHandler sendDataHandler = new ReactivateService(projectUser == null ? null : projectUser.getId(), custodianTeams, projectUserTeam);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                getView().finishActivity();
            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error.getDisplayMessage(getContext()));
            }

            @Override
            public void onChangeState(List errorCodeServers) {

            }
        });
        sendDataHandler.send();

    }

    public void close() {
        getView().finishActivity();
    }

    /**
     * The account-title flag drives three others. For example, if the account-title flag is false
     * and the cost-center flag is true, one toggle sets all four to true, so a mixed stored state
     * becomes uniform.
     */
    public void toggleBasicAccess() {
        projectUserTeam.setAccountTitlePermission(!projectUserTeam.isAccountTitlePermission());
        projectUserTeam.setCostCenterPermission(projectUserTeam.isAccountTitlePermission());
        projectUserTeam.setHashtagPermission(projectUserTeam.isAccountTitlePermission());
        projectUserTeam.setContactPermission(projectUserTeam.isAccountTitlePermission());
        getView().setValueBasicAccess(projectUserTeam.isAccountTitlePermission());
    }

    /**
     * Flips a single flag, with no linked permissions.
     */
    public void toggleFinalizedAccess() {
        projectUserTeam.setPettyCashFinalizedPermission(!projectUserTeam.isPettyCashFinalizedPermission());
        getView().setValueFinalizedAccess(projectUserTeam.isPettyCashFinalizedPermission());
    }

    /**
     * The three info methods only show a fixed explanatory text in a message dialog. They leave
     * the state unchanged.
     */
    public void showBasicAccessInfo() {
        showMessageDialog(getStringResource(R.string.info_basic_access));
    }

    public void showFinalizedAccessInfo() {
        showMessageDialog(getStringResource(R.string.info_finalized_access));
    }

    public void showTransactionAccessInfo() {
        showMessageDialog(getStringResource(R.string.info_transaction_access));
    }

    /**
     * A mode that matches no branch does nothing. Exceptions from building a service are printed,
     * and the screen stays open.
     */
    public void submit() {
        try {
            if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER) {
                inviteManager();
            } else if (selectType == SelectCustodianTeamsTypeEnum.CONVERT_ADMIN_TO_MANAGER) {
                convertToManager();
            } else if (selectType == SelectCustodianTeamsTypeEnum.REACTIVATE_MANAGER) {
                reactivateManager();
            } else if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_MANAGER) {
                inviteToOtherTeams();
            } else if (selectType == SelectCustodianTeamsTypeEnum.EDIT_MANAGER_ACCESS) {
                changeTeamPermissions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The add flag drives the edit and delete flags, so transaction access is granted or removed
     * as a whole.
     */
    public void toggleTransactionAccess() {
        projectUserTeam.setAdminTransactionAddPermission(!projectUserTeam.isAdminTransactionAddPermission());
        projectUserTeam.setAdminTransactionEditPermission(projectUserTeam.isAdminTransactionAddPermission());
        projectUserTeam.setAdminTransactionDeletePermission(projectUserTeam.isAdminTransactionAddPermission());
        getView().setValueTransactionAccess(projectUserTeam.isAdminTransactionAddPermission());
    }

    /**
     * The arguments are read in order: the mode, then the teams, then the person and project for
     * that mode, then the owner. A failure at any step skips the rest, and the guard below catches
     * the result.
     */
    public void loadArguments(Bundle arguments, Long projectId, long[] teamIds, int selectType, Long projectUserId) {
        try {
            this.selectType = SelectCustodianTeamsTypeEnum.fromType(selectType);
            custodianTeams = CustodianTeamRepository.getCustodianTeamsByIds(teamIds);

            // A new manager has no membership yet, so the user is read from the serialized "user"
            // bundle entry and ProjectFull is built from the project id.
            if (this.selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER) {
                user = (User) arguments.getSerializable("user");
                Project project = ProjectRepository.getProject(projectId);
                projectFull = new ProjectFull(user.getId(), project);
            } else if (this.selectType == SelectCustodianTeamsTypeEnum.CONVERT_ADMIN_TO_MANAGER
                    || this.selectType == SelectCustodianTeamsTypeEnum.REACTIVATE_MANAGER
                    || this.selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_MANAGER
                    || this.selectType == SelectCustodianTeamsTypeEnum.EDIT_MANAGER_ACCESS) {
                // The other four modes resolve the membership first, then the user from its
                // userId, then the full project, so each lookup depends on the one before.
                projectUser = ProjectUserRepository.getProjectUser(projectUserId);
                user = UserUtils.getUserById(projectUser.getUserId());
                projectFull = ProjectRepository.getProjectFull(user.getId(), projectUserId);
            }

            // In edit mode an empty teamIds makes teamIds[0] throw before owner is assigned, at
            // the latest. The guard then closes the screen.
            if (this.selectType == SelectCustodianTeamsTypeEnum.EDIT_MANAGER_ACCESS) {
                projectUserTeam = ProjectUserRepository.getProjectUserTeam2(projectUserId, teamIds[0]);
            }

            owner = projectFull.getOwner();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes the screen and returns before the title or views are touched, so updateTitle and
        // fillViews only run with every required field present.
        if (this.selectType == null || user == null || owner == null || projectFull == null
                || custodianTeams == null || custodianTeams.size() == 0) {
            getView().finishActivity();
            return;
        }

        updateTitle();

        fillViews();
    }
}
