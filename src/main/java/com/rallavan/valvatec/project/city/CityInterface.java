/*
 * Contract between the city presenter and its screen: MainView is what the activity implements,
 * and ItemView is the one-method callback through which the presenter sets a single row's name.
 */
package com.rallavan.valvatec.project.city;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface CityInterface {

    interface MainView extends IBaseView {
        void hideLayoutError();
        void showLayoutError(String errorMessage);
        void showSendingToServer();
        void hideSendingToServer();
        void notifyData();
        void finishTask();
        void setTitle();
        void setResults(Long id, String name);
    }

    interface ItemView {
        void setName(String name);
    }

}
