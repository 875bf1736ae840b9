/*
 * Implements the screen where a user edits a calendar event filter, acting as a passive view for
 * EventFilterPresenter. onCreate builds the presenter, binds views, caches drawables and colors,
 * attaches listeners, then hands the incoming bundle to the presenter. Every click, clear action
 * and search edit is forwarded to the presenter, which answers through the MainView callbacks to
 * fill fields, toggle sections and recolor the sort buttons. Project, creator and assignee pickers
 * are launched for a result, and the ids they return go back to the presenter. The edited filter
 * is returned to the caller through finishFilter.
 */
package com.rallavan.valvatec.calendar_event.event_review.event_filter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventFilter;
import com.rallavan.valvatec.calendar_event.task.select_assignee.SelectAssigneeActivity;
import com.rallavan.valvatec.calendar_event.task.select_assignee.SelectAssigneeType;
import com.rallavan.valvatec.calendar_event.task.select_task_project.SelectTaskProjectActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;

import ir.valvatec.dcfontview.DCCheckBox;
import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

/**
 * Holds no filter state of its own; the presenter owns the values and this class only renders what
 * it is told and reports user input.
 */
public class EventFilterActivity extends BaseActivity implements EventFilterInterface.MainView {

    /**
     * Key of the Bundle extra, used both ways: onCreate reads the incoming bundle under it, and
     * finishFilter stores the result bundle under it.
     */
    public final static String BUNDLE = "bundle";
    /**
     * Key of the serialized EventFilter inside the result bundle, so a caller reads the filter
     * from the BUNDLE extra and then DATA.
     */
    public final static String DATA = "data";

    /**
     * The three request codes must stay distinct because onActivityResult uses only the request
     * code to decide which presenter setter gets the returned id.
     */
    private static final int CODE_SELECT_PROJECT = 42;
    private static final int CODE_SELECT_CREATOR = 45;
    private static final int CODE_SELECT_ASSIGNEE = 46;

    private EventFilterPresenter presenter;

    private MaterialCardView layoutSubmit, layoutCancel, layoutSelectProject, clearProject;
    private MaterialCardView layoutSelectCreator, clearCreator, layoutSelectAssignee, clearAssignee;
    private DCTextView title, ascendingText, descendingText;
    private DCEditText search;
    private MaterialCardView ascending, descending;
    private DCCheckBox checkBoxCreateByMe, checkBoxAssigneeToMe, checkBoxOtherTasks;
    private DCCheckBox checkBoxDone, checkBoxUndone;
    private RelativeLayout layoutCreateByMe, layoutAssigneeToMe, layoutOtherTasks;
    private RelativeLayout layoutDone, layoutUndone;
    private LinearLayout taskTypeParentLayout, userParentLayout, stateParentLayout;
    private LinearLayout creator, assignee;
    private DCTextView projectName, creatorName, assigneeName;
    private GlobalSelectView fromDate, toDate;
    private RelativeLayout layoutResetFilter;

    /**
     * Filled once in loadResources and reused every time the sort buttons are recolored, so no
     * resource lookup happens per click.
     */
    private Drawable icCalendar;
    private int whiteColor, greenColor, blackColor;

    /**
     * The order matters: views must be bound before listeners are attached, and loadResources must
     * run before bindListeners because icCalendar is passed into both date selectors.
     * initFromBundle runs last so that any view callbacks it triggers reach views that are already
     * bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_filter_activity);
        presenter = new EventFilterPresenter(this);

        bindViews();
        loadResources();
        bindListeners();

        // getBundleExtra returns null if the caller passed no BUNDLE extra, so the presenter
        // receives null in that case.
        presenter.initFromBundle(getIntent().getBundleExtra(BUNDLE));
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        search = findViewById(R.id.search);

        ascending = findViewById(R.id.ascending);
        ascendingText = findViewById(R.id.ascendingText);
        descendingText = findViewById(R.id.descendingText);
        descending = findViewById(R.id.descending);

        taskTypeParentLayout = findViewById(R.id.taskTypeParentLayout);
        layoutCreateByMe = findViewById(R.id.layoutCreateByMe);
        checkBoxCreateByMe = findViewById(R.id.checkBoxCreateByMe);
        layoutAssigneeToMe = findViewById(R.id.layoutAssigneeToMe);
        checkBoxAssigneeToMe = findViewById(R.id.checkBoxAssigneeToMe);
        layoutOtherTasks = findViewById(R.id.layoutOtherTasks);
        checkBoxOtherTasks = findViewById(R.id.checkBoxOtherTasks);

        userParentLayout = findViewById(R.id.userParentLayout);
        layoutSelectProject = findViewById(R.id.layoutSelectProject);
        projectName = findViewById(R.id.projectName);
        clearProject = findViewById(R.id.clearProject);
        creator = findViewById(R.id.creator);
        layoutSelectCreator = findViewById(R.id.layoutSelectCreator);
        creatorName = findViewById(R.id.creatorName);
        clearCreator = findViewById(R.id.clearCreator);
        assignee = findViewById(R.id.assignee);
        layoutSelectAssignee = findViewById(R.id.layoutSelectAssignee);
        assigneeName = findViewById(R.id.assigneeName);
        clearAssignee = findViewById(R.id.clearAssignee);

        stateParentLayout = findViewById(R.id.stateParentLayout);
        layoutDone = findViewById(R.id.layoutDone);
        layoutUndone = findViewById(R.id.layoutUndone);
        checkBoxDone = findViewById(R.id.checkBoxDone);
        checkBoxUndone = findViewById(R.id.checkBoxUndone);

        layoutResetFilter = findViewById(R.id.layoutResetFilter);
    }

    private void bindListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClicked);
        layoutCancel.setOnClickListener(this::onCancelClicked);

        search.setOnChangeText(this::onSearchTextChanged);

        ascending.setOnClickListener(this::onAscendingClicked);
        descending.setOnClickListener(this::onDescendingClicked);

        // The date rows are wrapped in GlobalSelectView rather than wired directly. Tapping the
        // row asks the presenter to open a picker, and tapping clear asks it to reset that date.
        // The chosen text comes back later through setFromDateText or setToDateText.
        fromDate = new GlobalSelectView(findViewById(R.id.fromDate), true,
                getString(R.string.from_date_with_colon), icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearFromDate();
            }

            @Override
            public void clickItem() {
                presenter.openFromDatePicker();
            }
        });
        fromDate.setShowIcNext(false);

        toDate = new GlobalSelectView(findViewById(R.id.toDate), true,
                getString(R.string.to_date_with_colon), icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearToDate();
            }

            @Override
            public void clickItem() {
                presenter.openToDatePicker();
            }
        });
        // Only the to-date row hides its dashes; both rows hide the next icon.
        toDate.hideDashes();
        toDate.setShowIcNext(false);

        layoutCreateByMe.setOnClickListener(this::onCreateByMeClicked);
        layoutAssigneeToMe.setOnClickListener(this::onAssigneeToMeClicked);
        layoutOtherTasks.setOnClickListener(this::onOtherTasksClicked);

        layoutSelectProject.setOnClickListener(this::onSelectProjectClicked);
        clearProject.setOnClickListener(this::onClearProjectClicked);
        layoutSelectCreator.setOnClickListener(this::onSelectCreatorClicked);
        clearCreator.setOnClickListener(this::onClearCreatorClicked);
        layoutSelectAssignee.setOnClickListener(this::onSelectAssigneeClicked);
        clearAssignee.setOnClickListener(this::onClearAssigneeClicked);

        layoutDone.setOnClickListener(this::onDoneClicked);
        layoutUndone.setOnClickListener(this::onUndoneClicked);

        layoutResetFilter.setOnClickListener(this::onResetFilterClicked);
    }

    private void loadResources() {
        icCalendar = ContextCompat.getDrawable(this, R.drawable.ic_calendar);
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
    }

    private void onSubmitClicked(View view) {
        presenter.applyFilter();
    }

    private void onCancelClicked(View view) {
        presenter.onCloseRequested();
    }

    private void onSelectCreatorClicked(View view) {
        presenter.openCreatorSelector();
    }

    private void onClearCreatorClicked(View view) {
        presenter.clearCreator();
    }

    private void onSelectAssigneeClicked(View view) {
        presenter.openAssigneeSelector();
    }

    private void onClearAssigneeClicked(View view) {
        presenter.clearAssignee();
    }

    private void onDoneClicked(View view) {
        presenter.toggleDoneState();
    }

    private void onUndoneClicked(View view) {
        presenter.toggleUndoneState();
    }

    private void onResetFilterClicked(View view) {
        presenter.resetFilter();
    }

    /**
     * Sends the full current text on every change, not the delta. requireNonNull throws a
     * NullPointerException if the field ever reports a null Editable.
     */
    private void onSearchTextChanged() {
        presenter.setTextSearch(Objects.requireNonNull(search.getText()).toString());
    }

    private void onAscendingClicked(View view) {
        presenter.sortAscending();
    }

    private void onDescendingClicked(View view) {
        presenter.sortDescending();
    }

    private void onCreateByMeClicked(View view) {
        presenter.toggleCreatorType();
    }

    private void onAssigneeToMeClicked(View view) {
        presenter.toggleAssigneeType();
    }

    private void onOtherTasksClicked(View view) {
        presenter.toggleOtherTaskType();
    }

    private void onSelectProjectClicked(View view) {
        presenter.openProjectSelector();
    }

    private void onClearProjectClicked(View view) {
        presenter.clearProject();
    }

    /**
     * These setters only write to widgets and do not notify the presenter. The presenter stays the
     * single source of truth and calls them to mirror its state.
     */
    @Override
    public void setTextSearch(String text) {
        search.setText(text);
    }

    @Override
    public void setToDateText(String text) {
        toDate.setData(text);
    }

    @Override
    public void setFromDateText(String text) {
        fromDate.setData(text);
    }

    @Override
    public void setAssigneeName(String name) {
        assigneeName.setText(name);
    }

    @Override
    public void setCreatorName(String name) {
        creatorName.setText(name);
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden section also gives up its layout space.
     */
    @Override
    public void hideTaskAllocation() {
        userParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTaskAllocation() {
        userParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTaskType() {
        taskTypeParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTaskType() {
        taskTypeParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideStates() {
        stateParentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showStates() {
        stateParentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCreateByMe(boolean state) {
        checkBoxCreateByMe.setChecked(state);
    }

    @Override
    public void setAssigneeToMe(boolean state) {
        checkBoxAssigneeToMe.setChecked(state);
    }

    @Override
    public void setOtherTasks(boolean state) {
        checkBoxOtherTasks.setChecked(state);
    }

    @Override
    public void setDoneValue(boolean state) {
        checkBoxDone.setChecked(state);
    }

    @Override
    public void setUnDoneValue(boolean state) {
        checkBoxUndone.setChecked(state);
    }

    @Override
    public void setTitle(String value) {
        title.setText(value);
    }

    /**
     * Each call repaints just one button: green with white text when active, white with gray_800
     * text when inactive. To switch sort order, the presenter has to call active on one button and
     * inactive on the other, or both will show the same state.
     */
    @Override
    public void activeAscending() {
        ascending.setCardBackgroundColor(greenColor);
        ascendingText.setTextColor(whiteColor);
    }

    @Override
    public void inactiveAscending() {
        ascending.setCardBackgroundColor(whiteColor);
        ascendingText.setTextColor(blackColor);
    }

    @Override
    public void activeDescending() {
        descending.setCardBackgroundColor(greenColor);
        descendingText.setTextColor(whiteColor);
    }

    @Override
    public void inactiveDescending() {
        descending.setCardBackgroundColor(whiteColor);
        descendingText.setTextColor(blackColor);
    }

    @Override
    public void showCreator() {
        creator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCreator() {
        creator.setVisibility(View.GONE);
    }

    @Override
    public void showClearProject() {
        clearProject.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearProject() {
        clearProject.setVisibility(View.GONE);
    }

    @Override
    public void setProjectName(String name) {
        projectName.setText(name);
    }

    @Override
    public void showClearCreator() {
        clearCreator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearCreator() {
        clearCreator.setVisibility(View.GONE);
    }

    @Override
    public void showClearAssignee() {
        clearAssignee.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearAssignee() {
        clearAssignee.setVisibility(View.GONE);
    }

    @Override
    public void showAssignee() {
        assignee.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAssignee() {
        assignee.setVisibility(View.GONE);
    }


    /**
     * Sends SELECT_NEW_ASSIGNEE's type as "type_page" and no project id. The result is read back
     * under "project_id" in onActivityResult.
     */
    @Override
    public void startSelectProject() {
        Intent intent = new Intent(this, SelectTaskProjectActivity.class);
        intent.putExtra("type_page",
                SelectAssigneeType.SELECT_NEW_ASSIGNEE.getType());
        startActivityForResult(intent, CODE_SELECT_PROJECT);
    }

    /**
     * Assignee and creator picking open the same SelectAssigneeActivity and differ only in request
     * code. Because projectId is a boxed Long, Java resolves putExtra to the Serializable
     * overload, so a null id is stored as is instead of being unboxed.
     */
    @Override
    public void startSelectAssignee(Long projectId, int typePage) {
        Intent intent = new Intent(this, SelectAssigneeActivity.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("type_page", typePage);
        startActivityForResult(intent, CODE_SELECT_ASSIGNEE);
    }

    @Override
    public void startSelectCreator(Long projectId, int typePage) {
        Intent intent = new Intent(this, SelectAssigneeActivity.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("type_page", typePage);
        startActivityForResult(intent, CODE_SELECT_CREATOR);
    }

    /**
     * Wraps the filter as a Serializable in a Bundle under DATA, puts that bundle under BUNDLE,
     * and sets RESULT_OK. This method does not call finish(), so closing the screen is left to
     * whoever calls it.
     */
    @Override
    public void finishFilter(EventFilter filter) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, filter);
        intent.putExtra(BUNDLE, bundle);
        setResult(RESULT_OK, intent);
    }


    /**
     * Results other than RESULT_OK, such as a cancelled picker, are ignored, so the previous
     * selection stays. If the expected extra is missing, -1 is passed to the presenter as the id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_SELECT_CREATOR && resultCode == RESULT_OK) {
            presenter.setCreatorId(data.getLongExtra("user_selected_id", -1));
        } else if (requestCode == CODE_SELECT_ASSIGNEE && resultCode == RESULT_OK) {
            presenter.setAssigneeId(data.getLongExtra("user_selected_id", -1));
        } else if (requestCode == CODE_SELECT_PROJECT && resultCode == RESULT_OK) {
            presenter.setProjectId(data.getLongExtra("project_id", -1));
        }
    }

    /**
     * super is not called, so the back key does not close the activity here. It follows the same
     * presenter path as the cancel button.
     */
    @Override
    public void onBackPressed() {
        presenter.onCloseRequested();
    }
}
