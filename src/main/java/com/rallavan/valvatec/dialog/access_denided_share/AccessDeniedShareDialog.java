/*
 * Bottom sheet dialog that warns about denied access to a named project and offers two buttons,
 * each reporting to an optional callback and then closing. onCreateView inflates the layout,
 * configures the window and looks up the views before filling the text and click handlers, since
 * setupViews uses the fields that findViews sets. The callback is set separately through
 * setCallBack and may be absent.
 */
package com.rallavan.valvatec.dialog.access_denided_share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;

import ir.valvatec.dcfontview.DCTextView;

public class AccessDeniedShareDialog extends BaseBottomSheetDialogFragment {
    public static final String TAG = "access_denied";
    private final String nameProject;
    private View view;
    private DCTextView textWarning;
    private MaterialCardView reject;
    private MaterialCardView accept;
    private CallBackAccessDeniedShare callBackAccessDeniedShare;

    public AccessDeniedShareDialog(String nameProject) {
        this.nameProject = nameProject;
    }

    /**
     * The no-argument form formats the warning with an empty project name.
     */
    public AccessDeniedShareDialog() {
        this("");
    }

    private void setupViews() {
        // The project name fills the placeholder in the text_access_denied string resource.
        textWarning.setText(getString(R.string.text_access_denied, nameProject));

        reject.setOnClickListener(this::onRejectClick);
        accept.setOnClickListener(this::onAcceptClick);
    }

    private void findViews() {
        textWarning = view.findViewById(R.id.textWarning);
        reject = view.findViewById(R.id.reject);
        accept = view.findViewById(R.id.accept);
    }

    /**
     * Reject reports clickOk rather than a separate cancel; with no callback set, only dismiss() runs.
     */
    private void onRejectClick(View view) {
        if (callBackAccessDeniedShare != null) {
            callBackAccessDeniedShare.clickOk();
        }

        dismiss();
    }

    /**
     * Accept asks the callback to send a request to the manager; with no callback set, only the
     * dismissal happens.
     */
    private void onAcceptClick(View view) {
        if (callBackAccessDeniedShare != null) {
            callBackAccessDeniedShare.clickSendRequestToManager();
        }

        dismiss();
    }

    public void setCallBack(CallBackAccessDeniedShare callBackAccessDeniedShare) {
        this.callBackAccessDeniedShare = callBackAccessDeniedShare;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_access_denied, container, false);
        super.configureDialogWindow();
        findViews();
        setupViews();

        return view;
    }
}
