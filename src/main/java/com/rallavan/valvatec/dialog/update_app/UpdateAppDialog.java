/*
 * Bottom sheet that shows an update message and a card which, when tapped, opens the stored link
 * through an ACTION_VIEW intent and then closes the sheet. The two-argument constructor supplies
 * the link and message. onCreateView inflates the layout, configures the window, finds the views
 * and only then binds them, so the views exist before the listener and text are set.
 */
package com.rallavan.valvatec.dialog.update_app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_dialog.BaseBottomSheetDialogFragment;

import ir.valvatec.dcfontview.DCTextView;

public class UpdateAppDialog extends BaseBottomSheetDialogFragment {
    public UpdateAppDialog(String link,String message) {
        this.link=link;
        this.message=message;
    }

    public UpdateAppDialog() {
    }

    public static final String TAG = "update_app";
    private MaterialCardView getApp;
    private DCTextView textMessage;
    private String message;
    private String link;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.update_app_dialog, container, false);
        // A link passed to the constructor takes priority; the saved one fills in only when the
        // field is still null, as after recreation through the no-argument constructor. Only the
        // link is saved.
        if (savedInstanceState != null && link == null) {
            link = savedInstanceState.getString("link");
        }
        super.configureDialogWindow();
        findViews();
        setupListenersAndMessage();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("link", link);
    }

    private void setupListenersAndMessage() {

        getApp.setOnClickListener(this::onGetAppClick);
        // A null or empty message leaves the layout's own text in place.
        if(message!=null && !message.isEmpty()) {
            textMessage.setText(message);
        }

    }

    private void findViews() {

        getApp = view.findViewById(R.id.getApp);
        textMessage = view.findViewById(R.id.textMessage);
    }

    private void onGetAppClick(View view) {
        // Opens the link with whatever app handles ACTION_VIEW, then calls dismiss.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(link)));
        dismiss();

    }
}
