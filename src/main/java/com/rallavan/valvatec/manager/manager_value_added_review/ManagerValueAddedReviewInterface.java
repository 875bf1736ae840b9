/*
 * Declares the contracts between the value-added review presenter and its views. MainView covers
 * the whole screen and is implemented by the activity. The three row-level views, ItemView,
 * ErrorView and FilterEventView, are built anew by the adapters for each bound row and passed to
 * the presenter just before it is asked to bind that position.
 */
package com.rallavan.valvatec.manager.manager_value_added_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerValueAddedReviewInterface {

    /**
     * On top of IBaseView, it covers opening the child screens, the sum card text and color,
     * refreshing both lists, and showing or hiding each screen panel.
     */
    interface MainView extends IBaseView {

        void startFilterActivity(ManagerReportFilter managerReportFilter);

        void startManagerTransactionSummary(long id, int typeShow);

        void setSumTitle(String string);

        void setSumAmount(String string);

        void setSumUnit(String string);

        void setTextColorGreenSum();

        void setTextColorRedSum();

        void setTitle(String string);

        void setResults();

        void notifyAdapter();

        void notifyFilterEventAdapter();

        void showNormalView();

        void hideNormalView();

        void showSendingView();

        void hideSendingView();

        void showViewData();

        void hideViewData();

        void showErrorView(String message);

        void hideErrorView();

        void showFilterBoxView();

        void hideFilterBoxView();

        void setEmptyState(String message);

        void showEmptyStateView();

        void hideEmptyStateView();

        void showEmptySearchView();

        void hideEmptySearchView();
    }

    /**
     * Setters for one transaction row, valid only until the adapter binds the next row.
     */
    interface ItemView {

        void setRawCount(String str);

        void setImageCount(String str);

        void showAttach();

        void hideAttach();

        void showLayoutPettyCash();

        void hideLayoutPettyCash();

        void setTextPettyCashNumber(String str);

        void showCheckBox();

        void setAmountRedColor();

        void setAmountBlackColor();

        void hidePositiveImage();

        void hideNegativeImage();

        void setAmount(String str);

        void setUnit(String str);

        void setDescription(String str);

        void setDate(String str);

        void showUsername();

        void hideUsername();

        /**
         * depName is optional. The adapter's implementation appends it only when it is neither
         * null nor empty.
         */
        void setUserName(String str, String depName);
    }

    interface ErrorView {
        void setMessage(String message);
    }

    interface FilterEventView {
        void setText(String text);
    }
}
