/*
 * Presenter for a screen where the current user types a phone number to invite someone, either
 * into a specific project or, when no project is loaded, into the workspace. initialize loads the
 * owner and optional project and sets the title, hint and keyboard. onContinueClicked checks that
 * the number is not empty and asks the server about it. The reply picks one of several
 * confirmation dialogs, and accepting one either opens a project, role or team selection screen or
 * sends a custodian invite directly. The fields set by initialize and setPhoneNumber are read
 * later by the async callbacks, so initialize must run before onContinueClicked.
 */
package com.rallavan.valvatec.my_team.check_phone_number;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.UserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.invite.CheckPhoneNumberService;
import com.rallavan.valvatec.model.server.invite.InviteService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.List;

public class CheckPhoneNumberPresenter extends BasePresenter<CheckPhoneNumberInterface.MainView> {

    public CheckPhoneNumberPresenter(CheckPhoneNumberInterface.MainView mainView) {
        super(mainView);
    }

    /**
     * Id of the current signed-in user, passed into ProjectFull so project permissions are worked
     * out for that user.
     */
    private Long userId;
    private User owner;
    /**
     * Null means workspace mode: no project was found for the given id, or loading failed.
     */
    private ProjectFull projectFull;
    /**
     * Latest text from the phone field, updated by setPhoneNumber and read again when dialogs and
     * placeholder users are built.
     */
    private String phoneNumber;

    /**
     * Loading runs synchronously before any view update, so the owner check below sees its result.
     */
    public void initialize(long ownerUserId, long ownerProjectId) {
        loadUserAndProject(ownerUserId, ownerProjectId);

        // A failed or empty lookup leaves owner null, and every later step needs owner.getId(), so
        // the screen closes before anything is shown.
        if (owner == null) {
            getView().finishActivity();
            return;
        }

        getView().setTitle();

        // The hint names the project when there is one, and otherwise uses the generic workspace
        // invitation text.
        String hint = projectFull != null
                ? getView().getActivity().getString(R.string.invite_to_project_text, projectFull.getProject().getName())
                : getStringResource(R.string.invite_to_workspace_text);
        getView().setHint(hint);

        getView().upKeyboard();
    }

    /**
     * Sets a result before finishing so the calling screen can tell that something changed. View
     * errors are printed and otherwise ignored.
     */
    public void finishWithResult() {
        try {
            getView().setResultActivity();
            getView().finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any edit clears an error left by an earlier Continue press.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        getView().hideErrorPhoneNumber();
    }

    public void close() {
        getView().finishActivity();
    }

    /**
     * Only a null or empty number is rejected here. Any further format checking is left to the
     * server call.
     */
    public void onContinueClicked() {
        boolean isPhoneValid = true;

        if (phoneNumber == null || phoneNumber.isEmpty()) {
            isPhoneValid = false;
            getView().showErrorPhoneNumber(getStringResource(R.string.phone_number_required));
        }

        if (isPhoneValid) {
            checkPhoneNumberOnServer();
        }
    }

    /**
     * Exceptions are swallowed, so a failure part-way leaves the later fields null. For example,
     * if getCurrentUserId throws, owner stays null and initialize closes the screen.
     */
    private void loadUserAndProject(long ownerUserId, long ownerProjectId) {
        try {
            userId = UserUtils.getCurrentUserId();
            owner = UserUtils.getUserById(ownerUserId);

            Project project = ProjectRepository.getProject(ownerProjectId);
            this.projectFull = project != null ? new ProjectFull(userId, project) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog is hidden in the success and error callbacks before their results are
     * handled.
     */
    private void checkPhoneNumberOnServer() {
        getView().showDialogSendToServer();
        // The project id is null in workspace mode, so the server checks the number without a
        // project.
        CheckPhoneNumberService service = new CheckPhoneNumberService(
                phoneNumber, owner.getId(),
                projectFull != null ? projectFull.getProject().getId() : null
        );

        service.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                // The lookup results are read from the service only after success, because they
                // are filled in by the request.
                handleFoundUser(service.getUser(), service.isActiveInOwnerProjects(), service.isUserExistsInProject());
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getView().getActivity()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List localProjectState) {
                // nothing
            }
        });

        service.send();
    }

    /**
     * With a project, an existing member (active, or inactive but returned) gets the show-access
     * dialog instead of an invitation. Example: an inactive user with userExistsInProject true
     * goes to showUserExistsInProjectDialog, while the same user with it false gets the not-found
     * dialog. Without a project, membership is not considered. A state other than ACTIVE or
     * INACTIVE shows no dialog.
     */
    private void handleFoundUser(User user, boolean activeInOwnerProjects, boolean userExistsInProject) {
        try {
            if (projectFull != null) {
                if (user == null || user.getState() == UserStateEnum.INACTIVE) {
                    if (user != null && userExistsInProject) {
                        showUserExistsInProjectDialog(user);
                    } else {
                        showUserNotFoundInvitationDialog(user, activeInOwnerProjects);
                    }
                } else if (user.getState() == UserStateEnum.ACTIVE) {
                    if (userExistsInProject) {
                        showUserExistsInProjectDialog(user);
                    } else {
                        showUserFoundInvitationDialog(user, activeInOwnerProjects);
                    }
                }
            } else {
                if (user == null || user.getState() == UserStateEnum.INACTIVE) {
                    showUserNotFoundInvitationDialog(user, activeInOwnerProjects);
                } else if (user.getState() == UserStateEnum.ACTIVE) {
                    showUserFoundInvitationDialog(user, activeInOwnerProjects);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the person is already in the project. Accepting opens their member profile instead
     * of inviting them again.
     */
    private void showUserExistsInProjectDialog(User user) {
        super.showIconConfirmDialog(
                getView().getActivity().getString(R.string.user_exist_in_project_invitation, user.getFullNameWithPhone(), projectFull.getProject().getName()),
                false,
                getStringResource(R.string.cancel),
                getStringResource(R.string.show_user_access),
                ContextCompat.getDrawable(getView().getActivity(), R.drawable.ic_invitation),
                ContextCompat.getColor(getView().getActivity(), R.color.gray_600),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        // The profile is started before this screen finishes with a result, so the
                        // caller is told to refresh while the profile opens.
                        getView().startMemberProjectProfile(user.getId(), projectFull.getProject().getId());
                        getView().setResultActivity();
                        getView().finishActivity();
                    }

                    @Override
                    public void onReject() {
                        // Cancelling brings the keyboard back so another number can be typed.
                        getView().upKeyboard();
                    }
                }
        );
    }

    /**
     * The user is known and active, so the message shows their name with phone.
     */
    private void showUserFoundInvitationDialog(User user, boolean activeInOwnerProjects) {
        super.showIconConfirmDialog(
                getView().getActivity().getString(R.string.user_found_invitation, user.getFullNameWithPhone()),
                false,
                getStringResource(R.string.cancel),
                getStringResource(R.string.continue_and_send_invitation),
                ContextCompat.getDrawable(getView().getActivity(), R.drawable.ic_invitation),
                ContextCompat.getColor(getView().getActivity(), R.color.gray_600),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        // The user-count premium check is skipped when the person is already
                        // active in the owner's projects. If the check fails, the flow stops here.
                        if (!activeInOwnerProjects && !checkPremiumForUser(owner.getId(), PremiumActionType.USER_COUNT, true)) {
                            return;
                        }
                        startSelectionFlow(user);
                    }

                    @Override
                    public void onReject() {
                        getView().upKeyboard();
                    }
                }
        );
    }

    /**
     * The user may be null, so the message shows the typed number converted to Persian digits
     * instead of a name.
     */
    private void showUserNotFoundInvitationDialog(User user, boolean activeInOwnerProjects) {
        super.showIconConfirmDialog(
                getView().getActivity().getString(R.string.user_not_found_invitation, ShowNumberUtils.toPersianDigits(phoneNumber)),
                false,
                getStringResource(R.string.cancel),
                getStringResource(R.string.continue_and_send_invitation),
                ContextCompat.getDrawable(getView().getActivity(), R.drawable.ic_invitation),
                ContextCompat.getColor(getView().getActivity(), R.color.gray_600),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        // Same premium rule as for found users: people not already active in the
                        // owner's projects count toward the user limit.
                        if (!activeInOwnerProjects && !checkPremiumForUser(owner.getId(), PremiumActionType.USER_COUNT, true)) {
                            return;
                        }
                        startSelectionOrCreate(user);
                    }

                    @Override
                    public void onReject() {
                        getView().upKeyboard();
                    }
                });
    }

    /**
     * A null user from the server is replaced by a new User holding only the typed phone number,
     * so the selection screens always receive a User object.
     */
    private void startSelectionOrCreate(User user) {
        try {
            if (user == null) {
                user = new User();
                user.setPhoneNumber(phoneNumber);
            }

            startSelectionFlow(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routing: without a project the next screen picks a project. An owner or admin goes on to
     * pick a role. Anyone else can only add custodians to the teams returned by getCustodianTeams.
     */
    private void startSelectionFlow(User user) {
        try {
            if (projectFull == null) {
                getView().startSelectProject(user, owner.getId());
            } else if (projectFull.isOwnerOrAdmin()) {
                getView().startSelectRole(user, owner.getId(), projectFull.getProject().getId());
            } else {
                List teams = projectFull.getCustodianTeams();
                // Exactly one team skips the team picker and asks for confirmation. Zero or
                // several teams open the selection screen, where the choice is made.
                if (teams.size() == 1) {
                    showAddCustodianConfirmDialog(user, teams);
                } else {
                    getView().startSelectCustodianTeams(user, projectFull.getProject().getId(), SelectCustodianTeamsTypeEnum.ADD_NEW_CUSTODIAN.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final confirmation before inviting the user as a custodian into the single team. Cancelling
     * leaves the screen as it is.
     */
    private void showAddCustodianConfirmDialog(User user, List teams) {
        super.showIconConfirmDialog(
                getView().getActivity().getString(R.string.add_custodian_confirm, user.getFullNameWithPhone(), projectFull.getProject().getName()),
                true,
                getStringResource(R.string.cancel),
                getStringResource(R.string.yes_i_am_sure),
                ContextCompat.getDrawable(getView().getActivity(), R.drawable.ic_invitation),
                ContextCompat.getColor(getView().getActivity(), R.color.gray_500),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        sendCustodianInvite(user, teams);
                    }

                    @Override
                    public void onReject() {
                        // nothing
                    }
                });
    }

    /**
     * Sends the invite by phone number with the CUSTODIAN type, the given teams and the owner, and
     * passes null as the last argument.
     */
    private void sendCustodianInvite(User user, List teams) {
        getView().showDialogSendToServer();
        // The phone number comes from the User object, which may be the placeholder built in
        // startSelectionOrCreate.
        SendDataHandler inviteService = new InviteService(user.getPhoneNumber(), owner, projectFull.getProject(), ProjectUserTypeEnum.CUSTODIAN, teams, null);

        inviteService.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                // On success the server message is shown, a result is set and the screen closes,
                // ending the invite flow.
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultActivity();
                getView().finishActivity();
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                // Both error paths hide the progress dialog but keep the screen open, so the user
                // can try again.
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List localProjectState) {
                // nothing
            }
        });

        inviteService.send();
    }
}
