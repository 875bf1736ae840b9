/*
 * Contract between the hashtag report presenter and its views. MainView is the screen the
 * presenter drives, and the other three are small per-row callbacks that the adapters register
 * with the presenter just before each bind call.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_report;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerHashtagReportInterface {
    /**
     * Every method here is a plain UI command that the presenter issues; the activity holds no
     * report logic of its own.
     */
    interface MainView extends IBaseView {
        void setTitle(String title);

        void showNormalView();

        void hideNormalView();

        void showErrorView(String message);

        void hideErrorView();

        void showSendingView();

        void hideSendingView();

        void showViewData();

        void hideViewData();

        void showFilterBoxView();

        void hideFilterBoxView();

        void showEmptyStateView();

        void hideEmptyStateView();

        void showEmptySearchView();

        void hideEmptySearchView();

        void notifyAdapter();

        void notifyFilterEventAdapter();

        void startFilterActivity(ManagerReportFilter filter);

        void startHashtagReportReview(ManagerReportFilter filter);

        void setTextEmpty();

        void setResults();
    }

    /**
     * Message sink for the list's error row.
     */
    interface ErrorView {
        void setMessage(String message);
    }

    interface ItemView {
        void setName(String name);

        /**
         * The adapter passes this string straight to Color.parseColor, so it must be in a form
         * that parser accepts.
         */
        void setColor(String color);

        void setAmount(String amount);

        void setUnitAmount(String unitAmount);

        void setTextGreen();

        void setTextRed();
    }

    /**
     * Text sink for a single filter chip.
     */
    interface FilterEventView {
        void setText(String text);
    }
}
