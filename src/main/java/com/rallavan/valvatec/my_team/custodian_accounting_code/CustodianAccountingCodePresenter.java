/*
 * Loads one project user's details and codings from local repositories, pushes them into the view,
 * and on submit validates the edited codes and sends them through EditAccountingCodesService.
 * loadData must run first, since sendCodes uses the projectUser it stores; the fields are shared
 * state between the load and send steps. Server results come back through an OnResult callback.
 * That callback closes the progress dialog and reports the message. On success it also sets the
 * result and finishes the view.
 */
package com.rallavan.valvatec.my_team.custodian_accounting_code;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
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
import com.rallavan.valvatec.model.server.invite.EditAccountingCodesService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class CustodianAccountingCodePresenter extends BasePresenter<CustodianAccountingCodeInterface.MainView> {


    /**
     * Filled by loadData and reused by sendCodes; serialCodes starts as an empty list, so it is
     * non-null unless the repository returns null.
     */
    private User user;
    private ProjectUser projectUser;
    private ProjectFull projectFull;
    private CustodianTeam custodianTeam;
    private List<Coding> serialCodes = new ArrayList<>();
    private Coding singleCode;

    public CustodianAccountingCodePresenter(CustodianAccountingCodeInterface.MainView view) {
        super(view);
    }

    public void loadData(Long projectUserId) {
        // Each lookup feeds the next: the user id comes from projectUser, and projectFull needs
        // that user's id. An exception stops the sequence and is only printed, leaving later
        // fields unset, so the null check below decides whether the screen stays open.
        try {
            projectUser =
                    ProjectUserRepository.getProjectUser(projectUserId);
            user = UserUtils.getUserById(projectUser.getUserId());
            projectFull = ProjectRepository.getProjectFull(user.getId(), projectUserId);
            custodianTeam =
                    CustodianTeamRepository.getTeamByProjectUserId(projectUserId);
            serialCodes =
                    CodingRepository.getCodings2(ModelCodingEnum.PROJECT_USER, projectUserId
                            , StorageTypeEnum.SERIAL);
            singleCode =
                    CodingRepository.getCoding2(ModelCodingEnum.PROJECT_USER, projectUserId,
                            StorageTypeEnum.SINGLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // singleCode is not part of this check, so a missing custodian code still lets the screen
        // show.
        if (user != null &&
                projectUser != null &&
                projectFull != null &&
                custodianTeam != null &&
                serialCodes != null) {
            showTitle();
            showData();
        } else getView().finishActivity();
    }

    private void showTitle() {
        getView().setTitle(getStringResource(R.string.change_accounting_code));
    }

    private void showData() {
        try {
            getView().setProjectName(projectFull.getProject().getName());
            getView().setUserName(user.getFullName());
            getView().setPhoneNumber(ShowNumberUtils.toPersianDigits(user.getPhoneNumber()));
            // A default team hides the team row; any other team shows its name under the custodian
            // team label.
            if (custodianTeam.isDefault())
                getView().hideCustodianTeams();
            else
                getView().showCustodianTeams(custodianTeam.getName(),
                        getStringResource(R.string.custodian_team_with_colon));
            getView().updateAccountingCodes(serialCodes);
            getView().updateCustodianCode(singleCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        getView().finishActivity();
    }

    public void submit() {
        try {
            // Both validations are computed before the && so each widget's validate is called even
            // when the first one fails.
            boolean validAccountingCode =
                    getView().validAccountingCode();
            boolean validCustodianCode =
                    getView().validCustodianCode();
            if (validAccountingCode && validCustodianCode)
                sendCodes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendCodes() {
        getView().showDialogSendToServer();
        // The view's current codings replace the loaded ones, so the request carries the user's
        // edits rather than what loadData read.
        serialCodes = getView().getAccountingCodes();
        singleCode = getView().getSingleCode();
        // A null projectUser yields a null id here rather than an exception.
        SendDataHandler sendDataHandler = new EditAccountingCodesService(
                projectUser == null ? null : projectUser.getId(),
                singleCode,
                serialCodes
        );
        sendDataHandler
                .setOnResult(new OnResult() {
                    @Override
                    public void onChangeState(List state) {

                    }

                    @Override
                    public void onError(String message) {
                        getView().hideDialogSendToServer();
                        getView().showErrorMessage(message);
                    }

                    @Override
                    public void onErrorCode(ErrorCodeServer error) {
                        getView().hideDialogSendToServer();
                        getView().showErrorMessage(error.getDisplayMessage(getContext()));
                    }

                    @Override
                    public void onInvalidUser() {
                        getView().onInvalidUser();
                    }

                    @Override
                    public void onSuccess(String message) {
                        getView().hideDialogSendToServer();
                        getView().showSuccessMessage(message);
                        // The result is set before finishActivity because an Android activity's
                        // result must be set before it finishes for the caller to receive
                        // RESULT_OK.
                        getView().setResultActivity();
                        getView().finishActivity();
                    }
                });

        sendDataHandler.send();
    }

}
