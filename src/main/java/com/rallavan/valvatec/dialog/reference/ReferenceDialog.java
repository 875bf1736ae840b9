/*
 * Bottom-sheet dialog that asks for a phone number and checks it as a reference code on the
 * server. On submit, a non-empty number shows a progress dialog and sends a
 * CheckReferenceCodeService request, and the OnResult callbacks close that progress dialog and
 * show a toast. On success the optional ReferenceInterface gets the phone number and the server
 * message, and the sheet is dismissed. On errors the sheet stays open and submit can be pressed
 * again. onCreateView sets up the window, then finds views, then attaches listeners.
 */
package com.rallavan.valvatec.dialog.reference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.dialog.send_data_to_server.SendDataToSeverDialog;
import com.rallavan.valvatec.model.server.login_register.CheckReferenceCodeService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;

import java.util.List;
import java.util.Objects;

public class ReferenceDialog extends BaseBottomSheetDialogFragment {
    public static final String TAG = "reference";
    private ReferenceInterface referenceInterface;
    //widget
    private View view;
    private DCEditText phoneNumber;
    private MaterialCardView submit;

    private void submitPhoneNumber() {
        // The null check covers getNumberString returning null as well as an empty string.
        String phone = phoneNumber.getNumberString();
        if (phone != null && !phone.isEmpty()) {
            // A new progress dialog is made for each submit and handed to checkReferenceCode, so
            // the error and success callbacks can dismiss it.
            SendDataToSeverDialog sendDataToSeverDialog = new SendDataToSeverDialog(getContext());
            sendDataToSeverDialog.show();
            checkReferenceCode(sendDataToSeverDialog, phone);
        } else {
            showErrorToast(getString(R.string.phone_number_required));
        }
    }

    private void setListeners() {
        // A failure to open the keyboard is printed and ignored, so the submit listener below is
        // still attached.
        try {
            ActivityUtils.showKeyboard(getActivity(), phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        submit.setOnClickListener(this::onSubmitClicked);
    }

    private void findViews() {
        phoneNumber = view.findViewById(R.id.phoneNumber);
        submit = view.findViewById(R.id.submit);
    }

    private void onSubmitClicked(View v) {
        submitPhoneNumber();
    }

    private void checkReferenceCode(SendDataToSeverDialog sendDataToSeverDialog, String phoneNumber) {
        // A new handler is built for each check and carries the phone number being verified.
        SendDataHandler sendDataHandler = new CheckReferenceCodeService(phoneNumber);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onError(String error) {
                // Failures in dismiss or the toast are caught and printed rather than propagated
                // from the callback.
                try {
                    sendDataToSeverDialog.dismiss();
                    showErrorToast(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                try {
                    sendDataToSeverDialog.dismiss();
                    // The error code is turned into text using the fragment's current context.
                    showErrorToast(errorCode.getDisplayMessage(getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String message) {
                try {
                    sendDataToSeverDialog.dismiss();
                    showSuccessToast(message);
                    // The listener is optional; with none set, success only shows a toast and runs
                    // dismiss().
                    if (referenceInterface != null) {
                        // Called after the toast and before dismiss, with the number that was sent
                        // rather than the field's current text.
                        referenceInterface.success(phoneNumber, message);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onChangeState(List sendDataHandlers) {

            }
        });
        // The request starts only after the callbacks are registered.
        sendDataHandler.send();
    }

    /**
     * Set it before a check succeeds; without a listener, success is simply not reported.
     */
    public void setReferenceInterface(ReferenceInterface referenceInterface) {
        this.referenceInterface = referenceInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must exist before findViews and setListeners, which read it.
        view = inflater.inflate(R.layout.reference_dialog, container, false);
        super.configureDialogWindow();
        try {
            // requireNonNull throws if getDialog() is null, and the catch below then skips the input
            // mode. ADJUST_RESIZE lets the window resize when the keyboard opens.
            if (Objects.requireNonNull(getDialog()).getWindow() != null)
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViews();
        setListeners();
        return view;
    }
}
