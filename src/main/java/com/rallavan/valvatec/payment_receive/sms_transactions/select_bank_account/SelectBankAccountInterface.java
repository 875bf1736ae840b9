/*
 * Contracts between the bank account picker's presenter and its screen, plus the per-row callback
 * the presenter uses to set a row's name.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.select_bank_account;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SelectBankAccountInterface {
    interface MainView extends IBaseView {
        void setOutput(long selectedBankAccount);
        void setTitle();
        void notifyData();
    }

    interface ItemView {
        void setName(String name);
    }
}
