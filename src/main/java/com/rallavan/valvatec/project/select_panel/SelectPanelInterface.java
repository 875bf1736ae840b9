/*
 * Contracts between the presenter and its views: MainView for the whole screen, and ItemView for
 * the one row being bound.
 */
package com.rallavan.valvatec.project.select_panel;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SelectPanelInterface {

    interface MainView extends IBaseView {

        void setHint(String s);

        void setTitle(String s);

        void notifyAdapter();

    }

    interface ItemView {
        void setName(String s);

        void setManagerIcon();

        void setCustodianIcon();
    }

}
