/*
 * Shows the invite-a-friend screen and forwards every user action to InviteToAppPresenter, which
 * decides what the screen displays. onCreate inflates the layout, creates the presenter, looks up
 * the views and attaches listeners. Only then does it ask the presenter to load the stored invite
 * data, because that load calls straight back into the setters here. The presenter talks back only
 * through the MainView methods, most of which write a single view. Clipboard copying is also done
 * here because it needs the activity's system services.
 */
package com.rallavan.valvatec.user_account.invitation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class InviteToAppActivity extends BaseActivity implements InviteToAppInterface.MainView {

    private MaterialCardView layoutBackButton;

    private DCTextView title;

    private DCTextView infoTitle;

    private MaterialCardView btnSubmit;

    private DCTextView userWallet;

    private TextInputLayout layoutPhoneNumber;

    private DCEditText phoneNumber;

    private MaterialCardView layoutCopy;

    private DCTextView linkInvite;

    /**
     * Created in onCreate before any listener is attached. Every click and text handler delegates
     * to it.
     */
    private InviteToAppPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.invite_to_app_activity);

        presenter = new InviteToAppPresenter(this);

        // Must run after setContentView, or findViewById finds nothing. It must also run before
        // bindClickListeners and loadInviteInfo, because both use these fields.
        bindViews();

        bindClickListeners();

        // Runs last because the presenter immediately calls setTitle, setUserWallet,
        // setUserWalletCharge and setLinkInvite, and those need the bound views.
        presenter.loadInviteInfo();
    }

    private void bindViews() {
        layoutBackButton = findViewById(R.id.layoutBackButton);

        title = findViewById(R.id.title);

        infoTitle = findViewById(R.id.infoTitle);

        userWallet = findViewById(R.id.userWallet);

        layoutPhoneNumber = findViewById(R.id.layoutPhoneNumber);

        phoneNumber = findViewById(R.id.phoneNumber);

        layoutCopy = findViewById(R.id.layoutCopy);

        linkInvite = findViewById(R.id.linkInvite);

        ImageView image = findViewById(R.id.image);
        // The header image is loaded from code through Glide rather than from the layout.
        Glide.with(this).load(R.drawable.image_invite_friends).into(image);

        btnSubmit = findViewById(R.id.btnSubmit);

        DCTextView textSubmit = findViewById(R.id.textSubmit);
        // The submit card's label uses the same string resource as the screen title.
        textSubmit.setText(getString(R.string.send_invitation));
    }

    private void bindClickListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        btnSubmit.setOnClickListener(this::onSubmitClick);
        layoutCopy.setOnClickListener(this::onCopyClick);
        // On each text change, the value from getNumberString is pushed into the presenter. The
        // presenter stores it for onSubmit and clears any error being shown.
        phoneNumber.setOnChangeText(this::onPhoneNumberChanged);
    }

    private void onBackClick(View view) {
        presenter.closeScreen();
    }

    private void onSubmitClick(View view) {
        presenter.onSubmit();
    }

    private void onPhoneNumberChanged() {
        presenter.setPhoneNumber(phoneNumber.getNumberString());
    }

    private void onCopyClick(View view) {
        presenter.copyLink();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.send_invitation));
    }

    @Override
    public void setPhoneNumber(String phone) {
        phoneNumber.setText(phone);
    }

    @Override
    public void showErrorPhoneNumber(String message) {
        // Error display is switched on first and the message is then set. hideErrorPhoneNumber
        // switches it off again.
        layoutPhoneNumber.setErrorEnabled(true);

        layoutPhoneNumber.setError(message);
    }

    @Override
    public void hideErrorPhoneNumber() {
        layoutPhoneNumber.setErrorEnabled(false);
    }

    @Override
    public void setUserWallet(String wallet) {
        userWallet.setText(wallet);
    }

    @Override
    public void setUserWalletCharge(String charge) {
        // The amount fills the format argument of invite_to_app_text. It arrives already divided
        // and formatted by the presenter.
        infoTitle.setText(getString(R.string.invite_to_app_text, charge));
    }

    @Override
    public void setLinkInvite(String link) {
        linkInvite.setText(link);
    }

    @Override
    public void copyLink(String link) {
        // A failure while getting the clipboard service or setting the clip is caught and only
        // logged. In that case the "link copied" message is not shown.
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", link);
            clipboard.setPrimaryClip(clip);

            showInfoMessage(getString(R.string.invitation_link_copy));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
