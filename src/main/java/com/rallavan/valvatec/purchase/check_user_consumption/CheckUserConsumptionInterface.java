/*
 * Contracts between the presenter and the screen: MainView toggles the normal, error and sending
 * layouts and refreshes the list, while the four single-method views are callbacks the adapter
 * registers per row to receive display text.
 */
package com.rallavan.valvatec.purchase.check_user_consumption;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface CheckUserConsumptionInterface {

    interface MainView extends IBaseView {

        void setTitle();

        void showNormalView();

        void hideNormalView();

        void showErrorView(String text);

        void hideErrorView();

        void showSendingView();

        void hideSendingView();

        void notifyAdapter();

        void setSubmitText(String text);

    }

    interface InfoView {

        void setCount(String count);

    }

    interface HeaderView {

        void setHeader(String header);

    }

    interface ItemView {

        void setUserName(String name);

    }

    interface UnknownView {

        void setText(String text);

    }

}
