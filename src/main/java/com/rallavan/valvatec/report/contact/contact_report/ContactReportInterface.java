/*
 * Contracts between ContactReportPresenter and its views. MainView is what the presenter drives:
 * it is built on IBaseView and implemented by ContactReportActivity. ItemView is one report row,
 * created per bind by ContactReportAdapter. FilterEventView shows one active filter's text.
 */
package com.rallavan.valvatec.report.contact.contact_report;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface ContactReportInterface {

    interface MainView extends IBaseView {

        void showViewEmptyState();

        void hideViewEmptyState();

        void showViewData();

        void hideViewData();

        void showSearchBar();

        void hideSearchBar();

        void setTextSearch(String query);

        void upKeyboardForSearch();

        void hideToolbar();

        void showToolbar();

        void showCalculatingLayout();

        void hideCalculatingLayout();

        void hideNormalView();

        void showNormalView();

        void showEmptySearch();

        void hideEmptySearch();

        void setResultOK();

        void startContactReview(ReportFilter filter);

        /**
         * The activity's implementation always starts the filter screen with its own FILTER_CODE,
         * whatever requestCode is passed.
         */
        void startFilterActivity(
                ReportFilter filter,
                int requestCode
        );

        void setTitle(String title);

        void notifyAdapter();

        void notifyAdapterClearFilter();

        void showLayoutClearFilter();

        void hideLayoutClearFilter();

    }

    interface ItemView {

        void setName(String name);

        /**
         * The amount and unit arrive as ready-made text; all formatting happens on the presenter
         * side.
         */
        void setAmount(String amountText);

        void setUnitAmount(String unitText);

        /**
         * Only the color of the amount text changes; the presenter picks green or red per row.
         */
        void setTextGreen();

        void setTextRed();

    }

    interface FilterEventView {

        void setText(String text);

    }

}
