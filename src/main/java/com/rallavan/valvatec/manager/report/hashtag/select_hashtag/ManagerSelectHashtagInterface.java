/*
 * The contract between the hashtag selection presenter and its two kinds of view: the whole
 * screen, and a single list row.
 */
package com.rallavan.valvatec.manager.report.hashtag.select_hashtag;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerSelectHashtagInterface {
    /**
     * Implemented by the activity; the presenter calls these methods to update the screen and to
     * navigate.
     */
    interface MainView extends IBaseView {

        void setTitle();

        void finishTask();

        void notifyData();

        void setValueUseAnd(boolean value);

        void startManagerHashtagReview(ManagerReportFilter filter);

        void showLayoutUseAnd();

        void showSendingToServer();

        void showLayoutError(String error);

        void hideSendingToServer();

        void hideLayoutError();

        void setResults();

    }

    /**
     * Writer for one list row; the adapter supplies a new one bound to a holder before each
     * bindItem call.
     */
    interface ItemView {
        void setName(String name);

        void setValueCheckBox(boolean value);

    }
}
