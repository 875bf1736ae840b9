/*
 * Contract the print-info presenter uses to drive its screen: report a result, set the title and
 * description, and show the from and to date labels. Base view operations come from IBaseView.
 */
package com.rallavan.valvatec.petty_cash.edit_print_info;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface PrintInfoPettyCashInterface {
    interface MainView extends IBaseView {
        void setResults();

        void setTitle();

        void setDescription(String text);

        void setFromDate(String val);

        void setToDate(String val);
    }
}
