/*
 * Holds the entered passwords, phone number and reset token, validates the two passwords and sends
 * the reset request through ResetPasswordService, reporting each outcome to the view. initData
 * must run first so the phone number and token are set before any submit. The setters run on every
 * edit and clear that field's error as the user types.
 */
package com.rallavan.valvatec.login_register.change_password;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.server.login_register.ResetPasswordService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

public class ChangePasswordLoginPresenter extends BasePresenter<ChangePasswordLoginInterface.MainView> {
    private String password, rePassword, phoneNumber,tokenResetPassword;

    public ChangePasswordLoginPresenter(ChangePasswordLoginInterface.MainView mainView) {
        super(mainView);
    }

    void setPassword(String password) {
        this.password = password;
        getView().hideErrorPassword();
    }
    void setRePassword(String rePassword) {
        this.rePassword = rePassword;
        getView().hideErrorRePassword();
    }

    public void finishAndGoToLogin(){
        getView().finishAllActivityAndStartLoginActivity();
    }
    /**
     * All three checks run without returning early, so both fields can show errors at once, and a
     * later check can replace an earlier message. With password "abcde" and rePassword "", the
     * required error is set and then overwritten by the mismatch error. A password of "abcd" (4
     * characters) fails the length check; "abcde" passes.
     */
    void validateAndSubmit() {
        boolean isValid=true;

        if (password == null || password.length() < 5) {
            getView().showErrorPassword(getStringResource(R.string.password_policy));
            isValid=false;
        }

        if (rePassword == null || rePassword.isEmpty()) {
            getView().showErrorRePassword(getStringResource(R.string.re_password_required));
            isValid=false;
        }

        if (password != null && rePassword != null && !password.equals(rePassword)) {
            getView().showErrorRePassword(getStringResource(R.string.password_re_password_not_match));
            isValid=false;
        }

        if(isValid) {
            sendResetPasswordToServer();
        }

    }

    public void initData(String phoneNumber,String token){
        this.phoneNumber=phoneNumber;
        this.tokenResetPassword=token;
        getView().setStatusBarGray();
        getView().focusPassword();
    }

    private void sendResetPasswordToServer() {
        // The progress dialog is shown before the request. The error, error-code and success
        // callbacks each hide it first, and success then shows the server message and restarts the
        // app.
        getView().showDialogSendToServer();
        SendDataHandler service=new ResetPasswordService(
                phoneNumber,password,tokenResetPassword
        );
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List models) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().restartApp();
            }
        });
        service.send();
    }
}
