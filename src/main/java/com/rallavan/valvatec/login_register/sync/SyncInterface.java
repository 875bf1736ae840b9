/*
 * Declares the view contract that SyncPresenter drives. MainView extends IBaseView with methods to
 * open the next screen, report download and save progress, set the progress bar's range and value,
 * show or hide the project and team names, and set the cover image and button.
 */
package com.rallavan.valvatec.login_register.sync;

import androidx.activity.result.ActivityResultRegistry;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.miscellanies.entity.CheckNewVersionEntity;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;

public interface SyncInterface {
    interface MainView extends IBaseView {
        /**
         * Exposes the host activity's ActivityResultRegistry to code outside the activity.
         */
        ActivityResultRegistry getActivityResult();

        void startRegister(String referenceCode);

        void startPageForceUpdate(CheckNewVersionEntity checkNewVersionEntity, String message);

        void startSliderHelpActivity(DataPageSync sync);

        void startMainActivity(FirebaseEntity firebaseEntity, String[] imagesDeepLink, DataPageSync sync);

        void showWaiting();

        void downloadingData(int countDownload, int countTotal);

        void savingData(int countSaving, int countTotal);

        void messageSuccessSync();

        void setMaxValueProgress(int maxProgress);

        void showProjectName(String text);

        void hideProjectName();

        void showTeamName(String teamName);

        void hideTeamName();

        void setValueProgress(int progressValue);

        void setCoverImage(String path);

        void setNameButton(String nameButton);

        void showAdButton();

        void hideAdButton();
    }

}
