/*
 * Runs the app's main screen as a passive view. onCreate inflates the layout, caches the views and
 * colors, wires every tap to a MainPresenter and then hands the launch intent's extras to that
 * presenter. Control mostly flows one way: click handlers forward to the presenter, and the
 * presenter calls back the MainView methods here to toggle visibility, tint the bottom tabs,
 * recolor the toolbar, swap the fragment in the central frame or start other screens. The view
 * fields, cached color ints and projectsAdapter are shared by all these callbacks, so bindViews,
 * loadColors and bindClickListeners must finish before the presenter is asked to draw anything.
 * The filter and add-event toolbar buttons skip the presenter and act directly on an attached
 * CalenderFragment.
 */
package com.rallavan.valvatec.main.main;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.calendar_event.task.summary.TaskSummeryActivity;
import com.rallavan.valvatec.dialog.update_app.UpdateAppDialog;
import com.rallavan.valvatec.dialog.warning_premium.CallBackWarningPremium;
import com.rallavan.valvatec.dialog.warning_premium.WarningPremiumDialog;
import com.rallavan.valvatec.main.add_actions.AddActionsFragment;
import com.rallavan.valvatec.main.calender.calendar.CalenderFragment;
import com.rallavan.valvatec.main.home.HomeFragment;
import com.rallavan.valvatec.main.manager_home.ManagerHomeFragment;
import com.rallavan.valvatec.main.report.ReportFragment;
import com.rallavan.valvatec.main.setting.SettingFragment;
import com.rallavan.valvatec.manager.manager_petty_cash_summary.ManagerPettyCashSummaryActivity;
import com.rallavan.valvatec.miscellanies.about_us.AboutUsActivity;
import com.rallavan.valvatec.miscellanies.notification.notification.NotificationActivity;
import com.rallavan.valvatec.miscellanies.ticket.ticket.TicketActivity;
import com.rallavan.valvatec.payment_receive.draft.DraftActivity;
import com.rallavan.valvatec.payment_receive.payment.PaymentActivity;
import com.rallavan.valvatec.payment_receive.receive.ReceiveActivity;
import com.rallavan.valvatec.payment_receive.select_payment_receive.SelectPaymentReceiveActivity;
import com.rallavan.valvatec.petty_cash.add_petty_cash.AddPettyCashActivity;
import com.rallavan.valvatec.petty_cash.petty_cash_summary.PettyCashSummaryActivity;
import com.rallavan.valvatec.project.add_project.AddProjectActivity;
import com.rallavan.valvatec.project.entity.ProjectBackgroundUtils;
import com.rallavan.valvatec.project.project.ProjectActivity;
import com.rallavan.valvatec.project.select_panel.SelectPanelActivity;
import com.rallavan.valvatec.user_account.edit_user_info.EditUserInfoActivity;
import com.rallavan.valvatec.user_account.user_account.UserAccountActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import ir.valvatec.dcfontview.DCTextView;

import java.util.List;

/**
 * The presenter receives this instance through its constructor in onCreate, and every overridden
 * MainView method below is a callback it can invoke to change the screen.
 */
public class MainActivity extends BaseActivity implements MainInterface.MainView {

    public static final String DATA_NOTIFICATION = "data_notification";
    public static final String DATA_SYNC = "data_sync";
    /**
     * Extra key for a String array of image paths. onCreate reads it from the launching intent,
     * and startPaymentReceive writes it again, so the same key carries the paths on to
     * SelectPaymentReceiveActivity.
     */
    public static final String SHARE_IMAGE_PATHS = "share_image_paths";
    /**
     * Both bundle keys are read with getBundleExtra in onCreate; if the launching intent lacks
     * either one, the presenter receives null for it.
     */
    public static final String DATA_SYNC_BUNDLE = "data_sync_bundle";
    public static final String DATA_NOTIFICATION_BUNDLE = "data_notification_bundle";
    /**
     * Request code that ties startChangeAccountName to onActivityResult; both places must use this
     * same constant, or the edit result is ignored.
     */
    private static final int CODE_EDIT_USER = 343;
    /**
     * Created in bindClickListeners and handed the presenter, so it can exist only after onCreate
     * has built the presenter.
     */
    private ProjectsAdapter projectsAdapter;
    /**
     * Built in onCreate before any view binding; the click handlers, the drawer listener, the
     * premium dialog callback and the adapter all call into it.
     */
    private MainPresenter presenter;
    private DrawerLayout drawerLayout;
    private ImageView imageHome, imageCalender, imageReport, imageSetting, imageAdd;
    private DCTextView textHome, textCalender, textReport, textSetting, textAdd;
    private MaterialCardView icStartMenu, layoutFilter, layoutNotification, imageSync, layoutAddCalender,
            switchTeam;
    private FrameLayout frameLayout;
    private RelativeLayout layoutToolbar, layoutTitleCalendar, addMenuView;
    private LinearLayout layoutAdd, layoutAddProject;
    private LinearLayout homeLayout, calenderLayout, reportLayout, settingLayout,
            layoutHelp, layoutPDFHelp, layoutVideoHelp, layoutHelpStepByStep, layoutFeedback, layoutContactUs,
            layoutProjectManagement;
    private RelativeLayout backgroundCurrentProject;
    private FloatingActionButton addButton, closeMenuAdd;
    private DCTextView textNameProject, textTeamProject, notificationCount, titleCalendarMonth,
            titleCalendarYear, hintNotCompleteSync;
    private ImageView icTitleCalendar, icPremium, icPremiumProject;
    private LinearLayout userAccountLayout, parentTitle;
    private DCTextView textNameUser, titleToolbar, teamName;
    private View actionsBackground, backgroundCloseAdd;
    private RecyclerView recyclerListProject;
    private RelativeLayout layoutPayment, layoutReceive, layoutPettyCash;
    private MaterialCardView btnGetPremium, btnExtendPremium;
    private View layoutBuyPlan, layoutExtendPlan;
    /**
     * Resolved once by loadColors and read by the tab, toolbar and tint setters. Some share a
     * resource: colorSelectedAdmin and colorDefaultAdmin both load admin_primary_700, and
     * colorDefaultCustodian and colorSummer both load primary_600, so editing one of those
     * resources recolors both roles.
     */
    private int colorSelected, colorSelectedAdmin, colorUnSelected, colorDefaultCustodian,
            colorDefaultAdmin, colorSpring, colorSummer, colorFall, colorWinter;

    /**
     * Needs bindViews to have run, since every setOnClickListener call dereferences a view field,
     * and needs presenter to be non-null, because the adapter is constructed with it. Each
     * listener is a method reference to a private handler further down, and most of those forward
     * to a single presenter call.
     */
    private void bindClickListeners() {
        icStartMenu.setOnClickListener(this::onStartMenuClicked);
        layoutNotification.setOnClickListener(this::onNotificationClicked);
        layoutTitleCalendar.setOnClickListener(this::onTitleCalendarClicked);
        layoutFilter.setOnClickListener(this::onFilterClicked);
        imageSync.setOnClickListener(this::onSyncClicked);
        layoutAddCalender.setOnClickListener(this::onAddCalenderClicked);
        homeLayout.setOnClickListener(this::onHomeClicked);
        calenderLayout.setOnClickListener(this::onCalenderClicked);
        layoutAdd.setOnClickListener(this::onAddClicked);
        reportLayout.setOnClickListener(this::onReportClicked);
        settingLayout.setOnClickListener(this::onSettingClicked);
        // Of the four callbacks, only onDrawerClosed does anything; it hands control to
        // presenter.handleCallMenuFlag. The other three are intentionally empty.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View view) {
            }

            @Override
            public void onDrawerStateChanged(int state) {
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                presenter.handleCallMenuFlag();
            }

            @Override
            public void onDrawerSlide(@NonNull View view, float offset) {
            }
        });
        userAccountLayout.setOnClickListener(this::onUserAccountClicked);
        btnGetPremium.setOnClickListener(
                this::onGetPremiumClicked);
        btnExtendPremium.setOnClickListener(
                this::onExtendPremiumClicked);
        switchTeam.setOnClickListener(this::onSwitchTeamClicked);
        layoutFeedback.setOnClickListener(this::onFeedbackClicked);
        layoutContactUs.setOnClickListener(this::onContactUsClicked);
        layoutHelp.setOnClickListener(this::onHelpClicked);
        layoutPDFHelp.setOnClickListener(this::onPdfHelpClicked);
        layoutVideoHelp.setOnClickListener(this::onVideoHelpClicked);
        layoutHelpStepByStep.setOnClickListener(this::onHelpStepByStepClicked);
        layoutProjectManagement.setOnClickListener(this::onProjectManagementClicked);
        layoutAddProject.setOnClickListener(this::onAddProjectClicked);
        projectsAdapter = new ProjectsAdapter(MainActivity.this, presenter);
        // A LinearLayoutManager built with only a context lays the project rows out vertically,
        // one per line.
        recyclerListProject.setLayoutManager(new LinearLayoutManager(this));
        recyclerListProject.setAdapter(projectsAdapter);
        addButton.setOnClickListener(this::onAddButtonClicked);
        addMenuView.setOnClickListener(this::onAddMenuViewClicked);
        closeMenuAdd.setOnClickListener(this::onCloseMenuAddClicked);
        layoutPayment.setOnClickListener(this::onPaymentClicked);
        layoutReceive.setOnClickListener(this::onReceiveClicked);
        layoutPettyCash.setOnClickListener(this::onPettyCashClicked);
    }

    /**
     * Looks up the colors once so the many setters below can apply plain ints. It runs before
     * presenter.initializeScreen; a setter called earlier would apply the field default 0, which
     * as an ARGB int is fully transparent.
     */
    private void loadColors() {
        colorSelected = ContextCompat.getColor(this, R.color.primary_700);
        colorSelectedAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
        colorUnSelected = ContextCompat.getColor(this, R.color.gray_500);
        colorDefaultCustodian = ContextCompat.getColor(this, R.color.primary_600);
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
        colorSpring = ContextCompat.getColor(this, R.color.special_purple);
        colorSummer = ContextCompat.getColor(this, R.color.primary_600);
        colorFall = ContextCompat.getColor(this, R.color.error_450);
        colorWinter = ContextCompat.getColor(this, R.color.special_blue);
    }

    /**
     * Requires setContentView to have inflated main_activity first; otherwise findViewById returns
     * null for every id and later calls on these fields throw. Some field names differ from their
     * ids, for example layoutFeedback is R.id.ticketLayout and imageSync is R.id.loadingSync.
     */
    private void bindViews() {
        addMenuView = findViewById(R.id.addMenuView);
        layoutFilter = findViewById(R.id.layoutFilter);
        icTitleCalendar = findViewById(R.id.iconCalendarTitle);
        titleCalendarMonth = findViewById(R.id.monthCalendarTitle);
        titleCalendarYear = findViewById(R.id.yearCalendarTitle);
        layoutToolbar = findViewById(R.id.layout_toolbar);
        layoutTitleCalendar = findViewById(R.id.calendarTitleLayout);
        icStartMenu = findViewById(R.id.menu_container);
        parentTitle = findViewById(R.id.parentTitle);
        titleToolbar = findViewById(R.id.title);
        teamName = findViewById(R.id.teamName);
        notificationCount = findViewById(R.id.notificationsCount);
        frameLayout = findViewById(R.id.frame);
        homeLayout = findViewById(R.id.layoutHome);
        imageHome = findViewById(R.id.imageHome);
        textHome = findViewById(R.id.textHome);
        calenderLayout = findViewById(R.id.layoutCalender);
        imageCalender = findViewById(R.id.imageCalender);
        textCalender = findViewById(R.id.textCalender);
        addButton = findViewById(R.id.addButton);
        closeMenuAdd = findViewById(R.id.closeMenuAdd);
        reportLayout = findViewById(R.id.layoutReport);
        imageReport = findViewById(R.id.imageReport);
        textReport = findViewById(R.id.textReport);
        settingLayout = findViewById(R.id.layoutSetting);
        imageSetting = findViewById(R.id.imageSetting);
        textSetting = findViewById(R.id.textSetting);
        drawerLayout = findViewById(R.id.drawerLayout);
        layoutHelp = findViewById(R.id.layoutHelp);
        layoutPDFHelp = findViewById(R.id.layoutPDFHelp);
        layoutVideoHelp = findViewById(R.id.layoutVideoHelp);
        layoutHelpStepByStep = findViewById(R.id.layoutHelpStepByStep);
        layoutFeedback = findViewById(R.id.ticketLayout);
        layoutContactUs = findViewById(R.id.contactUsLayout);
        layoutProjectManagement = findViewById(R.id.layoutProject);
        layoutAddProject = findViewById(R.id.layoutAddProject);
        layoutNotification = findViewById(R.id.layoutNotification);
        imageSync = findViewById(R.id.loadingSync);
        layoutAddCalender = findViewById(R.id.layoutAddCalender);
        layoutPayment = findViewById(R.id.layoutPayment);
        layoutReceive = findViewById(R.id.layoutReceive);
        layoutPettyCash = findViewById(R.id.pettyCashLayout);
        hintNotCompleteSync = findViewById(R.id.hintNotCompleteSync);
        icPremiumProject = findViewById(R.id.icPremiumProject);
        layoutBuyPlan = findViewById(R.id.buyNewPremiumPlan);
        btnGetPremium = findViewById(R.id.btnGetPremium);
        recyclerListProject = findViewById(R.id.recyclerListProject);
        // With nested scrolling off, the project list does not dispatch nested scroll events to a
        // scrolling parent, and because it is not focusable it cannot take focus when its
        // container appears.
        recyclerListProject.setNestedScrollingEnabled(false);
        recyclerListProject.setFocusable(false);
        actionsBackground = findViewById(R.id.actionsBackground);
        layoutAdd = findViewById(R.id.layoutAdd);
        imageAdd = findViewById(R.id.imageAdd);
        textAdd = findViewById(R.id.textAdd);
        backgroundCloseAdd = findViewById(R.id.backgroundCloseAdd);
        userAccountLayout = findViewById(R.id.userAccountLayout);
        icPremium = findViewById(R.id.icPremium);
        textNameUser = findViewById(R.id.textNameUser);
        layoutExtendPlan = findViewById(R.id.extendPremiumPlan);
        btnExtendPremium = findViewById(R.id.btnExtendPremium);
        backgroundCurrentProject = findViewById(R.id.backgroundCurrentProject);
        textNameProject = findViewById(R.id.textNameProject);
        textTeamProject = findViewById(R.id.textTeamProject);
        switchTeam = findViewById(R.id.switchTeam);
    }

    /**
     * The order here matters. The layout must exist before bindViews, the colors before any
     * setter, the presenter before bindClickListeners hands it to the adapter, and all of these
     * before initializeScreen lets the presenter start calling back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        presenter = new MainPresenter(this);
        bindViews();
        loadColors();
        bindClickListeners();
        // Missing extras come through as null, because getBundleExtra and getStringArrayExtra
        // return null when the key is absent. initializeScreen therefore has to cope with a plain
        // launch that carries none of them.
        presenter.initializeScreen(
                getIntent().getBundleExtra(DATA_NOTIFICATION_BUNDLE),
                getIntent().getStringArrayExtra(SHARE_IMAGE_PATHS),
                getIntent().getBundleExtra(DATA_SYNC_BUNDLE)
        );
    }

    /**
     * Runs on first show and again whenever the activity comes back to the foreground, for example
     * after any screen started from here finishes, so data changed there is reloaded.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.refreshAllData();
    }

    /**
     * Passes whether the right-edge drawer is open. The side is the same Gravity.RIGHT that
     * openDrawerMenu opens, so the two must change together.
     */
    @Override
    public void onBackPressed() {
        // The presenter decides between closing the side menu and leaving the screen
        presenter.onBackPressed(drawerLayout.isDrawerOpen(Gravity.RIGHT));
    }

    /**
     * Only an OK result from the edit-user screen continues the add-project flow; a cancelled edit
     * or any other request code does nothing here beyond super's handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_EDIT_USER && resultCode == RESULT_OK) {
            presenter.resumeAddProject();
        }
    }

    /**
     * DrawerLayout.openDrawer throws when no drawer is attached at the requested edge; the catch
     * turns that into a printed stack trace, and the tap does nothing.
     */
    @Override
    public void openDrawerMenu() {
        try {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call receives a fresh fragment and replaces whatever is in the frame, with a fade out
     * and fade in. commit schedules the transaction rather than running it at once, so the new
     * fragment is not yet in getFragments right after this returns; commit also throws if called
     * after the activity state has been saved.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
                .replace(frameLayout.getId(), fragment)
                .commit();
    }

    /**
     * Shares hintNotCompleteSync with showLayoutDraft. This one writes "!" and the other writes a
     * draft count, so whichever the presenter calls last decides the text, and hideLayoutAlertSync
     * hides both.
     */
    @Override
    public void showLayoutAlertSync() {
        hintNotCompleteSync.setText("!");
        hintNotCompleteSync.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutAlertSync() {
        hintNotCompleteSync.setVisibility(View.GONE);
    }

    @Override
    public void showIcPremium() {
        icPremium.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIcPremium() {
        icPremium.setVisibility(View.GONE);
    }

    @Override
    public void showIcPremiumProject() {
        icPremiumProject.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIcPremiumProject() {
        icPremiumProject.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutBuy() {
        layoutBuyPlan.setVisibility(View.VISIBLE);
    }

    @Override
    public void goneLayoutBuy() {
        layoutBuyPlan.setVisibility(View.GONE);
    }

    /**
     * For example, showLayoutDraft("3") shows the badge with "3", and a later showLayoutAlertSync
     * replaces it with "!".
     */
    @Override
    public void showLayoutDraft(String draftCount) {
        hintNotCompleteSync.setText(draftCount);
        hintNotCompleteSync.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutExtend() {
        layoutExtendPlan.setVisibility(View.VISIBLE);
    }

    @Override
    public void goneLayoutExtend() {
        layoutExtendPlan.setVisibility(View.GONE);
    }

    /**
     * A new ProjectBackgroundUtils is made on each call, and the drawable it returns for the id
     * replaces the background of backgroundCurrentProject.
     */
    @Override
    public void setBackgroundCurrentProject(long currentProjectId) {
        ProjectBackgroundUtils projectBackgroundUtils = new ProjectBackgroundUtils(this);
        backgroundCurrentProject.setBackground(projectBackgroundUtils.getColorDrawable(currentProjectId));
    }

    /**
     * Writes the same name to the toolbar's teamName and to textTeamProject; showLayoutTeam and
     * hideLayoutTeam likewise toggle both views together.
     */
    @Override
    public void setTeamName(String name) {
        teamName.setText(name);
        textTeamProject.setText(name);
    }

    @Override
    public void setSideMenuNameProject(String projectName) {
        textNameProject.setText(projectName);
    }

    /**
     * Each bottom tab has up to three looks, chosen by the presenter: the normal selected color,
     * the admin selected color and the gray unselected color. Icons are tinted with SRC_IN, which
     * keeps the icon's shape from its alpha and paints every visible pixel in the given color.
     * Icon and label are set by separate calls, so the presenter must make both to keep a tab
     * consistent.
     */
    @Override
    public void setSelectImageHome() {
        imageHome.setColorFilter(colorSelected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setUnSelectImageHome() {
        imageHome.setColorFilter(colorUnSelected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSelectImageHomeAdmin() {
        imageHome.setColorFilter(colorSelectedAdmin, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSelectTextColorHome() {
        textHome.setTextColor(colorSelected);
    }

    @Override
    public void setUnSelectTextColorHome() {
        textHome.setTextColor(colorUnSelected);
    }

    @Override
    public void setSelectTextColorHomeAdmin() {
        textHome.setTextColor(colorSelectedAdmin);
    }

    @Override
    public void setSelectImageCalender() {
        imageCalender.setColorFilter(colorSelected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setUnSelectImageCalender() {
        imageCalender.setColorFilter(colorUnSelected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSelectImageCalenderAdmin() {
        imageCalender.setColorFilter(colorSelectedAdmin, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSelectTextColorCalender() {
        textCalender.setTextColor(colorSelected);
    }

    @Override
    public void setUnSelectTextColorCalender() {
        textCalender.setTextColor(colorUnSelected);
    }

    @Override
    public void setSelectTextColorCalenderAdmin() {
        textCalender.setTextColor(colorSelectedAdmin);
    }

    @Override
    public void setSelectImageReport() {
        imageReport.setColorFilter(colorSelected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setUnSelectImageReport() {
        imageReport.setColorFilter(colorUnSelected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSelectImageReportAdmin() {
        imageReport.setColorFilter(colorSelectedAdmin, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSelectTextColorReport() {
        textReport.setTextColor(colorSelected);
    }

    @Override
    public void setUnSelectTextColorReport() {
        textReport.setTextColor(colorUnSelected);
    }

    @Override
    public void setSelectTextColorReportAdmin() {
        textReport.setTextColor(colorSelectedAdmin);
    }

    /**
     * The add tab has no normal selected variant. Its selected state uses colorSelectedAdmin
     * directly, and its label setter below does the same.
     */
    @Override
    public void setSelectImageAdd() {
        imageAdd.setColorFilter(colorSelectedAdmin, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setUnSelectImageAdd() {
        imageAdd.setColorFilter(colorUnSelected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSelectTextColorAdd() {
        textAdd.setTextColor(colorSelectedAdmin);
    }

    @Override
    public void setUnSelectTextColorAdd() {
        textAdd.setTextColor(colorUnSelected);
    }

    @Override
    public void setSelectImageSetting() {
        imageSetting.setColorFilter(colorSelected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setUnSelectImageSetting() {
        imageSetting.setColorFilter(colorUnSelected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSelectImageSettingAdmin() {
        imageSetting.setColorFilter(colorSelectedAdmin, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setSelectTextColorSetting() {
        textSetting.setTextColor(colorSelected);
    }

    @Override
    public void setUnSelectTextColorSetting() {
        textSetting.setTextColor(colorUnSelected);
    }

    @Override
    public void setSelectTextColorSettingAdmin() {
        textSetting.setTextColor(colorSelectedAdmin);
    }

    @Override
    public void showLayoutNotification() {
        layoutNotification.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutNotification() {
        layoutNotification.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutSync() {
        imageSync.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutSync() {
        imageSync.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutFilter() {
        layoutFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutFilter() {
        layoutFilter.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutPlus() {
        layoutAddCalender.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutPlus() {
        layoutAddCalender.setVisibility(View.GONE);
    }

    @Override
    public void showTextCountNotification() {
        notificationCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTextCountNotification() {
        notificationCount.setVisibility(View.GONE);
    }

    /**
     * Sets only the text; whether the count is visible is controlled separately by
     * showTextCountNotification and hideTextCountNotification.
     */
    @Override
    public void setTextCountNotification(String count) {
        notificationCount.setText(count);
    }

    @Override
    public void showLayoutTeam() {
        teamName.setVisibility(View.VISIBLE);
        textTeamProject.setVisibility(View.VISIBLE);
    }

    /**
     * Each toolbar setter pairs the layoutToolbar background with a matching ActivityUtils
     * status-bar call, so the two change in one step.
     */
    @Override
    public void setColorDefaultToolbarAdmin() {
        layoutToolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);
    }

    @Override
    public void setColorDefaultToolbarCustodian() {
        layoutToolbar.setBackgroundColor(colorDefaultCustodian);
        ActivityUtils.setStatusBarColorCustodian(this);
    }

    /**
     * The four season setters follow the same pattern with colorSpring, colorSummer, colorFall and
     * colorWinter; colorSummer loads the same resource as the custodian default.
     */
    @Override
    public void setToolbarSpring() {
        layoutToolbar.setBackgroundColor(colorSpring);
        ActivityUtils.setStatusBarColorSpring(this);
    }

    @Override
    public void setToolbarSummer() {
        layoutToolbar.setBackgroundColor(colorSummer);
        ActivityUtils.setStatusBarColorSummer(this);
    }

    @Override
    public void setToolbarFall() {
        layoutToolbar.setBackgroundColor(colorFall);
        ActivityUtils.setStatusBarColorFall(this);
    }

    @Override
    public void setToolbarWinter() {
        layoutToolbar.setBackgroundColor(colorWinter);
        ActivityUtils.setStatusBarColorWinter(this);
    }

    @Override
    public void showTextYear() {
        titleCalendarYear.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTextYear() {
        titleCalendarYear.setVisibility(View.GONE);
    }

    /**
     * Text and visibility of the year are separate calls, so setting the year does not show it on
     * its own.
     */
    @Override
    public void setTextYear(String year) {
        titleCalendarYear.setText(year);
    }

    @Override
    public void hideLayoutTeam() {
        teamName.setVisibility(View.GONE);
        textTeamProject.setVisibility(View.GONE);
    }

    @Override
    public void setNameUser(String firstName) {
        textNameUser.setText(firstName);
    }

    @Override
    public void closeDrawers() {
        drawerLayout.closeDrawers();
    }

    @Override
    public void showTitle() {
        parentTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTitle() {
        parentTitle.setVisibility(View.GONE);
    }

    @Override
    public void setToolbarNameProject(String titleName) {
        titleToolbar.setText(titleName);
    }

    /**
     * INVISIBLE rather than GONE keeps the add tab's space in the layout while it is hidden, and
     * the two backdrop views become visible. showAddManagerButton reverses all three.
     */
    @Override
    public void hideAddManagerButton() {
        layoutAdd.setVisibility(View.INVISIBLE);
        backgroundCloseAdd.setVisibility(View.VISIBLE);
        actionsBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddManagerButton() {
        layoutAdd.setVisibility(View.VISIBLE);
        backgroundCloseAdd.setVisibility(View.GONE);
        actionsBackground.setVisibility(View.GONE);
    }

    @Override
    public void showSwitchTeam() {
        switchTeam.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSwitchTeam() {
        switchTeam.setVisibility(View.GONE);
    }

    /**
     * Elevation and Z are in pixels, and setZ stores Z minus the current elevation as
     * translationZ. Called after setElevation(8), it gives translationZ 4 and a total Z of 12.
     * cancelElevationToolbar zeroes both in the same order, which leaves translationZ at 0.
     */
    @Override
    public void setElevationToolbar() {
        layoutToolbar.setElevation(8);
        layoutToolbar.setZ(12);
    }

    @Override
    public void cancelElevationToolbar() {
        layoutToolbar.setElevation(0);
        layoutToolbar.setZ(0);
    }

    @Override
    public void showLayoutTitleToolbarCalendar() {
        layoutTitleCalendar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutTitleToolbarCalendar() {
        layoutTitleCalendar.setVisibility(View.GONE);
    }

    /**
     * Rotating the calendar title icon 180 degrees around the X axis turns it upside down to mark
     * the open state; showIconClose restores rotation 0.
     */
    @Override
    public void showIconOpen() {
        icTitleCalendar.setRotationX(180);
    }

    @Override
    public void showIconClose() {
        icTitleCalendar.setRotationX(0);
    }

    /**
     * The month number goes straight to MyCalenderUtils.getMonthName, which turns it into the
     * displayed name and decides which values it accepts.
     */
    @Override
    public void showNameMonth(int month) {
        titleCalendarMonth.setText(MyCalenderUtils.getMonthName(this, month));
    }

    @Override
    public void startSettingFragment() {
        showFragment(new SettingFragment());
    }

    @Override
    public void startReportFragment() {
        showFragment(new ReportFragment());
    }

    @Override
    public void startUserAccount() {
        startActivity(new Intent(MainActivity.this, UserAccountActivity.class));
    }

    /**
     * ProjectActivity receives its page mode under "mode_key", here the NORMAL value of
     * ActivityPageModeEnum.
     */
    @Override
    public void startProjectListActivity() {
        Intent intent = new Intent(MainActivity.this, ProjectActivity.class);
        intent.putExtra("mode_key", ActivityPageModeEnum.NORMAL.getMode());
        startActivity(intent);
    }

    @Override
    public void startAddProject() {
        startActivity(new Intent(MainActivity.this, AddProjectActivity.class));
    }

    /**
     * Under Java's overload rules, a Long argument picks Intent.putExtra(String, Serializable),
     * because it matches without unboxing. A null id is therefore stored as null instead of
     * throwing.
     */
    @Override
    public void startEditProject(Long projectId) {
        Intent intent = new Intent(MainActivity.this, AddProjectActivity.class);
        intent.putExtra("id_project_edit", projectId);
        startActivity(intent);
    }

    /**
     * Both petty-cash summaries use the key "petty_cash_id", and the presenter chooses between the
     * custodian screen and the manager screen. As in startEditProject, the Long is stored as a
     * Serializable.
     */
    @Override
    public void startSummaryPettyCashCustodian(Long idPettyCash) {
        Intent intent = new Intent(MainActivity.this, PettyCashSummaryActivity.class);
        intent.putExtra("petty_cash_id", idPettyCash);
        startActivity(intent);
    }

    @Override
    public void startSummaryPettyCashManager(Long idPettyCash) {
        Intent intent = new Intent(MainActivity.this, ManagerPettyCashSummaryActivity.class);
        intent.putExtra("petty_cash_id", idPettyCash);
        startActivity(intent);
    }

    /**
     * The task id travels under "task_id", and like the other Long ids it goes through the
     * Serializable overload, so null passes through.
     */
    @Override
    public void startTaskSummary(Long taskId) {
        Intent intent = new Intent(MainActivity.this, TaskSummeryActivity.class);
        intent.putExtra("task_id", taskId);
        startActivity(intent);
    }

    @Override
    public void startReceive() {
        startActivity(new Intent(MainActivity.this, ReceiveActivity.class));
    }

    @Override
    public void startTicket() {
        startActivity(new Intent(MainActivity.this, TicketActivity.class));
    }

    @Override
    public void startContactUs() {
        startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
    }

    @Override
    public void startNotification() {
        startActivity(new Intent(MainActivity.this, NotificationActivity.class));
    }

    @Override
    public void startDraftActivity() {
        startActivity(new Intent(MainActivity.this, DraftActivity.class));
    }

    @Override
    public void startCalenderFragment() {
        showFragment(new CalenderFragment());
    }

    /**
     * Started for a result with CODE_EDIT_USER so that onActivityResult can resume adding a
     * project once the edit screen returns OK.
     */
    @Override
    public void startChangeAccountName() {
        startActivityForResult(new Intent(MainActivity.this, EditUserInfoActivity.class), CODE_EDIT_USER);
    }

    /**
     * The manager and custodian homes are different fragments placed in the same frame; the
     * presenter decides which one to show.
     */
    @Override
    public void startHomeFragmentManager() {
        showFragment(new ManagerHomeFragment());
    }

    @Override
    public void startHomeFragmentCustodian() {
        showFragment(new HomeFragment());
    }

    /**
     * projectsAdapter is only assigned inside bindClickListeners. A call before that, or any
     * failure in projectsAdapter.notifyDataSetChanged(), is caught here, printed, and otherwise ignored.
     */
    @Override
    public void notifyAdapterListProject() {
        try {
            projectsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to startUrl inherited from BaseActivity, passing whatever link the presenter
     * supplies.
     */
    @Override
    public void startHelpStepByStep(String stepByStepUrl) {
        startUrl(stepByStepUrl);
    }

    @Override
    public void startAddManagerFragment() {
        showFragment(new AddActionsFragment());
    }

    @Override
    public void startPettyCash() {
        startActivity(new Intent(MainActivity.this, AddPettyCashActivity.class));
    }

    @Override
    public void startPayment() {
        startActivity(new Intent(MainActivity.this, PaymentActivity.class));
    }

    /**
     * Forwards the shared image paths under the same SHARE_IMAGE_PATHS key that onCreate reads, so
     * SelectPaymentReceiveActivity reads them the same way. A null array is passed through as is.
     */
    @Override
    public void startPaymentReceive(String[] pathImages) {
        Intent intent = new Intent(MainActivity.this, SelectPaymentReceiveActivity.class);
        intent.putExtra(MainActivity.SHARE_IMAGE_PATHS, pathImages);
        startActivity(intent);
    }

    /**
     * Shown through the support fragment manager with the tag "update_app". While attached, the
     * dialog also appears in getListAllFragment.
     */
    @Override
    public void startDialogUpdateApp(String stepByStepUrl, String forced) {
        UpdateAppDialog updateAppDialog = new UpdateAppDialog(stepByStepUrl, forced);
        updateAppDialog.show(getSupportFragmentManager(), "update_app");
    }

    /**
     * Only the buy action reaches the presenter, which opens plan extension for the project;
     * cancel adds no behavior here. The tag "warning_buy" identifies the dialog in the fragment
     * manager.
     */
    @Override
    public void startDialogRemindPremium(String projectName, String days, boolean forced) {
        WarningPremiumDialog warningPremiumDialog = new WarningPremiumDialog(projectName, days, forced);
        warningPremiumDialog.setCallBackWarningPremium(new CallBackWarningPremium() {
            @Override
            public void clickBuy() {
                presenter.openExtendPlanForProject();
            }

            @Override
            public void clickCancel() {
            }
        });
        warningPremiumDialog.show(getSupportFragmentManager(), "warning_buy");
    }

    /**
     * startSelectPanelActivity and startSelectTeamProject launch the same SelectPanelActivity with
     * the same "project_id" extra, so the two calls behave identically.
     */
    @Override
    public void startSelectPanelActivity(Long projectId) {
        Intent intent = new Intent(MainActivity.this, SelectPanelActivity.class);
        intent.putExtra("project_id", projectId);
        startActivity(intent);
    }

    @Override
    public void startSelectTeamProject(Long projectId) {
        Intent intent = new Intent(MainActivity.this, SelectPanelActivity.class);
        intent.putExtra("project_id", projectId);
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Hides only the container. The payment, receive and petty-cash rows keep their VISIBLE state,
     * and showCustodianAddMenuLayout sets it again anyway before animating.
     */
    @Override
    public void hideLayoutAddCustodianTransaction() {
        addMenuView.setVisibility(View.GONE);
    }

    /**
     * One Animation object is loaded and started on all three rows, so they slide in together on
     * the same timeline. The container is made visible first so that the rows are on screen while
     * they animate.
     */
    @Override
    public void showCustodianAddMenuLayout() {
        addMenuView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.down_to_up_500);
        layoutPayment.setVisibility(View.VISIBLE);
        layoutPayment.startAnimation(animation);
        layoutReceive.setVisibility(View.VISIBLE);
        layoutReceive.startAnimation(animation);
        layoutPettyCash.setVisibility(View.VISIBLE);
        layoutPettyCash.startAnimation(animation);
    }

    /**
     * Returns the raw list of fragments currently added to the support manager. That list includes
     * dialog fragments shown from this activity as well as the one in the frame, so callers must
     * check types.
     */
    @Override
    public List getListAllFragment() {
        return getSupportFragmentManager().getFragments();
    }

    @Override
    public void setStatusBarBlack() {
        ActivityUtils.setStatusBarBlack(this);
    }

    private void onStartMenuClicked(View view) {
        presenter.onOpenDrawerClicked();
    }

    private void onNotificationClicked(View view) {
        presenter.onNotificationClicked();
    }

    private void onSettingClicked(View view) {
        presenter.selectSettingMenu();
    }

    /**
     * The account row reaches the presenter through onEditProfileClicked; the presenter, not this
     * view, picks between startUserAccount and startChangeAccountName or another action.
     */
    private void onUserAccountClicked(View view) {
        presenter.onEditProfileClicked();
    }

    /**
     * The buy and extend premium buttons map to separate presenter calls, onPurchaseClicked and
     * onExtendClicked, and their visibility comes from showLayoutBuy and showLayoutExtend.
     */
    private void onGetPremiumClicked(View view) {
        presenter.onPurchaseClicked();
    }

    private void onExtendPremiumClicked(View view) {
        presenter.onExtendClicked();
    }

    private void onSwitchTeamClicked(View view) {
        presenter.onSwitchTeamClicked();
    }

    private void onFeedbackClicked(View view) {
        presenter.onTicketClicked();
    }

    private void onContactUsClicked(View view) {
        presenter.onContactUsClicked();
    }

    private void onHelpClicked(View view) {
        presenter.onHelpClicked();
    }

    private void onPdfHelpClicked(View view) {
        presenter.onPdfHelpClicked();
    }

    private void onVideoHelpClicked(View view) {
        presenter.onVideoHelpClicked();
    }

    /**
     * The arrow beside the calendar title changes only when the presenter calls showIconOpen or
     * showIconClose; this handler itself never touches it.
     */
    private void onTitleCalendarClicked(View view) {
        presenter.onCalendarTitleClicked();
    }

    private void onHelpStepByStepClicked(View view) {
        presenter.onHelpStepByStepClicked();
    }

    private void onProjectManagementClicked(View view) {
        presenter.onProjectManagementClicked();
    }

    private void onAddProjectClicked(View view) {
        presenter.onAddProjectClicked();
    }

    /**
     * The add button opens the custodian add menu, and both the addMenuView backdrop and
     * closeMenuAdd close it through the same hideAddMenu call, so a tap outside the rows dismisses
     * it.
     */
    private void onAddButtonClicked(View view) {
        presenter.showCustodianAddMenu();
    }

    private void onAddMenuViewClicked(View view) {
        presenter.hideAddMenu();
    }

    private void onCloseMenuAddClicked(View view) {
        presenter.hideAddMenu();
    }

    private void onPaymentClicked(View view) {
        presenter.onPaymentClicked();
    }

    private void onReceiveClicked(View view) {
        presenter.onReceiveClicked();
    }

    private void onPettyCashClicked(View view) {
        presenter.onPettyCashClicked();
    }

    /**
     * The filter button acts on every CalenderFragment found in getSupportFragmentManager().getFragments(). If none is attached, the
     * loop does nothing. Any exception is printed and swallowed, so the tap is silently lost.
     */
    private void onFilterClicked(View view) {
        try {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CalenderFragment) {
                    ((CalenderFragment) fragment).openEventReview();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap on the sync badge goes to the presenter whether the badge currently shows "!" or a
     * draft count.
     */
    private void onSyncClicked(View view) {
        presenter.onSyncAlertClicked();
    }

    /**
     * Works like onFilterClicked: every attached CalenderFragment is asked to add an event,
     * nothing happens when none is attached, and exceptions are printed and dropped.
     */
    private void onAddCalenderClicked(View view) {
        try {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CalenderFragment) {
                    ((CalenderFragment) fragment).addNewEvent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab taps only tell the presenter which tab was chosen; the presenter then drives the tint
     * setters and the start...Fragment calls that swap the frame.
     */
    private void onHomeClicked(View view) {
        presenter.selectHomeMenu();
    }

    private void onCalenderClicked(View view) {
        presenter.selectCalendarMenu();
    }

    /**
     * The add tab goes through selectAddNavigation, separate from the floating add button handled
     * by onAddButtonClicked.
     */
    private void onAddClicked(View view) {
        presenter.selectAddNavigation();
    }

    private void onReportClicked(View view) {
        presenter.selectReportMenu();
    }
}
