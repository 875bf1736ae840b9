/*
 * Defines the contract between the event filter presenter and its screen. The presenter uses
 * paired show/hide calls to toggle sections and clear buttons, setters to mirror its filter state
 * into widgets, active/inactive pairs to mark the sort order, start methods to launch pickers, and
 * finishFilter to hand the result back.
 */
package com.rallavan.valvatec.calendar_event.event_review.event_filter;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.calendar_event.event_review.entity.EventFilter;

public interface EventFilterInterface {

    interface MainView extends IBaseView {
        void setTextSearch(String value);

        void setToDateText(String value);

        void setFromDateText(String value);

        void setAssigneeName(String value);

        void setCreatorName(String value);

        void hideTaskAllocation();

        void showTaskAllocation();

        void showTaskType();

        void hideTaskType();

        void hideStates();

        void showStates();


        void setCreateByMe(boolean value);

        void setAssigneeToMe(boolean value);

        void setOtherTasks(boolean value);

        void setDoneValue(boolean value);

        void setUnDoneValue(boolean value);

        void setTitle(String value);

        void activeAscending();

        void inactiveAscending();

        void activeDescending();

        void inactiveDescending();

        void showCreator();

        void hideCreator();

        void showClearProject();

        void hideClearProject();

        void setProjectName(String value);

        void showClearCreator();

        void hideClearCreator();

        void showAssignee();

        void hideAssignee();

        void showClearAssignee();

        void hideClearAssignee();

        void startSelectProject();

        /**
         * typePage is passed through unchanged as the picker's "type_page" extra, and projectId
         * may be null.
         */
        void startSelectAssignee(Long projectId, int typePage);

        void startSelectCreator(Long projectId, int typePage);

        /**
         * Receives the finished filter that the view returns to its caller.
         */
        void finishFilter(EventFilter assignEventFilter);


    }
}
