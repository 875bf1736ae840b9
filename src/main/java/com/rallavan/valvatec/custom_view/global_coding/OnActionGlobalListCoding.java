/*
 * Callback the adapter fires after its last coding row is removed.
 */
package com.rallavan.valvatec.custom_view.global_coding;

public interface OnActionGlobalListCoding {
    void offSwitch();
}
