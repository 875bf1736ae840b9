/*
 * Callbacks a GlobalSelectView fires for taps on the field and its clear button.
 */
package com.rallavan.valvatec.custom_view.global_select;

public interface OnActionGlobalSelect {
    void clickItem();

    void clickClear();
}
