/*
 * Runs the registration code check. initPage stores the number, hooks SMS code reading, shows the
 * number and starts a 180-second countdown. The code arrives by typing or by the OTP listener and
 * is length-checked before sendVerification posts it with the number. On success the timer is
 * cancelled and the view is asked to restart the app. Expiry with no request pending, the
 * change-number button and back all open RegisterActivity. The isSending flag is shared between
 * the request callbacks and the timer.
 */
package com.rallavan.valvatec.login_register.verification_register;

import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.OnOtpSms;
import com.rallavan.valvatec.model.server.login_register.VerificationRegisterService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ConfigConstant;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.List;

public class VerificationRegisterPresenter extends BasePresenter<VerificationRegisterInterface.MainView> {
    private CountDownTimer countDownTimer;
    private String code;
    private String phoneNumber;
    /**
     * True only between send and the callback that reports the result; onFinish reads it.
     */
    private boolean isSending = false;

    public VerificationRegisterPresenter(VerificationRegisterInterface.MainView view) {
        super(view);
    }

    private void sendVerification() {
        // The dialog shown here is hidden by onError, onErrorCode and onSuccess; the two empty
        // callbacks leave it up.
        getView().showDialogSendToServer();
        isSending = true;

        // Held as a SendDataHandler, which supplies setOnResult and send.
        SendDataHandler handler =
                new VerificationRegisterService(phoneNumber, code);
        handler.setOnResult(
                new OnResult() {
                    @Override
                    public void onChangeState(List list) {
                    }

                    @Override
                    public void onError(String error) {
                        isSending = false;
                        getView().hideDialogSendToServer();
                        getView().showErrorMessage(error);
                    }

                    @Override
                    public void onErrorCode(ErrorCodeServer errorCodeServer) {
                        isSending = false;
                        getView().hideDialogSendToServer();
                        getView().showErrorCode(errorCodeServer);
                    }

                    @Override
                    public void onInvalidUser() {
                    }

                    @Override
                    public void onSuccess(String message) {
                        isSending = false;
                        getView().hideDialogSendToServer();
                        // Cancelled before the restart so onFinish cannot later open
                        // RegisterActivity.
                        countDownTimer.cancel();
                        getView().showSuccessMessage(message);
                        // Success opens no screen from here; the view is asked to restart the app
                        // with true.
                        getView().restartApp(true);
                    }
                });
        handler.send();
    }

    private void registerOtpListener() {
        getView().getActivity().setOtpSmsListener(
                new OnOtpSms() {
                    @Override
                    public void onOTPError() {
                    }

                    @Override
                    public void onOTPReceived(String code) {
                        // Fills the field and stores the code, so an SMS code can be submitted
                        // without typing.
                        getView().setCode(code);
                        updateCode(code);
                    }
                }
        );
    }

    private void startCountdown() {
        // Three minutes, ticking every second
        countDownTimer =
                new CountDownTimer(180000L, 1000L) {
                    @Override
                    public void onFinish() {
                        getView().setTime(MyTimeUtils.formatMinutesString("0"));
                        // A request still pending at expiry keeps the screen open so its result
                        // can be shown.
                        if (!isSending) {
                            getView().startRegisterActivity(phoneNumber);
                        }
                    }

                    @Override
                    public void onTick(long l) {
                        // Whole seconds left, truncated; for example, 119,999 ms shows as 119.
                        getView().setTime(MyTimeUtils.formatMinutesString(String.valueOf(l / 1000)));
                    }
                }.start();
    }

    /**
     * The activity calls this when destroyed, so the timer neither outlives it nor opens
     * RegisterActivity from it. initPage has set countDownTimer by then.
     */
    public void cancelTimer() {
        countDownTimer.cancel();
    }

    public void updateCode(String code) {
        this.code = code;
        getView().hideErrorCodeEditText();
    }

    public void navigateBackToSendNumber() {
        // countDownTimer exists only after initPage, so this must not be called before it.
        countDownTimer.cancel();
        getView().startRegisterActivity(phoneNumber);
    }

    public void validateAndSubmitCode() {
        boolean isValid = true;
        // Nothing is sent while the code is null or shorter than NUMBER_OF_CODE_VERIFICATION; the
        // length error shows instead.
        if (code == null || code.length() < ConfigConstant.NUMBER_OF_CODE_VERIFICATION) {
            getView().showErrorCodeEditText(getStringResource(R.string.length_verification_code_error));
            isValid = false;
        }
        if (isValid) {
            sendVerification();
        }
    }

    /**
     * Call once, first, because it sets phoneNumber and countDownTimer, which the other methods
     * use.
     */
    public void initPage(String phoneNumber) {
        getView().setStatusBarGray();
        registerOtpListener();
        getView().registerOTPReceiver();

        this.phoneNumber = phoneNumber;

        long DEFAULT_COUNTDOWN_SECONDS = 180L;
        // Equals the 180000 ms timer, so the full time shows before the first tick.
        getView().setTime(MyTimeUtils.formatMinutesString(String.valueOf(DEFAULT_COUNTDOWN_SECONDS)));

        // Only the shown copy is converted to Persian digits; phoneNumber keeps its form for the
        // request.
        getView().setPhoneNumber(ShowNumberUtils.toPersianDigits(this.phoneNumber));

        startCountdown();
        getView().focusCode();
    }
}
