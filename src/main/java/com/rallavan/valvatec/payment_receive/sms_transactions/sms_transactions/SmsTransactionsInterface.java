/*
 * Declares the view contracts that SmsTransactionsPresenter talks to: MainView for the whole
 * screen, FilterEventView for one filter chip and ItemView for one transaction row.
 * SmsTransactionsActivity implements MainView, and the two adapters create a new row
 * implementation on each bind.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.sms_transactions;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionFilter;

public interface SmsTransactionsInterface {
    /**
     * Show and hide methods come in pairs, so the presenter sets each view's visibility
     * explicitly.
     */
    interface MainView extends IBaseView {

        void setResultOK();
        void setTitle(String text);

        void showEmptyState();
        void hideEmptySate();

        void showFilterEmptyState();
        void hideFilterEmptyState();

        void showLayoutClearFilter();
        void hideLayoutClearFilter();

        void showCopyDeleteToolbar();
        void hideCopyDeleteToolbar();

        void showNormalToolbar();
        void hideNormalToolbar();

        void setTextSelectDeselect(String text);

        /**
         * notifyAdapter() redraws all rows, notifyAdapter(int) redraws one row and
         * notifyAdapterClearFilter redraws the filter chips.
         */
        void notifyAdapter();
        void notifyAdapter(int position);
        void notifyAdapterClearFilter();

        void startPaymentActivity(Long idSms);
        void startReceiveActivity(Long idSms);

        void startFilterActivity(SmsTransactionFilter filter);
    }

    interface FilterEventView {

        void setText(String text);
    }

    /**
     * Each instance writes into a single transaction row; the presenter fills a row only through
     * these calls.
     */
    interface ItemView {

        void setBackgroundWhite();
        void setBackgroundGray();

        void setValueCheckBox(boolean isChecked);
        void showCheckBox();
        void hideCheckBox();

        void setAmount(String text);
        void setDate(String text);
        void setBankName(String text);

        void showPositiveIcon();
        void hidePositiveIcon();

        void showNegativeIcon();
        void hideNegativeIcon();

        void showImageIcon(String url);
        void showDefaultIcon();

        void showAddAndDelete();
        void hideAddAndDelete();
    }
}
