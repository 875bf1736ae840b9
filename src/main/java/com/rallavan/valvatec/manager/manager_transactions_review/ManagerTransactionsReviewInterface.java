/*
 * Defines the contract between the transaction review presenter and the views it drives. MainView
 * covers the whole screen, while ItemView and ErrorView cover single list rows. The adapter
 * implements ItemView with an anonymous class and ErrorView with a lambda, and hands one to the
 * presenter on each bind. The presenter then pushes text and visibility changes through them, so
 * none of these views reads data on its own.
 */
package com.rallavan.valvatec.manager.manager_transactions_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerTransactionsReviewInterface {

    /**
     * Methods come in sets for three categories named All, Receive and Payment. There are also
     * show and hide pairs for the sending, data, error, empty-state, empty-search, normal,
     * sum-info and filter-box views.
     */
    interface MainView extends IBaseView {

        void setInactiveAll();

        void setActiveAll();

        void setSumTitleAll();

        void setTextEmptyAll();

        void setInactiveReceive();

        void setActiveReceive();

        void setSumTitleReceive();

        void setTextEmptyReceive();

        void setInactivePayment();

        void setActivePayment();

        void setSumTitlePayments();

        void setTextEmptyPayment();

        void setTextColorRedSum();

        void setTextColorGreenSum();

        /**
         * Takes the account id together with the list position of the tapped row.
         */
        void startManagerTransactionSummary(long accountId, int position);

        void setSumAmount(String amount);

        void setSumUnit(String unit);

        void showSendingView();

        void hideSendingView();

        void showViewData();

        void hideViewData();

        void showErrorView(String message);

        void hideErrorView();

        void showEmptyStateView();

        void hideEmptyStateView();

        void showEmptySearchView();

        void hideEmptySearchView();

        /**
         * Two separate notify methods, one for the main list adapter and one for the filter event
         * adapter.
         */
        void notifyAdapter();

        void notifyFilterEventAdapter();

        void setResults();

        void hideNormalView();

        void showSumInfo();

        void hideSumInfo();

        void showNormalView();

        void startFilterActivity(ManagerReportFilter managerReportFilter);

        void setTitle();

        void showInfoDialog(
                long sumAmount,
                long regreation,
                boolean isSum,
                long sumFrom,
                long sumUntil,
                String date
        );

        void hideFilterBoxView();

        void showFilterBoxView();

    }

    interface FilterEventView {

        void setText(String title);

    }

    /**
     * The adapter implements this as a lambda that writes the message into the error row's text
     * view.
     */
    interface ErrorView {

        void setMessage(String message);

    }

    /**
     * Every show method here has a matching hide method except showCheckBox.
     */
    interface ItemView {

        void setDate(String date);

        void setDescription(String description);

        void showCheckBox();
        void setAmount(String amount);

        void setTextPettyCashNumber(String number);

        void setUnit(String unit);

        void setRawCount(String row);

        void setImageCount(String imageCount);

        void showAttach();

        void hideAttach();

        void hidePositiveImage();

        void showPositiveImage();

        void hideNegativeImage();

        void showNegativeImage();

        void hideUsername();

        void showUsername();

        /**
         * In the adapter's version, name may be null or empty, and then only the bold userName is
         * shown.
         */
        void setUserName(String userName, String name);

        void showLayoutPettyCash();

        void hideLayoutPettyCash();

    }

}
