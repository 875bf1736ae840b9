/*
 * Contracts between the currency presenter and its screen: MainView covers list refresh, error and
 * progress layouts and returning a selection, while ItemView receives one row's name.
 */
package com.rallavan.valvatec.project.currency;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface CurrencyInterface {
    interface MainView extends IBaseView {
        void setOutput(Long id, String name);
        void setTitle();
        void notifyData();
        void showLayoutError(String text);
        void hideLayoutError();
        void showSendingToServer();
        void hideSendingToServer();
        void finishTask();
    }

    interface ItemView {
        void setName(String name);
    }
}
