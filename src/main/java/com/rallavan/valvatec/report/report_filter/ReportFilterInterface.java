/*
 * Defines what ReportFilterPresenter can ask of the filter screen: show or hide each filter
 * section, mark a sort direction active or inactive, fill in texts and checkbox states, open the
 * petty cash picker and hand back the finished ReportFilter. Each show method has a matching hide
 * method.
 */
package com.rallavan.valvatec.report.report_filter;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface ReportFilterInterface {

    interface MainView extends IBaseView {
        void setTextSortField(String text);

        void setTextSearch(String text);

        void showLayoutSort();

        void showAttachmentLayout();

        void showDateLayout();

        void showLayoutSearch();

        void showLayoutSubject();

        void showPettyCashLayout();

        void hideLayoutSort();

        void hideAttachmentLayout();

        /**
         * The view only recolors the buttons and holds no sort state, so the presenter tracks
         * which direction is selected and must set both buttons.
         */
        void activeAscending();

        void activeDescending();

        void inactiveAscending();

        void inactiveDescending();

        void setSubject1Text(String text);

        void setSubject2Text(String text);

        void setSubject1Value(boolean value);

        void setSubject2Value(boolean value);

        /**
         * Only stores the result for the caller; closing the screen is a separate step.
         */
        void finishFilter(ReportFilter output);

        void hideDateLayout();

        void hideLayoutSearch();

        void hideLayoutSubject();

        void hidePettyCashLayout();

        void setAttachmentText(String text);

        void setFromDateText(String text);

        void setToDateText(String text);

        void startSelectPettyCash();

        void setPettyCashText(String text);

        void setSubjectTitle(String text);

        void setTitle(String text);
    }

}
