/*
 * Defines the contracts between the monthly review presenter and its views. MainView is
 * implemented by MonthlyReviewActivity. The other three interfaces describe list rows: a detail
 * entry, a sum row with receive and payment totals, and an account-title row. Every value crosses
 * as a preformatted String or as a show/hide or color command, so no view method computes
 * anything.
 */
package com.rallavan.valvatec.report.monthly.month_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface MonthlyReviewInterface {

    /**
     * Each method is a single visibility, text or color command. The screen state lives with the
     * caller, which must pair show and hide calls itself.
     */
    interface MainView extends IBaseView {
        void hideCalculatingLayout();

        void hideDownButton();

        void hideEmptySearch();

        void hideNormalToolbar();

        void hideNormalView();

        void hideSearchBar();

        void hideViewData();

        void hideViewEmptyState();

        void setAccountTitleAdapter();

        void setDetailAdapter();

        void setResults();

        void setSumTitle(String s);

        void setSumUnit(String unit);

        void setTextColorGreenSum();

        void setTextColorRedSum();

        void setTextSearch(String result);

        void setTitle(String result);

        void showCalculatingLayout();

        void showDownButton();

        void showEmptySearch();

        void showLayoutNormal();

        void showNormalToolbar();

        void showSearchBar();

        void showViewData();

        void showViewEmptyState();

        void startClassifiedExpenditureReview(ReportFilter reportFilter);

        void startSummary(int typeShow, long id);

        void startValueAddedReview(ReportFilter reportFilter);

        void upKeyboardForSearch();

        void activeAccountTitle();

        void activeDetails();

        void inactiveAccountTitle();

        void inactiveDetails();

        void setSumAmount(String balanceText);
    }

    /**
     * Amounts, dates and counts arrive already formatted as strings. Positive and negative images,
     * the petty cash layout and the attachment marker are each toggled by separate show and hide
     * calls.
     */
    interface DetailItemView {

        void setTextPettyCashNumber(String assetNumber);

        void setDate(String jalaliDate);

        void setDescription(String result);

        void setAmount(String num);

        void setRawCount(String preFactorList);

        void setImageCount(String file);

        void hidePositiveImage();

        void hideNegativeImage();

        void showPositiveImage();

        void showNegativeImage();

        void hideLayoutPettyCash();

        void showLayoutPettyCash();

        void hideAttach();

        void showAttach();

        void setUnit(String unit);
    }

    /**
     * Carries the receipt and payment totals plus their unit. hideLayoutBalance can hide the
     * balance part.
     */
    interface DetailSumView {
        void setTextReceiveSum(String receiveText);

        void setTextPaymentSum(String paymentText);

        void setUnit(String unit);

        void hideLayoutBalance();
    }

    /**
     * The amount's text and its color are set separately: setAmount for the value, then
     * setRedAmount or setBlackAmount for the color.
     */
    interface AccountTitleItemView {

        void setName(String accountTitle);

        void setAmount(String num);

        void setRedAmount();

        void setBlackAmount();

        void setUnitAmount(String unit);
    }
}
