/*
 * Callback for one page request: the parsed response on success, or an error message, an
 * invalid-user signal or a server error code on failure.
 */
package com.rallavan.valvatec.model.server.sync.sync_detail;

import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;

import org.json.JSONObject;

public interface OnResult {

    void onSuccess(JSONObject response);

    void onError(String error);

    void onInvalidUser();

    void onErrorCode(ErrorCodeServer errorCode);
}
