/*
 * Contract between the accounting software screen and its presenter: MainView lets the presenter
 * switch the loading, error and list areas and hand back a result, while ItemView lets it set one
 * row's name.
 */
package com.rallavan.valvatec.project.accounting_software;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.project.entity.AccountingSoftwareEntity;

public interface AccountingSoftwareInterface {

    interface MainView extends IBaseView {
        void hideLayoutError();

        void hideLayoutNormal();

        void hideLayoutSending();

        void notifyData();

        void setResults(AccountingSoftwareEntity entity);

        void setTitle();

        void showLayoutError(String error);

        void showLayoutNormal();

        void showLayoutSending();

        void startTicket();
    }

    interface ItemView {
        void setName(String name);
    }

}
