/*
 * Drives the sync splash page. It reads the launch data, loads the stored project user, handles a
 * deep link, and then starts several independent jobs at once: ad fetch, version check, purchase
 * check, server sync, pattern bank fetch and a five-second timer. Each job's finish callback sets
 * its own flag and calls checkSyncFinished. That method acts only once all eight flags are true,
 * and then either opens the next screen or asks to switch project user. Counters fed by ManageSync
 * callbacks map the detail sync onto a 0–100 progress bar. Pause, resume and ad-click events lower
 * and raise two of the flags, so the page does not move on while the user is away.
 */
package com.rallavan.valvatec.login_register.sync;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.miscellanies.entity.CheckNewVersionEntity;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.entity.StateLoginEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.miscellanies.CheckNewVersionService;
import com.rallavan.valvatec.model.server.miscellanies.GetAdSyncService;
import com.rallavan.valvatec.model.server.premium.SubmitPayPremiumCafeBazaarService;
import com.rallavan.valvatec.model.server.sync.manage_sync.ManageSync;
import com.rallavan.valvatec.model.server.sync.manage_sync.OnResultSync;
import com.rallavan.valvatec.model.server.sync.manage_sync.OnResultSyncPage0;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.purchase.cafe_bazaar.CafeBazaarCheckPurchaseInterface;
import com.rallavan.valvatec.purchase.cafe_bazaar.CafeBazaarConsumeInterface;

import billing.PurchaseInfo;
import cafebazaar.CafeBazaarUtils;

import java.util.List;

public class SyncPresenter extends BasePresenter<SyncInterface.MainView> {
    /**
     * Shares of the progress bar. Together they reach 95 when both the downloaded and the saved
     * counts equal sizeDataBaseDetail.
     */
    private static final int COEFFICIENT_DOWNLOAD_SYNC = 50;
    private static final int COEFFICIENT_SAVE_SYNC = 35;
    private static final int COEFFICIENT_INIT_SYNC = 10;
    private ManageSync manageSync;
    /**
     * A single instance filled in place. readIntentData, checkNewVersion, onPageDownloaded and the
     * error paths all write into it before it is passed to the next screen.
     */
    private final DataPageSync dataPageSync = new DataPageSync();
    /**
     * Both ids come from getCurrentTimeText in loadProjectInfo and are handed to ManageSync.
     */
    private String uuidBase = "";
    private String uuidDetail = "";
    /**
     * Total detail item count reported by the first sync page. It is the divisor in
     * updateProgress, so while it is zero the bar stays at its base value.
     */
    private int sizeDataBaseDetail = 0;
    /**
     * Running totals added by the base and detail callbacks. onPageDownloaded resets them before
     * the tasks start.
     */
    private int sizeDownloadedData = 0;
    private int sizeSavedData = 0;
    private CountDownTimer countDownTimer;
    /**
     * The eight flags that gate checkSyncFinished. Each job sets its own flag to true when it is
     * done or has failed. isFinishPause and isFinishClickButton start true and go false only while
     * the page is paused or an ad link is open.
     */
    private boolean finishCheckVersion = false;
    private boolean finishSyncBase = false;
    private boolean finishSyncDetail = false;
    private boolean isFinishCheckCafeBazaar = false;
    private boolean isFinishAd = false;
    private boolean isFinishPause = true;
    private boolean isFinishClickButton = true;
    private boolean isFinishGetBankPattern = false;
    /**
     * Set when the activity finishes, so that the timer's onFinish no longer forces completion.
     */
    private boolean isFinishActivity = false;
    /**
     * The number of purchases the store returned, and how many of them have finished submit or
     * consume, counting failures. The purchase flag is set when the two numbers match.
     */
    private int sizePurchaseList = 0;
    private int sizeCheckPurchaseList = 0;
    private Long userId;
    private Long projectUserId;
    private ProjectFull currentProjectFull;
    private ProjectUser currentProjectUser;
    private CafeBazaarUtils cafeBazaarUtils;

    private AdEntity adEntity;
    private String[] shareImagePaths;
    private FirebaseEntity firebaseEntity;
    private CustodianTeam currentTeam;

    public SyncPresenter(SyncInterface.MainView view) {
        super(view);
    }

    /**
     * The intent data must be read before startSync, because checkUserState and needsProjectSwitch
     * both read firebaseEntity.
     */
    public void start(Uri data, boolean isNewUser, boolean isShowCalendar, Bundle bundle, String[] shareImagePaths) {
        readIntentData(isNewUser, isShowCalendar, bundle, shareImagePaths);
        startSync(data);
    }

    private void readIntentData(boolean isNewUser, boolean isShowCalendar, Bundle bundle, String[] shareImagePaths) {
        // A null bundle, or a value of another type, throws here. The exception is caught and
        // firebaseEntity stays null, which rules out a project switch.
        try {
            firebaseEntity = (FirebaseEntity) bundle.getSerializable("data_bundle");
        } catch (Exception e) {
            e.printStackTrace();
        }

        dataPageSync.setNewUser(isNewUser);
        dataPageSync.setShowCalendar(isShowCalendar);

        this.shareImagePaths = shareImagePaths;
    }

    /**
     * Also rerun with a null Uri after the user accepts a project switch. loadProjectInfo then
     * reads back the newly stored project user id.
     */
    private void startSync(Uri data) {
        prepareSyncView();
        loadProjectInfo();

        // handleDeepLink returns true only when there is no link to act on, or reading the link
        // failed. Otherwise the view has already restarted or moved to registration, and no jobs
        // start.
        if (handleDeepLink(data)) {
            checkUserState();
        }

        // Shown before any server data arrives, then again in onPageDownloaded once page 0 is in.
        showProjectInfo();
    }

    private void prepareSyncView() {
        getView().setStatusBarGray();
        // The range is 0–100, so the coefficient sums read as percentages. updateProgress(false,
        // false) sets the bar to 0 and shows the waiting view.
        getView().setMaxValueProgress(100);
        updateProgress(false, false);
        getView().showWaiting();
    }

    private void checkUserState() {
        switch (UserUtils.getLoginState()) {
            case LOGIN:
                loadAll();
                break;

            // A user with no chosen project user can still continue if the launch data names one.
            // Otherwise the app restarts.
            case NOT_PROJECT_USER:
                if (firebaseEntity == null || firebaseEntity.getProjectUserId() == null) {
                    getView().restartApp();
                    break;
                }

                loadAll();
                break;

            case EXIT:
                getView().restartApp();
                break;

            // Any other state leaves the page on its waiting view with no jobs started.
            default:
                break;
        }
    }

    /**
     * All jobs start together, and their callbacks can arrive in any order. The timer is started
     * last, after the other jobs have been launched.
     */
    private void loadAll() {
        loadAdSync();
        checkNewVersion();
        onCafeBazaarChecked();
        startSyncOrConfirm();
        loadPatternBank();
        startCountDownTimer();
    }

    /**
     * Marks the purchase check done at once, so on this path purchases never hold the page.
     */
    private void onCafeBazaarChecked() {
        try {
            isFinishCheckCafeBazaar = true;
            checkSyncFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so that the store connection callback can end the purchase check when
     * connecting fails.
     */
    void setFinishCheckCafeBazaar(boolean isFinishCheckCafeBazaar) {
        this.isFinishCheckCafeBazaar = isFinishCheckCafeBazaar;
    }

    /**
     * Called after each job ends and on resume or ad-dialog close; calls made before all eight
     * flags are true have no effect. Once they are all true, new users go to the help slider.
     * Other users go to the main screen if their stored project user is still active; if not, the
     * stored id is cleared and the app restarts. If the launch data names a different active
     * project user, the switch dialog is shown instead and the page stays open.
     */
    void checkSyncFinished() {
        try {
            if (!(finishCheckVersion
                    && finishSyncBase
                    && finishSyncDetail
                    && isFinishCheckCafeBazaar
                    && isFinishAd
                    && isFinishPause
                    && isFinishClickButton
                    && isFinishGetBankPattern)) {
                return;
            }

            try {
                // Cancelling the timer stops its onFinish from calling back in after the page has
                // moved on.
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!needsProjectSwitch()) {
                if (dataPageSync.isNewUser()) {
                    getView().startSliderHelpActivity(dataPageSync);
                } else {
                    // The sync error paths in this class call setFlagDoneSync(false) before they
                    // reach here.
                    if (dataPageSync.isDoneSync()) {
                        getView().messageSuccessSync();
                    }

                    // Checks the stored project user id, not the projectUserId field. An archived
                    // project or a non-active state clears the id and restarts the app.
                    if (!isActiveProjectUser(UserUtils.getUserId())) {
                        UserUtils.storeUserId(null);
                        getView().restartApp();
                    } else {
                        getView().startMainActivity(firebaseEntity, shareImagePaths, dataPageSync);
                    }
                }

                // Reached for both new and existing users, so the page closes on every outcome
                // that does not involve a switch.
                getView().finishActivity();
                return;
            }

            // false means that a reject comes back to checkSyncFinished rather than starting the
            // sync.
            confirmSwitchProjectUser(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityFinish() {
        try {
            isFinishActivity = true;
            // Stops a pending timer so that it cannot push completion after the page is gone.
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the failure callbacks set isFinishAd. On success the ad is shown and the flag stays
     * false until the five-second timer sets it, so a fetched ad stays on screen at least until
     * then.
     */
    private void loadAdSync() {
        GetAdSyncService getAdSyncService = new GetAdSyncService();
        getAdSyncService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List listState) {

            }

            @Override
            public void onSuccess(String responseMessage) {
                try {
                    adEntity = getAdSyncService.getAdEntity();
                    showAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                try {
                    isFinishAd = true;
                    checkSyncFinished();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                try {
                    isFinishAd = true;
                    checkSyncFinished();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getAdSyncService.send();
    }

    /**
     * The server message is stored whether or not an update exists. A forced update opens the
     * update page and closes this one without setting finishCheckVersion, so the flow stops there.
     * Any other outcome marks the check done, including an exception while reading the entity or
     * while opening the forced-update page.
     */
    private void checkNewVersion() {
        CheckNewVersionService checkNewVersionService = new CheckNewVersionService(super.getAppVersion(), UserUtils.getCurrentUserId());
        checkNewVersionService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List listState) {

            }

            @Override
            public void onSuccess(String message) {
                try {
                    dataPageSync.setMessageUpdate(message);
                    final CheckNewVersionEntity checkNewVersionEntity = checkNewVersionService.getCheckNewVersionEntity();
                    if (checkNewVersionEntity.isUpdateAvailable()) {
                        dataPageSync.setUpdateAvailable(true);
                        dataPageSync.setLinkUpdate(checkNewVersionEntity.getMySiteLink());
                        if (checkNewVersionEntity.isForceUpdate()) {
                            try {
                                getView().startPageForceUpdate(checkNewVersionEntity, message);
                                getView().finishActivity();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    finishCheckVersion = true;
                    checkSyncFinished();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onErrorCode(ErrorCodeServer error) {
                try {
                    finishCheckVersion = true;
                    checkSyncFinished();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                try {
                    finishCheckVersion = true;
                    checkSyncFinished();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        checkNewVersionService.send();
    }

    /**
     * Asks the store for the purchases it still holds. An empty list or a failure ends the check
     * at once. Otherwise each purchase is submitted, and the check ends when every one has
     * reported back. Example: with two purchases, one submit fails and the other consumes, so the
     * counter goes to 1, then 2, and at 2 the flag is set.
     */
    void checkPurchases() {
        try {
            cafeBazaarUtils.checkPurchase(new CafeBazaarCheckPurchaseInterface() {
                @Override
                public void onSuccess(List<PurchaseInfo> purchaseInfoList) {
                    if (purchaseInfoList.size() == 0) {
                        isFinishCheckCafeBazaar = true;
                        checkSyncFinished();
                        return;
                    }

                    // Stored before any submit starts, so the callbacks compare against the full
                    // count.
                    sizePurchaseList = purchaseInfoList.size();
                    for (PurchaseInfo item : purchaseInfoList) {
                        submitPurchase(item);
                    }
                }

                @Override
                public void onFailure() {
                    isFinishCheckCafeBazaar = true;
                    checkSyncFinished();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the token and product id to the server. Only a server success goes on to consume;
     * errors count the purchase here. An invalid-user reply neither counts the purchase nor sets
     * the flag, which leaves the release to the timer.
     */
    private void submitPurchase(PurchaseInfo purchaseInfo) {
        try {
            SendDataHandler sendDataHandler = new SubmitPayPremiumCafeBazaarService(purchaseInfo.getPurchaseToken(), purchaseInfo.getProductId());
            sendDataHandler.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List listState) {

                }

                @Override
                public void onSuccess(String msg) {
                    consumePurchase(purchaseInfo);
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onErrorCode(ErrorCodeServer error) {
                    sizeCheckPurchaseList++;
                    if (sizeCheckPurchaseList == sizePurchaseList) {
                        isFinishCheckCafeBazaar = true;
                        checkSyncFinished();
                    }
                }

                @Override
                public void onError(String msg) {
                    sizeCheckPurchaseList++;
                    if (sizeCheckPurchaseList == sizePurchaseList) {
                        isFinishCheckCafeBazaar = true;
                        checkSyncFinished();
                    }
                }
            });
            sendDataHandler.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success and failure both count the purchase. Together with submitPurchase, each purchase
     * adds to the counter exactly once on every path except invalid user.
     */
    private void consumePurchase(PurchaseInfo purchaseInfo) {
        try {
            cafeBazaarUtils.consume(purchaseInfo.getPurchaseToken(), new CafeBazaarConsumeInterface() {
                @Override
                public void onSuccess() {
                    sizeCheckPurchaseList++;
                    if (sizeCheckPurchaseList == sizePurchaseList) {
                        isFinishCheckCafeBazaar = true;
                        checkSyncFinished();
                    }
                }

                @Override
                public void onFailure() {
                    sizeCheckPurchaseList++;
                    if (sizeCheckPurchaseList == sizePurchaseList) {
                        isFinishCheckCafeBazaar = true;
                        checkSyncFinished();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the ids from stored user data and loads the matching project, project user and
     * custodian team. If anything fails, the remaining fields keep their previous values or null.
     * showProjectInfo and handleSyncError treat null as no project.
     */
    private void loadProjectInfo() {
        try {
            uuidBase = super.getCurrentTimeText();
            uuidDetail = super.getCurrentTimeText();

            userId = UserUtils.getCurrentUserId();
            projectUserId = UserUtils.getUserId();

            currentProjectFull = ProjectRepository.getProjectFull(userId, projectUserId);
            currentProjectUser = ProjectUserRepository.getProjectUser(projectUserId);
            currentTeam = CustodianTeamRepository.getTeamByProjectUserId(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either result marks the pattern bank done, so a failed fetch does not hold the page.
     */
    private void loadPatternBank() {
        final ManagePatternEntities managePatternEntities = new ManagePatternEntities(getContext());
        managePatternEntities.setOnResultPatternBank(new OnResultPatternBank() {
            @Override
            public void onSuccess() {
                isFinishGetBankPattern = true;
                checkSyncFinished();
            }

            @Override
            public void onError(String message) {
                isFinishGetBankPattern = true;
                checkSyncFinished();
            }
        });
        managePatternEntities.fetchPatterns();
    }

    /**
     * True only when the launch data names a project user other than the current one, and that
     * user is active in a non-archived project. An exception counts as no switch.
     */
    private boolean needsProjectSwitch() {
        try {
            return firebaseEntity != null
                    && firebaseEntity.getProjectUserId() != null
                    && !firebaseEntity.getProjectUserId().equals(projectUserId)
                    && isActiveProjectUser(firebaseEntity.getProjectUserId());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Needs the project user row, its project row, a project that is not archived and the ACTIVE
     * state. A missing row at either lookup gives false.
     */
    private boolean isActiveProjectUser(Long targetProjectUserId) {
        ProjectUser projectUser = ProjectUserRepository.getProjectUser(targetProjectUserId);
        if (projectUser == null) {
            return false;
        }

        Project targetProject = ProjectRepository.getProject(projectUser.getProjectId());
        return targetProject != null
                && !targetProject.isArchive()
                && projectUser.getState() == ProjectUserStateEnum.ACTIVE;
    }

    /**
     * The dialog text depends on the target's role. A custodian with a team gets the default-team
     * text or the named-team text; everyone else gets the manager text. isLoadTime records where
     * the dialog came from. From loading, a reject starts the sync for the current user; from
     * checkSyncFinished, a reject finishes normally. If any lookup fails, the exception is caught
     * and no dialog appears.
     */
    private void confirmSwitchProjectUser(boolean isLoadTime) {
        try {
            ProjectUser targetProjectUser = ProjectUserRepository.getProjectUser(firebaseEntity.getProjectUserId());
            ProjectFull targetProjectFull = ProjectRepository.getProjectFull(userId, targetProjectUser.getId());
            CustodianTeam targetTeam = targetProjectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN
                    ? CustodianTeamRepository.getTeamByProjectUserId(targetProjectUser.getId())
                    : null;

            String message;
            if (targetTeam != null) {
                message = targetTeam.isDefault()
                        ? getContext().getString(R.string.text_switch_to_default_custodian_project_user, targetProjectFull.getProject().getName())
                        : getContext().getString(R.string.text_switch_to_custodian_project_user, targetTeam.getName(), targetProjectFull.getProject().getName());
            } else {
                message = getContext().getString(R.string.text_switch_to_manager_project_user, targetProjectFull.getProject().getName());
            }

            super.showSimpleConfirmDialog(message, false, null, null, new ConfirmInterface() {
                @Override
                public void onAccept() {
                    acceptSwitchProjectUser();
                }

                @Override
                public void onReject() {
                    onProjectSwitchResult(isLoadTime);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new id first, because loadProjectInfo reads it back during startSync. Resets six
     * job flags so the page waits for the rerun; the pause and ad-click flags are left as they
     * are. Passing null skips the deep link and goes straight to checkUserState.
     */
    public void acceptSwitchProjectUser() {
        UserUtils.storeUserId(firebaseEntity.getProjectUserId());
        finishCheckVersion = false;
        finishSyncBase = false;
        finishSyncDetail = false;
        isFinishCheckCafeBazaar = false;
        isFinishAd = false;
        isFinishGetBankPattern = false;
        startSync(null);
    }

    /**
     * Clearing firebaseEntity makes needsProjectSwitch false, so the dialog is not offered again.
     * It also drops the launch data that would later be passed to startMainActivity.
     */
    public void onProjectSwitchResult(boolean isLoadTime) {
        try {
            firebaseEntity = null;
            if (isLoadTime) {
                startManageSync();
            } else {
                checkSyncFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a switch is due, the server sync waits for the dialog, and the base and detail flags
     * stay false until the user answers.
     */
    private void startSyncOrConfirm() {
        if (!needsProjectSwitch()) {
            startManageSync();
        } else {
            confirmSwitchProjectUser(true);
        }
    }

    /**
     * A link with reference_code opens registration only for a logged-out user and restarts the
     * app otherwise. A link without it also restarts. Both handled cases return false, so
     * startSync starts no jobs.
     */
    private boolean handleDeepLink(Uri data) {
        try {
            if (data == null || data.toString().isEmpty()) {
                return true;
            }

            if (data.getQueryParameter("reference_code") != null) {
                try {
                    if (UserUtils.getLoginState() == StateLoginEnum.EXIT) {
                        String referralCode = data.getQueryParameter("reference_code");
                        getView().finishAllActivity();
                        getView().startRegister(referralCode);
                    } else {
                        getView().restartApp();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            } else {
                getView().restartApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }

    /**
     * Requests the first page. Its success carries the total detail count and starts the base and
     * detail tasks; its errors go to handleSyncError.
     */
    private void startManageSync() {
        manageSync = new ManageSync(uuidBase, uuidDetail, userId, projectUserId, super.getAppVersion());
        manageSync.setOnResultSyncPage0(new OnResultSyncPage0() {
            @Override
            public void onSuccess(int sizeDataBaseDetail, DataPageSync dataPageSync) {
                onPageDownloaded(sizeDataBaseDetail, dataPageSync);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onErrorMessage(String message, boolean isForceGo, boolean isUpdateAvailable) {
                handleSyncError(message, isForceGo, isUpdateAvailable);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer, boolean isForceGo, boolean isUpdateAvailable) {
                handleSyncError(errorCodeServer.getDisplayMessage(getView().getActivity()), isForceGo, isUpdateAvailable);
            }
        });

        manageSync.sendDetailRequest();
    }

    /**
     * Handles a failed first page. A forced or available update, or a local project user that is
     * missing or not active, clears the stored id and restarts. Otherwise the user goes on with
     * local data: both sync stages count as done and the done-sync flag is cleared.
     */
    private void handleSyncError(String message, boolean isForceGo, boolean isUpdateAvailable) {
        try {
            getView().showErrorMessage(message);

            if (isForceGo || isUpdateAvailable) {
                UserUtils.storeUserId(null);
                getView().restartApp();
                return;
            }

            if (currentProjectFull == null
                    || currentProjectUser == null
                    || currentProjectUser.getState() != ProjectUserStateEnum.ACTIVE) {
                UserUtils.storeUserId(null);
                getView().restartApp();
                return;
            }

            finishSyncBase = true;
            finishSyncDetail = true;
            dataPageSync.setFlagDoneSync(false);
            checkSyncFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with 200 detail items, the counters reset to 0 and the bar shows 10 before any data
     * arrives.
     */
    private void onPageDownloaded(int sizeDataBaseDetail, DataPageSync dataPageSync) {
        this.dataPageSync.copyCountsFrom(dataPageSync);
        this.dataPageSync.setTasksCount(manageSync.getTasksCount());

        showProjectInfo();
        this.sizeDataBaseDetail = sizeDataBaseDetail;

        sizeDownloadedData = 0;
        sizeSavedData = 0;
        updateProgress(true, false);

        startSyncTasks();
    }

    /**
     * The listeners are attached first, so callbacks fired by startSync find them in place.
     */
    private void startSyncTasks() {
        observeBaseSync();
        observeDetailSync();

        manageSync.startSync();
    }

    /**
     * Base counts go into the same counters as detail counts but do not redraw the bar; the next
     * detail update includes them. Errors show a message, end the base stage and clear the
     * done-sync flag, so the page moves on without the success message.
     */
    private void observeBaseSync() {
        manageSync.setOnResultSyncBase(new OnResultSync() {
            @Override
            public void updateParsedData(int size) {
                sizeDownloadedData += size;
            }

            @Override
            public void updateSaveData(int size) {
                sizeSavedData += size;
            }

            @Override
            public void onSuccess() {
                finishSyncBase = true;
                checkSyncFinished();
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().showErrorCode(errorCodeServer);
                finishSyncBase = true;
                dataPageSync.setFlagDoneSync(false);
                checkSyncFinished();
            }

            @Override
            public void onError(String message) {
                getView().showErrorMessage(message);
                finishSyncBase = true;
                dataPageSync.setFlagDoneSync(false);
                checkSyncFinished();
            }
        });
    }

    /**
     * Unlike base, each detail update redraws the bar: parsed data moves the download phase and
     * saved data moves the save phase. Errors end the detail stage the same way as base errors.
     */
    private void observeDetailSync() {
        manageSync.setOnResultSyncDetail(new OnResultSync() {
            @Override
            public void updateParsedData(int size) {
                sizeDownloadedData += size;
                updateProgress(true, false);
            }

            @Override
            public void updateSaveData(int size) {
                sizeSavedData += size;
                updateProgress(true, true);
            }

            @Override
            public void onSuccess() {
                finishSyncDetail = true;
                checkSyncFinished();
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().showErrorCode(errorCodeServer);
                finishSyncDetail = true;
                dataPageSync.setFlagDoneSync(false);
                checkSyncFinished();
            }

            @Override
            public void onError(String message) {
                getView().showErrorMessage(message);
                finishSyncDetail = true;
                dataPageSync.setFlagDoneSync(false);
                checkSyncFinished();
            }
        });
    }

    // Progress: 10% init, then 50% for downloading and 35% for saving the detail data.
    private void updateProgress(boolean isDownloading, boolean isSaving) {
        try {
            int progress;

            if (isDownloading && isSaving) {
                progress = COEFFICIENT_INIT_SYNC + COEFFICIENT_DOWNLOAD_SYNC;
                if (sizeDataBaseDetail != 0) {
                    // Computed in float so that a large count times the coefficient cannot
                    // overflow int. Example: 100 saved out of 200 gives 60 + 17 = 77, since 17.5
                    // is truncated.
                    progress += ((int) ((sizeSavedData * (float) COEFFICIENT_SAVE_SYNC) / sizeDataBaseDetail));
                }

                getView().savingData(sizeSavedData, sizeDataBaseDetail);

            } else if (isDownloading) {
                progress = COEFFICIENT_INIT_SYNC;
                if (sizeDataBaseDetail != 0) {
                    // Example: 100 downloaded out of 200 gives 10 + 25 = 35.
                    progress += ((int) ((sizeDownloadedData * (float) COEFFICIENT_DOWNLOAD_SYNC) / sizeDataBaseDetail));
                }

                getView().downloadingData(sizeDownloadedData, sizeDataBaseDetail);

            } else {
                progress = 0;
                getView().showWaiting();
            }

            getView().setValueProgress(progress);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // After five seconds the version, purchase and ad checks no longer hold the page.
    private void startCountDownTimer() {
        try {
            // One-shot, because the tick interval equals the total length. It leaves the sync,
            // pattern bank, pause and ad-click flags alone, so those can still hold the page.
            countDownTimer = new CountDownTimer(5000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        // Skipped once the activity has finished, so no navigation starts from a
                        // closed page.
                        if (!isFinishActivity) {
                            finishCheckVersion = true;
                            isFinishCheckCafeBazaar = true;
                            isFinishAd = true;
                            checkSyncFinished();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAd() {
        // An ad without a positive size is ignored entirely. Otherwise the cover is set, and the
        // button shows only when both its name and its link are non-empty.
        if (adEntity == null || adEntity.getWidth() <= 0 || adEntity.getHeight() <= 0) {
            return;

        } else {
            getView().setCoverImage(adEntity.getCoverPath());

        }


        if (adEntity.getNameButton() == null
                || adEntity.getNameButton().isEmpty()
                || adEntity.getLinkButton() == null
                || adEntity.getLinkButton().isEmpty()) {
            getView().hideAdButton();

        } else {
            getView().showAdButton();
            getView().setNameButton(adEntity.getNameButton());

        }
    }

    /**
     * Opening the link clears isFinishClickButton, which holds the page until onAdDialogClosed
     * sets it back and rechecks.
     */
    public void onAdClicked() {
        try {
            if (adEntity == null
                    || adEntity.getLinkButton() == null
                    || adEntity.getLinkButton().isEmpty()) {
                return;
            }

            getView().startUrl(adEntity.getLinkButton());
            isFinishClickButton = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the page while it is in the background. onResume releases it and rechecks, so a
     * completion that arrived while paused takes effect on return.
     */
    public void onPause() {
        isFinishPause = false;
    }

    public void onResume() {
        isFinishPause = true;
        checkSyncFinished();
    }

    /**
     * Disconnects the store client only if one was created.
     */
    public void release() {
        try {
            if (cafeBazaarUtils != null) {
                cafeBazaarUtils.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAdDialogClosed() {
        try {
            isFinishClickButton = true;
            checkSyncFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The team label comes from ProjectRepository and is hidden when that returns null. With no
     * project loaded, both labels are hidden.
     */
    private void showProjectInfo() {
        try {
            if (currentProjectFull != null && currentProjectFull.getProject() != null) {
                getView().showProjectName(currentProjectFull.getProject().getName());
                String titleCustodianPanel = ProjectRepository.getCustodianPanelTitle(
                        getView().getActivity(),
                        currentProjectFull,
                        currentProjectUser,
                        currentTeam
                );

                if (titleCustodianPanel != null) {
                    getView().showTeamName(titleCustodianPanel);
                } else {
                    getView().hideTeamName();
                }

            } else {
                getView().hideProjectName();
                getView().hideTeamName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
