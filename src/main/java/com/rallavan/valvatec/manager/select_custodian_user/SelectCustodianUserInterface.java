/*
 * Contracts from the user presenter to its screen and to one row; the row's setUserName receives
 * the display text.
 */
package com.rallavan.valvatec.manager.select_custodian_user;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SelectCustodianUserInterface {
    interface MainView extends IBaseView {
        void setTitle();
        void notifyAdapter();

        void startResult(long custodianId);
    }

    interface ItemView {
        void setUserName(String userName);
    }
}
