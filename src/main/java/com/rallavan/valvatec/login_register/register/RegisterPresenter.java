/*
 * Keeps the registration state (phone, password and an optional referee) and keeps the screen in
 * step with it. init seeds that state from the intent extras and creates the DeviceEntity. The
 * setters called from the activity store edits and clear their errors. validateAndSubmit sends a
 * RegisterService request, and on success the screen moves to verification with the same phone
 * number. The referee is set by the dialog result or cleared by the delete button, and every such
 * change runs updateRefereeView.
 */
package com.rallavan.valvatec.login_register.register;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.model.server.login_register.RegisterService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.List;

class RegisterPresenter extends BasePresenter<RegisterInterface.MainView> {

    private DeviceEntity deviceEntity;
    private String phoneNumber;
    private String password;
    /**
     * Empty or null means no referee; this value is also sent with the register request.
     */
    private String phoneNumberReferee;
    private String hintSuccessRef = "";

    public RegisterPresenter(RegisterInterface.MainView view) {
        super(view);
    }

    public void handleBackPressed() {
        getView().restartApp();
    }

    public void clearReferee() {
        // Set to empty strings rather than null, so updateRefereeView takes its insert branch and
        // the request carries an empty referee.
        phoneNumberReferee = "";
        hintSuccessRef = "";
        updateRefereeView();
    }

    public void openInsertReferee() {
        getView().startDialogInsertReferee();
    }

    void setPassword2(String password) {
        this.password = password;
        getView().hideErrorPassword();
    }

    void setPhoneNumber2(String phone) {
        this.phoneNumber = phone;
        getView().hideErrorPhoneNumber();
    }

    void openLoginPage() {
        getView().startLoginActivity();
    }

    public void openTermsPage() {
        getView().startUrl("https://app.example/terms/");
    }

    private void updateRefereeView() {
        // Example: setReferee with a number and a message hides the insert layout and shows the
        // success layout with both values; clearReferee then empties the number, and the insert
        // layout comes back.
        if (phoneNumberReferee != null && !phoneNumberReferee.isEmpty()) {
            getView().hideLayoutInsertReferee();
            getView().showLayoutSuccessReferee();
            getView().setTextHintSuccess(hintSuccessRef);
            // Only the displayed copy is converted; the stored number sent with the request keeps
            // its original form.
            getView().setPhoneNumberReferee(ShowNumberUtils.toPersianDigits(phoneNumberReferee));
        } else {
            getView().showLayoutInsertReferee();
            getView().hideLayoutSuccessReferee();
        }
    }

    void validateAndSubmit() {

        // Both checks run before the decision, so errors can show together: a 9-character phone
        // with an empty password shows two errors and sends nothing.
        boolean isValid = true;

        // a phone number needs at least 10 digits
        if (phoneNumber == null || phoneNumber.length() < 10) {
            getView().showErrorPhoneNumber(getStringResource(R.string.phone_number_required));
            isValid = false;
        }
        if (password == null || password.equals("")) {
            // The empty-password error uses the password_policy text here, while login uses
            // password_required.
            getView().showErrorPassword(getStringResource(R.string.password_policy));
            isValid = false;
        }
        if (isValid)
            sendRegisterRequest();
    }

    public void setReferee(String phoneNumber, String nameMessage) {

        this.phoneNumberReferee = phoneNumber;
        this.hintSuccessRef = nameMessage;

        updateRefereeView();
    }

    private void sendRegisterRequest() {
        getView().showDialogSendToServer();
        SendDataHandler registerService = new RegisterService(
                phoneNumber,
                password,
                deviceEntity,
                phoneNumberReferee);
        registerService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // Passes the phone number held at this moment to the verification screen.
                getView().startVerificationActivity(phoneNumber);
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
        registerService.send();
    }

    void init(String phone, String phoneNumberReferee2) {
        getView().setStatusBarGray();
        this.deviceEntity = new DeviceEntity(getView().getActivity());
        // Null extras become empty strings, so the isEmpty checks and the display conversion below
        // always get a value.
        this.phoneNumber = phone != null ? phone : "";
        this.password = "";
        this.phoneNumberReferee = phoneNumberReferee2 != null ? phoneNumberReferee2 : "";

        getView().setPhoneNumber(ShowNumberUtils.toPersianDigits(phoneNumber));
        getView().setPassword(password);
        if (phoneNumber == null || phoneNumber.isEmpty())
            getView().setFocusPhoneNumber();
        // Sets the first referee layout: the success layout when a reference_code extra was given,
        // the insert layout otherwise.
        updateRefereeView();
    }
}
