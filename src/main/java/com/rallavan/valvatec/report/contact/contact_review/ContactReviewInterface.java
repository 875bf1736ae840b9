/*
 * Declares the view contracts for the contact review screen. The presenter drives the whole screen
 * through MainView, fills transaction rows through ItemView and the trailing totals row through
 * SumView, and writes each active filter chip through FilterEventView. The presenter keeps one
 * reference to each row-level view. For filter chips, the adapter swaps that reference in just
 * before each bind, so these methods act on whichever row is current.
 */
package com.rallavan.valvatec.report.contact.contact_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface ContactReviewInterface {

    /**
     * Dialog, message and finishing calls that the presenter makes, such as showDialogSendToServer
     * and finishActivity, come from IBaseView rather than from this interface.
     */
    interface MainView extends IBaseView {
        void setTextColorRedSum();

        void setTextColorGreenSum();

        void hideCalculatingLayout();

        void showLayoutNormal();

        void hideLayoutClearFilter();

        void notifyAdapterClearFilter();

        void showLayoutClearFilter();

        void notifyAdapter();

        void showViewData();

        void hideEmptySearch();

        void hideViewEmptyState();

        void hideEmptyStateView();

        void setEmptyState(String text);

        void showEmptySearch();

        void showViewEmptyState();

        void hideViewData();

        void setSumUnit(String unit);

        void setSumAmount(String amount);

        void showDownButton();

        void hideDownButton();

        void upKeyboardForSearch();

        void setTextSearch(String search);

        /**
         * The presenter calls this whenever the search is reset and whenever the list scrolls
         * down.
         */
        @Override
        void hideKeyboard();

        void hideSearchBar();

        void showNormalToolbar();

        void hideNormalToolbar();

        void showSearchBar();

        void hideToolbar();

        void showToolbar();

        void setTitle(String title);

        /**
         * The presenter passes the CONTACT_REVIEW report filter type as type.
         */
        void startFilterActivity(ReportFilter filter, int type);

        /**
         * transactionType is the PAYMENT or RECEIVE value of TransactionTypeEnum, chosen from the
         * tapped row.
         */
        void startSummary(long id, int transactionType);

        void setResults();

        void showCalculatingLayout();

        void hideNormalView();
    }

    /**
     * Bound once per transaction row. The positive and negative images are switched as a pair, so
     * only one of them shows.
     */
    interface ItemView {
        void hidePositiveImage();

        void hideNegativeImage();

        void showPositiveImage();

        void showNegativeImage();

        void setUnit(String unit);

        void setAmount(String amount);

        void setRawCount(String rawCount);

        void setDate(String date);

        void setDescription(String description);

        void setImageCount(String imageCount);

        void hideAttach();

        void showAttach();

        void hideLayoutPettyCash();

        void showLayoutPettyCash();

        void setTextPettyCashNumber(String number);

        void setRedColor();

        void setGreenColor();
    }

    /**
     * Fills the totals row. The balance layout is hidden while a search is active or when the
     * calculation reports no opening balance.
     */
    interface SumView {
        void setOpeningBalance(String balance);

        void setTotalBalance(String total);

        void setIcPositiveOpeningBalance();

        void setIcNegativeOpeningBalance();

        void setIcPositiveTotalBalance();

        void setIcNegativeTotalBalance();

        void showLayoutBalance();

        void hideLayoutBalance();

        void setTextReceiveSum(String receives);

        void setTextPaymentSum(String payments);

        void setUnit(String unit);
    }

    interface FilterEventView {
        void setText(String text);
    }

}
