/*
 * Defines the calls the presenter makes on the add or edit task screen. Setters fill fields, show
 * and hide pairs toggle sections, error methods display validation messages, and start methods
 * open pickers whose results return to the activity.
 */
package com.rallavan.valvatec.calendar_event.task.add;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AddTaskInterface {

    interface MainView extends IBaseView {
        void setTitleAdd();

        void setTitleEdit();

        void setTaskSubject(String subject);

        void setTaskDate(String date);

        void setResultOK();

        void upKeyboard();

        void setProjectName(String projectName);

        void showSubjectError(String message);

        void startDialogSelectTime(Long reminderDate);

        void startSelectProject();

        void showProjectError(String e);

        void setDescription(String subject);

        void startSelectUser(Long projectId);

        void addUser(String name);

        void setReminderDate(String data);

        void setReminderTime(String data);

        void hideProject();

        void hideSubjectError();

        void hideAssignLayout();

        void showAddReminder();

        void hideAddReminder();

        void showAssignLayout();

        void hideUserGroup();

        void showUserGroup();

        void hideReminderDate();

        void hideReminderTime();

        void showReminderTimeError(String message);

        /**
         * Call this after the chip set changes, so that each chip reports its current index when
         * tapped.
         */
        void setClickChipUser();

        void showProject();

        void clearAllUsers();

    }

}
