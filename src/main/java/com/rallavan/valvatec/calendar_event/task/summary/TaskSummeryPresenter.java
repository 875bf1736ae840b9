/*
 * Shows one task's summary and lets the user mark it done or undone, delete it, or open it for
 * editing. init stores the task id and notification flag, then loadAndShowTask reads the current
 * user, the task relation with this user's reminder interval, and the project from local storage,
 * and pushes each section to the view. Toggling sends the task through TaskService with PUT and
 * reloads after success or error. Deleting sends DELETE and closes the screen on success.
 * taskRelation, projectFull and userId are shared by every action, so init must run before any
 * menu or toggle call.
 */
package com.rallavan.valvatec.calendar_event.task.summary;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.model.server.calendar_event.TaskService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.List;

public class TaskSummeryPresenter extends BasePresenter<TaskSummeryInterface.MainView> {

    /**
     * Set by loadTaskRelation. It stays null if the first load throws before assignment;
     * showTaskInfo then throws and loadAndShowTask closes the screen.
     */
    private TaskRelation taskRelation;
    private long taskId;
    private ProjectFull projectFull;
    private long userId;
    /**
     * Chooses what closing does: restart the app when opened from a notification, otherwise just
     * finish.
     */
    private boolean fromNotification;

    public TaskSummeryPresenter(TaskSummeryInterface.MainView mainView) {
        super(mainView);
    }

    /**
     * userId must be read before loadInterval and ProjectFull, which both use it. Exceptions are
     * only printed here, so on a reload that fails the fields keep their previous values.
     */
    private void loadTaskRelation() {
        try {
            userId = UserUtils.getCurrentUserId();
            taskRelation = TaskUtils.getTaskRelation(taskId);
            taskRelation.loadInterval(userId);

            projectFull = new ProjectFull(userId, taskRelation.getProject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header, then the status, project, assignee, reminder and description sections. The
     * status and reminder sections swallow their own errors. A failure in any other read
     * propagates to loadAndShowTask.
     */
    private void showTaskInfo() {
        getView().setTitle();

        getView().setSubject(taskRelation.getTask().getSubject());
        getView().setCreatorName(taskRelation.getCreator().getDisplayName());
        // The stored date is shown with its digits converted to Persian.
        getView().setDate(ShowNumberUtils.toPersianDigits(taskRelation.getTask().getDate()));

        showStatusSection();

        getView().setProject(projectFull.getProject().getName());
        showAssignUsers();
        showReminderSection();
        showDescriptionSection();

    }

    /**
     * With no assignees the layout is hidden. Otherwise existing rows are cleared first, so a
     * reload after a change does not list names twice. Rows are filled by index through
     * getUser(i), in task-user order.
     */
    private void showAssignUsers() {
        if (taskRelation.getTaskUsers().size() == 0)
            getView().hideAssignLayout();
        else {
            getView().showAssignLayout();
            getView().clearAllUsers();
            for (int i = 0; i < taskRelation.getTaskUsers().size(); i++) {
                User user = taskRelation.getUser(i);
                getView().addUser(user.getDisplayName());
            }
        }
    }

    private void showDescriptionSection() {
        if (taskRelation.getTask().hasDescription()) {
            getView().showDescription();
            getView().setDescription(taskRelation.getTask().getDescription());
        } else {
            getView().hideDescription();
        }
    }


    /**
     * The reminder is shown only when loadInterval found an interval for this user. The text is
     * the localized start time, then " - ", then the interval's start date with Persian digits.
     */
    private void showReminderSection() {
        try {
            if (taskRelation.getInterval() != null) {
                getView().showReminder();
                getView().setReminder(
                        MyTimeUtils.formatMinutesLocalized(taskRelation.getInterval().getStartTime())
                                + " - " + ShowNumberUtils.toPersianDigits(taskRelation.getInterval().getStartDate()));
            } else {
                getView().hideReminder();
            }
        } catch (Exception e) {
            // A failure is only printed, so the reminder keeps whatever visibility it had before.
            e.printStackTrace();
        }
    }

    private void showStatusSection() {
        try {
            if (taskRelation.getTask().isDone()) getView().setStatusDone();
            else getView().setStatusUndone();

            // The done button shows only for a task that is not done and only to its creator or an
            // assigned user. For example, a done task, or any task viewed by an unrelated user,
            // hides it. Undoing is reached through the menu instead.
            if (taskRelation.getTask().isDone() || (!taskRelation.isCreatedBy(userId) && !taskRelation.hasUser(userId))) {
                getView().hideDoneBtn();
            } else {
                getView().showDoneBtn();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception that escapes showTaskInfo, such as a null taskRelation after a failed first
     * load, closes the screen.
     */
    private void loadAndShowTask() {
        try {
            loadTaskRelation();
            showTaskInfo();
        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    private void confirmDeleteTask() {
        // Deletion runs only on accept; rejecting leaves the screen as it is.
        super.showConfirm(getStringResource(R.string.delete_task_confirm), new ConfirmInterface() {
            @Override
            public void onAccept() {
                deleteTask();
            }

            @Override
            public void onReject() {

            }
        });
    }


    public void onCloseClicked() {
        if (fromNotification) getView().restartApp();
        else getView().finishActivity();
    }

    /**
     * Flips isDone on the in-memory task before building the request, so the PUT carries the new
     * state. After success or either error, the summary is reloaded from local storage. The screen
     * therefore shows what storage holds then, not necessarily the flipped value.
     */
    public void toggleTaskDone() {
        getView().showDialogSendToServer();
        taskRelation.getTask().setIsDone(!taskRelation.getTask().isDone());

        SendDataHandler taskService = new TaskService(
                getContext(),
                getCurrentTimeText(),
                userId,
                taskRelation,
                MethodRequest.PUT
        );

        taskService.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String objectId) {
                getView().hideDialogSendToServer();
                // Marks the caller's result as OK so the opening screen knows the task changed.
                getView().setResultOK();
                getView().showSuccessMessage(objectId);
                reloadAfterChange(TaskSummeryPresenter.this);
            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
                reloadAfterChange(TaskSummeryPresenter.this);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorMessage);
                reloadAfterChange(TaskSummeryPresenter.this);
            }

            @Override
            public void onInvalidUser() {
                // Only forwards to the view; unlike the other outcomes, no reload follows.
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List serverResponseData) {

            }
        });

        taskService.send();
    }

    public void showTaskMenu() {
        try {
            // The first flag is true for the task's creator or a project owner or admin. The other
            // two are the not-done and done states, so exactly one of them is true. The chosen
            // item comes back to onMenuItemSelected.
            showMenu2(MenuUtils.buildTransactionActionMenu(
                    getContext(),
                    (taskRelation.isCreatedBy(userId) || projectFull.isOwnerOrAdmin()),
                    (!taskRelation.getTask().isDone()),
                    (taskRelation.getTask().isDone())
            ), this::onMenuItemSelected);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the screen closes after setting the result. On either error the screen stays and
     * nothing is reloaded. Server error codes are shown as a plain message through
     * getDisplayMessage, unlike toggleTaskDone's showErrorCode.
     */
    public void deleteTask() {
        getView().showDialogSendToServer();

        SendDataHandler reminderService = new TaskService(
                getContext(),
                getCurrentTimeText(),
                userId,
                taskRelation,
                MethodRequest.DELETE
        );

        reminderService.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String objectId) {
                getView().hideDialogSendToServer();
                getView().setResultOK();
                getView().showSuccessMessage(objectId);
                getView().finishActivity();
            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List serverResponseData) {

            }
        });
        reminderService.send();

    }

    /**
     * Called after the task was edited: flags a changed result and reloads every section from
     * storage.
     */
    public void onTaskSaved() {
        getView().setResultOK();
        loadAndShowTask();
    }

    /**
     * A null taskId throws when it is unboxed into the long field.
     */
    public void init(Long taskId, boolean fromNotification) {
        this.fromNotification = fromNotification;
        this.taskId = taskId;
        loadAndShowTask();
    }

    public void onMenuItemSelected(MenuEntity menuEntity) {
        switch (menuEntity.getMenuType()) {
            case EDIT:
                getView().startEditActivity(taskRelation.getTask().getId());
                break;
            case DELETE:
                confirmDeleteTask();
                break;
            case CHANGE_TO_DONE:
            // Both states go to toggleTaskDone, which flips whatever isDone currently is.
            case CHANGE_TO_UNDONE:
                toggleTaskDone();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the given presenter; the server callbacks use it to refresh after a toggle.
     */
    static void reloadAfterChange(TaskSummeryPresenter presenter) {
        presenter.loadAndShowTask();
    }

}
