/*
 * Holds the three password strings typed on the change-password screen and decides what each
 * button does with them. The setters store the text and clear that field's error. Submit checks
 * all three fields at once and, only if all pass, sends the old and new passwords through
 * ChangePasswordService. Back either closes at once or asks for confirmation, depending on
 * isInputValid. A successful change ends every activity and opens login.
 */
package com.rallavan.valvatec.user_account.change_password;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.server.login_register.ChangePasswordService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.CompareUtils;

import java.util.List;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordInterface.MainView> {
    /**
     * Each stays null until its field is first edited, and submit treats null the same as empty.
     */
    private String oldPassword, newPassword, reNewPassword;

    public ChangePasswordPresenter(ChangePasswordInterface.MainView view) {
        super(view);
    }

    // True only while none of the three password fields has been filled in
    private boolean isInputValid() {
        if (CompareUtils.isDifferentString(oldPassword, ""))
            return false;
        if (CompareUtils.isDifferentString(newPassword, ""))
            return false;
        return !CompareUtils.isDifferentString(reNewPassword, "");
    }

    void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        getView().hideErrorNewPassword();
    }

    void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        getView().hideErrorOldPassword();
    }

    void setReNewPassword(String reNewPassword) {
        this.reNewPassword = reNewPassword;
        getView().hideErrorReNewPassword();
    }

    public void onBackClicked() {
        try {
            if (isInputValid())
                getView().finishActivity();
            else {
                // Only onAccept closes the screen, and onReject does nothing, so the typed
                // passwords stay in place.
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
        } catch (Exception e) {
            // Finishing on any exception means a failure while showing the confirm dialog still
            // lets the user leave the screen.
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    public void onSubmitClicked() {
        // The checks run independently, so several errors can show at once. With old empty, new
        // "abc" and repeat "abd", both the old-password error and the mismatch error appear and
        // nothing is sent.
        boolean isValid = true;
        if (oldPassword == null || oldPassword.isEmpty()) {
            getView().showErrorOldPassword(getStringResource(R.string.current_password_required));
            isValid = false;
        }
        if (newPassword == null || newPassword.isEmpty()) {
            getView().showErrorNewPassword(getStringResource(R.string.password_policy));
            isValid = false;
        } else if (reNewPassword == null || !reNewPassword.equals(newPassword)) {
            getView().showErrorReNewPassword(getStringResource(R.string.password_re_password_not_match));
            isValid = false;
        }
        if (isValid)
            sendChangePasswordRequest();
    }

    private void sendChangePasswordRequest() {
        // The progress dialog opens before sending. onSuccess, onErrorCode and onError each close
        // it, onInvalidUser does not hide it here, and onChangeState is ignored.
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new ChangePasswordService(oldPassword, newPassword);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String data) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(data);
                // Once the password changes, the whole activity stack is replaced by login, so the
                // user signs in again.
                getView().finishAllActivityAndStartLoginActivity();
            }

            @Override
            public void onChangeState(List list) {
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

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }
        });
        sendDataHandler.send();
    }

    public void onViewCreated() {
        getView().setTitle();
        getView().upKeyboard();
    }

}
