/*
 * Bottom sheet asking the user to accept or reject, with optional custom title, button texts,
 * icon, tint, cancel button visibility and cancelability. The constructors only store these
 * settings. onCreateView inflates the layout, binds the views and then applies the settings,
 * keeping the layout's defaults wherever a value is null or empty. Either button notifies the
 * registered ConfirmInterface, if any, and then closes the sheet.
 */
package com.rallavan.valvatec.dialog.confirm;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;

import ir.valvatec.dcfontview.DCTextView;

public class ConfirmDialog extends BaseBottomSheetDialogFragment {

    public static final String TAG = "cancel_dialog";
    private View view;
    /**
     * Each constructor sets at most one of the two title forms; in bindData a plain string title
     * wins over a spanned one.
     */
    private String stringTextTitle = null;
    private Spanned spannedTextTitle = null;
    private final String stringReject;
    private final String stringAccept;
    private ImageView image;
    private final Drawable ic;
    private final Integer colorTint;
    private DCTextView rejectText;
    private DCTextView acceptText;
    private MaterialCardView accept;
    private MaterialCardView reject;
    private DCTextView textTitle;
    private ConfirmInterface confirmInterface;
    private final boolean showCancelBtn;
    private final boolean isCancelAble;

    /**
     * Spanned variant for a styled title; the string title stays null so the spanned one is used.
     */
    public ConfirmDialog(Spanned spannedTextTitle, boolean isCancelAble, String stringReject, String stringAccept, Drawable ic, Integer colorTint, boolean showCancelBtn) {
        this.spannedTextTitle = spannedTextTitle;
        this.isCancelAble = isCancelAble;
        this.stringReject = stringReject;
        this.stringAccept = stringAccept;
        this.ic = ic;
        this.colorTint = colorTint;
        this.showCancelBtn = showCancelBtn;
    }

    public ConfirmDialog(String stringTextTitle, boolean isCancelAble, String stringReject, String stringAccept, Drawable ic, Integer colorTint, boolean showCancelBtn) {
        this.stringTextTitle = stringTextTitle;
        this.isCancelAble = isCancelAble;
        this.stringReject = stringReject;
        this.stringAccept = stringAccept;
        this.ic = ic;
        this.colorTint = colorTint;
        this.showCancelBtn = showCancelBtn;
    }

    /**
     * No-argument form: layout defaults for title, texts and icon, cancelable, and with the reject
     * button shown.
     */
    public ConfirmDialog() {
        this((String) null, true, null, null, null, null, true);
    }

    private void bindData() {
        // A non-null tint is applied as an SRC_IN color filter, recoloring every drawn pixel of
        // the icon to that single color.
        if (colorTint != null) image.setColorFilter(colorTint, PorterDuff.Mode.SRC_IN);
        if (ic != null) image.setImageDrawable(ic);
        if (stringTextTitle != null) textTitle.setText(stringTextTitle);
        else if (spannedTextTitle != null) textTitle.setText(spannedTextTitle);
        // Null or empty texts leave the button labels from the layout untouched.
        if (stringAccept != null && !stringAccept.isEmpty()) acceptText.setText(stringAccept);
        if (stringReject != null && !stringReject.isEmpty()) rejectText.setText(stringReject);
        // With showCancelBtn false the reject button is removed from the layout, leaving only
        // accept.
        if (!showCancelBtn) reject.setVisibility(View.GONE);
        else reject.setVisibility(View.VISIBLE);

        try {
            // One flag controls both back-press and outside-touch dismissal together; a null
            // dialog lands in the catch.
            if (isCancelAble) {
                getDialog().setCancelable(true);
                getDialog().setCanceledOnTouchOutside(true);
            } else {
                getDialog().setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        accept.setOnClickListener(this::onAcceptClick);
        reject.setOnClickListener(this::onRejectClick);
    }

    private void bindViews() {
        image = view.findViewById(R.id.image);
        textTitle = view.findViewById(R.id.textTitle);
        reject = view.findViewById(R.id.reject);
        rejectText = view.findViewById(R.id.rejectText);
        accept = view.findViewById(R.id.accept);
        acceptText = view.findViewById(R.id.acceptText);
    }

    /**
     * The listener runs before dismiss, so it is called while the sheet is still attached.
     */
    private void onAcceptClick(View view) {
        if (confirmInterface != null)
            confirmInterface.onAccept();
        dismiss();
    }


    private void onRejectClick(View view) {
        if (confirmInterface != null)
            confirmInterface.onReject();
        dismiss();
    }

    public void setConfirmInterface(ConfirmInterface confirmInterface) {
        this.confirmInterface = confirmInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.confirm_dialog, container, false);
        super.configureDialogWindow();

        // bindData reads the bound views, so binding must come first.
        bindViews();

        bindData();

        return view;
    }
}
