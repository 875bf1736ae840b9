/*
 * Drives the screen for adding or editing a task as the passive view of AddTaskPresenter. onCreate
 * binds views, loads icons and colors, wires listeners, and then asks the presenter to load data
 * from the task id and calendar date extras. Every user action (submit, cancel, back, text edits,
 * selector taps, chip taps) is forwarded to the presenter. The presenter calls back through the
 * MainView methods to fill fields, toggle sections and show errors. The project and assignee
 * pickers run as separate activities, and their results return through onActivityResult, matched
 * by request code.
 */
package com.rallavan.valvatec.calendar_event.task.add;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.calendar_event.task.select_assignee.SelectAssigneeActivity;
import com.rallavan.valvatec.calendar_event.task.select_assignee.SelectAssigneeType;
import com.rallavan.valvatec.calendar_event.task.select_task_project.SelectTaskProjectActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.dialog.time_picker.TimePickerDialog;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class AddTaskActivity extends BaseActivity implements AddTaskInterface.MainView {
    /**
     * Intent extra key for the task id. onCreate passes -1 to the presenter when the extra is
     * absent.
     */
    public static final String TASK_ID = "task_id";
    /**
     * Intent extra key for a date string, forwarded unchanged to the presenter; it is null when
     * the extra is not supplied.
     */
    public static final String CALENDAR_DATE = "calendar_date";
    // project
    public static final int SELECT_PROJECT_REQUEST_CODE = 17;
    /**
     * Request code for the assignee picker; a RESULT_OK under this code is sent to
     * presenter.addUser2.
     */
    public static final int SELECT_USER_REQUEST_CODE = 12;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private DCTextView title;
    private TextInputLayout layoutSubject;
    private DCEditText subject;
    private GlobalSelectView layoutDate;
    private GlobalSelectView layoutCompany;
    private ChipGroup userGroup;
    private LinearLayout assignLayout;
    private MaterialCardView addUser;
    private MaterialCardView addReminder;
    private GlobalSelectView layoutReminderDate;
    private GlobalSelectView layoutReminderTime;
    private DCEditText description;
    /**
     * Close icon shown on every user chip that addUser builds.
     */
    private Drawable icClose;
    private AddTaskPresenter presenter;
    private Drawable icCompany;
    private Drawable icCalendar;
    private Drawable icTime;
    /**
     * Chip background color; whiteColor is the chip text color. Both are resolved once in
     * loadResources, before any chip exists.
     */
    private int colorUser;
    private int whiteColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_task_activity);
        presenter = new AddTaskPresenter(this);
        bindViews();
        // loadResources must run before setListeners, because the selectors are configured with
        // icCalendar, icCompany and icTime; otherwise they would receive null drawables.
        loadResources();
        setListeners();
        // Runs last so that all views are bound and listeners set before the presenter starts
        // calling MainView methods.
        presenter.loadData(
                getIntent().getLongExtra(TASK_ID, -1L),
                getIntent().getStringExtra(CALENDAR_DATE));
    }

    private void clickSubmit(View view) {
        presenter.onSaveClick();
    }

    private void clickCancel(View view) {
        presenter.onBackPressed();
    }

    private void clickAddUser(View view) {
        presenter.onSelectUserClick();
    }

    private void clickAddReminder(View view) {
        presenter.onReminderDateClick();
    }

    /**
     * Fires on every edit and sends the whole current text, so the presenter always holds the
     * latest subject.
     */
    private void onSubjectChanged() {
        presenter.setSubject(subject.getText().toString());
    }

    private void onDescriptionChanged() {
        presenter.setDescription(description.getText().toString());
    }

    /**
     * index is the chip's position at the time setClickChipUser last ran; the presenter removes
     * the user at that position. The view argument is not used.
     */
    private void clickUserChip(int index, View view) {
        presenter.removeUser(index);
    }

    /**
     * Callback from TimePickerDialog that relays both values to the presenter.
     */
    private void onTimeSelected(String time, String title) {
        presenter.setReminderTime2(time, title);
    }

    private void setListeners() {
        layoutSubmit.setOnClickListener(this::clickSubmit);
        layoutCancel.setOnClickListener(this::clickCancel);
        // Only the reminder date selector passes true and implements clickClear (it clears the
        // reminder). The task date, project and reminder time selectors pass false and ignore
        // clear.
        layoutDate.updateOptions(false, getString(R.string.date_with_colon), icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
            }

            @Override
            public void clickItem() {
                presenter.onTaskDateClick();
            }
        });
        layoutDate.setShowIcNext(false);
        layoutCompany.updateOptions(false, getString(R.string.project_with_colon), icCompany, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
            }

            @Override
            public void clickItem() {
                presenter.onSelectProjectClick();
            }
        });
        layoutCompany.setShowIcNext(false);
        // Clearing this selector asks the presenter to drop the whole reminder, not only the date.
        layoutReminderDate.updateOptions(true, getString(R.string.reminder_date), icCalendar, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
                presenter.clearReminder();
            }

            @Override
            public void clickItem() {
                presenter.showReminderDateDialog();
            }
        });
        layoutReminderDate.setShowIcNext(false);
        layoutReminderTime.updateOptions(false, getString(R.string.reminder_time), icTime, new OnActionGlobalSelect() {
            @Override
            public void clickClear() {
            }

            @Override
            public void clickItem() {
                presenter.showReminderTimeDialog();
            }
        });
        layoutReminderTime.setShowIcNext(false);
        addUser.setOnClickListener(this::clickAddUser);
        addReminder.setOnClickListener(this::clickAddReminder);
        // Subject and description are pushed to the presenter on each change, not read at submit
        // time.
        subject.setOnChangeText(this::onSubjectChanged);
        description.setOnChangeText(this::onDescriptionChanged);
    }

    private void loadResources() {
        icCompany = ContextCompat.getDrawable(this, R.drawable.ic_project);
        icCalendar = ContextCompat.getDrawable(this, R.drawable.ic_calendar);
        icTime = ContextCompat.getDrawable(this, R.drawable.ic_clock);
        colorUser = ContextCompat.getColor(this, R.color.primary_600);
        icClose = ContextCompat.getDrawable(this, R.drawable.ic_close);
        whiteColor = ContextCompat.getColor(this, R.color.white);
    }

    private void bindViews() {
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        title = findViewById(R.id.title);
        layoutSubject = findViewById(R.id.layoutSubject);
        subject = findViewById(R.id.subject);
        // The four selectors are GlobalSelectView wrappers around the found layouts, not views
        // found directly.
        layoutDate = new GlobalSelectView(findViewById(R.id.layoutDate));
        layoutCompany = new GlobalSelectView(findViewById(R.id.layoutCompany));
        userGroup = findViewById(R.id.userGroup);
        assignLayout = findViewById(R.id.assignLayout);
        addUser = findViewById(R.id.addUser);
        addReminder = findViewById(R.id.addReminder);
        layoutReminderDate = new GlobalSelectView(findViewById(R.id.layoutReminderDate));
        layoutReminderTime = new GlobalSelectView(findViewById(R.id.layoutReminderTime));
        description = findViewById(R.id.description);
    }

    @Override
    public void setTitleAdd() {
        title.setText(getString(R.string.add_task));
    }

    @Override
    public void setTitleEdit() {
        title.setText(getString(R.string.edit_task));
    }

    @Override
    public void setTaskDate(String date) {
        layoutDate.setData(date);
    }

    /**
     * Only records the result for the caller; it does not finish the activity.
     */
    @Override
    public void setResultOK() {
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void setTaskSubject(String dataSubject) {
        subject.setText(dataSubject);
    }

    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, subject);
    }

    @Override
    public void setProjectName(String projectName) {
        layoutCompany.setData(projectName);
    }

    /**
     * showSubjectError enables the error area before setting the text; hideSubjectError disables
     * it again.
     */
    @Override
    public void showSubjectError(String message) {
        layoutSubject.setErrorEnabled(true);
        layoutSubject.setError(message);
    }

    @Override
    public void startDialogSelectTime(Long reminderDate) {
        // The reminder date is handed to the picker, and the chosen time comes back through
        // onTimeSelected.
        TimePickerDialog dialogSelectTime = new TimePickerDialog(reminderDate);
        dialogSelectTime.setOnSelectTime(this::onTimeSelected);
        dialogSelectTime.show(getSupportFragmentManager(), TimePickerDialog.TAG);
    }

    @Override
    public void startSelectProject() {
        Intent intent = new Intent(AddTaskActivity.this, SelectTaskProjectActivity.class);
        // The project picker is given the same SELECT_NEW_ASSIGNEE type value that the assignee
        // picker receives.
        intent.putExtra("type_page", SelectAssigneeType.SELECT_NEW_ASSIGNEE.getType());
        startActivityForResult(intent, SELECT_PROJECT_REQUEST_CODE);
    }

    @Override
    public void showProjectError(String e) {
        layoutCompany.showError(e);
    }

    @Override
    public void setDescription(String description) {
        this.description.setText(description);
    }

    @Override
    public void startSelectUser(Long projectId) {
        Intent intent = new Intent(AddTaskActivity.this, SelectAssigneeActivity.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("type_page", SelectAssigneeType.SELECT_NEW_ASSIGNEE.getType());
        startActivityForResult(intent, SELECT_USER_REQUEST_CODE);
    }

    /**
     * Builds one chip per name, with a colorUser background, the close icon, white text and fixed
     * sizes and paddings. addView is the last step, so an exception thrown earlier is printed and
     * no chip is added.
     */
    @Override
    public void addUser(String name) {
        try {
            Chip chip = new Chip(this);
            chip.setChipBackgroundColor(ColorStateList.valueOf(colorUser));
            chip.setChipIcon(icClose);
            chip.setChipIconSize(40f);
            chip.setChipEndPadding(30f);
            chip.setChipStartPadding(30f);
            chip.setText(name);
            chip.setTextColor(whiteColor);
            userGroup.addView(chip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReminderDate(String data) {
        layoutReminderDate.setVisibility(View.VISIBLE);
        layoutReminderDate.setData(data);
    }

    @Override
    public void setReminderTime(String data) {
        layoutReminderTime.setVisibility(View.VISIBLE);
        layoutReminderTime.setData(data);
    }

    @Override
    public void hideProject() {
        layoutCompany.setVisibility(View.GONE);
    }

    @Override
    public void hideSubjectError() {
        layoutSubject.setErrorEnabled(false);
    }

    @Override
    public void hideAssignLayout() {
        assignLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAddReminder() {
        addReminder.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddReminder() {
        addReminder.setVisibility(View.GONE);
    }

    @Override
    public void showAssignLayout() {
        assignLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUserGroup() {
        userGroup.setVisibility(View.GONE);
    }

    @Override
    public void showUserGroup() {
        userGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReminderDate() {
        layoutReminderDate.setVisibility(View.GONE);
    }

    @Override
    public void hideReminderTime() {
        layoutReminderTime.setVisibility(View.GONE);
    }

    @Override
    public void showReminderTimeError(String message) {
        layoutReminderTime.showError(message);
    }

    /**
     * Gives every chip a listener bound to its current position. It must be called again whenever
     * chips are added or removed, or the indexes go stale. For example, after removing chip 0 of
     * three, the last chip would still report index 2. Every child is cast to Chip; a failure is
     * printed, and later chips keep their old listeners.
     */
    @Override
    public void setClickChipUser() {
        try {
            for (int i = 0; i < userGroup.getChildCount(); i++) {
                final int index = i;
                Chip chip = (Chip) userGroup.getChildAt(i);
                chip.setOnClickListener(v -> clickUserChip(index, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProject() {
        layoutCompany.setVisibility(View.VISIBLE);
    }

    /**
     * Removes every chip, so the presenter can rebuild the list with addUser and then
     * setClickChipUser.
     */
    @Override
    public void clearAllUsers() {
        try {
            userGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_USER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            long idSelected = data.getLongExtra("user_selected_id", -1L);
            presenter.addUser2(idSelected);
        } else if (requestCode == SELECT_PROJECT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            long projectId = data.getLongExtra("project_id", -1L);
            presenter.setProject(projectId);
        }
    }

    /**
     * super is not called, so the presenter decides whether and how to leave. The cancel button
     * routes to the same presenter method.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }
}
