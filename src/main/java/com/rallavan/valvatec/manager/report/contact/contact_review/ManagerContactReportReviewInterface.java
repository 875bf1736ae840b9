/*
 * Declares the callback contracts between the contact report review presenter and its views. The
 * activity implements MainView for screen-wide state. The two adapters supply ItemView,
 * FilterEventView and ErrorView implementations, each tied to one row when it is bound.
 */
package com.rallavan.valvatec.manager.report.contact.contact_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerContactReportReviewInterface {
    /**
     * Implemented by ManagerContactReportReviewActivity, where each show or hide method changes a
     * single layout. The presenter must therefore hide any layout it no longer wants shown.
     */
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

        void setResults();

        void setSumAmount(String amount);

        void setSumTitleAll();

        void setSumUnit(String unit);

        void setTextColorGreenSum();

        void setTextColorRedSum();

        void setTextEmptyAll();

        void setTitle(String title);

        void showEmptySearchView();

        void showEmptyStateView();

        void showErrorView(String message);

        void showFilterBoxView();

        void showNormalView();

        void showInfoDialog(long allSumAmount, long allSumImage, boolean textColorGreen, long sumAmountText, long sumImageText, String unit);

        void showSendingView();

        void showSumInfo();

        void showViewData();

        void startFilterActivity(ManagerReportFilter filter);

        void startManagerTransactionSummary(long managerId, int position);
    }

    /**
     * Implemented anonymously for each item holder in ManagerContactReportReviewAdapter; every
     * call changes only the row it was created for.
     */
    interface ItemView {
        void hideAttach();

        void hideLayoutPettyCash();

        void hideNegativeImage();

        void hidePositiveImage();

        void hideUsername();

        void setAmount(String amount);

        void setDate(String date);

        void setDescription(String description);

        void setImageCount(String imageCount);

        void setRawCount(String text);

        void setTextPettyCashNumber(String text);

        void setUnit(String unit);

        void setUserName(String username, String roleTitle);

        void showAttach();

        void showCheckBox();

        void showLayoutPettyCash();

        void showNegativeImage();

        void showPositiveImage();

        void showUsername();
    }

    /**
     * One text setter per filter row, supplied by FilterEventAdapter.
     */
    interface FilterEventView {
        void setText(String text);
    }

    /**
     * Supplied as a lambda by the error row, so the presenter can set that row's message.
     */
    interface ErrorView {
        void setMessage(String text);
    }
}
