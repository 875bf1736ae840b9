/*
 * Decides which roles the logged-in user may grant to another user in a project, then either sends
 * an invitation directly or routes to a follow-up screen. init loads the login user id, the target
 * user, the project owner and the project, then fills the hint and sets role visibility; the click
 * handlers rely on those fields, so they work only after init succeeds. Custodian and manager
 * clicks skip team selection when the project has only its default team, while adding an admin
 * needs owner rights and a confirm dialog. Invitations go through InviteService, and either a
 * successful invite or a child screen's OK result sets the activity result and closes the screen.
 */
package com.rallavan.valvatec.my_team.select_role;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.invite.InviteService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class SelectRolePresenter extends BasePresenter<SelectRoleInterface.MainView> {
    private User user, owner;
    private Project project;
    private Long loginUserId;
    ProjectFull projectFull;

    public SelectRolePresenter(SelectRoleInterface.MainView view) {
        super(view);
    }

    /**
     * Any exception in the lookups is printed and swallowed; the null check that follows then
     * finishes the screen rather than showing a half-filled one.
     */
    public void init(Bundle bundle, Long ownerId, Long projectId) {
        getView().setTitle();
        try {
            loginUserId = UserUtils.getCurrentUserId();
            user = (User) bundle.getSerializable(SelectRoleActivity.USER_KEY);
            owner = UserUtils.getUserById(ownerId);
            project = ProjectRepository.getProject(projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (user == null || owner == null || project == null)
            getView().finishActivity();
        else {
            updateHint();
            updateRoleVisibility();
        }
    }

    private void updateHint() {
        getView().setHint(getView().getActivity().getString(R.string.select_role_text,
                user.getFullNameWithPhone(), project.getName()));
    }

    private void updateRoleVisibility() {
        try {
            // Kept in a field because onAdminClick later asks it whether the login user is the
            // owner.
            projectFull = new ProjectFull(loginUserId, project);
            // Owner or admin sees all three roles; when hasActiveManager is true only custodians
            // may be added; anyone else sees no role card.
            if (projectFull.isOwnerOrAdmin()) {
                getView().showCustodian();
                getView().showManager();
                getView().showAdmin();
            } else if (projectFull.hasActiveManager()) {
                getView().showCustodian();
                getView().hideManager();
                getView().hideAdmin();
            } else {
                getView().hideCustodian();
                getView().hideManager();
                getView().hideAdmin();
            }

            // Premium is checked for the project owner, not the login user, with the last argument
            // false here and true in the click handlers; the badges show only when this check
            // fails.
            if (super.checkPremiumForUser(owner.getId(), PremiumActionType.ADMIN_PANEL, false)) {
                getView().hideManagerAdminPremium();
            } else {
                getView().showManagerAdminPremium();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackClick() {
        getView().finishActivity();
    }

    public void onCustodianClick() {
        List<CustodianTeam> teams = CustodianTeamRepository.getCustodianTeamsByProject(project.getId());

        // Example: a single team marked default goes straight to the confirm dialog and invites
        // into that team; zero teams or two or more open team selection, and with an empty list
        // the size check fails first, so get(0) is never reached.
        if (teams.size() == 1 && teams.get(0).isDefault()) {
            showCustodianConfirm(teams);
        } else {
            getView().startSelectCustodianTeams(user, project.getId(), SelectCustodianTeamsTypeEnum.ADD_NEW_CUSTODIAN.getType());
        }
    }

    public void onManagerClick() {
        // When the premium check fails nothing further happens here.
        if (super.checkPremiumForUser(owner.getId(), PremiumActionType.ADMIN_PANEL, true)) {
            List<CustodianTeam> teams = CustodianTeamRepository.getCustodianTeamsByProject(project.getId());

            if (teams.size() == 1 && teams.get(0).isDefault()) {
                // This branch runs only with exactly one team, so the array holds a single id,
                // that of the default team.
                long[] custodianTeamsId = new long[teams.size()];
                for (int i = 0; i < teams.size(); i++) {
                    custodianTeamsId[i] = teams.get(i).getId();
                }

                getView().startManageAccessAddManager(user, project.getId(), custodianTeamsId, SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER.getType());
            } else {
                getView().startSelectCustodianTeams(user, project.getId(), SelectCustodianTeamsTypeEnum.ADD_NEW_MANAGER.getType());
            }
        }
    }

    public void onAdminClick() {
        // Only the owner may add an admin; an admin login user still sees the card but gets a
        // warning dialog instead.
        if (projectFull.isOwner()) {
            if (super.checkPremiumForUser(owner.getId(), PremiumActionType.ADMIN_PANEL, true)) {
                super.showIconConfirmDialog(
                         getView().getActivity().getString(R.string.add_admin_confirm, user.getFullNameWithPhone(), project.getName()),
                         true,
                         getStringResource(R.string.cancel),
                         getStringResource(R.string.yes_i_am_sure),
                         ContextCompat.getDrawable(getView().getActivity(), R.drawable.ic_invitation),
                         ContextCompat.getColor(getView().getActivity(), R.color.gray_500),
                        new ConfirmInterface() {
                            @Override
                            public void onReject() {
                            }

                            @Override
                            public void onAccept() {
                                // Admins are invited with an empty team list, unlike custodians,
                                // who carry the default team.
                                sendInvite(ProjectUserTypeEnum.ADMIN, new ArrayList<>());
                            }
                        });
            }
        } else {
            showMessageDialog(getStringResource(R.string.admin_invitation_warning_text));
        }
    }

    private void showCustodianConfirm(List<CustodianTeam> teams) {
        super.showIconConfirmDialog(
                 getView().getActivity().getString(R.string.add_custodian_confirm, user.getFullNameWithPhone(), project.getName()),
                true,
                getStringResource(R.string.cancel),
                getStringResource(R.string.yes_i_am_sure),
                ContextCompat.getDrawable(getView().getActivity(), R.drawable.ic_invitation),
                ContextCompat.getColor(getView().getActivity(), R.color.gray_500),
                new ConfirmInterface() {
                    @Override
                    public void onReject() {
                    }

                    @Override
                    public void onAccept() {
                        sendInvite(ProjectUserTypeEnum.CUSTODIAN, teams);
                    }
                });
    }

    private void sendInvite(ProjectUserTypeEnum userType, List<CustodianTeam> custodianTeams) {
        // The progress dialog opened here is hidden again in onError, onErrorCode and onSuccess.
        getView().showDialogSendToServer();
        // The invite is addressed by the target user's phone number and sent with the project
        // owner and project.
        SendDataHandler sendDataHandler = new InviteService(user.getPhoneNumber(), owner, project, userType, custodianTeams, null);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List receivers) {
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
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // The result is set before finishing so the screen that opened this one learns the
                // invite succeeded.
                getView().setResultActivity();
                getView().finishActivity();
            }
        });
        sendDataHandler.send();
    }

    /**
     * Called when a child screen returns RESULT_OK, so this screen passes the result on to its own
     * caller and closes as well.
     */
    public void onActivityResultOk() {
        try {
            getView().setResultActivity();
            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
