/*
 * Receiver for the two button choices of the access-denied dialog.
 */
package com.rallavan.valvatec.dialog.access_denided_share;

public interface CallBackAccessDeniedShare {
    void clickOk();

    void clickSendRequestToManager();
}
