/*
 * Bottom-sheet dialog that shows information about offline reports, with a tick row and an accept
 * button. Tapping the row inverts isShow and pushes the new value to the checkbox. Accept records
 * NOT_SHOW_DIALOG_INFO_REPORT_OFFLINE through LogHelpUtils only if the box is ticked, then closes
 * the sheet. The layout must be inflated in onCreateView before views are looked up and listeners
 * attached.
 */
package com.rallavan.valvatec.dialog.offline_report_info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogHelpUtils;

import ir.valvatec.dcfontview.DCCheckBox;

public class OfflineReportInfoDialog extends BaseBottomSheetDialogFragment {
    public static final String TAG = "info_offline_report_dialog";
    /**
     * Starts false, so accepting without any tap closes the sheet and records nothing.
     */
    private boolean isShow = false;
    //widget
    private View view;
    private MaterialCardView accept;
    private LinearLayout tik;
    private DCCheckBox checkBox;

    private void setClickListeners() {
        tik.setOnClickListener(this::toggleChecked);
        accept.setOnClickListener(this::onAcceptClicked);
    }

    private void findViews() {
        tik = view.findViewById(R.id.tik);
        accept = view.findViewById(R.id.accept);
        checkBox = view.findViewById(R.id.checkBox);
    }

    private void toggleChecked(View v) {
        isShow = !isShow;
        // Keeps the checkbox in step with isShow, which onAcceptClicked reads.
        checkBox.setChecked(isShow);
    }

    private void onAcceptClicked(View v) {
        // The setting is recorded only when the box is ticked; dismiss() runs either way.
        if (isShow) {
            LogHelpUtils.markHelpShown(LogHelpEnum.NOT_SHOW_DIALOG_INFO_REPORT_OFFLINE);
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.offline_report_info_dialog, container, false);
        super.configureDialogWindow();
        findViews();
        setClickListeners();
        return view;
    }
}
