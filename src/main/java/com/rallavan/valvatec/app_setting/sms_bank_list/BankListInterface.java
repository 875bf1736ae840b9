/*
 * Contract between the bank-list presenter and its views: MainView sets the screen title and
 * triggers a refresh, and ItemView writes the name of one row.
 */
package com.rallavan.valvatec.app_setting.sms_bank_list;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface BankListInterface {

    interface MainView extends IBaseView {

        void setTitle(String title);

        void notifyData();

    }

    interface ItemView {

        void setName(String name);

    }
}
