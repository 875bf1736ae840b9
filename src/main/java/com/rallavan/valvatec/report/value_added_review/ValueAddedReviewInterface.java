/*
 * Contracts between ValueAddedPresenter and the screen. ValueAddedReviewActivity implements
 * MainView for screen-level state, and ValueAddedReviewAdapter implements ItemView with an
 * anonymous class for each bound row. Every method is a display command with no return value, so
 * all logic and data stay with the presenter.
 */
package com.rallavan.valvatec.report.value_added_review;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface ValueAddedReviewInterface {
    /**
     * Most members come in show/hide pairs for one region; hideViewEmptyState and
     * hideEmptyStateView are implemented as the same action.
     */
    interface MainView extends IBaseView {
        void showCalculatingLayout();

        void hideCalculatingLayout();

        void showLayoutNormal();

        void hideNormalView();

        void showViewData();

        void hideViewData();

        void showViewEmptyState();

        void hideViewEmptyState();

        void hideEmptyStateView();

        void showSearchBar();

        void hideSearchBar();

        void showNormalToolbar();

        void hideNormalToolbar();

        void setTitle(String title);

        void setTextSearch(String text);

        void showDownButton();

        void hideDownButton();

        void notifyAdapter();

        void setTextColorGreenSum();

        void setTextColorRedSum();

        void setSumUnit(String text);

        void setSumAmount(String text);

        void showEmptySearch();

        void hideEmptySearch();

        void showToolbar();

        void hideToolbar();

        void setEmptyState(String message);

        void startSummary(long transactionId, int typeShow);

        void startFilterActivity(ReportFilter reportFilter, int index);

        void notifyAdapterClearFilter();

        void showLayoutClearFilter();

        void hideLayoutClearFilter();

        void setResults();

        void upKeyboardForSearch();

        @Override
        void hideKeyboard();
    }

    /**
     * The strings arrive already formatted, so implementations only place text and toggle views
     * for one row.
     */
    interface ItemView {

        void setTextPettyCashNumber(String text);

        void setRawCount(String text);

        void setImageCount(String text);

        void hideLayoutPettyCash();

        void showLayoutPettyCash();

        void setDate(String text);

        void setDescription(String text);

        void setAmount(String text);

        void setUnit(String text);

        void setRedColor();

        void setBlackColor();

        void hidePositiveImage();

        void hideNegativeImage();

        void hideAttach();

        void showAttach();
    }

    /**
     * A single-method view that sets one filter entry's text.
     */
    interface FilterEventView {
        void setText(String text);
    }
}
