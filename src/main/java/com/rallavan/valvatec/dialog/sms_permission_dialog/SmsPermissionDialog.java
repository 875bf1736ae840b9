/*
 * Inflates the sms_permission_dialog layout and lets the base class configure the window. It then
 * finds the three cards and attaches a handler to each. The listener is set from outside through
 * setOnSmsPermissionInterface and is only read when a card is tapped, so it can be assigned before
 * or after the view exists.
 */
package com.rallavan.valvatec.dialog.sms_permission_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;

/**
 * Bottom sheet with three cards. Each tap notifies the listener, if one is set, and then calls
 * dismiss().
 */
public class SmsPermissionDialog extends BaseBottomSheetDialogFragment {
    /**
     * Root of the inflated layout, assigned in onCreateView; initViews reads the cards from it, so
     * it must be set first.
     */
    private View view;
    public final static String TAG = "sms_permission";
    private MaterialCardView reject, accept, later;
    private OnSmsPermissionInterface onSmsPermissionInterface;

    private void setClickListeners() {
        accept.setOnClickListener(this::onAcceptClick);
        reject.setOnClickListener(this::onRejectClick);
        later.setOnClickListener(this::onLaterClick);
    }

    private void initViews() {
        reject = view.findViewById(R.id.reject);
        accept = view.findViewById(R.id.accept);
        later = view.findViewById(R.id.later);
    }

    private void onAcceptClick(View v) {
        // The listener is optional. Without one, a tap only calls dismiss().
        if (onSmsPermissionInterface != null)
            onSmsPermissionInterface.onAccept();
        dismiss();
    }
    private void onRejectClick(View v) {
        if (onSmsPermissionInterface != null)
            onSmsPermissionInterface.onReject();
        dismiss();
    }
    private void onLaterClick(View v) {
        if (onSmsPermissionInterface != null)
            onSmsPermissionInterface.onLater();
        dismiss();
    }

    /**
     * Replaces any earlier listener; passing null leaves taps doing nothing but dismissing.
     */
    public void setOnSmsPermissionInterface(OnSmsPermissionInterface onSmsPermissionInterface) {
        this.onSmsPermissionInterface = onSmsPermissionInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sms_permission_dialog, container, false);
        super.configureDialogWindow();
        // Cards must be found before setClickListeners runs, or it would call setOnClickListener
        // on null fields.
        initViews();
        setClickListeners();

        return view;
    }
}
