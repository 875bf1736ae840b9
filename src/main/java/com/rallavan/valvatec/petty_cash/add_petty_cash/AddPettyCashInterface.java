/*
 * Declares the contracts between AddPettyCashPresenter and its views: MainView for the activity,
 * and one interface per list row kind. Each row interface is implemented by an anonymous class in
 * AddPettyCashAdapter that writes into one bound holder. Data crosses as ready-made strings or as
 * show, hide and color commands, so the views do no formatting of their own.
 */
package com.rallavan.valvatec.petty_cash.add_petty_cash;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AddPettyCashInterface {
    /**
     * Extends IBaseView, so the activity has to meet that base contract too.
     */
    interface MainView extends IBaseView {
        void showCalculatingLayout();

        void hideCalculatingLayout();

        void startSummaryActivity(Long pettyCashId);

        void setTitle(String title);

        /**
         * The no-argument form redraws every row; the int form redraws only the row at that
         * position.
         */
        void notifyAdapter();

        void notifyAdapter(int position);

        void setResults();

    }

    interface HeaderView {
        void setPettyCashNumber(String identifier);

        void showError(String message);

        void hideError();
    }

    interface SummaryItemView {
        void setOpeningBalance(String amount);

        void setReceives(String amount);

        void setPayments(String amount);

        void setBalance(String amount);

        void setGreenBalance();

        void setRedBalance();

        void setBlackOpeningBalance();

        void setRedOpeningBalance();

        /**
         * The adapter's implementation applies this one unit to all four figures.
         */
        void setUnit(String unit);
    }

    interface TitleView {
        void setSelectOfAll(String number);

        void setCheckBox(boolean isChecked);

        void showFilter();

        void hideFilter();
    }

    interface ItemView {
        void hideLayoutPettyCash();

        void setDate(String date);

        void setDescription(String s);

        void setAmount(String amount);

        void setUnit(String s);

        void setRawCount(String count);

        void setImageCount(String number);

        /**
         * isChecked and notChecked set the row's selection icon; neither reports any state back.
         */
        void isChecked();

        void notChecked();

        void hideIsImage();

        void showIsImage();

        void hidePositiveImage();

        void hideNegativeImage();

        void showPositiveImage();

        void showNegativeImage();


        void showCheckBox();
    }

    interface FilterView {
        void setStartDate(String startDate);

        void setEndDate(String endDate);


    }
}
