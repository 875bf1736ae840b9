/*
 * Receives the user's choice from ConfirmDialog: the accept or the reject button.
 */
package com.rallavan.valvatec.dialog.confirm;

public interface ConfirmInterface {
    void onAccept();

    void onReject();
}
