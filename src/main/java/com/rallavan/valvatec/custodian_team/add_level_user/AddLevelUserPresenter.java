/*
 * Loads the users that can be offered as approvers for a custodian team level and sends the chosen
 * one to the server. init calls loadData, which wraps the project in a ProjectFull, loads the team
 * and queries ProjectRepository.getAccessLevels with the already-selected ids. It then finishes
 * when the project wrapper or team is missing, and otherwise refreshes the list and toggles the
 * empty state. The adapter reads rows through getUserCount and bindUser, and approveUser posts the
 * selected user with CustodianTeamLevelUsersService.
 */
package com.rallavan.valvatec.custodian_team.add_level_user;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.custodian_team.CustodianTeamLevelUsersService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

public class AddLevelUserPresenter extends BasePresenter<AddLevelUserInterface.MainView> {

    public AddLevelUserPresenter(AddLevelUserInterface.MainView view) {
        super(view);
    }

    // Concrete data
    private ProjectFull currentProjectFull;
    private CustodianTeam custodianTeam;
    private Long levelId;
    /**
     * A single shared slot that the adapter overwrites on every bind. bindUser writes to whichever
     * view was set last.
     */
    private AddLevelUserInterface.UserView userView;

    /**
     * Starts empty, so getUserCount returns 0 before loading or when loading fails.
     */
    private List<ProjectUser> projectUsers = new ArrayList<>();

    private void loadData(long projectId, long teamId, long levelId, long[] selectedUsers) {
        try {

            // A constructor never yields null, so currentProjectFull stays null only when this
            // line throws. A project lookup that returns null is passed into ProjectFull
            // unchanged.
            this.currentProjectFull = new ProjectFull(UserUtils.getCurrentUserId(), ProjectRepository.getProject(projectId));
            this.custodianTeam = CustodianTeamRepository.getTeam(teamId);
            this.levelId = levelId;

            // Title
            getView().setTitle(getStringResource(R.string.add_new_approver));

            List<Long> selectedOwners = new ArrayList<>();

            // If the SELECTED_USERS extra was missing, selectedUsers is null and this loop throws.
            // The catch logs it, and projectUsers stays empty while project and team are already
            // set, so init shows the empty state.
            for (long ownerId : selectedUsers) selectedOwners.add(ownerId);

            // Get Users
            this.projectUsers = ProjectRepository.getAccessLevels(
                    projectId,
                    teamId,
                    selectedOwners
            );

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onBackClick() {
        getView().finishActivity();
    }

    public void approveUser(int position) {
        try {

            // The row's getId value is what gets sent, as a POST with null as the fourth argument.
            long userId = projectUsers.get(position).getId();

            // Show Dialog OF Loading
            getView().showDialogSendToServer();

            // Initialize
            SendDataHandler sendDataHandler = new CustodianTeamLevelUsersService(
                    currentProjectFull.getProject().getId(),
                    custodianTeam.getId(),
                    levelId,
                    null,
                    userId,
                    MethodRequest.POST
            );

            // On Result
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List list) {
                }

                @Override
                public void onSuccess(String messageSuccess) {
                    getView().hideDialogSendToServer();

                    getView().showSuccessMessage(messageSuccess);

                    // setResults comes before finishActivity so the caller receives RESULT_OK.
                    getView().setResults();
                    getView().finishActivity();
                }

                @Override
                public void onError(String messageError) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(messageError);
                }

                @Override
                public void onErrorCode(ErrorCodeServer error) {
                    getView().hideDialogSendToServer();
                    getView().showErrorCode(error);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });

            // Run Handler
            sendDataHandler.send();

        } catch (Exception exception) {
            // An out-of-range position or unloaded team data lands here and is only logged.
            exception.printStackTrace();
        }
    }

    public int getUserCount() {
        return projectUsers.size();
    }

    public void bindUser(int index) {
        try {

            // Get User From Local DB
            User user = UserUtils.getUserById(projectUsers.get(index).getUserId());

            // If the user is not found in the local DB the call throws and the catch logs it and
            // clears this row's name.
            this.userView.setName(user.getFullNameWithPhone());

        } catch (Exception exception) {
            exception.printStackTrace();
            // The row is blanked so a recycled holder does not keep the previous user's name.
            this.userView.setName("");
        }
    }

    public void setUserView(AddLevelUserInterface.UserView userView) {
        this.userView = userView;
    }

    public void init(long projectId, long teamId, long levelId, long[] selectedUsers) {

        // Load data
        this.loadData(projectId, teamId, levelId, selectedUsers);

        // Validate data
        if (this.currentProjectFull == null || this.custodianTeam == null) {
            // The return skips notifyData and the empty-state toggle.
            getView().finishActivity();
            return;
        } else getView().notifyData();

        // Show or hide empty state
        if (this.projectUsers.size() == 0) getView().showEmptyState();
        else getView().hideEmptyState();

    }

}
