/*
 * Holds the latest phone number, checks it on submit and sends it through ForgetService, turning
 * the request's callbacks into view calls. loadPhoneNumber sets the number from the incoming
 * intent, onPhoneNumberChanged replaces it on every edit, and onSubmitClicked only sends once the
 * number is non-empty.
 */
package com.rallavan.valvatec.login_register.send_number;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.server.login_register.ForgetService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

public class SendNumberPresenter extends BasePresenter<SendNumberInterface.MainView> {
    /**
     * Last number received from the intent or the edit field; it stays null when no extra was
     * passed and nothing has been typed.
     */
    private String phoneNumber;

    public SendNumberPresenter(SendNumberInterface.MainView view) {
        super(view);
    }

    private void sendForgetRequest() {
        // The progress dialog opens before sending; onSuccess, onError and onErrorCode each close
        // it before reporting.
        getView().showDialogSendToServer();

        // The request is built with the number held at this moment.
        SendDataHandler sendDataHandler = new ForgetService(phoneNumber);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // Reads the phoneNumber field when the callback runs, so the number is forwarded
                // to verification.
                getView().startVerificationActivity(phoneNumber);
            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onChangeState(List states) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }
        });
        // The result listener is attached before send is called.
        sendDataHandler.send();
    }

    void onPhoneNumberChanged(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        getView().hideErrorPhoneNumber();
    }

    public void backToLogin() {
        getView().finishAllActivityAndStartLoginActivity();
    }

    void onSubmitClicked() {
        boolean isValid = true;

        // Only presence is checked, not format: for example null or "" shows the required error
        // and sends nothing, while "0" passes and goes to the server.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            isValid = false;
            getView().showErrorPhoneNumber(getStringResource(R.string.phone_number_required));
        }

        if (isValid)
            sendForgetRequest();
    }

    public void loadPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;

        // Null is shown as an empty field, but the stored value stays null, so submitting without
        // typing reports the number as required.
        getView().setPhoneNumber(this.phoneNumber == null ? "" : this.phoneNumber);
        getView().setStatusBarGray();
        getView().focusPhoneNumber();
    }
}
