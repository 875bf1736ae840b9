/*
 * View contract for the announcement detail screen. It has paired show and hide calls for the
 * normal, sending and error panels and for the image, gif and button, plus setters for their
 * content. It also has getListRunningTask, which the presenter uses on back to choose between
 * finishing and restarting.
 */
package com.rallavan.valvatec.miscellanies.notification.detail;

import android.app.ActivityManager;

import com.rallavan.valvatec.base.base_activity.IBaseView;

import java.util.List;

public interface DetailFirebaseInterface {

    interface MainView extends IBaseView {
        void showNormalView();

        void hideNormalView();

        void showSendingView();

        void hideSendingView();

        void showErrorView(String message);

        void hideErrorView();

        void showImage();

        void hideImage();

        void showGif();

        void hideGif();

        void showButton();

        void hideButton();

        void setTitleFirebase(String s);

        void setBody(String s);

        void setImage(String imageUrl);

        void setGif(String gifUrl);

        void setTextButton(String text);

        void setTitle();

        List<ActivityManager.RunningTaskInfo> getListRunningTask();
    }
}
