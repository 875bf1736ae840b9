/*
 * Loads one announcement from the server and drives the detail screen through three states. init
 * records the id and the current user, sets the header and calls showLoadingState, which shows the
 * sending panel and starts GetAnnouncementService. The service callbacks switch to the content
 * state, which binds the entity, or to the error state with a message. The loaded entity is kept
 * in a field so openActionUrl can later open its button link.
 */
package com.rallavan.valvatec.miscellanies.notification.detail;

import android.app.ActivityManager;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.miscellanies.notification.entity.AnnouncementEntity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.miscellanies.GetAnnouncementService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;

import java.util.List;

public class DetailFirebasePresenter extends BasePresenter<DetailFirebaseInterface.MainView> {

    /**
     * Stays null until a load succeeds with a non-null entity; openActionUrl reads it.
     */
    private AnnouncementEntity entity;

    private long id;
    private long userId;

    public DetailFirebasePresenter(DetailFirebaseInterface.MainView view) {
        super(view);
    }


    //#############################//
    // region Region Main Method
    // Actions
    private void loadAnnouncement() {
        GetAnnouncementService getAnnouncementService = new GetAnnouncementService(id, userId);

        getAnnouncementService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {
                // no behavior
            }

            @Override
            public void onError(String error) {
                try{
                    showErrorState(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer err) {
                try {
                    // Server error codes are turned into display text using the view's activity
                    // before the error state is shown.
                    String message = err.getDisplayMessage(getView().getActivity());
                    showErrorState(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {

                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                try {
                    // A success callback that returns no entity is still shown as an error, with
                    // the success message as its text.
                    entity = getAnnouncementService.getEntity();
                    if (entity != null) {
                        showContentState();
                    } else {
                        showErrorState(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        getAnnouncementService.send();
    }

    /**
     * Each state method sets all three panels, so exactly one of the error, normal and sending
     * panels stays visible, whatever the previous state was.
     */
    private void showErrorState(String otherMessage) {
        getView().showErrorView(otherMessage);
        getView().hideNormalView();
        getView().hideSendingView();
    }

    private void showContentState() {
        getView().showNormalView();
        getView().hideErrorView();
        getView().hideSendingView();
        bindAnnouncement();
    }

    private void bindAnnouncement() {
        try {

            // Empty text is set explicitly instead of being skipped, so a missing field clears the
            // view rather than leaving its previous content.
            if (entity.getTitle() == null || entity.getTitle().isEmpty()) {
                getView().setTitleFirebase("");
            } else {
                getView().setTitleFirebase(entity.getTitle());
            }

            if (entity.getText() == null || entity.getText().isEmpty()) {
                getView().setBody("");
            } else {
                getView().setBody(entity.getText());
            }


            // The image and gif are each shown only for a non-empty path and hidden otherwise, so
            // a null pathEntity hides both.
            if (entity.getPathEntity() != null && entity.getPathEntity().getImage() != null && !entity.getPathEntity().getImage().isEmpty()) {

                getView().showImage();
                getView().setImage(entity.getPathEntity().getImage());

            } else {
                getView().hideImage();
            }

            if (entity.getPathEntity() != null && entity.getPathEntity().getGif() != null && !entity.getPathEntity().getGif().isEmpty()) {

                getView().showGif();
                getView().setGif(entity.getPathEntity().getGif());

            } else {
                getView().hideGif();
            }

            // The button needs both a name and a link: a name of "Open" with an empty link still
            // hides the button, which matches openActionUrl using only the link.
            if (entity.getButton() == null ||
                    entity.getButton().getName() == null || entity.getButton().getName().isEmpty() ||
                    entity.getButton().getLink() == null || entity.getButton().getLink().isEmpty()) {

                getView().hideButton();
            } else {
                getView().showButton();

                getView().setTextButton(entity.getButton().getName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Main Method
     */
    public void handleBackPress() {
        try {
            // For example, numActivities 1 means this screen is alone in its task, so restartApp
            // is called; with 3, the activity just finishes. An empty list throws here and is
            // caught, so back has no effect.
            ActivityManager.RunningTaskInfo runningTaskInfo = getView().getListRunningTask().get(0);

            if (runningTaskInfo.numActivities == 1) {
                getView().restartApp();
            } else {
                getView().finishActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openActionUrl() {
        try {
            // If the entity or its button is null, the exception is caught and printed, so tapping
            // the image or gif of an announcement without a button does nothing.
            getView().startUrl(entity.getButton().getLink());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showLoadingState() {
        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();
        loadAnnouncement();
    }


    public void init(long idFirebase) {

        this.id = idFirebase;
        userId = UserUtils.getCurrentUserId();

        getView().setTitle();

        showLoadingState();
    }
}
