/*
 * Defines the calls the presenter uses to set the title and open the payment or receive screen.
 */
package com.rallavan.valvatec.payment_receive.select_payment_receive;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SelectPaymentReceiveInterface {

    interface MainView extends IBaseView {
        void setTitle();

        void startPayment(String[] shareImagePaths);

        void startReceive(String[] shareImagePaths);
    }

}
