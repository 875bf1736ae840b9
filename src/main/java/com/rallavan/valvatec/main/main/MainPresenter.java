/*
 * Runs the main screen: bottom navigation tabs, the side drawer with its project list, toolbar
 * looks by role and calendar season, and startup checks for the signed-in user's current project.
 * initializeScreen reads the notification payload, shared image paths and sync result from its
 * bundles, then calls loadCurrentUserData to fill the user, project, project-user and team fields.
 * If the project is invalid it clears the stored user id and restarts; otherwise it opens the home
 * tab and handles pending notifications, shared images and startup alerts. Drawer clicks only
 * record a SelectMenuDrawerEnum and close the drawer, and handleCallMenuFlag later runs that
 * action once. refreshAllData reloads the same fields and repaints the sync alert, notification
 * badge, project header, project list and dashboard.
 */
package com.rallavan.valvatec.main.main;

import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.login_register.sync.DataPageSync;
import com.rallavan.valvatec.main.calender.calendar.CalenderInterface;
import com.rallavan.valvatec.main.calender.calendar.CalenderPresenter;
import com.rallavan.valvatec.main.home.HomeFragment;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;
import com.rallavan.valvatec.model.database_local_v2.account.converter.PremiumStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.relation.UserFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.NotificationCountUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftPaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashBudgetUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.TypeLogAutomaticActionEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogAutomaticActionUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.PaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CodingRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.ContactRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CostCenterRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.payment_receive.draft_utils.OfflineModel;
import com.rallavan.valvatec.payment_receive.draft_utils.SendingDraftInterface;
import com.rallavan.valvatec.payment_receive.draft_utils.do_offline_send.DoSendAllDraft;
import com.rallavan.valvatec.project.project.SwitchPanelUtils;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.utils.MyFileUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

/**
 * getView, checkPremium, showConfirm, showSimpleConfirmDialog and the sync and token helpers come
 * from BasePresenter; every view call goes through getView().
 */
public class MainPresenter extends BasePresenter<MainInterface.MainView> {

    /**
     * Row view that bindProjectItem writes into; setItemView must be called before any row is
     * bound.
     */
    private MainInterface.ItemView itemView;
    /**
     * Starts at NO_THING, so the first selectHomeMenu call passes its inequality guard and really
     * opens the home fragment.
     */
    private SelectNavigationMenuEnum currentNavigationMenuEnum = SelectNavigationMenuEnum.NO_THING;
    /**
     * Drawer action waiting to run; click handlers set it, handleCallMenuFlag runs it and puts
     * NO_THING back.
     */
    private SelectMenuDrawerEnum flagCallMenu = SelectMenuDrawerEnum.NO_THING;
    /**
     * Two-step exit state: 0 means the next back press on home only warns, 1 means the next one
     * finishes the activity; a 2-second timer returns it to 0.
     */
    private int flagBack = 0;
    /**
     * True while the custodian add menu is shown; back presses close it before doing anything
     * else.
     */
    private boolean isShowAddMenu = false;
    /**
     * Last season toolbar set by the calendar listener, which hideAddMenu uses to restore the
     * calendar tab's color.
     */
    private SeasonEnum seasonEnum = SeasonEnum.NO_THING;
    /**
     * Static, so one listener is shared by all presenter instances; it stays null until
     * setChangeCalenderFragment is called.
     */
    private static MainInterface.ChangeCalenderFragment changeCalenderFragment;
    /**
     * Set when adding a project was blocked by a missing full name; resumeAddProject uses it to
     * continue the add once the name is filled.
     */
    private boolean isStartUserAccountForAddProject = false;
    /**
     * Project picked in the drawer; switching to it waits for handleCallMenuFlag.
     */
    private ProjectFull selectProjectFull;
    /**
     * Active projects without the current one; the drawer adapter reads it through getProjectCount
     * and bindProjectItem.
     */
    private List<ProjectFull> projects = new ArrayList<>();
    /**
     * Membership record for projectUserId; its isCustodian flag picks the custodian or admin
     * variant of most UI.
     */
    private ProjectUser currentProjectUser;
    /**
     * Id from UserUtils.getCurrentUserId, used for the user record, the project list, drafts,
     * notifications and tasks.
     */
    private Long userId;
    /**
     * Id from UserUtils.getUserId, used to look up the ProjectUser, the team, per-project counts
     * and sync times.
     */
    private Long projectUserId;
    private ProjectFull currentProjectFull;
    private UserFull userFull;
    private CustodianTeam currentCustodianTeam;
    /**
     * Marks the home dashboard as stale; refreshDashboard reloads it only when this is set and
     * always clears it.
     */
    private boolean isChangeDataDashboard = false;
    /**
     * Notification payload read from the intent bundle; stays null when none was passed or reading
     * failed.
     */
    private FirebaseEntity firebaseEntity;
    /**
     * Sync result from the extras; the startup and sync-alert checks read it without a null check.
     */
    private DataPageSync dataPageSync;
    /**
     * Paths of images shared into the app; handleSharedImages starts a payment or receive with
     * them.
     */
    private String[] shareImagePaths;

    public MainPresenter(MainInterface.MainView view) {
        super(view);
    }

    /**
     * Counts only the other projects, since refreshProjectList takes the current one out of the
     * list.
     */
    public int getProjectCount() {
        return projects.size();
    }

    /**
     * If the current project was not loaded, the null dereference is caught and nothing opens.
     */
    public void onEditProjectClicked() {
        try {
            getView().startEditProject(currentProjectFull.getProject().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Continues a blocked add-project flow only if the user now has a full name; the flag is
     * cleared either way, so a later resume does not reopen the add screen.
     */
    public void resumeAddProject() {
        try {
            if (isStartUserAccountForAddProject && userFull.getUser().hasFullName()) {
                getView().startAddProject();
            }
            isStartUserAccountForAddProject = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Projects owned by userId show no share label; projects with another owner, or no owner, show
     * the label with UserUtils' display name for that owner.
     */
    public void bindProjectItem(int position) {
        ProjectFull projectFull = projects.get(position);
        itemView.setBackground(projectFull.getProject().getId());
        itemView.setTextName(projectFull.getProject().getName());
        User userShare = projectFull.getOwner();
        if (userShare != null && userShare.getId().equals(userId)) {
            itemView.hideLabelShare();
        } else {
            itemView.showLabelShare(UserUtils.getUserDisplayName(userShare));
        }
    }

    public void openChangeAccountName() {
        getView().startChangeAccountName();
    }

    /**
     * Like the other drawer handlers below, it only stores the action and closes the drawers;
     * handleCallMenuFlag performs it afterwards.
     */
    void onAddProjectClicked() {
        flagCallMenu = SelectMenuDrawerEnum.CALL_ADD_PROJECT;
        getView().closeDrawers();
    }

    public void onEditProfileClicked() {
        flagCallMenu = SelectMenuDrawerEnum.USER_INFO;
        getView().closeDrawers();
    }

    void onHelpClicked() {
        flagCallMenu = SelectMenuDrawerEnum.CALL_HELP;
        getView().closeDrawers();
    }

    void onHelpStepByStepClicked() {
        flagCallMenu = SelectMenuDrawerEnum.CALL_HELP_STEP_BY_STEP;
        getView().closeDrawers();
    }

    public void onExtendClicked() {
        flagCallMenu = SelectMenuDrawerEnum.CALL_EXTEND;
        getView().closeDrawers();
    }

    public void onPurchaseClicked() {
        flagCallMenu = SelectMenuDrawerEnum.CALL_PURCHASE;
        getView().closeDrawers();
    }

    void onPdfHelpClicked() {
        flagCallMenu = SelectMenuDrawerEnum.CALL_PDF_HELP;
        getView().closeDrawers();
    }

    void onVideoHelpClicked() {
        flagCallMenu = SelectMenuDrawerEnum.CALL_VIDEO_HELP;
        getView().closeDrawers();
    }

    void onTicketClicked() {
        flagCallMenu = SelectMenuDrawerEnum.CALL_TICKET;
        getView().closeDrawers();
    }

    void onContactUsClicked() {
        flagCallMenu = SelectMenuDrawerEnum.CALL_CONTACT_US;
        getView().closeDrawers();
    }

    void onOpenDrawerClicked() {
        getView().openDrawerMenu();
    }

    /**
     * With any pending payment or receive drafts the drafts screen opens; with none the app
     * restarts so sync runs again.
     */
    void onSyncAlertClicked() {
        if (getPendingDraftCount() > 0) {
            getView().startDraftActivity();
        } else {
            getView().restartApp();
        }
    }

    /**
     * Runs the action stored in flagCallMenu, then resets it, so each drawer click acts once;
     * NO_THING or any case not listed does nothing.
     */
    void handleCallMenuFlag() {
        switch (flagCallMenu) {
            case CALL_HELP:
                getView().startUrl("https://app.example/help/android/");
                break;
            case CALL_HELP_STEP_BY_STEP:
                try {
                    getView().startHelpStepByStep(SharedPreferencesUser.getStepByStepUser(getView().getActivity()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case CALL_ADD_PROJECT:
                // Adding a project goes ahead only when the premium check on project count passes.
                if (super.checkPremium(PremiumActionType.PROJECT_COUNT)) {
                    if (!userFull.getUser().hasFullName()) {
                        // Set before the dialog, because accepting only opens the name editor;
                        // resumeAddProject then uses the flag to start the add screen.
                        isStartUserAccountForAddProject = true;
                        super.showConfirm(
                                getStringResource(R.string.fill_user_information_for_add_project),
                                new ConfirmInterface() {
                                    @Override
                                    public void onAccept() {
                                        openChangeAccountName();
                                    }

                                    @Override
                                    public void onReject() {
                                    }
                                }
                        );
                    } else {
                        getView().startAddProject();
                    }
                }
                break;
            case CALL_TICKET:
                getView().startTicket();
                break;
            case CALL_VIDEO_HELP:
                getView().startUrl("https://app.example/videos/");
                break;
            case CALL_PDF_HELP:
                getView().startUrl("https://app.example/help/android_help.pdf");
                break;
            case CALL_PROJECT_MANAGEMENT:
                getView().startProjectListActivity();
                // Project management can change the data shown, so the next refreshDashboard
                // reloads home.
                isChangeDataDashboard = true;
                break;
            case CALL_CONTACT_US:
                getView().startContactUs();
                break;
            case USER_INFO:
                getView().startUserAccount();
                break;
            case SELECT_PROJECT:
                // Null when no project was picked, for example if onProjectSelected failed on a
                // bad position.
                if (selectProjectFull != null) {
                    new SwitchPanelUtils(getView().getActivity(), selectProjectFull).switchPanelOnAccess();
                }
                break;
            case CALL_EXTEND:
                try {
                    getView().startPerches(PurchaseType.EXTEND_PLAN, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case CALL_PURCHASE:
                try {
                    getView().startPerches(PurchaseType.BUY_PLAN, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case SWITCH_TEAM:
                try {
                    getView().startSelectTeamProject(currentProjectFull.getProject().getId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        // Reset after every case, including ones that threw and were caught, so a repeated call
        // does nothing.
        flagCallMenu = SelectMenuDrawerEnum.NO_THING;
    }

    /**
     * An out-of-range position throws before flagCallMenu changes, so nothing is switched and the
     * drawer stays open.
     */
    void onProjectSelected(int position) {
        try {
            selectProjectFull = projects.get(position);
            flagCallMenu = SelectMenuDrawerEnum.SELECT_PROJECT;
            getView().closeDrawers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the transaction-count premium check; marks the dashboard stale so returning refreshes
     * it, then closes the add menu.
     */
    void onPaymentClicked() {
        if (super.checkPremium(PremiumActionType.TRANSACTION_COUNT)) {
            isChangeDataDashboard = true;
            getView().startPayment();
            hideAddMenu();
        }
    }

    void onReceiveClicked() {
        if (super.checkPremium(PremiumActionType.TRANSACTION_COUNT)) {
            isChangeDataDashboard = true;
            getView().startReceive();
            hideAddMenu();
        }
    }

    /**
     * Needs both the petty-cash premium check and at least one transaction for projectUserId; with
     * zero transactions only a message appears.
     */
    void onPettyCashClicked() {
        if (super.checkPremium(PremiumActionType.PETTY_CASH_COUNT)) {
            long transactionCount = TransactionUtils.getTransactionCount(projectUserId);
            if (transactionCount > 0) {
                isChangeDataDashboard = true;
                getView().startPettyCash();
                hideAddMenu();
            } else {
                showMessageDialog(getStringResource(R.string.no_transaction_for_new_petty_cash));
            }
        }
    }

    void onNotificationClicked() {
        getView().startNotification();
    }

    void onProjectManagementClicked() {
        flagCallMenu = SelectMenuDrawerEnum.CALL_PROJECT_MANAGEMENT;
        getView().closeDrawers();
    }

    /**
     * Paired with hideAddMenu, which clears the flag and restores the toolbar color.
     */
    void showCustodianAddMenu() {
        getView().showCustodianAddMenuLayout();
        isShowAddMenu = true;
        getView().setStatusBarBlack();
    }

    /**
     * Back press order: open drawer closes; open add menu hides; a non-home tab goes home; on home
     * it is a two-step exit. Example: the first press on home warns, sets flagBack to 1 and starts
     * the timer; a second press within 2000 ms finishes the activity, while one after the timer
     * only warns again.
     */
    void onBackPressed(boolean isDrawerOpen) {
        if (isDrawerOpen) {
            getView().closeDrawers();
        } else {
            if (isShowAddMenu) {
                hideAddMenu();
            } else if (currentNavigationMenuEnum != SelectNavigationMenuEnum.HOME) {
                selectHomeMenu();
            } else {
                if (flagBack == 1) {
                    getView().finishActivity();
                } else if (flagBack == 0) {
                    getView().showInfoMessage(getStringResource(R.string.app_exit_confirm));
                    flagBack = 1;
                    startBackPressTimer();
                }
            }
        }
    }

    public void onSwitchTeamClicked() {
        flagCallMenu = SelectMenuDrawerEnum.SWITCH_TEAM;
        getView().closeDrawers();
    }

    /**
     * Forwards the title tap to the calendar fragment's listener; if none is registered the null
     * dereference is caught.
     */
    void onCalendarTitleClicked() {
        try {
            changeCalenderFragment.clickChangeTitleCalendar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * updateProjectInfo reloads the user and project fields before refreshProjectList filters
     * against the current project; refreshDashboard runs last and reloads only if something marked
     * the dashboard stale.
     */
    void refreshAllData() {
        updateSyncAlert();
        sendOfflineDrafts();
        updateNotificationCount();
        updateProjectInfo();
        refreshProjectList();
        refreshDashboard();
    }

    /**
     * A 2000 ms timer with one 2000 ms interval; onTick does nothing, and onFinish puts flagBack
     * back to 0, ending the exit window.
     */
    private void startBackPressTimer() {
        new CountDownTimer(2000, 2000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                flagBack = 0;
            }
        }.start();
    }

    /**
     * Custodians get the plain highlight and managers the admin variant, as in the other tab
     * selectors.
     */
    private void selectIconAndTextColorEnabled() {
        if (currentProjectUser.isCustodian()) {
            getView().setSelectImageHome();
            getView().setSelectTextColorHome();
        } else {
            getView().setSelectImageHomeAdmin();
            getView().setSelectTextColorHomeAdmin();
        }
    }

    /**
     * The home toolbar layout is applied on every call; icons and the fragment change only when
     * home is not already current, so repeated taps do not restart the fragment.
     */
    void selectHomeMenu() {
        setHomeToolbarLayout();
        if (currentNavigationMenuEnum != SelectNavigationMenuEnum.HOME) {
            currentNavigationMenuEnum = SelectNavigationMenuEnum.HOME;
            getView().setUnSelectImageCalender();
            getView().setUnSelectTextColorCalender();
            getView().setUnSelectImageAdd();
            getView().setUnSelectTextColorAdd();
            getView().setUnSelectImageReport();
            getView().setUnSelectTextColorReport();
            getView().setUnSelectImageSetting();
            getView().setUnSelectTextColorSetting();
            selectIconAndTextColorEnabled();
            startHomeFragment();
        }
    }

    /**
     * Switches to the calendar toolbar and highlights the calendar tab in the role's variant;
     * nothing happens when the calendar is already current.
     */
    void selectCalendarMenu() {
        if (currentNavigationMenuEnum != SelectNavigationMenuEnum.CALENDER) {
            currentNavigationMenuEnum = SelectNavigationMenuEnum.CALENDER;
            setCalendarToolbarState();
            getView().setUnSelectImageHome();
            getView().setUnSelectTextColorHome();
            getView().setUnSelectImageAdd();
            getView().setUnSelectTextColorAdd();
            getView().setUnSelectImageReport();
            getView().setUnSelectTextColorReport();
            getView().setUnSelectImageSetting();
            getView().setUnSelectTextColorSetting();

            if (currentProjectUser.isCustodian()) {
                getView().setSelectImageCalender();
                getView().setSelectTextColorCalender();
            } else {
                getView().setSelectImageCalenderAdmin();
                getView().setSelectTextColorCalenderAdmin();
            }
            getView().startCalenderFragment();
        }
    }

    /**
     * Unlike the other tabs, the add tab has one highlight style for both roles.
     */
    public void selectAddNavigation() {
        if (currentNavigationMenuEnum != SelectNavigationMenuEnum.ADD) {
            currentNavigationMenuEnum = SelectNavigationMenuEnum.ADD;
            setHomeToolbarLayout();
            getView().setUnSelectImageHome();
            getView().setUnSelectTextColorHome();
            getView().setUnSelectImageCalender();
            getView().setUnSelectTextColorCalender();
            getView().setSelectImageAdd();
            getView().setSelectTextColorAdd();
            getView().setUnSelectImageReport();
            getView().setUnSelectTextColorReport();
            getView().setUnSelectImageSetting();
            getView().setUnSelectTextColorSetting();
            getView().startAddManagerFragment();
        }
    }

    /**
     * Same pattern as the calendar tab, with the home toolbar layout and the report fragment.
     */
    void selectReportMenu() {
        if (currentNavigationMenuEnum != SelectNavigationMenuEnum.REPORT) {
            currentNavigationMenuEnum = SelectNavigationMenuEnum.REPORT;
            setHomeToolbarLayout();
            getView().setUnSelectImageHome();
            getView().setUnSelectTextColorHome();
            getView().setUnSelectImageCalender();
            getView().setUnSelectTextColorCalender();
            getView().setUnSelectImageAdd();
            getView().setUnSelectTextColorAdd();
            getView().setUnSelectImageSetting();
            getView().setUnSelectTextColorSetting();
            if (currentProjectUser.isCustodian()) {
                getView().setSelectImageReport();
                getView().setSelectTextColorReport();
            } else {
                getView().setSelectImageReportAdmin();
                getView().setSelectTextColorReportAdmin();
            }

            getView().startReportFragment();
        }
    }

    /**
     * Same pattern, opening the settings fragment.
     */
    void selectSettingMenu() {
        if (currentNavigationMenuEnum != SelectNavigationMenuEnum.SETTING) {
            currentNavigationMenuEnum = SelectNavigationMenuEnum.SETTING;
            setHomeToolbarLayout();
            getView().setUnSelectImageHome();
            getView().setUnSelectTextColorHome();
            getView().setUnSelectImageCalender();
            getView().setUnSelectTextColorCalender();
            getView().setUnSelectImageAdd();
            getView().setUnSelectTextColorAdd();
            getView().setUnSelectImageReport();
            getView().setUnSelectTextColorReport();
            if (currentProjectUser.isCustodian()) {
                getView().setSelectImageSetting();
                getView().setSelectTextColorSetting();
            } else {
                getView().setSelectImageSettingAdmin();
                getView().setSelectTextColorSettingAdmin();
            }
            getView().startSettingFragment();
        }
    }

    /**
     * With false, both the detail sync time for userId and projectUserId and the base sync time
     * are cleared; with true only the base sync time is cleared. The app then restarts, which runs
     * sync again. checkSyncState passes false after a record-count mismatch and true after a
     * task-count mismatch.
     */
    public void resetSyncAndRestart(boolean isFullReset) {
        try {
            if (!isFullReset) {
                SyncTimeUtils.saveDetailSyncTime(userId, projectUserId, null);
            }
            SyncTimeUtils.saveBaseSyncTime(userId, null);
            getView().restartApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "data_notification" entry; a null bundle throws, which is caught, leaving
     * firebaseEntity null.
     */
    private void readFirebaseEntity(Bundle savedInstanceState) {
        try {
            firebaseEntity = (FirebaseEntity) savedInstanceState.getSerializable("data_notification");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItemView(MainInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Opens the extend-plan purchase for the current project's owner id, so the owner's plan is
     * the one extended.
     */
    public void openExtendPlanForProject() {
        try {
            getView().startPerches(PurchaseType.EXTEND_PLAN, currentProjectFull.getOwner().getId(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Managers see the add-manager button and custodians do not; a failed lookup leaves it as it
     * was.
     */
    private void updateAddManagerButton() {
        try {
            if (!currentProjectUser.isCustodian()) {
                getView().showAddManagerButton();
            } else {
                getView().hideAddManagerButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the calendar tab with a season set, the season toolbar is restored and the method
     * returns; in every other case, including the calendar with NO_THING, the role's default color
     * is applied.
     */
    void hideAddMenu() {
        getView().hideLayoutAddCustodianTransaction();
        isShowAddMenu = false;
        if (currentNavigationMenuEnum == SelectNavigationMenuEnum.CALENDER) {
            switch (seasonEnum) {
                case SPRING:
                    getView().setToolbarSpring();
                    return;
                case FALL:
                    getView().setToolbarFall();
                    return;
                case SUMMER:
                    getView().setToolbarSummer();
                    return;
                case WINTER:
                    getView().setToolbarWinter();
                    return;
            }
        }
        setToolbarColorByRole();
    }

    /**
     * Any positive count shows the badge in Persian digits; zero or less hides it.
     */
    private void updateNotificationCount() {
        int countNotification = NotificationCountUtils.getTotalNotificationCount(userId);
        if (countNotification > 0) {
            getView().showTextCountNotification();
            getView().setTextCountNotification(ShowNumberUtils.toPersianNumber(countNotification));
        } else {
            getView().hideTextCountNotification();
        }
    }

    /**
     * Reloads the user and project fields, then repaints the drawer header, toolbar names, team
     * label and plan buttons; any failure stops the repaint partway.
     */
    private void updateProjectInfo() {
        try {
            loadCurrentUserData();

            getView().setNameUser(userFull.getUser().getDisplayName());

            if (userFull.hasActivePremium()) {
                getView().showIcPremium();
            } else {
                getView().hideIcPremium();
            }
            getView().setBackgroundCurrentProject(currentProjectFull.getProject().getId());

            String projectName = currentProjectFull.getProject().getName();
            String usernameCustodian = ProjectRepository.getProjectUserTitle(getView().getActivity(),currentProjectFull, currentProjectUser, currentCustodianTeam);
            String nameCustodian = ProjectRepository.getCustodianPanelTitle(getView().getActivity(),currentProjectFull, currentProjectUser, currentCustodianTeam);
            getView().setToolbarNameProject(projectName);
            getView().setSideMenuNameProject(projectName);
            // A null project-user title hides the team row; any other value is shown as the team
            // name.
            if (usernameCustodian == null) {
                getView().hideLayoutTeam();
            } else {
                getView().showLayoutTeam();
                getView().setTeamName(usernameCustodian);
            }
            // Switch team is offered only to custodians whose custodian panel title is not null.
            if (nameCustodian != null && currentProjectUser.isCustodian()) {
                getView().showSwitchTeam();
            } else {
                getView().hideSwitchTeam();
            }
            // Only owners see plan buttons. Near the end of premium, a gift period offers buy and
            // a paid plan offers extend; full premium shows neither; any other state offers buy.
            // Example: owner, NEAR_ENDING_PREMIUM, gift true gives buy shown and extend gone.
            if (currentProjectFull.isOwner()) {
                if (currentProjectFull.getProject().getPremiumState() == PremiumStateEnum.NEAR_ENDING_PREMIUM) {
                    if (currentProjectFull.getProject().isGiftDuration()) {
                        getView().goneLayoutExtend();
                        getView().showLayoutBuy();
                    } else {
                        getView().showLayoutExtend();
                        getView().goneLayoutBuy();
                    }
                } else if (currentProjectFull.getProject().getPremiumState() == PremiumStateEnum.PREMIUM) {
                    getView().goneLayoutExtend();
                    getView().goneLayoutBuy();
                } else {
                    getView().goneLayoutExtend();
                    getView().showLayoutBuy();
                }
            } else {
                getView().goneLayoutExtend();
                getView().goneLayoutBuy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses DoSendAllDraft's shared instance and replaces its listener on each call. Every state
     * change repaints the sync alert, and a finish with SUCCESS also marks the dashboard stale and
     * refreshes it.
     */
    private void sendOfflineDrafts() {
        try {
            final DoSendAllDraft doSendAllDraft = DoSendAllDraft.getInstance(getView().getActivity());
            doSendAllDraft.setSendingDraftInterface(new SendingDraftInterface() {
                @Override
                public void changeState(OfflineModel offlineModel, Long itemId, Long childId, DraftStateEnum state, String message) {
                    updateSyncAlert();
                }

                @Override
                public void finish(OfflineModel offlineModel, Long itemId, Long childId, DraftStateEnum state, String message) {
                    try {
                        updateSyncAlert();
                        if (state == DraftStateEnum.SUCCESS) {
                            isChangeDataDashboard = true;
                            refreshDashboard();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            doSendAllDraft.startSending();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the drawer list with the user's active projects and removes the current project by
     * id; breaking right after the remove keeps the for-each loop from stepping on a changed list.
     * The premium icon shows when the project-count action check fails.
     */
    private void refreshProjectList() {
        try {
            projects = ProjectRepository.getActiveProjects(userId, true);
            // remove the current project from the list
            for (ProjectFull project : projects) {
                if (project.getProject().getId().equals(currentProjectFull.getProject().getId())) {
                    projects.remove(project);
                    break;
                }
            }
            getView().notifyAdapterListProject();
            if (!super.checkPremiumAction(PremiumActionType.PROJECT_COUNT, false)) {
                getView().showIcPremiumProject();
            } else {
                getView().hideIcPremiumProject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when images were shared, the user is a custodian and payment/receive was
     * started; a manager gets an error and false, and no images or an exception also give false.
     */
    private boolean handleSharedImages() {
        try {
            if (shareImagePaths != null && shareImagePaths.length != 0) {
                if (currentProjectUser.isCustodian()) {
                    getView().startPaymentReceive(shareImagePaths);
                    return true;
                } else {
                    getView().showErrorMessage(getStringResource(R.string.do_not_allow_share_images_to_manager_panel));
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A missing currentProjectUser throws and is caught, so the toolbar keeps its color.
     */
    private void setToolbarColorByRole() {
        try {
            if (currentProjectUser.isCustodian()) {
                getView().setColorDefaultToolbarCustodian();
            } else {
                getView().setColorDefaultToolbarAdmin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: bundles are read first, then the user data is loaded, because the validity
     * check and everything after it use those fields.
     */
    public void initializeScreen(Bundle intent, String[] shareImagePaths, Bundle extras) {
        readFirebaseEntity(intent);
        this.shareImagePaths = shareImagePaths;
        readDataPageSync(extras);
        loadCurrentUserData();
        // An invalid project clears the stored user id and restarts the app, skipping all later
        // setup.
        if (!isProjectValid()) {
            UserUtils.storeUserId(null);
            getView().restartApp();
            return;
        }
        super.updateFirebaseToken();
        // Must follow the validity check, since tab selection dereferences currentProjectUser.
        selectHomeMenu();
        // May open a notification target or shared-image flow; startup alerts run only when
        // neither did.
        handlePendingActions();
        updateAddManagerButton();
        registerCalendarListener();
        super.showPinCalendar();
        super.syncIntervals();
        cleanupInBackground();
    }

    /**
     * Each field is assigned in turn; if a lookup throws, fields set earlier keep their new values
     * and later ones keep their old ones, and isProjectValid checks the nulls that matter.
     */
    private void loadCurrentUserData() {
        try {
            userId = UserUtils.getCurrentUserId();
            projectUserId = UserUtils.getUserId();
            userFull = UserUtils.getUserFullById(userId);
            currentProjectUser = ProjectUserRepository.getProjectUser(projectUserId);
            currentProjectFull = ProjectRepository.getProjectFull(userId, projectUserId);
            currentCustodianTeam = CustodianTeamRepository.getTeamByProjectUserId(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Valid when the project and membership exist, a custodian has a team, and the user owns the
     * project or it is shared with them; an exception counts as valid.
     */
    private boolean isProjectValid() {
        try {
            if (currentProjectFull == null || currentProjectFull.getProject() == null || currentProjectUser == null) {
                return false;
            }
            if (currentProjectUser.getUserType() == ProjectUserTypeEnum.CUSTODIAN && currentCustodianTeam == null) {
                return false;
            }
            // Double negation of the same rule: true when the project is owned or shared.
            return !(!currentProjectFull.isOwner() && !currentProjectFull.isShared());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Deletes old temp files and converts accounting codes on a new thread, so startup does not
     * wait; errors there are only logged.
     */
    private void cleanupInBackground() {
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        MyFileUtils.deleteOldTempFiles();
                        CodingRepository.convertAccountingCodes();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * checkSyncState runs on a worker thread because it makes several database counts; its result
     * is posted back to the UI thread through UiThreadPoster. If the check throws, true is used,
     * so the normal alerts still run.
     */
    private void notifyStartupAlertsAsync() {
        try {
            new Thread() {
                private void notifyStartupAlerts(boolean shouldShow) {
                    try {
                        showStartupAlerts(shouldShow);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void run() {
                    boolean syncState;
                    try {
                        syncState = checkSyncState();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        syncState = true;
                    }
                    boolean finalSyncState = syncState;
                    UiThreadPoster.post(() -> notifyStartupAlerts(finalSyncState));
                }
            }.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * An unfinished, expired sync only offers a restart and returns. Otherwise, for users who are
     * not new and when shouldShow is true (false after checkSyncState showed a resync dialog), at
     * most one item follows in this order: update dialog, premium reminder, incomplete project
     * info, or opening the calendar tab.
     */
    private void showStartupAlerts(boolean shouldShow) {
        if (!dataPageSync.isDoneSync() && SyncTimeUtils.isSyncExpired(userId, projectUserId)) {
            super.showConfirm(
                    getView().getActivity().getString(R.string.sync_fail_alert),
                    new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            getView().restartApp();
                        }

                        @Override
                        public void onReject() {
                        }
                    });
            return;
        }
        if (!dataPageSync.isNewUser() && shouldShow) {
            // The update, premium and project-info reminders each show only after their logged
            // interval has passed, and each logs its time when shown, so it does not repeat on
            // every start.
            if (dataPageSync.isUpdateAvailable() &&
                    LogAutomaticActionUtils.isIntervalElapsed(TypeLogAutomaticActionEnum.ALARM_UPDATE_APPLICATION)) {
                getView().startDialogUpdateApp(dataPageSync.getLinkUpdate(), dataPageSync.getMessageUpdate());
                LogAutomaticActionUtils.updateActionTime(TypeLogAutomaticActionEnum.ALARM_UPDATE_APPLICATION);
            } else if (currentProjectFull.isNearingPremiumEnd() && !currentProjectFull.getProject().isGiftDuration() &&
                    LogAutomaticActionUtils.isIntervalElapsed(TypeLogAutomaticActionEnum.ALARM_NEAR_ENDING_PREMIUM) &&
                    (currentProjectFull.isOwner() || currentProjectFull.getIsAdmin())) {
                if (currentProjectFull.isOwner()) {
                    getView().startDialogRemindPremium(
                            getView().getActivity().getString(R.string.expend_plan),
                            getView().getActivity().getString(R.string.near_ending_premium_text),
                            true
                    );
                    LogAutomaticActionUtils.updateActionTime(TypeLogAutomaticActionEnum.ALARM_NEAR_ENDING_PREMIUM);
                } else if (currentProjectFull.getIsAdmin()) {
                    getView().startDialogRemindPremium(
                            getView().getActivity().getString(R.string.expend_plan),
                            getView().getActivity().getString(R.string.near_ending_premium_text_admin),
                            true
                    );
                    LogAutomaticActionUtils.updateActionTime(TypeLogAutomaticActionEnum.ALARM_NEAR_ENDING_PREMIUM);
                }
            } else if (currentProjectFull.canEditProject() && currentProjectFull.getProject().isInfoIncomplete() &&
                    LogAutomaticActionUtils.isIntervalElapsed(TypeLogAutomaticActionEnum.ALARM_COMPLETE_NAME_PROJECT)) {
                super.showSimpleConfirmDialog(
                        getStringResource(R.string.fill_project_information),
                        true,
                        getStringResource(R.string.later),
                        getStringResource(R.string.info_completion),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                onEditProjectClicked();
                            }

                            @Override
                            public void onReject() {
                            }
                        }
                );
                LogAutomaticActionUtils.updateActionTime(TypeLogAutomaticActionEnum.ALARM_COMPLETE_NAME_PROJECT);
            } else if (dataPageSync.isShowCalendar()) {
                selectCalendarMenu();
            }
        }
    }

    /**
     * Pending drafts show the draft layout with the count in Persian digits; with none the sync
     * alert is hidden, then shown again if sync has not finished.
     */
    private void updateSyncAlert() {
        try {
            int pendingDrafts = getPendingDraftCount();
            if (pendingDrafts > 0) {
                getView().showLayoutDraft(ShowNumberUtils.toPersianNumber(pendingDrafts));
            } else {
                getView().hideLayoutAlertSync();
            }
            if (!dataPageSync.isDoneSync() && pendingDrafts == 0) {
                getView().showLayoutAlertSync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a custodian after a finished sync with stored counts, nine local counts are compared
     * with the synced ones; any difference offers a partial resync and returns false. Then, if a
     * task count was stored, a different owned-or-admin task count offers a full resync and
     * returns false. Returns true when nothing differs.
     */
    private boolean checkSyncState() {
        if (currentProjectUser.isCustodian() && dataPageSync.isDoneSync() && dataPageSync.hasAnyCount()) {
            int paymentCount = PaymentUtils.getPaymentCount(projectUserId);
            int receiveCount = ReceiveUtils.getReceiveCount(projectUserId);
            int pettyCashCount = PettyCashUtils.getPettyCashCount(projectUserId);
            int pettyCashBudgetCount = PettyCashBudgetUtils.getBudgetCount(projectUserId);
            int monthlyBudgetCount = MonthlyBudgetUtils.getBudgetCount(projectUserId);
            int accountTitleCount = AccountTitleRepository.getAccountTitleCount(currentProjectUser.getProjectId());
            int costCenterCount = CostCenterRepository.countCostCenters(currentProjectUser.getProjectId());
            int contactCount = ContactRepository.getContactCount(currentProjectUser.getProjectId());
            int hashtagCount = HashtagRepository.countHashtags(currentProjectUser.getProjectId());
            if (dataPageSync.hasCountChanged(paymentCount, receiveCount, pettyCashCount, pettyCashBudgetCount,
                    monthlyBudgetCount, accountTitleCount, costCenterCount, contactCount, hashtagCount)) {
                super.showSimpleConfirmDialog(
                        getStringResource(R.string.zero_sync_tex),
                        false,
                        getStringResource(R.string.later),
                        getStringResource(R.string.re_sync),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                resetSyncAndRestart(false);
                            }

                            @Override
                            public void onReject() {
                            }
                        }
                );
                return false;
            }
        }
        if (dataPageSync.isDoneSync() && dataPageSync.getTasksCount() > 0) {
            int currentTasksCount = TaskUtils.countOwnedOrAdminTasks(userId);
            if (dataPageSync.getTasksCount() != currentTasksCount) {
                super.showSimpleConfirmDialog(
                        getStringResource(R.string.zero_sync_tex),
                        false,
                        getStringResource(R.string.later),
                        getStringResource(R.string.re_sync),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                resetSyncAndRestart(true);
                            }

                            @Override
                            public void onReject() {
                            }
                        }
                );
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when it opened a screen for the notification. It returns true when there is no
     * payload, the type is not listed, the task or petty cash is not found (after an error
     * message), or an exception occurs.
     */
    private boolean handleNotificationAction() {
        try {
            if (firebaseEntity != null) {
                Task task = null;
                PettyCash pettyCash = null;
                switch (firebaseEntity.getFirebaseType()) {
                    case EDIT_TASK:
                    case ASSIGN_TASK:
                        task = TaskUtils.getTask(userId, firebaseEntity.getModelId());
                        if (task != null) {
                            getView().startTaskSummary(task.getId());
                            return false;
                        }
                        getView().showErrorMessage(getStringResource(R.string.task_not_found));
                        break;
                    // These four types open the manager summary directly by model id, with no
                    // local lookup.
                    case SEND_PETTY_CASH:
                    case REQUEST_RETURN_PETTY_CASH:
                    case REJECT_PETTY_CASH:
                    case APPROVE_PETTY_CASH:
                        getView().startSummaryPettyCashManager(firebaseEntity.getModelId());
                        return false;
                    case RETURN_PETTY_CASH:
                        pettyCash = PettyCashUtils.getPettyCash(firebaseEntity.getModelId());
                        if (pettyCash != null) {
                            getView().startSummaryPettyCashCustodian(pettyCash.getId());
                            return false;
                        }
                        getView().showErrorMessage(getStringResource(R.string.petty_cash_not_found));
                        break;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Startup alerts run only when no notification screen opened and no shared-image flow started.
     */
    private void handlePendingActions() {
        if (!handleNotificationAction() || handleSharedImages()) {
            return;
        }
        notifyStartupAlertsAsync();
    }

    /**
     * Registers the listener statically on CalenderPresenter; each season callback stores
     * seasonEnum before changing the toolbar, so hideAddMenu can restore the same season.
     */
    private void registerCalendarListener() {
        CalenderPresenter.setChangeMainActivity(new CalenderInterface.ChangeMainActivity() {

            @Override
            public void showOpenIcon() {
                getView().showIconOpen();
            }

            @Override
            public void showCloseIcon() {
                getView().showIconClose();
            }

            @Override
            public void setDefaultToolbar() {
                // NO_THING makes hideAddMenu fall back to the role color.
                seasonEnum = SeasonEnum.NO_THING;
                setToolbarColorByRole();
            }

            @Override
            public void setSpringToolbar() {
                seasonEnum = SeasonEnum.SPRING;
                getView().setToolbarSpring();
            }

            @Override
            public void setSummerToolbar() {
                seasonEnum = SeasonEnum.SUMMER;
                getView().setToolbarSummer();
            }

            @Override
            public void setFallToolbar() {
                seasonEnum = SeasonEnum.FALL;
                getView().setToolbarFall();
            }

            @Override
            public void setWinterToolbar() {
                seasonEnum = SeasonEnum.WINTER;
                getView().setToolbarWinter();
            }

            @Override
            public void setYearName(String name) {
                getView().setTextYear(name);
            }

            @Override
            public void changeMonthName(int monthId) {
                getView().showNameMonth(monthId);
            }

            @Override
            public void hideYear() {
                getView().hideTextYear();
            }

            @Override
            public void showYear() {
                getView().showTextYear();
            }
        });
    }

    /**
     * Calendar toolbar: title and notifications hidden, calendar title, filter and plus shown,
     * elevation removed.
     */
    private void setCalendarToolbarState() {
        getView().hideTitle();
        getView().hideLayoutNotification();
        getView().showLayoutTitleToolbarCalendar();
        getView().showLayoutFilter();
        getView().cancelElevationToolbar();
        getView().hideLayoutSync();
        getView().showLayoutPlus();
        setToolbarColorByRole();
    }

    /**
     * Static, so the listener set here serves whichever presenter handles the title tap.
     */
    public static void setChangeCalenderFragment(MainInterface.ChangeCalenderFragment changeCalenderFragment) {
        MainPresenter.changeCalenderFragment = changeCalenderFragment;
    }

    /**
     * Reloads home only when the dashboard is stale and the home tab is current. It calls
     * refreshData on the first fragment that casts to HomeFragment; other fragments throw
     * ClassCastException, which is logged, and the loop moves on. The finally block clears the
     * flag on every path.
     */
    private void refreshDashboard() {
        try {
            if (isChangeDataDashboard) {
                if (currentNavigationMenuEnum == SelectNavigationMenuEnum.HOME) {
                    List<Fragment> fragments = getView().getListAllFragment();
                    for (Fragment fragment : fragments) {
                        try {
                            HomeFragment homeFragment = (HomeFragment) fragment;
                            homeFragment.refreshData();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isChangeDataDashboard = false;
        }

    }

    /**
     * Reverses setCalendarToolbarState and applies the role color.
     */
    private void setHomeToolbarLayout() {
        getView().showTitle();
        getView().showLayoutNotification();
        getView().hideLayoutTitleToolbarCalendar();
        getView().hideLayoutFilter();
        getView().setElevationToolbar();
        setToolbarColorByRole();
        getView().showLayoutSync();
        getView().hideLayoutPlus();
    }

    /**
     * Custodians get the custodian home fragment, everyone else the manager one.
     */
    private void startHomeFragment() {
        if (currentProjectUser.isCustodian()) {
            getView().startHomeFragmentCustodian();
        } else {
            getView().startHomeFragmentManager();
        }
    }

    /**
     * Sum of receive and payment drafts for userId; for example 2 receive drafts plus 1 payment
     * draft gives 3.
     */
    private int getPendingDraftCount() {
        return DraftReceiveUtils.getReceiveDraftSize(userId) + DraftPaymentUtils.getPaymentDraftSize(userId);
    }

    /**
     * Reads the "data_sync" entry; if extras is null the exception is caught and dataPageSync
     * stays null.
     */
    private void readDataPageSync(Bundle extras) {
        try {
            dataPageSync = (DataPageSync) extras.getSerializable("data_sync");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
