/*
 * Drives the app's start screen: handleStartIntent starts background services, reads the launch
 * intent, and then either forwards to another screen or stays to show a three-page slideshow and
 * check for an app update. It forwards for a notification, shared images, a logged-in user or a
 * user without a project. The slideshow is a loop between a 3-second CountDownTimer, whose finish
 * asks the view for the next page, and onPageSelected, which records the page, redraws the
 * indicator dots and restarts the timer. currentPage and timer are the state those calls share.
 */
package com.rallavan.valvatec.login_register.start_page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.miscellanies.entity.CheckNewVersionEntity;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;
import com.rallavan.valvatec.model.database_local_v2.account.entity.StateLoginEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogReceiverNetworkUtils;
import com.rallavan.valvatec.model.server.miscellanies.CheckNewVersionService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.utils.MyFileUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StartPagePresenter extends BasePresenter<StartPageInterface.MainView> {

    /**
     * Milliseconds the slideshow waits on a page before moving on.
     */
    private static final int timeSlideShow = 3000;

    /**
     * Number of slides; also the modulus that wraps the slideshow and the bound of the indicator
     * loop, so it has to match the pages the slide presenter handles (0 to 2).
     */
    private static final int NUM_PAGES = 3;
    /**
     * Page last reported through onPageSelected; starts at 0 and is what showNextPage advances
     * from.
     */
    private int currentPage = 0;
    /**
     * Null until the slideshow first starts; onPageSelected cancels it before a new one is made,
     * so a page change restarts the countdown.
     */
    private CountDownTimer timer;

    public StartPagePresenter(StartPageInterface.MainView stateView) {
        super(stateView);
    }

    /**
     * Asks the server whether a newer version exists for this app version and user. Only a
     * successful reply acts and every other callback is ignored, so a failed check leaves the
     * start page as it is.
     */
    private void checkNewVersion() {
        String version = super.getAppVersion();
        CheckNewVersionService checkNewVersionService
                = new CheckNewVersionService(version, UserUtils.getCurrentUserId());
        checkNewVersionService.setOnResult(new OnResult() {
            @Override
            public void onError(String error) {
                //Do nothing
            }
            @Override
            public void onInvalidUser() {
                //Do nothing
            }
            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                //Do nothing
            }
            @Override
            public void onChangeState(List aObject) {
                //Do nothing
            }
            @Override
            public void onSuccess(String aObject) {
                try {
                    // The parsed result is read from the service; the string given to onSuccess is
                    // only passed on to the view.
                    CheckNewVersionEntity entity = checkNewVersionService.getCheckNewVersionEntity();
                    if (entity.isUpdateAvailable()) {
                        try {
                            // A forced update hands the whole entity to a dedicated screen, while
                            // an optional one only needs the site link for a dialog.
                            if (entity.isForceUpdate()) {
                                getView().startPageForceUpdate(
                                        entity ,  aObject
                                );
                            } else {
                                getView().startDialogUpdateApp(
                                        entity.getMySiteLink(),
                                        aObject
                                );
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        checkNewVersionService.send();
    }

    private void startSlideTimer() {
        // Using the full duration as the interval means the timer is used for its finish: after 3
        // s it calls showNextPage once and stops, and the next countdown starts from
        // updatePageIndicators.
        timer = new CountDownTimer(timeSlideShow, timeSlideShow) {
            @Override
            public void onTick(long millisUntilFinished) {
                //Do nothing
            }
            @Override
            public void onFinish() {
                showNextPage();
            }
        }.start();
    }

    private void showNextPage() {
        // Wraps around: with 3 pages, from page 2 it asks for (2 + 1) % 3 = 0. It only moves the
        // view; currentPage changes when onPageSelected is called.
        getView().setCurrentItem((currentPage + 1) % NUM_PAGES);
    }

    /**
     * Collects image URIs shared into the app: one from ACTION_SEND or a list from
     * ACTION_SEND_MULTIPLE, each only when the MIME type starts with image/. Any exception, such
     * as a null intent or a missing list that addAll cannot take, yields an empty list, so callers
     * never get null.
     */
    private List<Uri> getSharedImages(Intent intent){
        try {
            List<Uri> imageUris = new ArrayList<>();

            String action = intent.getAction();
            String type = intent.getType();

            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (imageUri != null) {
                        imageUris.add(imageUri);
                    }
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    imageUris.addAll(intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
                }
            }

            return imageUris;
        } catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * The network-check service is requested only when a check is due, with the next check time
     * from scheduleNextCheck; the sending service is requested every time. Exceptions are printed
     * and swallowed so start-up goes on.
     */
    private void startBackgroundServices() {
        try{
            if (LogReceiverNetworkUtils.isNetworkCheckDue()) {
                Calendar calendar = LogReceiverNetworkUtils.scheduleNextCheck();
                getView().startServiceNetwork(calendar);
            }

            getView().startServiceSending();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh slide timer, then lights the dot for currentPage and dims the rest; e.g.
     * currentPage 1 enables dot 1 and disables dots 0 and 2.
     */
    private void updatePageIndicators() {
        startSlideTimer();

        for (int i = 0; i < NUM_PAGES; ++i) {
            if (i == currentPage) {
                getView().setEnablePageCircle(i);
            } else {
                getView().setDisablePageCircle(i);
            }
        }
    }

    /**
     * Cancelling the old timer before updatePageIndicators starts a new one means a swipe gets a
     * full 3 s before the next automatic advance.
     */
    void onPageSelected(int position) {
        try {
            currentPage = position;
            if (timer != null) {
                timer.cancel();
            }
            updatePageIndicators();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out any stored user first, so the login screen starts without a previous session.
     */
    void openLogin() {
        UserUtils.logout();
        getView().startLogin();
    }

    /**
     * Like openLogin, clears the current user before opening registration.
     */
    void openRegister() {
        UserUtils.logout();
        getView().startRegister();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the same value as getPageCount.
     */
    int getMaxPages() {
        return NUM_PAGES;
    }

    int getPageCount() {
        return NUM_PAGES;
    }

    /**
     * The branches run in priority order: a notification launch wins over shared images, which win
     * over the saved login state. A null intent leaves every flag false and bundle and paths null,
     * so it falls through to the login-state branch.
     */
    public void handleStartIntent(Intent intent) {
        getView().setStatusBarGray();

        startBackgroundServices();

        boolean isFromNotification = false;
        if(intent != null){
            isFromNotification= intent.getBooleanExtra(
                    "from_notification", false);
        }

        boolean isShowCalendar = false;
        if(intent != null){
            isShowCalendar= intent.getBooleanExtra(
                    "is_show_calendar", false);
        }

        // The is_new_user extra is what isFromNews carries to the next screens.
        boolean isFromNews = false;
        if(intent != null){
            isFromNews = intent.getBooleanExtra(
                    "is_new_user", false);
        }

        FirebaseEntity firebaseEntity = null;

        Bundle bundle = null;
        if(intent != null){
            bundle = intent.getBundleExtra("bundle");
        }

        List<Uri> imageUris = getSharedImages(intent);

        String[] paths = null;
        if(intent != null){
            paths = intent.getStringArrayExtra("share_images");
        }

        if(isFromNotification){
            getView().finishAllActivity();
            getView().startStartPageActivity(isFromNews, isShowCalendar, bundle);
        } else if (imageUris != null && imageUris.size() != 0) {
            getView().finishAllActivity();
            // Shared URIs are saved to temporary files, and the resulting paths are what the
            // restarted page receives.
            String[] newPaths = MyFileUtils.saveUrisToTempFiles(imageUris, 0);
            getView().startStartPageActivity(isFromNews, newPaths);
        } else {
            StateLoginEnum stateLogin = UserUtils.getLoginState();
            try {
                // A null bundle throws here and a missing entry gives null; either way
                // firebaseEntity stays null and the plain sync call is used.
                firebaseEntity = (FirebaseEntity) bundle.getSerializable("firebase_entity");
            }catch (Exception e){
                e.printStackTrace();
            }
            if (stateLogin == StateLoginEnum.LOGIN) {
                if (firebaseEntity != null) {
                    getView().startActivitySync(isFromNews, isShowCalendar,
                            firebaseEntity, paths);
                } else {
                    getView().startActivitySync(isFromNews, isShowCalendar,
                            paths);
                }

                // Only the logged-in branch finishes this screen; the project branch does not.
                getView().finishActivity();
            } else if (stateLogin == StateLoginEnum.NOT_PROJECT_USER) {
                super.showPinCalendar();

                if (firebaseEntity == null) {
                    getView().startActivityProject();
                } else {
                    getView().startActivitySync(isFromNews,isShowCalendar, firebaseEntity, paths);
                }
            } else {
                // Any other login state stays on the start page: it shows the pin calendar, checks
                // for an update and starts the slideshow at page 0.
                super.showPinCalendar();
                checkNewVersion();
                updatePageIndicators();
            }
        }
    }

}
