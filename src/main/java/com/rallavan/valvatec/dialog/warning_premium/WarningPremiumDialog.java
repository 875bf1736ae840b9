/*
 * Bottom-sheet fragment that warns about premium access, showing a hint, a buy label and one of
 * two images, and reports the tapped button to an optional callback before closing. Values given
 * to the three-argument constructor are copied into the arguments bundle, and onCreateView always
 * reads them back from there, so a first show and a system recreation take the same path. After
 * inflating and configuring the window, findViews must run before bindContent, which sets the
 * texts, wires the two cards and loads the image.
 */
package com.rallavan.valvatec.dialog.warning_premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Bottom sheet with a hint, a labelled buy button and a cancel button. The callback set by
 * setCallBackWarningPremium is optional: a dialog the system recreates has none, and its buttons
 * only close it.
 */
public class WarningPremiumDialog extends BaseBottomSheetDialogFragment {
    public WarningPremiumDialog(String textButton, String hint,boolean isShowCoverNearFinishing) {
        this.textButton = textButton;
        this.textHint = hint;
        this.isShowCoverNearFinishing=isShowCoverNearFinishing;
        Bundle arguments = new Bundle();
        arguments.putString("textButton", textButton);
        arguments.putString("textHint", hint);
        arguments.putBoolean("isShowCoverNearFinishing", isShowCoverNearFinishing);
        // Storing the values as arguments lets the framework restore them when it recreates the
        // fragment through the no-argument constructor, where the plain fields would start empty.
        setArguments(arguments);
    }

    public WarningPremiumDialog() {
    }
    public static final String TAG = "warning_buy";
    /**
     * Texts and the image flag are set through the constructor and kept in the arguments, from
     * which onCreateView reads them back for a dialog the system recreates.
     */
    private String textButton;
    private String textHint;

    private boolean isShowCoverNearFinishing;
    private MaterialCardView reject, accept;
    private DCTextView acceptText, textWarning;
    private View view;
    private CallBackWarningPremium callBackWarningPremium;
    private ImageView image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_warning_sell_premium, container, false);
        super.configureDialogWindow();
        // requireArguments throws IllegalStateException when no bundle was ever set, which is the
        // case for an instance made directly with the no-argument constructor.
        Bundle arguments = requireArguments();
        textButton = arguments.getString("textButton");
        textHint = arguments.getString("textHint");
        isShowCoverNearFinishing = arguments.getBoolean("isShowCoverNearFinishing");
        findViews();
        bindContent();
        return view;
    }

    private void bindContent() {
        textWarning.setText(textHint);
        acceptText.setText(textButton);
        accept.setOnClickListener(this::onBuyClick);
        reject.setOnClickListener(this::onCancelClick);

        // The flag only chooses which drawable Glide loads into the image view: true picks
        // image_premium_alert, false picks image_near_ending_premium_alert. Any exception while
        // loading is caught and printed, so the texts and buttons still work without the image.
        try {
            if(isShowCoverNearFinishing) {
                Glide.with(getContext())
                        .load(ContextCompat.getDrawable(getContext(), R.drawable.image_premium_alert))
                        .into(image);
            }else {
                Glide.with(getContext())
                        .load(ContextCompat.getDrawable(getContext(), R.drawable.image_near_ending_premium_alert))
                        .into(image);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViews() {

        reject = view.findViewById(R.id.reject);
        accept = view.findViewById(R.id.accept);
        acceptText = view.findViewById(R.id.acceptText);
        textWarning = view.findViewById(R.id.textWarning);
        image = view.findViewById(R.id.image);

    }

    /**
     * The callback runs before dismiss.
     */
    private void onBuyClick(View view) {

        if (callBackWarningPremium != null) callBackWarningPremium.clickBuy();
        dismiss();
    }

    /**
     * Same order as the buy button: the cancel callback, if one is set, runs before dismiss.
     */
    private void onCancelClick(View view) {
        if (callBackWarningPremium != null) callBackWarningPremium.clickCancel();
        dismiss();
    }

    public void setCallBackWarningPremium(CallBackWarningPremium callBackWarningPremium) {
        this.callBackWarningPremium = callBackWarningPremium;
    }
}
