/*
 * Holds the custodian team picker's state and decides, by the select mode, what the screen shows
 * and what submit does. initData loads the target user, the project and its owner from local
 * repositories, then reloadTeams fills the list from the logged-in user's view of the project and
 * drops the teams the target already has in the two add-team modes. The adapter asks for the row
 * count and row types and binds rows through the row views set just before. Clicks toggle team ids
 * in a selection list. Submit either opens the manager access screen with those ids or asks for
 * confirmation and sends a custodian invite.
 */
package com.rallavan.valvatec.my_team.select_custodian_teams;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.invite.InviteService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

public class SelectCustodianTeamsPresenter extends BasePresenter<SelectCustodianTeamsInterface.MainView> {

    private User user;
    private User owner;
    private ProjectUser projectUser;
    /**
     * The project as seen by the target user; supplies the owner, the project id and name, and the
     * target's existing teams.
     */
    private ProjectFull projectFull;
    /**
     * The same project as seen by the logged-in user; decides who may add teams and supplies the
     * list of teams offered.
     */
    private ProjectFull projectFullLogin;
    private SelectCustodianTeamsTypeEnum selectType;
    /**
     * The target's existing teams, loaded only in the two add-team modes; they are named in the
     * hint and removed from the offered list.
     */
    private List<CustodianTeam> previousCustodianTeams = new ArrayList<>();
    private List<CustodianTeam> custodianTeams = new ArrayList<>();
    /**
     * Ids of the chosen teams in the order they were picked; that order carries into the array
     * sent on submit.
     */
    private final List<Long> selectCustodianTeams = new ArrayList<>();

    /**
     * Row views shared by all rows and replaced on each bind, so the setter must run before
     * bindTeamItem or updatePremiumIcon.
     */
    private SelectCustodianTeamsInterface.TeamAddView teamAddView;
    private SelectCustodianTeamsInterface.TeamItemView teamItemView;

    public SelectCustodianTeamsPresenter(SelectCustodianTeamsInterface.MainView view) {
        super(view);
    }

    /**
     * Used when the manager access screen returns OK: passes OK on to this screen's caller, then
     * closes.
     */
    public void finishWithResult() {
        try {
            getView().setResultActivity();
            getView().finishActivity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only an owner or admin may create a team, and the owner's premium limit for custodian teams
     * is checked before the add screen opens.
     */
    public void onAddCustodianClick() {
        if (projectFullLogin.isOwnerOrAdmin()) {
            if (super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.CUSTODIAN_TEAM, true)) {
                getView().startAddCustodianTeam(projectFull.getProject().getId());
            }
        } else {
            showMessageDialog(getStringResource(R.string.warning_add_custodian_team_manager));
        }
    }

    public void onBackClick() {
        getView().finishActivity();
    }

    /**
     * Toggles the tapped team and redraws only that row. Because the id is a Long object, remove
     * uses the Object overload and deletes that value, not an index. A bad position is caught and
     * logged.
     */
    public void onTeamItemClick(int position) {
        try {
            CustodianTeam t = custodianTeams.get(position);
            if (isTeamSelected(t)) {
                selectCustodianTeams.remove(t.getId());
            } else {
                selectCustodianTeams.add(t.getId());
            }
            getView().notifyAdapter(position);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Compares ids by value with Long.equals, so two separate Long objects for the same id still
     * match.
     */
    private boolean isTeamSelected(CustodianTeam team) {
        for (Long id : selectCustodianTeams) {
            if (id.equals(team.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty selection shows an error. ADD_NEW_MANAGER passes the User and project id, and the
     * three existing-manager modes pass the project user id, each with the ids copied to a long
     * array. The two custodian modes confirm and invite. EDIT_MANAGER_ACCESS matches no branch.
     */
    public void onSubmitClick() {
        if (selectCustodianTeams.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.error_no_select_team));
        } else if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER) {
            // Unboxes the selection in pick order, for example picks 7 then 3 give {7, 3}.
            long[] custodianTeamsId = new long[selectCustodianTeams.size()];
            for (int i = 0; i < selectCustodianTeams.size(); i++) {
                custodianTeamsId[i] = selectCustodianTeams.get(i);
            }
            getView().startManageAccessAddManager(user, projectFull.getProject().getId(), custodianTeamsId, selectType.getType());
        } else if (selectType == SelectCustodianTeamsTypeEnum.CONVERT_ADMIN_TO_MANAGER || selectType == SelectCustodianTeamsTypeEnum.REACTIVATE_MANAGER || selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_MANAGER) {
            long[] custodianTeamsId = new long[selectCustodianTeams.size()];
            for (int i = 0; i < selectCustodianTeams.size(); i++) {
                custodianTeamsId[i] = selectCustodianTeams.get(i);
            }
            getView().startManageAccessAddManager(projectUser.getId(), custodianTeamsId, selectType.getType());
        } else if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_CUSTODIAN || selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_CUSTODIAN) {
            // Turns the picked ids back into team objects in pick order; an id that has no team in
            // the current list is skipped.
            List<CustodianTeam> tempSelect = new ArrayList<>();
            for (int i = 0; i < selectCustodianTeams.size(); i++) {
                for (CustodianTeam custodianTeam : custodianTeams) {
                    if (custodianTeam.getId().equals(selectCustodianTeams.get(i))) {
                        tempSelect.add(custodianTeam);
                        break;
                    }
                }
            }
            String newTeams = CustodianTeamRepository.joinTeamNames(getContext(), tempSelect);
            // The first format argument is the "invite" string for ADD_NEW_CUSTODIAN and the "add"
            // string for ADD_NEW_TEAM_TO_CUSTODIAN, followed by the target's name and phone, the
            // team names and the project name.
            showIconConfirmDialog(getView().getActivity().getString(R.string.add_custodian_confirm_with_custodian_teams, (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_CUSTODIAN ? getStringResource(R.string.invite) : getStringResource(R.string.add)), user.getFullNameWithPhone(), newTeams, projectFull.getProject().getName()), true, getStringResource(R.string.cancel), getStringResource(R.string.yes_i_am_sure), ContextCompat.getDrawable(getView().getActivity(), R.drawable.ic_invitation), ContextCompat.getColor(getView().getActivity(), R.color.gray_500), new ConfirmInterface() {
                @Override
                public void onAccept() {
                    sendInvite(tempSelect);
                }

                @Override
                public void onReject() {
                    //do nothing
                }
            });
        }
    }

    /**
     * Shows the sending dialog and builds an InviteService for the target's phone number, the
     * owner, the project, the CUSTODIAN role and the chosen teams. Error callbacks hide the dialog
     * and show the message; success shows the message, sets OK and closes the screen.
     */
    private void sendInvite(List<CustodianTeam> tempSelect) {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new InviteService(user.getPhoneNumber(), owner, projectFull.getProject(), ProjectUserTypeEnum.CUSTODIAN, tempSelect, null);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List sendDataHandlerList) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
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
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                getView().finishActivity();
            }
        });
        sendDataHandler.send();
    }

    /**
     * One row more than there are teams for the trailing add row; for example 3 teams give 4 rows.
     */
    public int getItemCount() {
        return custodianTeams.size() + 1;
    }

    /**
     * With 3 teams, positions 0 to 2 are team rows and position 3 is the add row.
     */
    public int getItemViewType(int position) {
        if (position < custodianTeams.size())
            return ViewHolderType.ITEM.getType();
        else
            return ViewHolderType.ADD.getType();
    }

    /**
     * Uses the same premium check as onAddCustodianClick but with false as the last argument, and
     * shows the premium icon on the add row only when the check fails.
     */
    public void updatePremiumIcon() {
        try {
            boolean checkPremium = super.checkPremiumForUser(projectFull.getOwner().getId(), PremiumActionType.CUSTODIAN_TEAM, false);
            if (checkPremium) {
                teamAddView.hidePremiumIc();
            } else {
                teamAddView.showPremiumIc();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The checkbox reflects whether the team's id is in the selection, so rows that are recycled
     * or reloaded keep their checked state.
     */
    public void bindTeamItem(int position) {
        try {
            CustodianTeam custodianTeam = custodianTeams.get(position);
            teamItemView.setCheckBoxValue(isTeamSelected(custodianTeam));
            teamItemView.setCustodianTeamName(custodianTeam.getName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setTeamAddView(SelectCustodianTeamsInterface.TeamAddView teamAddView) {
        this.teamAddView = teamAddView;
    }

    public void setTeamItemView(SelectCustodianTeamsInterface.TeamItemView teamItemView) {
        this.teamItemView = teamItemView;
    }

    /**
     * Modes 2, 1 and 6 read the User from the bundle and load the project by id; modes 3, 4 and 5
     * load the project user and then its user and project. Any other mode or any exception leaves
     * a field null, which the check below turns into finishing the screen.
     */
    public void initData(Bundle userBundle, Long IDProject, Long IDProjectUser, int selectType) {
        // Called before the try so the title is set even when loading fails.
        getView().setTitle();
        try {
            this.selectType = SelectCustodianTeamsTypeEnum.fromType(selectType);
            if (this.selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_CUSTODIAN || this.selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER || this.selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_CUSTODIAN) {
                user = (User) userBundle.getSerializable(SelectCustodianTeamsActivity.USER_KEY);
                Project project = ProjectRepository.getProject(IDProject);
                projectFull = new ProjectFull(user.getId(), project);
            } else if (this.selectType == SelectCustodianTeamsTypeEnum.CONVERT_ADMIN_TO_MANAGER || this.selectType == SelectCustodianTeamsTypeEnum.REACTIVATE_MANAGER || this.selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_MANAGER) {
                this.projectUser = ProjectUserRepository.getProjectUser(IDProjectUser);
                user = UserUtils.getUserById(projectUser.getUserId());
                projectFull = ProjectRepository.getProjectFull(user.getId(), IDProjectUser);
            }
            owner = projectFull.getOwner();
            // Builds the logged-in user's view of the same project, used for permissions and for
            // the offered teams.
            projectFullLogin = new ProjectFull(UserUtils.getCurrentUserId(), projectFull.getProject());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (user == null || owner == null || projectFull == null || projectFullLogin == null || this.selectType == null) {
            getView().finishActivity();
        } else {
            // reloadTeams must run before updateHint, because the add-team hints name the previous
            // teams that reloadTeams loads.
            reloadTeams();
            updateHint();
            updateSubmitText();
        }
    }

    /**
     * The four manager modes get the submit-and-manage-access label and the two custodian modes
     * get confirm; EDIT_MANAGER_ACCESS leaves the label unchanged.
     */
    private void updateSubmitText() {
        if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER || selectType == SelectCustodianTeamsTypeEnum.CONVERT_ADMIN_TO_MANAGER || selectType == SelectCustodianTeamsTypeEnum.REACTIVATE_MANAGER || selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_MANAGER) {
            getView().setBtnText(getStringResource(R.string.submit_and_manage_access));
        } else if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_CUSTODIAN || selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_CUSTODIAN) {
            getView().setBtnText(getStringResource(R.string.confirm));//baraye custodian
        }
    }

    /**
     * The add-team modes also list the teams the target already has, joined by
     * CustodianTeamRepository.joinTeamNames.
     */
    private void updateHint() {
        if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER || selectType == SelectCustodianTeamsTypeEnum.CONVERT_ADMIN_TO_MANAGER || selectType == SelectCustodianTeamsTypeEnum.REACTIVATE_MANAGER) {
            getView().setHint(getView().getActivity().getString(R.string.select_custodian_teams_manager, user.getFullNameWithPhone(), projectFull.getProject().getName()));
        } else if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_CUSTODIAN) {
            getView().setHint(getView().getActivity().getString(R.string.select_custodian_teams_custodian, user.getFullNameWithPhone(), projectFull.getProject().getName()));//baraye custodian
        } else if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_MANAGER) {
            String teamNames = CustodianTeamRepository.joinTeamNames(getContext(), previousCustodianTeams);
            getView().setHint(getView().getActivity().getString(R.string.select_new_custodian_teams_manager, user.getFullNameWithPhone(), teamNames, projectFull.getProject().getName()));
        } else if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_CUSTODIAN) {
            String teamNames = CustodianTeamRepository.joinTeamNames(getContext(), previousCustodianTeams);
            getView().setHint(getView().getActivity().getString(R.string.select_new_custodian_teams_custodian, user.getFullNameWithPhone(), teamNames, projectFull.getProject().getName()));//baraye custodian
        }
    }

    /**
     * Rebuilds the offered list from the logged-in user's teams. In ADD_NEW_TEAM_TO_MANAGER the
     * teams the target already has access to are removed, and in ADD_NEW_TEAM_TO_CUSTODIAN the
     * teams it already belongs to are removed. The whole list is then redrawn.
     */
    public void reloadTeams() {
        try {
            custodianTeams = projectFullLogin.getCustodianTeams();
            if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_MANAGER) {
                previousCustodianTeams = projectFull.getCustodianTeamsWithAccess(true, null, null, null, null);
                removePreviousTeams();
            } else if (selectType == SelectCustodianTeamsTypeEnum.ADD_NEW_TEAM_TO_CUSTODIAN) {
                previousCustodianTeams = projectFull.getManagedCustodianTeams();
                removePreviousTeams();
            }
            getView().notifyAdapter();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Walks backwards so that a removal never shifts an index still to be visited; for example [A,
     * B, C] with previous [B] checks C, removes B, checks A and leaves [A, C].
     */
    private void removePreviousTeams() {
        for (int i = custodianTeams.size() - 1; i >= 0; i--) {
            CustodianTeam custodianTeamAvailable = custodianTeams.get(i);
            for (CustodianTeam previousCustodian : previousCustodianTeams) {
                if (custodianTeamAvailable.getId().equals(previousCustodian.getId())) {
                    custodianTeams.remove(custodianTeamAvailable);
                    break;
                }
            }
        }
    }

    /**
     * Selects the new team before reloading, so it appears checked once the rebuilt list contains
     * it.
     */
    public void onTeamAdded(long idAdded) {
        try {
            selectCustodianTeams.add(idAdded);
            reloadTeams();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
