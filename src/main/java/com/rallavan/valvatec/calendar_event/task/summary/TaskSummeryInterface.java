/*
 * Contract the task summary presenter uses to fill the details screen. It has plain setters for
 * text, paired show and hide calls for the optional sections, and calls to return a result or open
 * the editor.
 */
package com.rallavan.valvatec.calendar_event.task.summary;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface TaskSummeryInterface {


    interface MainView extends IBaseView {

        void setTitle();

        // subject
        void setSubject(String value);

        // creator
        void setCreatorName(String name);

        void setDate(String date);

        // state
        void setStatusDone();
        void setStatusUndone();

        // project
        void setProject(String value);

        // assignee
        void showAssignLayout();
        void hideAssignLayout();
        /**
         * Each call adds one entry, and clearAllUsers removes them all.
         */
        void addUser(String userName);
        void clearAllUsers();


        // reminder
        void showReminder();
        void hideReminder();
        void setReminder(String value);


        // description
        void showDescription();
        void hideDescription();
        void setDescription(String value);


        // footer button
        void showDoneBtn();
        void hideDoneBtn();

        // results
        void setResultOK();
        void startEditActivity(Long taskId);
    }
}
