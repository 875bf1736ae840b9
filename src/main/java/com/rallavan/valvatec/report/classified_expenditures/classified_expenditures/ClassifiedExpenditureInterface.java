/*
 * Declares the contract between ClassifiedExpenditurePresenter and the views of the
 * classified-expenditure report. MainView covers the whole screen, ItemView covers one list row,
 * and FilterEventView covers one filter entry. Values such as amounts and names arrive as
 * display-ready strings, so implementations only set text, colors, icons and visibility. Every
 * presentation decision stays with the presenter.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface ClassifiedExpenditureInterface {
    /**
     * Implemented by ClassifiedExpenditureActivity; it also inherits whatever IBaseView declares.
     */
    interface MainView extends IBaseView {

        void setResultOK();

        void notifyAdapter();

        void setSumAmount(String value);

        void setSumUnit(String value);

        void setTextColorGreenSum();

        void setTextColorRedSum();

        /**
         * Each of the three buttons has an active and an inactive style, both of which set the
         * label, plus show and hide.
         */
        void activeBtn1(String value);

        void inactiveBtn1(String value);

        void hideBtn1();

        void showBtn1();

        void activeBtn2(String value);

        void inactiveBtn2(String value);

        void hideBtn2();

        void showBtn2();

        void activeBtn3(String value);

        void inactiveBtn3(String value);

        void hideBtn3();

        void showBtn3();

        void notifyAdapterClearFilter();

        /**
         * The activity's implementation does not pass type on to the filter screen.
         */
        void startFilterActivity(ReportFilter filter,int type);

        void startAddedValueReview(ReportFilter filter);

        void startClassifiedExpendituresReview(ReportFilter filter);

        void startClassifiedExpenditures(ReportFilter filter);

        /**
         * The calls that switch a view on and off come in pairs; each hides or shows one layout
         * without touching the others.
         */
        void showLayoutClearFilter();

        void hideLayoutClearFilter();

        void showViewEmptyState();

        void hideViewEmptyState();

        void showViewData();

        void hideViewData();

        void setTitle(String value);

        void showToolbar();

        void hideToolbar();

        void showSearchBar();

        void hideSearchBar();

        void setTextSearch(String text);

        void showCalculatingLayout();

        void hideCalculatingLayout();

        void showNormalView();

        void hideNormalView();

        void hideClassifiedType();

        void showClassifiedType();

        void showEmptySearch();

        void hideEmptySearch();

        void upKeyboardForSearch();
    }

    /**
     * The adapter installs a new ItemView before every bind, so the presenter's calls for a
     * position go to the row currently being bound.
     */
    interface ItemView {
        void setName(String value);

        void setAmount(String value);

        void setUnitAmount(String value);

        void setRedAmount();

        void setBlackAmount();

        void hideDetailLayout();

        void invisibleDetailLayout();

        void showDetailLayout();

        void setAccountTitleDrawable();

        void setCostCenterDrawable();

    }

    /**
     * A single text setter is all the presenter can change on a filter entry.
     */
    interface FilterEventView {
        void setText(String value);
    }
}
