/*
 * Displays one announcement, fetched by the id passed in the ID_FIREBASE long extra. The activity
 * finds views, forwards clicks and implements DetailFirebaseInterface.MainView;
 * DetailFirebasePresenter decides which of the normal, sending and error panels is visible and
 * fills the title, body, image, gif and button. The hardware back key, the back card, refresh, and
 * taps on the image, gif or submit button all go to the presenter. On back, the presenter also
 * asks this activity for the running task list to choose between finishing and restarting.
 */
package com.rallavan.valvatec.miscellanies.notification.detail;

import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

import java.util.List;

public class DetailFirebaseActivity extends BaseActivity implements DetailFirebaseInterface.MainView {
    public static final String ID_FIREBASE = "id_firebase";

    private DetailFirebasePresenter presenter;

    // Views
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private View viewErrorServer;
    private View viewSendingToServer;
    /**
     * Content panel, with the id normalView in the layout; after each presenter state change, only
     * one of this panel, viewErrorServer and viewSendingToServer is visible.
     */
    private View layoutNormal;
    private DCTextView titleFirebase;
    private DCTextView body;
    private ImageView image;
    private ImageView gif;
    private MaterialCardView btnSubmit;
    private DCTextView textSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_firebase_activity);

        presenter = new DetailFirebasePresenter(this);

        findViews();
        setupListeners();

        // A missing extra gives 0, and that value is still passed to the presenter as the id to
        // load.
        presenter.init(getIntent().getLongExtra(ID_FIREBASE, 0));
    }

    /**
     * The hardware back key takes the same path as the back card: the presenter finishes or
     * restarts based on how many activities the task holds.
     */
    @Override
    public void onBackPressed() {
        presenter.handleBackPress();
    }

    //#############################//
    // region Region MainView Interface
    // Actions
    @Override
    public List<ActivityManager.RunningTaskInfo> getListRunningTask() {
        // The presenter reads only element 0 and its numActivities; getRunningTasks lists the most
        // recent task first.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        return am.getRunningTasks(Integer.MAX_VALUE);
    }

    @Override
    public void showNormalView() {
        layoutNormal.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalView() {
        layoutNormal.setVisibility(View.GONE);
    }

    @Override
    public void showSendingView() {
        viewSendingToServer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendingView() {
        viewSendingToServer.setVisibility(View.GONE);
    }

    /**
     * This shows the error panel together with its text; hiding the other panels is left to the
     * presenter.
     */
    @Override
    public void showErrorView(String message) {
        viewErrorServer.setVisibility(View.VISIBLE);
        textErrorGetData.setText(message);
    }

    @Override
    public void hideErrorView() {
        viewErrorServer.setVisibility(View.GONE);
    }

    @Override
    public void showImage() {
        image.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideImage() {
        image.setVisibility(View.GONE);
    }

    @Override
    public void showGif() {
        gif.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGif() {
        gif.setVisibility(View.GONE);
    }

    @Override
    public void showButton() {
        btnSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButton() {
        btnSubmit.setVisibility(View.GONE);
    }

    @Override
    public void setTitleFirebase(String titleFirebase) {
        this.titleFirebase.setText(titleFirebase);
    }

    @Override
    public void setTitle() {
        // The header always shows this string resource; the announcement's own title goes to
        // titleFirebase.
        title.setText(getString(R.string.default_notification_channel_id));
    }

    @Override
    public void setBody(String body) {
        this.body.setText(body);
    }

    @Override
    public void setImage(String imageUrl) {
        try {

            // Glide shows the placeholder drawable until the download finishes and ties the
            // request to this activity's lifecycle; any exception while building the request is
            // printed, and the view is left as it was.
            RequestBuilder<Drawable> requestBuilder =
                    Glide
                            .with(this)
                            .load(imageUrl)
                            .placeholder(R.drawable.ic_menu_horizontal_more);

            requestBuilder.into(image);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setGif(String gifUrl) {
        // Uses the same Glide setup as setImage, but loads into the gif view.
        try {

            RequestBuilder<Drawable> requestBuilder =
                    Glide
                            .with(this)
                            .load(gifUrl)
                            .placeholder(R.drawable.ic_menu_horizontal_more);

            requestBuilder.into(gif);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTextButton(String text) {
        textSubmit.setText(text);
    }

    // endregion
    //#############################//

    /**
     * Main Methods
     */
    private void findViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        viewErrorServer = findViewById(R.id.viewErrorServer);
        viewSendingToServer = findViewById(R.id.viewSendingToServer);
        layoutNormal = findViewById(R.id.normalView);
        titleFirebase = findViewById(R.id.titleFirebase);
        body = findViewById(R.id.body);
        image = findViewById(R.id.image);
        gif = findViewById(R.id.gif);
        btnSubmit = findViewById(R.id.btnSubmit);
        textSubmit = findViewById(R.id.textSubmit);
    }

    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackButtonClick);
        // Refresh reloads through showLoadingState, which hides the content and error panels and
        // shows the sending panel before requesting again.
        refreshButton.setOnClickListener(this::onRefreshClick);
        btnSubmit.setOnClickListener(this::onSubmitClick);
        // The image, gif and submit button all open the announcement's button link, so a tap on
        // the media behaves like a tap on the button.
        gif.setOnClickListener(this::onGifClick);
        image.setOnClickListener(this::onImageClick);
    }

    /**
     * UI
     */

    private void onBackButtonClick(View view) {
        presenter.handleBackPress();
    }

    private void onRefreshClick(View view) {
        presenter.showLoadingState();
    }

    private void onSubmitClick(View view) {
        presenter.openActionUrl();
    }

    private void onGifClick(View view) {
        presenter.openActionUrl();
    }

    private void onImageClick(View view) {
        presenter.openActionUrl();
    }
}
