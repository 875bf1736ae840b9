/*
 * Callback that MenuDialog runs whenever its sheet is dismissed.
 */
package com.rallavan.valvatec.dialog.menu;

public interface OnDismissMenuInterface {
    void onDismiss();
}
