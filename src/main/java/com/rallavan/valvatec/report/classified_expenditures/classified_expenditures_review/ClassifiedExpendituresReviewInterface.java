/*
 * Declares the contracts between the classified-expenditure review presenter and its views:
 * MainView for the screen, ItemView for one transaction row and FilterEventView for one filter
 * chip. The activity implements MainView and the review adapter supplies an ItemView on each bind.
 * Through these methods the presenter drives display changes without touching Android widgets.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface ClassifiedExpendituresReviewInterface {

    interface MainView extends IBaseView {

        void showNormalToolbar();

        void hideNormalToolbar();

        void showSearchBar();

        void hideSearchBar();

        void showViewData();

        void hideViewData();

        void showViewEmptyState();

        void hideViewEmptyState();

        void showToolbar();

        void hideToolbar();

        /**
         * The activity forwards typeShow to the summary screen under the "type_show" extra.
         */
        void startSummary(long transactionReviewId, int typeShow);

        void setTitle(String expenditureName);

        void notifyAdapter();

        void showDownButton();

        void hideDownButton();

        void setSumAmount(String amount);

        void setSumUnit(String unit);

        void setTextColorRedSum();

        void setTextColorGreenSum();

        void setResults();

        void startFilterActivity(ReportFilter filter, int type);

        void showLayoutNormal();

        void hideNormalView();

        void notifyAdapterClearFilter();

        void showLayoutClearFilter();

        void hideLayoutClearFilter();

        void showEmptySearch();

        void hideEmptySearch();

        void upKeyboardForSearch();

        @Override
        void hideKeyboard();

        void hideEmptyStateView();

        void showCalculatingLayout();

        void hideCalculatingLayout();

        void setEmptyState(String message);

        void setTextSearch(String query);

    }

    /**
     * Per-row callbacks the presenter calls while binding one transaction row; each implementation
     * targets a single row holder.
     */
    interface ItemView {

        void showLayoutPettyCash();

        void hideLayoutPettyCash();

        void setTextPettyCashNumber(String pettyCashNumber);

        void setDate(String date);

        void showAttach();

        void hideAttach();

        void setDescription(String title);

        void setBlackColor();

        void setAmount(String amount);

        void hidePositiveImage();

        void hideNegativeImage();

        void setUnit(String unit);

        void setRawCount(String rawId);

        void setImageCount(String imageCount);

        void setRedColor();

    }

    /**
     * A single-method callback for one filter chip's text, so a lambda can implement it.
     */
    interface FilterEventView {

        void setText(String text);

    }

}
