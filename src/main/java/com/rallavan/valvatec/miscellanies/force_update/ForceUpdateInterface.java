/*
 * Contract between the force-update presenter and its views: MainView for the activity, and
 * ViewItem for one feature row that receives its text.
 */
package com.rallavan.valvatec.miscellanies.force_update;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ForceUpdateInterface {
    interface ViewItem {
        void setText(String text);
    }

    interface MainView extends IBaseView {
        void refreshAdapterProperty();

        void setMessage(String message);

        void setNewVersionName(String lastVersionName);
    }
}
