/*
 * Keeps the phone and password typed on the login screen, checks them on submit and sends a
 * LoginService request. The activity pushes each edit through the setters. init must run first,
 * because it creates the DeviceEntity sent with the request. The server callbacks then steer the
 * view to a message, an error or an app restart.
 */
package com.rallavan.valvatec.login_register.login;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.model.server.login_register.LoginService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

public class LoginPresenter extends BasePresenter<LoginInterface.MainView> {

    /**
     * Stays null until init runs; it is passed unchanged into LoginService.
     */
    private DeviceEntity deviceEntity;
    private String phoneNumber;
    private String password;

    public LoginPresenter(LoginInterface.MainView view) {
        super(view);
    }

    public void handleBackPressed() {
        getView().restartApp();
    }

    void setPassword(String password) {
        getView().hideErrorPassword();
        this.password = password;
    }

    void setPhoneNumber(String phone) {
        getView().hideErrorPhoneNumber();
        this.phoneNumber = phone;
    }

    void openForgetPage() {
        getView().startForgetActivity();
    }

    void openRegisterPage() {
        getView().startRegisterActivity();
    }

    void validateAndSubmit() {

        boolean isValid = true;

        // Both checks run before the decision, so an empty phone and an empty password show both
        // errors at once; the request goes out only when neither check fails.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            getView().showErrorPhoneNumber(getStringResource(R.string.phone_number_required));
            isValid = false;
        }
        if (password == null || password.equals("")) {
            getView().showErrorPassword(getStringResource(R.string.password_required));
            isValid = false;
        }

        if (isValid)
            sendLoginRequest();
    }

    private void sendLoginRequest() {
        // The progress dialog opened here is closed again in onSuccess, onError and onErrorCode.
        getView().showDialogSendToServer();
        SendDataHandler loginService = new LoginService(phoneNumber, password, deviceEntity);
        loginService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // A successful login restarts the app instead of opening a particular screen.
                getView().restartApp();
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(error);
            }
        });
        loginService.send();
    }

    public void init() {
        deviceEntity = new DeviceEntity(getView().getActivity());
        getView().focusPhoneNumber();
        getView().setStatusBarGray();
    }
}
