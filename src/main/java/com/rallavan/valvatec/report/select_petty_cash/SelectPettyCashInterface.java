/*
 * Contracts between the petty cash presenter and its screen: MainView for the activity, and
 * ItemView for writing one row's name while that row is being bound.
 */
package com.rallavan.valvatec.report.select_petty_cash;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;

public interface SelectPettyCashInterface {

    interface MainView extends IBaseView {
        void setTitle();
        void setOutput(PettyCashReportFilter pettyCash);
        void notifyData();
    }

    interface ItemView {
        void setName(String name);
    }
}
