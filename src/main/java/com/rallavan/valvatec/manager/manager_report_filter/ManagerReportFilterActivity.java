/*
 * Shows a filter screen for manager reports and acts as the passive view of a presenter. Each user
 * action is forwarded to ManagerReportFilterPresenter, which calls back through the MainView
 * methods to show or hide sections, tick check boxes, set texts and highlight the sort direction.
 * onCreate binds views, loads colors and wires listeners, and only then passes the launching
 * intent's bundle and filter type to the presenter. Custodian user and team choices come from
 * child screens, and the ids they return reach the presenter through onActivityResult. The
 * finished filter goes back to the caller as a serialized ManagerReportFilter inside the result
 * intent.
 */
package com.rallavan.valvatec.manager.manager_report_filter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.select_custodian_team.SelectCustodianTeamActivity;
import com.rallavan.valvatec.manager.select_custodian_user.SelectCustodianUserActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCCheckBox;
import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class ManagerReportFilterActivity extends BaseActivity implements ManagerReportFilterInterface.MainView {

    /**
     * Intent keys shared with the caller. The launching intent carries a bundle under BUNDLE and
     * an int under TYPE_FILTER. The result intent carries a bundle under BUNDLE that holds the
     * filter under DATA.
     */
    public static final String BUNDLE = "bundle";
    public static final String DATA = "data";
    public static final String TYPE_FILTER = "type_filter";

    /**
     * Request codes for the two child pickers. onActivityResult tells the replies apart by these
     * values, so the two codes must stay distinct.
     */
    private static final int CODE_SELECT_USER = 145;
    private static final int CODE_SELECT_CUSTODIAN_TEAM = 146;

    private ManagerReportFilterPresenter presenter;
    private LinearLayout statesParentLayout;
    private LinearLayout stateSwitchLayout;
    private LinearLayout stateBodyLayout;
    private RelativeLayout toolbarView;
    private RelativeLayout waitForMeLayout;
    private RelativeLayout waitForFinalizedLayout;
    private RelativeLayout confirmedLayout;
    private RelativeLayout finalizedLayout;
    private RelativeLayout waitForOtherLayout;
    private RelativeLayout notSendLayout;
    private RelativeLayout withoutPettyCashLayout;

    private LinearLayout searchParentLayout;
    private LinearLayout sortParentLayout;

    private MaterialCardView ascending;
    private MaterialCardView descending;
    private DCTextView ascendingText;
    private DCTextView descendingText;
    private LinearLayout subjectParentLayout;
    private LinearLayout dateParentLayout;
    private LinearLayout attachmentParentLayout;
    private LinearLayout custodianParentLayout;
    private LinearLayout custodianTeamParentLayout;

    private DCCheckBox waitForMeCheckBox;
    private DCCheckBox waitForFinalizedCheckBox;
    private DCCheckBox confirmedCheckBox;
    private DCCheckBox finalizedCheckBox;
    private DCCheckBox waitForOtherCheckBox;
    private DCCheckBox notSendCheckBox;
    private DCCheckBox withoutPettyCashBox;
    /**
     * sortType, fromDate and toDate are created in initListeners rather than bindViews, so they
     * stay null until that method has run.
     */
    private GlobalSelectView sortType;
    private ImageView icStateSwitch;
    private DCTextView title;

    private GlobalSelectView fromDate;
    private GlobalSelectView toDate;
    /**
     * Loaded in initColors and passed to both date selectors, which is why initColors must run
     * before initListeners.
     */
    private Drawable icCalendar;

    private LinearLayout attachmentLayout;
    private DCTextView textFilterAttach;

    private LinearLayout custodianLayout;
    private DCTextView custodianName;

    private LinearLayout custodianTeamLayout;
    private DCTextView custodianTeamName;

    /**
     * Colors are resolved once in initColors. Indigo background with white text marks the active
     * sort button; white background with the gray held in blackColor marks the inactive one.
     */
    private int colorDefaultAdmin;
    private int whiteColor;
    private int indigoColor;
    private int blackColor;

    private DCEditText search;
    private DCCheckBox checkBoxSubject1;
    private DCCheckBox checkBoxSubject2;
    private DCTextView subjectTitle;

    private RelativeLayout layoutSelectSubject1;
    private RelativeLayout layoutSelectSubject2;

    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private RelativeLayout layoutResetFilter;
    private View withoutPettyCashDash;

    // ===================== Lifecycle =====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_report_filter_activity);

        presenter = new ManagerReportFilterPresenter(this);

        // Order matters here. initListeners reads colorDefaultAdmin and icCalendar and needs the
        // bound views. presenter.init runs last so that any view method it calls, including those
        // backed by the GlobalSelectView fields, finds those fields created.
        bindViews();
        initColors();
        initListeners();

        // A missing TYPE_FILTER extra reads as 0. The bundle extra is handed to the presenter as
        // is, null included.
        presenter.init(getIntent().getBundleExtra(BUNDLE), getIntent().getIntExtra(TYPE_FILTER, 0));
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. The presenter decides through confirmExit, the
        // same path the cancel button uses.
        presenter.confirmExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are used, and the returned id defaults to 0 when the extra is
        // absent. Any exception, such as one from a null data intent, is printed and ignored, so
        // the filter keeps its current state.
        try {
            if (requestCode == CODE_SELECT_USER && resultCode == RESULT_OK) {
                presenter.setUser(data.getLongExtra("user_id", 0L));
            } else if (requestCode == CODE_SELECT_CUSTODIAN_TEAM && resultCode == RESULT_OK) {
                presenter.setCustodianTeam(data.getLongExtra("custodian_team_id", 0L));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ===================== Init =====================

    private void initListeners() {
        // The toolbar and status bar take the admin color before any listener is attached.
        toolbarView.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);

        // Submit hands control to the presenter to build the filter; cancel shares the back-button
        // exit path.
        layoutSubmit.setOnClickListener(view -> presenter.submitFilter());

        layoutCancel.setOnClickListener(view -> presenter.confirmExit());

        stateSwitchLayout.setOnClickListener(view -> presenter.toggleStateBody());

        // Each state row reacts to taps anywhere on its layout. The without-petty-cash option is
        // wired on the check box itself, so its surrounding layout has no listener.
        waitForMeLayout.setOnClickListener(view -> presenter.toggleWaitForMe());

        waitForFinalizedLayout.setOnClickListener(view -> presenter.toggleWaitForFinalize());

        confirmedLayout.setOnClickListener(view -> presenter.toggleConfirmed());

        finalizedLayout.setOnClickListener(view -> presenter.toggleFinalized());

        waitForOtherLayout.setOnClickListener(view -> presenter.toggleWaitForOthers());

        notSendLayout.setOnClickListener(view -> presenter.toggleNotSent());

        withoutPettyCashBox.setOnClickListener(view -> presenter.toggleWithoutPettyCash());

        // Every text change pushes the whole current search string to the presenter.
        // requireNonNull throws if the field ever returns null text.
        search.setOnChangeText(() -> presenter.setTextSearch(Objects.requireNonNull(search.getText()).toString()));

        // The sort selector has no icon and an empty clear action, so the sort field can only
        // change through the presenter's menu.
        sortType = new GlobalSelectView(findViewById(R.id.sortType), false, getString(R.string.sort_by),
                null, new OnActionGlobalSelect() {
            @Override
            public void clickItem() {
                presenter.showSortMenu();
            }

            @Override
            public void clickClear() {
            }
        });

        ascending.setOnClickListener(view -> presenter.setSortAscending());

        descending.setOnClickListener(view -> presenter.setSortDescending());

        // Tapping a subject row calls the presenter's clearSubject1 or clearSubject2; the
        // presenter decides what the check box then shows.
        layoutSelectSubject1.setOnClickListener(view -> presenter.clearSubject1());

        layoutSelectSubject2.setOnClickListener(view -> presenter.clearSubject2());

        // Both date selectors open dialogs through the presenter, and their clear buttons reset
        // the matching bound. Each hides its next arrow.
        fromDate = new GlobalSelectView(findViewById(R.id.fromDate), true, getString(R.string.from_date_with_colon),
                icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickItem() {
                presenter.showFromDateDialog();
            }

            @Override
            public void clickClear() {
                presenter.clearFromDate();
            }
        });
        fromDate.setShowIcNext(false);

        toDate = new GlobalSelectView(findViewById(R.id.toDate), true, getString(R.string.to_date_with_colon),
                icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickItem() {
                presenter.showToDateDialog();
            }

            @Override
            public void clickClear() {
                presenter.clearToDate();
            }
        });
        // Only the to-date selector hides its dashes.
        toDate.hideDashes();
        toDate.setShowIcNext(false);

        // The attachment row opens a menu, and the two custodian rows start picker screens, all
        // through the presenter.
        attachmentLayout.setOnClickListener(view -> {
            presenter.showAttachmentMenu();
        });

        custodianLayout.setOnClickListener(view -> {
            presenter.selectCustodianUser();
        });

        custodianTeamLayout.setOnClickListener(view -> {
            presenter.selectCustodianTeam();
        });

        layoutResetFilter.setOnClickListener(view -> presenter.resetFilter());
    }

    private void initColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);

        icCalendar = ContextCompat.getDrawable(this, R.drawable.ic_calendar);

        indigoColor = ContextCompat.getColor(this, R.color.admin_primary_600);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
    }

    /**
     * Looks up every field by id in manager_report_filter_activity. It must run after
     * setContentView and before anything else touches these fields.
     */
    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);

        toolbarView = findViewById(R.id.toolbarView);

        statesParentLayout = findViewById(R.id.statesParentLayout);

        stateSwitchLayout = findViewById(R.id.stateSwitchLayout);

        icStateSwitch = findViewById(R.id.icStateSwitch);
        stateBodyLayout = findViewById(R.id.stateBodyLayout);

        waitForMeLayout = findViewById(R.id.waitForMeLayout);
        waitForMeCheckBox = findViewById(R.id.waitForMeCheckBox);

        waitForFinalizedLayout = findViewById(R.id.waitForFinalizedLayout);
        waitForFinalizedCheckBox = findViewById(R.id.waitForFinalizedCheckBox);

        confirmedLayout = findViewById(R.id.confirmedLayout);
        confirmedCheckBox = findViewById(R.id.confirmedCheckBox);

        finalizedLayout = findViewById(R.id.finalizedLayout);
        finalizedCheckBox = findViewById(R.id.finalizedCheckBox);

        waitForOtherLayout = findViewById(R.id.waitForOtherLayout);
        waitForOtherCheckBox = findViewById(R.id.waitForOtherCheckBox);

        notSendLayout = findViewById(R.id.notSendLayout);
        notSendCheckBox = findViewById(R.id.notSendCheckBox);

        withoutPettyCashDash = findViewById(R.id.withoutPettyCashDash);
        withoutPettyCashLayout = findViewById(R.id.withoutPettyCashLayout);
        withoutPettyCashBox = findViewById(R.id.withoutPettyCashBox);

        searchParentLayout = findViewById(R.id.searchParentLayout);
        search = findViewById(R.id.search);

        sortParentLayout = findViewById(R.id.sortParentLayout);
        ascending = findViewById(R.id.ascending);
        ascendingText = findViewById(R.id.ascendingText);
        descendingText = findViewById(R.id.descendingText);
        descending = findViewById(R.id.descending);

        subjectParentLayout = findViewById(R.id.subjectParentLayout);
        subjectTitle = findViewById(R.id.subjectTitle);
        layoutSelectSubject1 = findViewById(R.id.layoutSelectSubject1);
        layoutSelectSubject2 = findViewById(R.id.layoutSelectSubject2);
        checkBoxSubject1 = findViewById(R.id.checkBoxSubject1);
        checkBoxSubject2 = findViewById(R.id.checkBoxSubject2);

        dateParentLayout = findViewById(R.id.dateParentLayout);

        attachmentParentLayout = findViewById(R.id.attachmentParentLayout);
        attachmentLayout = findViewById(R.id.attachmentLayout);
        textFilterAttach = findViewById(R.id.textFilterAttach);

        custodianParentLayout = findViewById(R.id.custodianParentLayout);
        custodianLayout = findViewById(R.id.custodianLayout);
        custodianName = findViewById(R.id.custodianName);

        custodianTeamParentLayout = findViewById(R.id.custodianTeamParentLayout);
        custodianTeamLayout = findViewById(R.id.custodianTeamLayout);
        custodianTeamName = findViewById(R.id.custodianTeamName);

        layoutResetFilter = findViewById(R.id.layoutResetFilter);
    }

    // ===================== MainView Implementation =====================

    @Override
    public void showLayoutStates() {
        // The show and hide pairs switch between VISIBLE and GONE, so a hidden section also gives
        // up its space in the layout.
        statesParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutStates() {
        statesParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showStateBody() {
        // Expanding the state list turns the switch icon 180 degrees about its horizontal axis,
        // flipping it upside down; collapsing sets it back to 0.
        stateBodyLayout.setVisibility(View.VISIBLE);
        icStateSwitch.setRotationX(180);
    }

    @Override
    public void hideStateBody() {
        stateBodyLayout.setVisibility(View.GONE);
        icStateSwitch.setRotationX(0);
    }

    /**
     * The check setters only change the displayed tick. The presenter decides which value is
     * current.
     */
    @Override
    public void setWaitForMeCheck(boolean value) {
        waitForMeCheckBox.setChecked(value);
    }

    @Override
    public void setWaitForFinalizedCheck(boolean value) {
        waitForFinalizedCheckBox.setChecked(value);
    }

    @Override
    public void setWaitForOtherCheck(boolean value) {
        waitForOtherCheckBox.setChecked(value);
    }

    @Override
    public void setNotSendCheck(boolean value) {
        notSendCheckBox.setChecked(value);
    }

    /**
     * setWithoutStateCheck drives the without-petty-cash box.
     */
    @Override
    public void setWithoutStateCheck(boolean value) {
        withoutPettyCashBox.setChecked(value);
    }

    @Override
    public void setConfirmedCheck(boolean value) {
        confirmedCheckBox.setChecked(value);
    }

    @Override
    public void setFinalizedCheck(boolean value) {
        finalizedCheckBox.setChecked(value);
    }

    @Override
    public void showWithoutState() {
        // Shows or hides both the row and the dash view next to it, so the two never drift apart.
        withoutPettyCashDash.setVisibility(View.VISIBLE);
        withoutPettyCashLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWithoutState() {
        withoutPettyCashDash.setVisibility(View.GONE);
        withoutPettyCashLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutSearch() {
        searchParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutSearch() {
        searchParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void setUserText(String text) {
        custodianName.setText(text);
    }

    @Override
    public void showUserLayout() {
        custodianParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUserLayout() {
        custodianParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void setCustodianTeamName(String text) {
        custodianTeamName.setText(text);
    }

    @Override
    public void showCustodianTeamLayout() {
        custodianTeamParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCustodianTeamLayout() {
        custodianTeamParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutSort() {
        sortParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutSort() {
        sortParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void setTextSearch(String value) {
        search.setText(value);
    }

    /**
     * Sort and date texts go through GlobalSelectView.setData, so these setters work only after
     * initListeners has created the selectors.
     */
    @Override
    public void setTextSortField(String value) {
        sortType.setData(value);
    }

    @Override
    public void inactiveAscending() {
        ascending.setCardBackgroundColor(whiteColor);
        ascendingText.setTextColor(blackColor);
    }

    /**
     * Only the ascending card changes here. The presenter pairs it with inactiveDescending, or the
     * reverse, to keep one direction highlighted.
     */
    @Override
    public void activeAscending() {
        ascending.setCardBackgroundColor(indigoColor);
        ascendingText.setTextColor(whiteColor);
    }

    @Override
    public void inactiveDescending() {
        descending.setCardBackgroundColor(whiteColor);
        descendingText.setTextColor(blackColor);
    }

    @Override
    public void activeDescending() {
        descending.setCardBackgroundColor(indigoColor);
        descendingText.setTextColor(whiteColor);
    }

    @Override
    public void showLayoutSubject() {
        subjectParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutSubject() {
        subjectParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void setSubjectTitle(String text) {
        subjectTitle.setText(text);
    }

    @Override
    public void setSubject1Text(String text) {
        checkBoxSubject1.setText(text);
    }

    @Override
    public void setSubject1Value(boolean value) {
        checkBoxSubject1.setChecked(value);
    }

    @Override
    public void setSubject2Text(String text) {
        checkBoxSubject2.setText(text);
    }

    @Override
    public void setSubject2Value(boolean value) {
        checkBoxSubject2.setChecked(value);
    }

    @Override
    public void showDateLayout() {
        dateParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDateLayout() {
        dateParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void setFromDateText(String text) {
        fromDate.setData(text);
    }

    @Override
    public void setToDateText(String text) {
        toDate.setData(text);
    }

    @Override
    public void showAttachmentLayout() {
        attachmentParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAttachmentLayout() {
        attachmentParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void setAttachmentText(String text) {
        textFilterAttach.setText(text);
    }

    @Override
    public void finishFilter(ManagerReportFilter filter) {
        // Wraps the serializable filter in a bundle under DATA, puts that bundle under BUNDLE and
        // records it as the RESULT_OK result for the caller.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, filter);
        data.putExtra(BUNDLE, bundle);
        setResult(RESULT_OK, data);
    }

    @Override
    public void startSelectCustodianUser() {
        // Launches the picker for a result. Its reply arrives in onActivityResult under
        // CODE_SELECT_USER and is read from the "user_id" extra.
        Intent intent = new Intent(this, SelectCustodianUserActivity.class);
        startActivityForResult(intent, CODE_SELECT_USER);
    }

    @Override
    public void startSelectCustodianTeam() {
        // Same pattern for teams. The reply is matched by CODE_SELECT_CUSTODIAN_TEAM and read from
        // "custodian_team_id".
        Intent intent = new Intent(this, SelectCustodianTeamActivity.class);
        startActivityForResult(intent, CODE_SELECT_CUSTODIAN_TEAM);
    }

    @Override
    public void setTitle(String value) {
        // Sets the text of the layout's own title view. Activity.setTitle(CharSequence) is a
        // separate overload and is not affected.
        title.setText(value);
    }

}
