/*
 * Holds the state of the add/edit level form and sends it to the server. init loads the project
 * and team from local repositories, picks add or edit mode from levelId, fills the view and
 * snapshots the starting name. onNameInput keeps levelName in step with the field. validateAndSave
 * rejects an empty name and otherwise posts or puts it through CustodianTeamLevelService.
 * onBackClick compares the current name with the snapshot to decide whether leaving needs
 * confirmation.
 */
package com.rallavan.valvatec.custodian_team.add_custodian_team_level;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.server.custodian_team.CustodianTeamLevelService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.CompareUtils;

import java.util.List;

public class AddCustodianTeamLevelPresenter extends BasePresenter<AddCustodianTeamLevelInterface.MainView> {

    public AddCustodianTeamLevelPresenter(AddCustodianTeamLevelInterface.MainView view) {
        super(view);
    }

    // Concrete data
    private Project project;
    private CustodianTeam custodianTeam;
    /**
     * Null in add mode, otherwise the id of the level being edited. It selects the title and the
     * HTTP method.
     */
    private Long levelId;
    private String levelName;

    /**
     * Clone vars
     **/
    private String levelNameClone;

    /**
     * Cache vars
     **/
    private void cacheLevelName() {
        try {

            // Snapshot used by isLevelNameChanged. It is taken only at the end of a successful
            // init, so every later edit counts as a change against the initial value.
            this.levelNameClone = levelName;

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Compare vars
     **/
    private boolean isLevelNameChanged() {
        return CompareUtils.isDifferentString(
                this.levelName,
                this.levelNameClone
        );
    }

    public void onBackClick() {
        try {

            // An unchanged name closes at once. A changed name shows a confirm dialog, where
            // accepting finishes and rejecting leaves the form open with its text.
            if (!this.isLevelNameChanged()) {

                getView().finishActivity();

            } else {

                super.showConfirm(getStringResource(R.string.back_confirm_text), new ConfirmInterface() {

                    @Override
                    public void onAccept() {
                        getView().finishActivity();
                    }

                    @Override
                    public void onReject() {

                    }

                });

            }

        } catch (Exception exception) {

            exception.printStackTrace();
            // If anything above throws, the screen is still closed, so back cannot leave the user
            // stuck.
            getView().finishActivity();

        }
    }

    /**
     * On Text name Changed Detect
     **/
    public void onNameInput(String levelName) {

        // Only the in-memory copy is updated, and nothing is written back to the view.
        this.levelName = levelName;

        // Hide name error
        getView().hideErrorName();

    }

    public void init(Long projectId, Long custodianTeamId, Long levelId, String name) {
        this.project = ProjectRepository.getProject(projectId);
        this.custodianTeam = CustodianTeamRepository.getTeam(custodianTeamId);
        // A missing extra arrives as 0 and becomes null. For example, ID_EDIT 0 gives add mode,
        // while ID_EDIT 15 gives edit mode for level 15.
        this.levelId = levelId > 0 ? levelId : null;
        // In add mode any passed name is ignored and the field starts as "". In edit mode a
        // missing LEVEL_NAME leaves null here, which updateName shows as empty.
        this.levelName = this.levelId == null ? "" : name;

        // If there's no project or team -> FINISH !
        if (this.project == null || this.custodianTeam == null) {
            // The early return skips the title, the field fill and cacheLevelName.
            getView().finishActivity();
            return;
        }

        // Title Page
        if (this.levelId == null) {
            getView().setTitleAdd();
            getView().upKeyboard();
        } else getView().setTitleEdit();

        // Set The Values
        getView().updateName(this.levelName);

        // Cache fields
        this.cacheLevelName();
    }

    /**
     * Validate Fields & SEND TO SERVER ...
     **/
    void validateAndSave() {

        boolean result = true;

        // Check level name
        if (this.levelName == null || this.levelName.equals("")) {

            result = false;
            getView().showErrorName(getStringResource(R.string.insert_custodian_team_level_name));

        }

        // SEND TO SERVER
        if (result) sendLevelToServer();

    }

    private void sendLevelToServer() {
        // The method follows levelId. For example, levelId 15 sends PUT with id 15, and null sends
        // POST with a null id. The loading dialog is shown before the request is built.
        try {

            // Show Dialog OF Loading
            getView().showDialogSendToServer();

            // Initialize
            SendDataHandler sendDataHandler = new CustodianTeamLevelService(
                    project.getId(),
                    custodianTeam.getId(),
                    levelId,
                    levelName,
                    levelId != null ? MethodRequest.PUT : MethodRequest.POST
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
                    // On a failure the dialog is hidden and the form stays open with its text, so
                    // the user can retry.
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
                    // This case goes to the view's onInvalidUser without calling
                    // hideDialogSendToServer.
                    getView().onInvalidUser();
                }
            });

            // Run Handler
            sendDataHandler.send();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
