/*
 * Displays one task's details and lets the user mark it done, open its menu, or edit it. The
 * activity reads the task id and a from-notification flag from the intent and hands them to the
 * presenter. After that it only renders what the presenter pushes through MainView: text fields,
 * done or undone state, assignee chips, and the optional reminder and description sections. All
 * clicks, including system back, go to the presenter. Editing opens AddTaskActivity for a result,
 * and a successful save is reported back to the presenter.
 */
package com.rallavan.valvatec.calendar_event.task.summary;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.calendar_event.task.add.AddTaskActivity;

import ir.valvatec.dcfontview.DCTextView;

public class TaskSummeryActivity extends BaseActivity implements TaskSummeryInterface.MainView {

    /**
     * Intent key for the task id, and the same key is used when handing the id to AddTaskActivity.
     */
    public static final String TASK_ID = "task_id";
    public static final String FROM_NOTIFICATION = "from_notification";
    /**
     * Request code that ties the edit screen's result back to onActivityResult.
     */
    private static final int CHANGE_CODE = 43;

    private TaskSummeryPresenter presenter;

    private DCTextView title;
    private MaterialCardView layoutBackButton, layoutMenu;
    private DCTextView taskSubject;
    private DCTextView creatorName;
    private DCTextView date;
    private ImageView icState;
    private DCTextView state;
    private DCTextView project;
    private LinearLayout assigneeLayout;
    private ChipGroup assigneeGroup;
    private LinearLayout reminderLayout;
    private DCTextView reminder;
    private RelativeLayout descriptionLayout;
    private DCTextView description;
    private MaterialCardView doneBtn;

    /**
     * Loaded once in loadColors and reused by every state and chip update.
     */
    private Drawable icDone, icUndone;
    private int colorUser, whiteColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_summary_activity);
        presenter = new TaskSummeryPresenter(this);

        bindViews();
        loadColors();
        setClickListeners();

        // -1 is used when the intent has no task id. init runs last because the presenter fills
        // views and chips, which need bindViews and loadColors to be done first.
        long taskId = getIntent().getLongExtra(TASK_ID, -1);
        boolean fromNotification = getIntent().getBooleanExtra(FROM_NOTIFICATION, false);
        presenter.init(taskId, fromNotification);
    }


    @Override
    public void setTitle() {
        // Shows the fixed task-details string. Unlike Activity.setTitle, this overload takes no
        // argument.
        title.setText(getString(R.string.task_details));
    }

    private void loadColors() {
        icDone = ContextCompat.getDrawable(this, R.drawable.ic_done_thick);
        icUndone = ContextCompat.getDrawable(this, R.drawable.ic_close);
        colorUser = ContextCompat.getColor(this, R.color.primary_600);
        whiteColor = ContextCompat.getColor(this, R.color.white);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);

        layoutMenu = findViewById(R.id.layoutThreeDot);
        // Made visible here, and its clicks open the task menu through the presenter.
        layoutMenu.setVisibility(View.VISIBLE);

        taskSubject = findViewById(R.id.taskSubject);
        creatorName = findViewById(R.id.creatorName);
        date = findViewById(R.id.date);
        icState = findViewById(R.id.stateIcon);
        state = findViewById(R.id.state);
        project = findViewById(R.id.project);

        assigneeLayout = findViewById(R.id.assigneeLayout);
        assigneeGroup = findViewById(R.id.assigneeGroup);

        reminderLayout = findViewById(R.id.reminderLayout);
        reminder = findViewById(R.id.reminder);

        descriptionLayout = findViewById(R.id.descriptionLayout);
        description = findViewById(R.id.description);

        doneBtn = findViewById(R.id.doneBtn);
    }

    private void setClickListeners() {
        layoutBackButton.setOnClickListener(this::onBackClicked);
        layoutMenu.setOnClickListener(this::onMenuClicked);
        doneBtn.setOnClickListener(this::onDoneClicked);
    }

    private void onBackClicked(View v) {
        presenter.onCloseClicked();
    }

    private void onMenuClicked(View v) {
        presenter.showTaskMenu();
    }

    private void onDoneClicked(View v) {
        presenter.toggleTaskDone();
    }


    // -------------------------------------------------
    // ------------------ MainView -----------------------
    // -------------------------------------------------


    @Override
    public void setSubject(String value) {
        taskSubject.setText(value);
    }

    @Override
    public void setCreatorName(String name) {
        creatorName.setText(name);
    }

    @Override
    public void setDate(String value) {
        date.setText(value);
    }


    @Override
    public void setStatusDone() {
        // Done and undone differ only in the shared icon and the state text.
        icState.setImageDrawable(icDone);
        state.setText(getString(R.string.is_done));
    }

    @Override
    public void setStatusUndone() {
        icState.setImageDrawable(icUndone);
        state.setText(getString(R.string.is_undone));
    }


    @Override
    public void setProject(String value) {
        project.setText(value);
    }


    @Override
    public void showAssignLayout() {
        assigneeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAssignLayout() {
        assigneeLayout.setVisibility(View.GONE);
    }


    @Override
    public void addUser(String userName) {
        try {
            Chip chip = new Chip(this);
            // Each assignee becomes a chip with white text on the primary colour. The icon size
            // and paddings are raw pixel values rather than dp, so they render at different sizes
            // depending on screen density. Any failure is logged and the chip is skipped.
            chip.setChipBackgroundColor(ColorStateList.valueOf(colorUser));
            chip.setChipIconSize(40f);
            chip.setChipEndPadding(30f);
            chip.setChipStartPadding(30f);
            chip.setText(userName);
            chip.setTextColor(whiteColor);
            assigneeGroup.addView(chip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearAllUsers() {
        try {
            // Removes every chip in the group, and errors are only logged.
            assigneeGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showReminder() {
        reminderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReminder() {
        reminderLayout.setVisibility(View.GONE);
    }

    @Override
    public void setReminder(String value) {
        reminder.setText(value);
    }


    @Override
    public void showDescription() {
        descriptionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDescription() {
        descriptionLayout.setVisibility(View.GONE);
    }

    @Override
    public void setDescription(String value) {
        description.setText(value);
    }


    @Override
    public void showDoneBtn() {
        doneBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDoneBtn() {
        doneBtn.setVisibility(View.GONE);
    }

    @Override
    public void setResultOK() {
        // Sets RESULT_OK without a data intent, so the caller receives only the result code.
        setResult(RESULT_OK);
    }

    @Override
    public void startEditActivity(Long taskId) {
        Intent intent = new Intent(this, AddTaskActivity.class);
        intent.putExtra(TASK_ID, taskId);
        // The result arrives in onActivityResult under CHANGE_CODE.
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the edit screen triggers onTaskSaved. Cancels and other request
        // codes get nothing beyond the super call.
        if (requestCode == CHANGE_CODE && resultCode == RESULT_OK) {
            presenter.onTaskSaved();
        }
    }

    @Override
    public void onBackPressed() {
        // Skips super, so back never finishes the activity directly. Closing and any result are
        // left to onCloseClicked, the same path as the on-screen back button.
        presenter.onCloseClicked();
    }
}
