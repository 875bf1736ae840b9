/*
 * Contract between the month-list presenter and its views. MainView is implemented by the activity
 * for screen-level state, and ItemView by the adapter for one row at a time.
 */
package com.rallavan.valvatec.report.monthly.list_month;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface MonthListInterface {

    interface MainView extends IBaseView {

        void setTitle(String text);

        void showCalculatingLayout();

        void hideCalculatingLayout();

        void notifyAdapter();

        void setResults();

        void showNormalView();

        void hideNormalView();

        void showViewEmptyState();

        void hideViewEmptyState();

        void startMonthlyReview(int year, int month);
    }

    /**
     * Row setters filled by MonthListPresenter.bindItem; exactly one of the two colour methods
     * runs per bind, depending on the sign of the balance.
     */
    interface ItemView {

        void setName(String name);

        void setCountReceive(int countReceive);

        void setCountPayment(int countPayment);

        void setAmountReceive(String amountReceive);

        void setAmountPayment(String amountPayment);

        void setAmount(String amount);

        void setUnitAmount(String text);

        void setTextColorGreen();

        void setTextColorRed();
    }
}
