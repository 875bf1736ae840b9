/*
 * Declares the callbacks a presenter uses to drive the transactions review screen and its list
 * rows. MainView covers the whole screen: toolbars for normal and copy/delete mode, the search
 * bar, the all/receive/payment selectors, the empty and calculating states, the sum header and
 * list refreshes. ItemView and SumView each describe one list row, and the adapter implements them
 * anew on every bind, backed by the holder being bound. FilterEventView exposes a single text
 * setter.
 */
package com.rallavan.valvatec.report.transactions_review.transactions_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

/**
 * رابط MVP  transactions_review
 *
 */
public interface TransactionReviewInterface {
    /**
     * Extends IBaseView, so implementers must also supply its members alongside the screen
     * controls below.
     */
    interface MainView extends IBaseView {
        void showNormalToolbar();

        void hideNormalToolbar();

        void showCopyDeleteToolbar();

        void hideCopyDeleteToolbar();

        void showEmptySearch();

        void hideEmptySearch();

        void showLayoutClearFilter();

        void hideLayoutClearFilter();

        void setTextEmptyReceive();

        void setTextEmptyPayment();

        void setTextEmptyAll();

        void setActiveReceive();

        void setInactiveReceive();

        void setActivePayment();

        void setInactivePayment();

        void setActiveAll();

        void setInactiveAll();

        void setTextSearch(String search);

        void showSearchBar();

        void hideSearchBar();

        void startFilterActivity(ReportFilter reportFilter, int requestCode);

        void upKeyboardForSearch();

        void startSelectProjectForCopy();

        void hideViewEmptyState();

        void showViewEmptyState();

        void hideNormalView();

        void showLayoutNormal();

        void hideViewData();

        void showViewData();

        void setTextSelectDeselect(String textSelectDeselect);

        void setSumTitleAll();

        void setSumTitleReceive();

        void setSumTitlePayments();

        void setSumAmount(String sumAmount);

        void setSumUnit(String formattedUnit);

        void setTextColorGreenSum();

        void setTextColorRedSum();

        void setTitle();

        void startDialogInfoReport();

        void notifyAdapter();

        void notifyAdapterClearFilter();

        /**
         * Overload that takes a single list position, unlike the two no-argument refresh calls
         * above.
         */
        void notifyAdapter(int position);

        void hideDownButton();

        void showDownButton();

        /**
         * pettyCashId is a boxed Long, so callers may pass null, while typePettyCash must always
         * be given.
         */
        void startSummary(int typePettyCash, Long pettyCashId);

        void hideCalculatingLayout();

        void showCalculatingLayout();

        void setResults();
    }

    interface FilterEventView {
        void setText(String event);
    }

    /**
     * The show/hide and white/gray methods come in pairs with no getters. On a recycled row the
     * presenter must call one of each pair on every bind, or the row keeps the previous row's
     * state.
     */
    interface ItemView {
        void setValueCheckBox(boolean isShow);

        void hideCheckBox();

        void showCheckBox();

        void setBackgroundWhite();

        void setBackgroundGray();

        void setUnit(String formattedUnit);

        void setRawCount(String formatForPersianNumber);

        void setImageCount(String textImage);

        void showAttach();

        void hideAttach();

        void setTextPettyCashNumber(String textNumber);

        void hideLayoutPettyCash();

        void showLayoutPettyCash();

        void setDate(String code);

        void setDescription(String payeeName);

        void setAmount(String formattedAmount);

        void hideNegativeImage();

        void hidePositiveImage();

        void showNegativeImage();

        void showPositiveImage();
    }

    /**
     * The balance icons are set by sign separately for the opening and total balance, each needing
     * one of its positive/negative pair on every bind.
     */
    interface SumView {
        void hideLayoutBalance();

        void showLayoutBalance();

        void setIcPositiveOpeningBalance();

        void setIcNegativeOpeningBalance();

        void setIcPositiveTotalBalance();

        void setIcNegativeTotalBalance();

        void setTextPaymentSum(String textPaymentSum);

        void setTextReceiveSum(String textReceiveSum);

        void setOpeningBalance(String openingBalance);

        void setTotalBalance(String totalBalance);

        void setUnit(String formatForPersianNumber);
    }

}
