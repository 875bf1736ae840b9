/*
 * Holds the two password entries and the current user's project, checks them and starts the backup
 * upload. loadProject resets both fields, sets up the view and loads the project. submitBackup
 * must come after loadProject because it reads the project id. On valid input it shows a sending
 * dialog, passes the project id and password to BackupService, and turns each result callback into
 * view feedback.
 */
package com.rallavan.valvatec.report.backup;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.report.BackupService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

public class BackupPresenter extends BasePresenter<BackupInterface.MainView> {
    private String password;
    private String rePassword;
    private ProjectFull projectFull;
    public BackupPresenter(BackupInterface.MainView view) {
        super(view);
    }

    /**
     * Every check runs, so both fields can show errors at once. With password "abc" and an empty
     * re-password, the mismatch message replaces the required message on the second field.
     */
    private boolean validateInputs() {
        boolean valid = true;

        if (password == null || password.length() < 1) {
            getView().showErrorPassword(getStringResource(R.string.file_password_required));
            valid = false;
        }

        if (rePassword == null || rePassword.isEmpty()) {
            getView().showErrorRePassword(getStringResource(R.string.re_password_required));
            valid = false;
        }

        if (password != null && rePassword != null && !password.equals(rePassword)) {
            getView().showErrorRePassword(getStringResource(R.string.password_re_password_not_match));
            valid = false;
        }

        return valid;
    }

    public void setPassword(String password){
        this.password = password;
        // Each edit clears that field's error right away; errors come back only on the next
        // submit.
        getView().hideErrorPassword();
    }

    public void setRePassword(String rePassword){
        this.rePassword = rePassword;
        getView().hideErrorRePassword();
    }

    public void submitBackup() {
        if (validateInputs()) {
            // The dialog shows before sending, and each callback except onInvalidUser hides it.
            getView().showDialogSendToServer();

            SendDataHandler sendDataHandler = new BackupService(projectFull.getProject().getId(), password);
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List changeStateList) {

                }

                @Override
                public void onSuccess(String message) {
                    getView().hideDialogSendToServer();
                    getView().showSuccessMessage(message);

                    getView().startFileHistory();
                    getView().finishActivity();
                }

                @Override
                public void onError(String error) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(error);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().hideDialogSendToServer();
                    getView().showErrorCode(errorCodeServer);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            sendDataHandler.send();
        }
    }

    public void loadProject(){
        // The fields start as empty strings rather than null, so a submit without typing reports
        // both fields as required.
        password = "";
        rePassword = "";

        getView().setTitle();
        getView().focusPassword();

        // The project is loaded for the current user ids; submitBackup sends this project's id.
        projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
    }
}
