/*
 * Listener for SendDataHandler: the final success or error of the whole send, plus the full
 * per-item state list after every change.
 */
package com.rallavan.valvatec.model.server.utils.send_data_image;

import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;

import java.util.List;

public interface OnResult {
    void onSuccess(String msg);

    void onError(String msg);

    void onErrorCode(ErrorCodeServer code);

    void onInvalidUser();

    void onChangeState(List<StateSendingEnum> states);
}
