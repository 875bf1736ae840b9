/*
 * Declares the view contracts for a classified-expenditures report screen. They are split into
 * nested interfaces for one list row (ItemView), an error row (ErrorView), the whole screen
 * (MainView, which extends IBaseView) and one filter chip (FilterEventView). Every call returns
 * nothing, so the implementing side only renders what the caller pushes to it. The start methods
 * each receive a ManagerReportFilter, which lets the screen pass its current filter to the screen
 * it opens.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerClassifiedExpendituresInterface {

    interface ItemView {

        void setName(String text);

        void setAmount(String text);

        /**
         * setRedAmount and setBlackAmount take no arguments, so the amount text itself arrives
         * separately through setAmount.
         */
        void setRedAmount();

        void setBlackAmount();

        void setUnitAmount(String text);

        void setAccountTitleDrawable();

        void setCostCenterDrawable();

        void showDetailLayout();

        void hideDetailLayout();

        void invisibleDetailLayout();
    }

    interface ErrorView {

        void setMessage(String text);
    }

    interface MainView extends IBaseView {

        void setTitle(String title);

        void showClassifiedType();

        void hideClassifiedType();

        void setResults();

        void showFilterBoxView();

        void hideFilterBoxView();

        void showViewData();

        void hideViewData();

        void hideEmptyStateView();

        void showEmptyStateView();

        void setTextEmpty();

        void hideEmptySearchView();

        void showEmptySearchView();

        void setTextEmptyCostCenter();

        void setTextEmptyAccountTitle();

        void setSetSumTitle(String text);

        void setSumAmount(String text);

        void setSumUnit(String text);

        void showNormalView();

        void hideNormalView();

        void showErrorView(String message);

        void hideErrorView();

        void setTextColorGreenSum();

        void setTextColorRedSum();

        void showSendingView();

        void hideSendingView();

        /**
         * Btn1, Btn2 and Btn3 follow one pattern: show and hide control presence, while active and
         * inactive each take the label text to display in that state.
         */
        void showBtn1();

        void hideBtn1();

        void activeBtn1(String text);

        void inactiveBtn1(String text);

        void showBtn2();

        void hideBtn2();

        void activeBtn2(String text);

        void inactiveBtn2(String text);

        void showBtn3();

        void hideBtn3();

        void activeBtn3(String text);

        void inactiveBtn3(String text);

        void notifyAdapter();

        void notifyFilterEventAdapter();

        void startFilterActivity(ManagerReportFilter managerReportFilter);

        void startClassifiedExpendituresReview(ManagerReportFilter managerReportFilter);

        void startAddedValueReview(ManagerReportFilter managerReportFilter);

        void startClassifiedExpenditures(ManagerReportFilter managerReportFilter);
    }

    interface FilterEventView {
        void setText(String text);
    }
}
