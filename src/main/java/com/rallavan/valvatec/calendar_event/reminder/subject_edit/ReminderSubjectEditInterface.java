package com.rallavan.valvatec.calendar_event.reminder.subject_edit;

import com.rallavan.valvatec.base.base_activity.IBaseView;

/**
 * The contract the presenter uses to drive the screen. showErrorTitle and hideErrorTitle act on
 * the subject field.
 */
public interface ReminderSubjectEditInterface {

    /**
     * main view
     * */
    interface MainView extends IBaseView{

        /**
         * set title
         * */
        void setTitle();

        /**
         * set subject
         * */
        void setSubject(String value);

        /**
         * set description
         * */
        void setDescription(String value);

        /**
         * set response OK
         * */
        void setResultOK();


        /**
         * show subject error
         * */
        void showErrorTitle(String error);

        /**
         * hide subject error
         * */
        void hideErrorTitle();
    }
}
