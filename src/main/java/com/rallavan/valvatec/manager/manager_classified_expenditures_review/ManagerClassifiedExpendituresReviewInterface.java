/*
 * Declares the contracts between the classified-expenditures review presenter and its Android
 * views. ItemView covers one transaction row and ErrorView the error row, both implemented per
 * bind inside the list adapter. FilterEventView covers one filter chip and is implemented per bind
 * in FilterEventAdapter, while MainView covers the whole screen and is implemented by the review
 * activity. All calls return nothing, so the presenter drives the views and reads nothing back
 * from them.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerClassifiedExpendituresReviewInterface {

    interface ItemView {

        void setRawCount(String text);

        void setDate(String text);

        void hideAttach();

        void setDescription(String text);

        void setAmount(String text);

        void setAmountRedColor();

        void setAmountBlackColor();

        void hidePositiveImage();

        void hideNegativeImage();

        void setUnit(String text);

        void setImageCount(String text);

        void showAttach();

        void showLayoutPettyCash();

        void hideLayoutPettyCash();

        void setTextPettyCashNumber(String text);

        void hideUsername();

        void showUsername();

        /**
         * tag may be null or empty, in which case the adapter shows only the bold name.
         */
        void setUserName(String name, String tag);

        void showCheckBox();
    }

    interface ErrorView {

        void setMessage(String text);
    }



    interface MainView extends IBaseView {

        void hideEmptySearchView();

        void hideEmptyStateView();

        void hideErrorView();

        void hideFilterBoxView();

        void hideNormalView();

        void hideSendingView();

        void hideViewData();

        void notifyAdapter();

        void notifyFilterEventAdapter();

        void setEmptyState(String text);

        void setResults();

        void setSumAmount(String text);

        void setSumTitle(String text);

        void setSumUnit(String text);

        void setTextColorGreenSum();

        void setTextColorRedSum();

        void setTitle(String text);

        void showEmptySearchView();

        void showEmptyStateView();

        void showErrorView(String text);

        void showFilterBoxView();

        void showNormalView();

        void showSendingView();

        void showViewData();

        void startFilterActivity(ManagerReportFilter filter);

        /**
         * The activity forwards id and typeShow as the id and type_show extras of the summary
         * screen.
         */
        void startManagerTransactionSummary(long id, int typeShow);
    }

    interface FilterEventView {
        void setText(String text);
    }
}
