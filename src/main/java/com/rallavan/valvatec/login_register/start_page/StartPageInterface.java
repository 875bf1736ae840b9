/*
 * Contract through which the start-page presenter drives its screen: pager position and
 * indicators, navigation to the next screens, background sending and alarm scheduling, and update
 * prompts, on top of IBaseView.
 */
package com.rallavan.valvatec.login_register.start_page;

import android.os.Bundle;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.miscellanies.entity.CheckNewVersionEntity;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;

import java.util.Calendar;

public interface StartPageInterface {

    interface MainView extends IBaseView {

        void setCurrentItem(int currentPage);

        void startServiceNetwork(Calendar calendar);

        void setDisablePageCircle(int counterPage);

        void setEnablePageCircle(int counterPage);

        void startLogin();

        void startRegister();

        /**
         * The two startActivitySync forms differ only in whether a FirebaseEntity goes to the sync
         * screen.
         */
        void startActivitySync(boolean isNewUser, boolean isShowCalendar, FirebaseEntity firebaseEntity, String[] shareImages);

        /**
         * The two startStartPageActivity forms differ: one passes the calendar flag and a bundle,
         * the other passes image paths.
         */
        void startStartPageActivity(boolean isNewUser, boolean showCalendar, Bundle bundle);

        void startActivitySync(boolean isNewUser, boolean isShowCalendar, String[] sharePaths);

        void startStartPageActivity(boolean userNew, String[] shareImages);

        void startServiceSending();

        void startDialogUpdateApp(String title, String description);

        void startActivityProject();

        void startPageForceUpdate(CheckNewVersionEntity checkNewVersionEntity, String message);
    }

}
