/*
 * Defines the contract between the report filter presenter and its screen. MainView lists every
 * call the presenter can make on the view: show or hide each filter section, set check states and
 * texts, mark the sort direction, open the custodian pickers and return the built filter.
 * ManagerReportFilterActivity implements it, so the presenter works only through these methods.
 */
package com.rallavan.valvatec.manager.manager_report_filter;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerReportFilterInterface {
    interface MainView extends IBaseView {

        void showLayoutStates();

        void hideLayoutStates();

        void setTitle(String value);

        /**
         * Each check setter mirrors one report state option. setWithoutStateCheck maps to the
         * without-petty-cash option.
         */
        void setWaitForMeCheck(boolean value);

        void setWaitForFinalizedCheck(boolean value);

        void setWaitForOtherCheck(boolean value);

        void setNotSendCheck(boolean value);

        void setWithoutStateCheck(boolean value);

        void setConfirmedCheck(boolean value);

        void setFinalizedCheck(boolean value);

        void showWithoutState();

        void hideWithoutState();

        void showLayoutSearch();

        void hideLayoutSearch();

        void setUserText(String text);

        void showUserLayout();

        void hideUserLayout();

        void setCustodianTeamName(String text);

        void showCustodianTeamLayout();

        void hideCustodianTeamLayout();

        void setTextSearch(String value);

        void setTextSortField(String value);

        void showLayoutSort();

        void hideLayoutSort();

        void activeAscending();

        void inactiveAscending();

        void activeDescending();

        void inactiveDescending();

        void setFromDateText(String text);

        void setToDateText(String text);

        void setSubjectTitle(String text);

        void setSubject1Text(String text);

        void setSubject1Value(boolean value);

        void setSubject2Text(String text);

        void setSubject2Value(boolean value);

        void setAttachmentText(String text);

        void showLayoutSubject();

        void hideLayoutSubject();

        void showDateLayout();

        void hideDateLayout();

        void showAttachmentLayout();

        void hideAttachmentLayout();

        /**
         * Receives the completed filter; the activity puts it into the result intent for the
         * caller.
         */
        void finishFilter(ManagerReportFilter filter);

        void showStateBody();

        void hideStateBody();

        void startSelectCustodianUser();

        void startSelectCustodianTeam();
    }
}
