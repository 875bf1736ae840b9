/*
 * A callback with no arguments, run once work is done.
 */
package com.rallavan.valvatec.payment_receive.draft_utils;

public interface OnFinish {
    void onFinish();
}
