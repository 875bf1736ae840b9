/*
 * Contract between the company-type presenter and its screen: MainView is implemented by the
 * activity, and ItemView is the callback the presenter uses to set a single row's name.
 */
package com.rallavan.valvatec.project.company_type;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface CompanyTypeInterface {

    interface MainView extends IBaseView {
        void hideLayoutError();
        void showLayoutError(String errorMessage);
        void showSendingToServer();
        void hideSendingToServer();
        void notifyData();
        void finishTask();
        void setTitle();
        void setOutput(Long id, String name);
    }

    interface ItemView {
        void setName(String name);
    }

}
