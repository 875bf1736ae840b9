/*
 * Contracts between the hashtag summary presenter and its views. MainView is the screen, with show
 * and hide pairs for each area plus navigation and list refresh calls. ItemView is what the
 * presenter writes one summary row through, and FilterEventView sets the text of one filter chip.
 * The adapters hand the presenter a new ItemView or FilterEventView on every bind.
 */
package com.rallavan.valvatec.report.hashtag.hashtag_summary;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface HashtagSummaryInterface {
    interface MainView extends IBaseView {
        void setTextSearch(String filter);
        void notifyAdapter();
        void notifyAdapterClearFilter();
        void setResultOK();
        void upKeyboardForSearch();
        void setTitle(String title);
        void showSearchBar();
        void hideSearchBar();
        void showToolbar();
        void hideToolbar();
        void showViewEmptyState();
        void hideViewEmptyState();
        void showEmptySearch();
        void hideEmptySearch();
        void showViewData();
        void hideViewData();
        void startHashtagReview(ReportFilter filter);
        void startFilterActivity(ReportFilter reportFilter, int requestCode);
        void showCalculatingLayout();
        void hideCalculatingLayout();
        void showNormalView();
        void hideNormalView();
        void showLayoutClearFilter();
        void hideLayoutClearFilter();
    }

    interface ItemView {
        void setName(String name);
        void setAmount(String amount);
        void setUnitAmount(String unitAmount);
        void setColor(int color);
        /**
         * In HashtagSummaryAdapter this applies the primary_600 color, not black.
         */
        void setTextColorBlack();
        void setTextColorRed();
    }

    interface FilterEventView {
        void setText(String text);
    }
}
