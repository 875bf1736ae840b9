/*
 * Contract between the province screen and its presenter: MainView is the screen the presenter
 * drives, and ItemView receives one row's name at a time.
 */
package com.rallavan.valvatec.project.province;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ProvinceInterface {

    interface MainView extends IBaseView {

        void setTitle();

        void showLayoutError(String errorMessage);

        void hideLayoutError();

        void showSendingToServer();

        void hideSendingToServer();

        void notifyData();

        void setResults(Long id, String name);

        void finishTask();

    }

    interface ItemView {

        void setName(String name);

    }
}
