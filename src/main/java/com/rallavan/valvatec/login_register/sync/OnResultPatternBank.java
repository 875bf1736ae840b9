/*
 * Receives the outcome of a pattern fetch: completion, or a displayable error message.
 */
package com.rallavan.valvatec.login_register.sync;

public interface OnResultPatternBank {
    void onSuccess();

    void onError(String message);
}
