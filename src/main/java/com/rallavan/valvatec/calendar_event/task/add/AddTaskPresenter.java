/*
 * Drives the add/edit task screen around one TaskRelation. loadData fetches the task or builds a
 * blank one, pushes the title, subject, date, project, assignees, reminder and description to the
 * view, and then snapshots a clone. Edits from the view change taskRelation directly and redraw
 * only the affected part. onBackPressed compares against the snapshot, and onSaveClick validates
 * before sendTaskToServer creates or updates the task and closes the screen on success. loadData
 * must run before any other public method, since they all dereference taskRelation.
 */
package com.rallavan.valvatec.calendar_event.task.add;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.TaskUser;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.model.server.calendar_event.TaskService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

public class AddTaskPresenter extends BasePresenter<AddTaskInterface.MainView> {

  /**
   * Current user id, set in loadTaskRelation and used for creator, assignee and role checks.
   */
  private long userId;
  /**
   * The task being edited; every view callback mutates this object.
   */
  private TaskRelation taskRelation;
  /**
   * Snapshot taken at the end of loadData, compared in onBackPressed to detect unsaved changes.
   */
  private TaskRelation taskRelationClone;
  /**
   * Time-based text regenerated on each load and handed to TaskService with the request.
   */
  private String uuid;
  /**
   * Pairs the current user with the task's project; only isOwnerOrAdmin is read from it here.
   */
  private ProjectFull projectFull;

  public AddTaskPresenter(AddTaskInterface.MainView view) {
    super(view);
  }

  /**
   * A null task id means the task was never saved, so it is sent with POST; otherwise it is sent
   * with PUT. Both error callbacks hide the progress dialog before showing the message, while
   * onInvalidUser is left to the view. Only onSuccess sets RESULT_OK and closes the screen.
   */
  private void sendTaskToServer() {
    getView().showDialogSendToServer();
    SendDataHandler sendService;
    if (taskRelation.getTask().getId() == null) {
      sendService =
          new TaskService(getContext(), uuid, userId, taskRelation, MethodRequest.POST);
    } else {
      sendService =
          new TaskService(getContext(), uuid, userId, taskRelation, MethodRequest.PUT);
    }
    sendService.setOnResult(
        new OnResult() {
          @Override
          public void onChangeState(List listChangeState) {
          }

          @Override
          public void onError(String error) {
            getView().hideDialogSendToServer();
            getView().showErrorMessage(error);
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
          public void onSuccess(String message) {
            getView().hideDialogSendToServer();
            getView().showSuccessMessage(message);

            getView().setResultOK();
            getView().finishActivity();
          }
        });
    sendService.send();
  }

  /**
   * Looks the task up by id. When nothing is found, a blank task is built for the given date and
   * attached to the project returned for the current user. Both branches resolve the current user
   * and their role in the task's project.
   */
  private void loadTaskRelation(Long getTaskId, String date) {
    // The uuid and userId are refreshed on every load, before the task lookup.
    uuid = getCurrentTimeText();
    userId = UserUtils.getCurrentUserId();

    taskRelation = TaskUtils.getTaskRelation(getTaskId);
    if (taskRelation == null) {
      taskRelation = new TaskRelation();

      taskRelation.setTask(new Task());
      taskRelation.getTask().setDate(date);

      // A new task starts in the project returned for the current user, so its project check in
      // onSaveClick can already pass.
      Project project = MyApplication.getAppDatabaseV2().projectDao().getProjectFromProjectUser(UserUtils.getUserId());
      taskRelation.getTask().setProjectId(project.getId());
      projectFull = new ProjectFull(userId, project);

    } else {
      projectFull = new ProjectFull(userId, taskRelation.getProject());
    }

    // Runs on both the found and the new task, after the project is set.
    taskRelation.loadInterval(userId);
  }

  /**
   * Without a project, the project row is shown empty and assignment is hidden. With a project,
   * only the task's creator sees the project name. Assignment is available to the creator or to a
   * project owner or admin, and it lists one chip per assignee.
   */
  private void updateProjectAndUsers() {
    if (taskRelation.getTask().getProjectId() == null) {
      getView().showProject();
      getView().setProjectName("");
      getView().hideAssignLayout();
    } else {

      if (taskRelation.isCreatedBy(userId)) {
        getView().showProject();
        getView().setProjectName(taskRelation.getProject().getName());
      } else {
        getView().hideProject();
      }

      if (taskRelation.isCreatedBy(userId) || projectFull.isOwnerOrAdmin()) {
        getView().showAssignLayout();

        if (taskRelation.getTaskUsers().size() == 0) {
          getView().hideUserGroup();
        } else {
          getView().showUserGroup();
          // Chips are cleared first so that repeated calls rebuild the list instead of appending
          // duplicates.
          getView().clearAllUsers();
          for (int i = 0; i < taskRelation.getTaskUsers().size(); i++) {
            // getUser(i) is read with the same index as getTaskUsers(), so chip order matches list
            // order, which removeUser relies on.
            User user = taskRelation.getUser(i);
            getView().addUser(user.getDisplayName());
          }

          getView().setClickChipUser();
        }
      } else {
        getView().hideAssignLayout();
      }
    }
  }

  /**
   * If cloning throws, the exception is only printed and taskRelationClone keeps its previous
   * value.
   */
  private void cloneTaskRelation() {
    try {
      taskRelationClone = (TaskRelation) taskRelation.clone();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showTaskDate() {
    getView().setTaskDate(ShowNumberUtils.toPersianDigits(taskRelation.getTask().getDate()));
  }

  private void showDescription() {
    if (taskRelation.getTask().hasDescription()) {
      getView().setDescription(taskRelation.getTask().getDescription());
    } else {
      getView().setDescription("");
    }
  }

  /**
   * Reminder controls are shown only to the creator or an assignee. With an interval, the date and
   * time are shown and the add button is hidden. Without one, the add button is offered. Someone
   * who is neither creator nor assignee sees no reminder controls at all.
   */
  private void showReminder() {
    if (taskRelation.isCreatedBy(userId) || taskRelation.hasUser(userId)) {
      if (taskRelation.getInterval() != null) {
        getView().setReminderDate(ShowNumberUtils.toPersianDigits(taskRelation.getInterval().getStartDate()));
        getView().setReminderTime(MyTimeUtils.formatMinutesLocalized(taskRelation.getInterval().getStartTime()));
        getView().hideAddReminder();
        // This return keeps the date and time rows visible; every other path falls through and
        // hides them.
        return;
      } else {
        getView().showAddReminder();
      }
    } else {
      getView().hideAddReminder();
    }

    getView().hideReminderDate();
    getView().hideReminderTime();
  }

  private void showSubject() {
    if (taskRelation.getTask().hasSubject()) {
      getView().setTaskSubject(taskRelation.getTask().getSubject());
    } else {
      getView().setTaskSubject("");
    }
  }

  /**
   * The keyboard is raised only when creating a task, not when editing one.
   */
  private void updateTitle() {
    if (taskRelation.getTask().getId() == null) {
      getView().setTitleAdd();

      getView().upKeyboard();
    } else {
      getView().setTitleEdit();
    }
  }


  /**
   * Requires an existing interval; onReminderDateSelected creates one before this can be reached.
   * For example, hour "14" and minute "05" give 14*60+5 = 845. Non-numeric text makes
   * Long.parseLong throw NumberFormatException. The interval id is cleared on every change, as in
   * onReminderDateSelected.
   */
  public void setReminderTime2(String hour, String minute) {
    taskRelation.getInterval().setId(null);
    // reminder time is kept as minutes since midnight
    long timeInMinute = Long.parseLong(hour) * 60 + Long.parseLong(minute);
    taskRelation.getInterval().setStartTime(timeInMinute);
    showReminder();
  }

  /**
   * A null interval means no reminder, so onSaveClick skips the reminder checks and showReminder
   * offers the add button again.
   */
  public void clearReminder() {
    taskRelation.setInterval(null);
    showReminder();
  }

  public void setSubject(String getSubject) {
    // The subject error is hidden as soon as any new subject is set.
    getView().hideSubjectError();
    taskRelation.getTask().setSubject(getSubject);
  }

  /**
   * Adds an assignee only when no existing TaskUser already has that user id. A duplicate id is
   * ignored, and the view is not redrawn.
   */
  public void addUser2(Long getId) {
    boolean has = false;
    for (TaskUser taskUser : taskRelation.getTaskUsers()) {
      if (taskUser.getUserId().equals(getId)) {
        has = true;
        break;
      }
    }
    if (!has) {
      TaskUser taskUser = new TaskUser();
      taskUser.setUserId(getId);
      taskRelation.getTaskUsers().add(taskUser);
      updateProjectAndUsers();
    }

  }

  public void onReminderDateClick() {
    showReminderDateDialog();
  }

  public void onSelectUserClick() {
    getView().startSelectUser(taskRelation.getTask().getProjectId());
  }

  /**
   * Closes at once when nothing differs from the snapshot; otherwise it asks first, where
   * accepting closes the screen and rejecting stays. Any exception during the comparison also
   * closes the screen.
   */
  public void onBackPressed() {
    try {
      if (taskRelation.isSameAs(taskRelationClone)) {
        getView().finishActivity();
      } else {
        super.showConfirm(
            getStringResource(R.string.back_confirm_text), new ConfirmInterface() {
              @Override
              public void onAccept() {
                getView().finishActivity();
              }

              @Override
              public void onReject() {
              }
            });
      }
    } catch (Exception e) {
      e.printStackTrace();
      getView().finishActivity();
    }

  }

  public void onSelectProjectClick() {
    getView().startSelectProject();
  }

  public void onTaskDateClick() {
    getView()
        .startCalendarDialog(
            taskRelation.getTask().getDate(),
            this::onTaskDateSelected);
  }

  /**
   * Passes the current reminder start date, or null when there is no reminder. The chosen date
   * goes to onReminderDateSelected.
   */
  public void showReminderDateDialog() {
    String getDate = null;

    if (taskRelation.getInterval() != null) {
      getDate = taskRelation.getInterval().getStartDate();
    }

    getView()
        .startCalendarDialog(
            getDate,
            this::onReminderDateSelected);
  }

  /**
   * Requires a non-null interval; its start time is still null right after the first reminder date
   * is chosen.
   */
  public void showReminderTimeDialog() {
    getView().startDialogSelectTime(taskRelation.getInterval().getStartTime());
  }

  /**
   * pos indexes getTaskUsers() in the same order in which the chips were added.
   */
  public void removeUser(int pos) {
    taskRelation.getTaskUsers().remove(pos);
    updateProjectAndUsers();
  }

  /**
   * Every check runs even after an earlier one fails, so all field errors appear together. A
   * reminder that has a date but no time is rejected. The past-reminder check applies only to new
   * tasks (null id): a reminder earlier than now blocks creation, while an existing task can be
   * saved with a past reminder.
   */
  public void onSaveClick() {
    boolean valid = true;

    if (!taskRelation.getTask().hasSubject()) {
      getView().showSubjectError(getStringResource(R.string.subject_required));
      valid = false;
    }

    if (taskRelation.getTask().getProjectId() == null) {
      getView().showProjectError(getStringResource(R.string.select_project_required));
      valid = false;
    }

    if (taskRelation.getInterval() != null) {
      if (taskRelation.getInterval().getStartTime() == null) {
        getView().showReminderTimeError(getStringResource(R.string.reminder_time_required));
        valid = false;
      } else {
        if (taskRelation.getTask().getId() == null) {
          long currentTime = System.currentTimeMillis();
          long reminderTime = MyConvertFormatDate.toTimeInMillis(
              taskRelation.getInterval().getStartDate(),
              taskRelation.getInterval().getStartTime());
          if (currentTime > reminderTime) {
            getView().showErrorMessage(getStringResource(R.string.reminder_date_not_correct));
            valid = false;
          }
        }
      }
    }

    if (valid) {
      sendTaskToServer();
    }
  }

  public void onTaskDateSelected(PersianDate persianDate) {

    String formattedDate = MyConvertFormatDate.formatDate(persianDate);
    // The picked date is stored as formatted text, then redrawn with Persian digits.
    taskRelation.getTask().setDate(formattedDate);
    showTaskDate();
  }

  public void setDescription(String getDescription) {
    taskRelation.getTask().setDescription(getDescription);
  }

  /**
   * The clone is taken last, after the view is filled, so that any later edit makes onBackPressed
   * ask for confirmation.
   */
  public void loadData(Long getTaskId, String date) {
    loadTaskRelation(getTaskId, date);

    if (taskRelation == null) {
      getView().finishActivity();
      return;
    }

    updateTitle();
    showSubject();
    showTaskDate();
    updateProjectAndUsers();
    showReminder();
    showDescription();

    cloneTaskRelation();
  }

  /**
   * Switching to a different project empties the assignee list, because assignees are picked from
   * the project's users. Selecting the project that is already set leaves the assignees unchanged.
   */
  public void setProject(long ProjectId) {
    if (taskRelation.getTask().getProjectId() == null
        || !taskRelation.getTask().getProjectId().equals(ProjectId)) {
      taskRelation.getTask().setProjectId(ProjectId);
      taskRelation.setTaskUsers(new ArrayList<>());
      updateProjectAndUsers();
    }
  }

  /**
   * The first date picked creates a ONCE interval with no time yet and opens the time dialog
   * straight away. Later picks only replace the start date, clear the id and keep the existing
   * time.
   */
  public void onReminderDateSelected(PersianDate persianDate) {

    String formattedDate = MyConvertFormatDate.formatDate(persianDate);

    if (taskRelation.getInterval() == null) {
      Interval interval = new Interval();
      interval.setType(IntervalTypeEnum.ONCE);
      interval.setStartDate(formattedDate);
      taskRelation.setInterval(interval);

      showReminderTimeDialog();
    } else {
      taskRelation.getInterval().setId(null);
      taskRelation.getInterval().setStartDate(formattedDate);
    }
    showReminder();
  }
}
