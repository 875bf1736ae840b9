/*
 * Contract between the contact report presenter and its Android views. MainView is implemented by
 * the activity and covers navigation, the screen result, texts, panel visibility and list
 * refreshes. ItemView, ErrorView and FilterEventView are per-row callbacks that the adapters
 * create on each bind and hand to the presenter, so it can fill that row.
 */
package com.rallavan.valvatec.manager.report.contact.contact_report;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerContactReportInterface {

    interface MainView extends IBaseView {
        void startFilterActivity(ManagerReportFilter filter);

        void startClassifiedExpenditures(ManagerReportFilter filter);

        void startContactReportReview(ManagerReportFilter filter);

        /**
         * Reports success to whichever screen launched this one.
         */
        void setResults();

        void setTextEmpty();

        void setTitle(String title);

        void showNormalView();

        void hideNormalView();

        void showSendingView();

        void hideSendingView();

        void showViewData();

        void hideViewData();

        void showErrorView(String error);

        void hideErrorView();

        void showEmptyStateView();

        void hideEmptyStateView();

        void showEmptySearchView();

        void hideEmptySearchView();

        void showFilterBoxView();

        void hideFilterBoxView();

        void notifyAdapter();

        void notifyFilterEventAdapter();

    }

    interface ItemView {
        void setName(String name);

        void setAmount(String amount);

        void setUnitAmount(String unit);

        void setTextRed();

        void setTextGreen();
    }

    /**
     * A single-method callback, so the adapter can supply it as a lambda.
     */
    interface ErrorView {
        void setMessage(String message);
    }

    interface FilterEventView {
        void setText(String filter);
    }

}
