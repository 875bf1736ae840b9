/*
 * Declares the two view contracts the presenter drives: MainView, which extends the base view
 * contract with panels, title, result and list refreshes for the screen, and ItemView for one
 * checkbox row.
 */
package com.rallavan.valvatec.widget.account_title.default_account_title;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface DefaultAccountTitleInterface {

    interface MainView extends IBaseView {
        void notifyData();

        void notifyData(int position);

        void hideErrorView();

        void hideNormalView();

        void hideSendingView();

        void setResults();

        void setTitle();

        void showErrorView(String message);

        void showNormalView();

        void showSendingView();
    }

    interface ItemView {
        void setCheckBox();

        void setName(String name);

        void setUnCheckBox();
    }
}
