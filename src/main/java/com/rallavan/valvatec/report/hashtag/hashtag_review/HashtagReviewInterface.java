/*
 * Declares the view contracts that the hashtag review presenter drives. MainView is the whole
 * screen, ItemView is one transaction row, SumView is the totals row after the list, and
 * FilterEventView is one active-filter chip. The presenter only calls these setters and show/hide
 * pairs; each decision about what to display is made before the call.
 */
package com.rallavan.valvatec.report.hashtag.hashtag_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface HashtagReviewInterface {
    /**
     * Each show/hide pair is called together with its opposite elsewhere, such as
     * hideNormalToolbar with showSearchBar, so implementations should toggle visibility rather
     * than keep state.
     */
    interface MainView extends IBaseView {

        void startFilterActivity(ReportFilter report, int filterType);

        void setTitle(String title);

        void notifyAdapterClearFilter();

        void notifyAdapter();

        void setResults();

        void showLayoutClearFilter();

        void hideLayoutClearFilter();

        void hideViewEmptyState();

        void showViewEmptyState();

        void hideViewData();

        void hideEmptySearch();

        void setTextEmpty(String string);

        /**
         * Receives either the PAYMENT or the RECEIVE value from TransactionTypeEnum, plus the
         * row's id.
         */
        void startSummary(int transactionType, Long transactionId);

        void setTextSearch(String string);

        void setSumAmount(String string);

        void setSumUnit(String string);

        void setTextColorGreenSum();

        void setTextColorRedSum();

        void hideNormalView();

        void hideSearchBar();

        @Override
        void hideKeyboard();

        void showCalculatingLayout();

        void hideCalculatingLayout();

        void showViewData();

        void showEmptySearch();

        void upKeyboardForSearch();

        void showNormalToolbar();

        void showSearchBar();

        void hideDownButton();

        void showDownButton();

        void showLayoutNormal();

        void hideNormalToolbar();
    }

    /**
     * One instance is handed to the presenter per bind, so every call refers to the row currently
     * being bound.
     */
    interface ItemView {
        void setTextPettyCashNumber(String string);

        void setDescription(String string);

        void setDate(String party);

        void setImageCount(String string);

        void setAmount(String string);

        void setUnit(String string);

        void setRawCount(String string);

        void hideAttach();

        void showAttach();

        void showLayoutPettyCash();

        void hideLayoutPettyCash();

        void hidePositiveImage();

        void showNegativeImage();

        void showPositiveImage();

        void hideNegativeImage();
    }

    /**
     * Balance icons come in positive/negative pairs, and exactly one of each pair is set per bind.
     */
    interface SumView {
        void setTextPaymentSum(String sum);

        void setOpeningBalance(String sum);

        void setTotalBalance(String sum);

        void setTextReceiveSum(String sum);

        void setUnit(String toman);

        void hideLayoutBalance();

        void showLayoutBalance();

        void setIcPositiveOpeningBalance();

        void setIcPositiveTotalBalance();

        void setIcNegativeTotalBalance();

        void setIcNegativeOpeningBalance();
    }

    interface FilterEventView {
        void setText(String text);
    }
}
