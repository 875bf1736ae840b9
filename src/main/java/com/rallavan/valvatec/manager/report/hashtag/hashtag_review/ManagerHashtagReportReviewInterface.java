/*
 * Defines the contracts between the hashtag review presenter and its views. The activity
 * implements MainView for screen-wide state and navigation. The two adapters create
 * FilterEventView, ItemView and ErrorView callbacks on every row bind, so the presenter can write
 * into the row being bound without keeping view references.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerHashtagReportReviewInterface {

    interface FilterEventView {
        void setText(String filterEvent);
    }

    /**
     * Shown and hidden states come in pairs because rows are recycled, so each pair has to be set
     * on every bind.
     */
    interface ItemView {
        void setDescription(String description);

        void showCheckBox();

        void setDate(String resDate);

        void setAmount(String amount);

        void setRawCount(String rawValue);

        void showUsername();

        /**
         * workspaceName may be null or empty, in which case only the bold name appears.
         */
        void setUserName(String name, String workspaceName);

        void hideUsername();

        void hidePositiveImage();

        void showPositiveImage();

        void hideNegativeImage();

        void showNegativeImage();

        void setUnit(String unit);

        void hideLayoutPettyCash();

        void showLayoutPettyCash();

        void hideAttach();

        void showAttach();

        void setImageCount(String value);

        void setTextPettyCashNumber(String text);

    }

    interface ErrorView {
        void setMessage(String errorMessage);
    }

    interface MainView extends IBaseView {
        /**
         * Green and red are primary_600 and error_450, loaded in the activity's loadColors.
         */
        void setTextColorGreenSum();

        void setTextColorRedSum();

        void notifyAdapter();

        void notifyFilterEventAdapter();

        void setTitle(String title);

        void hideNormalView();

        void showNormalView();

        void hideSendingView();

        void showSendingView();

        void showErrorView(String error);

        void hideErrorView();

        void showFilterBoxView();

        void hideFilterBoxView();

        void showViewData();

        void hideViewData();

        void showEmptyStateView();

        void hideEmptyStateView();

        void showEmptySearchView();

        void hideEmptySearchView();

        void setSumUnit(String unit);

        void setSumTitleAll();

        void setSumAmount(String sum);

        void setTextEmptyAll();

        void showSumInfo();

        void startFilterActivity(ManagerReportFilter managerReportFilter);

        /**
         * Marks RESULT_OK for the calling screen without closing this one.
         */
        void setResults();

        void showInfoDialog(long debtorBalance, long creditorBalance,
                            boolean isDeposit, long totalSum, long totalDeposit
                , String description);

        void startManagerTransactionSummary(long id, int typeShow);
    }
}
