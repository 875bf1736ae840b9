/*
 * Listener for a full base or detail sync run: success, count updates for parsed and saved data,
 * and the error, error-code and invalid-user outcomes.
 */
package com.rallavan.valvatec.model.server.sync.manage_sync;

import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;

public interface OnResultSync {
    void onSuccess();

    void updateParsedData(int count);

    void updateSaveData(int count);

    void onError(String uuid);

    void onErrorCode(ErrorCodeServer error);

    void onInvalidUser();
}
