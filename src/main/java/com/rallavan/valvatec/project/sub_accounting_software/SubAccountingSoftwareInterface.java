/*
 * Contracts for the sub-system picker. MainView receives the presenter's screen-state, result and
 * navigation calls. ItemView receives the name for the one row being bound.
 */
package com.rallavan.valvatec.project.sub_accounting_software;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.project.entity.SubAccountingSoftwareEntity;

public interface SubAccountingSoftwareInterface {

    interface MainView extends IBaseView {

        void startTicket();

        void setTitle();

        void setResults(SubAccountingSoftwareEntity entity);

        void showLayoutSending();

        void hideLayoutSending();

        void showLayoutError(String error);

        void hideLayoutError();

        void showLayoutNormal();

        void hideLayoutNormal();

        void notifyData();

    }

    interface ItemView {

        void setName(String s);

    }


}
