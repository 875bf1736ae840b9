/*
 * Declares the contracts between the main screen's presenter and its views. MainView extends
 * IBaseView with the calls that drive the main screen: drawer open and close, the highlight state
 * of five bottom tabs, opening fragments and activities, toolbar styling, and showing or hiding
 * sync, premium, team, notification and draft layouts. ItemView is the narrower contract for one
 * project row; ProjectsAdapter builds a new one for each bind and hands it to MainPresenter.
 * ChangeCalenderFragment carries a single callback for a click on the calendar title.
 */
package com.rallavan.valvatec.main.main;

import androidx.fragment.app.Fragment;

import com.rallavan.valvatec.base.base_activity.IBaseView;

import java.util.List;

public interface MainInterface {

    /**
     * Every method returns void except getListAllFragment, so the caller drives this view by
     * sending commands and never reads screen state back.
     */
    interface MainView extends IBaseView {

        void openDrawerMenu();

        void closeDrawers();

        void notifyAdapterListProject();
        void setBackgroundCurrentProject(long projectId);
        void startEditProject(Long projectId);

        /**
         * Each tab (Home, Calender, Add, Report, Setting) has four methods: select and unselect
         * for its image, and the same pair for its text colour. Highlighting one tab and clearing
         * the others takes several separate calls.
         */
        void setSelectImageHome();

        void setUnSelectImageHome();

        void setSelectTextColorHome();

        void setUnSelectTextColorHome();

        void setSelectImageCalender();

        void setUnSelectImageCalender();

        void setSelectTextColorCalender();

        void setUnSelectTextColorCalender();

        void setSelectImageAdd();

        void setUnSelectImageAdd();

        void setSelectTextColorAdd();

        void setUnSelectTextColorAdd();

        void setSelectImageReport();

        void setUnSelectImageReport();

        void setSelectTextColorReport();

        void setUnSelectTextColorReport();

        void setSelectImageSetting();

        void setUnSelectImageSetting();

        void setSelectTextColorSetting();

        void setUnSelectTextColorSetting();

        /**
         * The Admin variants come only as selectors and have no unselect counterpart; any clearing
         * has to go through the shared unselect methods above.
         */
        void setSelectTextColorCalenderAdmin();

        void setSelectImageCalenderAdmin();

        void setSelectTextColorHomeAdmin();

        void setSelectImageHomeAdmin();

        void setSelectTextColorReportAdmin();

        void setSelectImageReportAdmin();

        void setSelectTextColorSettingAdmin();

        void setSelectImageSettingAdmin();

        void startHomeFragmentCustodian();

        void startHomeFragmentManager();

        void startCalenderFragment();

        void startReportFragment();

        void startSettingFragment();

        void startDraftActivity();

        void startTicket();

        void startHelpStepByStep(String id);

        void startPettyCash();

        void startReceive();

        void startPayment();

        /**
         * The selected project accounts arrive as a String array, not a list, and are passed
         * through unchanged.
         */
        void startPaymentReceive(String[] accountProjectsSelect);

        void startNotification();

        void showTextYear();

        void setTextYear(String text);

        void hideTextYear();

        void setToolbarNameProject(String text);

        void showLayoutAlertSync();

        void hideLayoutAlertSync();

        void showLayoutSync();

        void hideLayoutSync();

        void showIconOpen();

        void showIconClose();

        void setNameUser(String text);

        void setSideMenuNameProject(String text);

        void startSummaryPettyCashCustodian(Long custodianPersonnelId);

        void startSummaryPettyCashManager(Long custodianPersonnelId);

        void showLayoutPlus();

        void hideLayoutPlus();

        void showIcPremium();

        void hideIcPremium();

        void startTaskSummary(Long projectId);

        void setTeamName(String text);

        void startSelectTeamProject(Long teamId);

        void setTextCountNotification(String text);

        void showTextCountNotification();

        void hideTextCountNotification();

        /**
         * This is the only query in MainView; it gives the caller the fragments the view holds.
         */
        List<Fragment> getListAllFragment();

        void startAddManagerFragment();

        void hideAddManagerButton();

        void startChangeAccountName();

        void showAddManagerButton();

        void startContactUs();

        void setStatusBarBlack();

        void hideTitle();

        void startProjectListActivity();

        void showTitle();

        void startUserAccount();

        void startAddProject();

        void showLayoutTitleToolbarCalendar();

        void hideLayoutTitleToolbarCalendar();

        /**
         * The month is passed as an int, so the implementation maps it to a display name.
         */
        void showNameMonth(int selectMonth);

        /**
         * Redeclared from IBaseView with the same signature, so implementations are unaffected.
         */
        @Override
        void showSuccessMessage(String successMessage);

        void cancelElevationToolbar();

        void setElevationToolbar();
        void hideSwitchTeam();
        void hideIcPremiumProject();

        /**
         * There is one setter per SeasonEnum season, plus two non-seasonal defaults below for the
         * custodian and admin roles.
         */
        void setToolbarFall();

        void setToolbarWinter();

        void setToolbarSummer();

        void setToolbarSpring();

        void setColorDefaultToolbarCustodian();

        void setColorDefaultToolbarAdmin();

        void startDialogUpdateApp(String message, String link);

        /**
         * showExtendLayout decides whether the extend part of the premium reminder dialog is
         * offered along with its title and message.
         */
        void startDialogRemindPremium(String extendTitle, String extendMessage, boolean showExtendLayout);

        void showLayoutFilter();

        void hideLayoutFilter();

        void showLayoutExtend();

        void goneLayoutExtend();

        void showLayoutBuy();

        void goneLayoutBuy();

        void showIcPremiumProject();
        void showLayoutNotification();
        void hideLayoutNotification();
        void showLayoutTeam();
        void showSwitchTeam();

        void hideLayoutTeam();

        void showLayoutDraft(String uuid);

        void showCustodianAddMenuLayout();

        void hideLayoutAddCustodianTransaction();
    }

    /**
     * A row in the projects list implements this. setBackground takes the project id, not a
     * colour, because the implementation turns that id into a drawable.
     */
    interface ItemView{
        void setBackground(long projectId);
        void setTextName(String projectName);
        void showLabelShare(String projectOwner);
        void hideLabelShare();
    }

    interface ChangeCalenderFragment {
        void clickChangeTitleCalendar();
    }
}
