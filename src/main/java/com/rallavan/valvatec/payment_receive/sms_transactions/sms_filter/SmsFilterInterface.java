/*
 * Callbacks the filter presenter uses to drive the filter screen: set labels and texts, toggle the
 * ascending and descending buttons, show or hide the date section, open the bank account picker
 * and hand back the finished filter.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.sms_filter;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionFilter;

public interface SmsFilterInterface {
    interface MainView extends IBaseView {
        void setBankAccountText(String accountText);

        void setTextSortField(String sortField);

        void activeDescending();

        void activeAscending();

        void inactiveDescending();

        void inactiveAscending();

        void finishFilter(SmsTransactionFilter filter);

        void setFromDateText(String fromDate);

        void setToDateText(String toDate);

        void setTitle(String title);

        void hideDateLayout();

        void showDateLayout();

        void startSelectBankAccount();
    }
}
