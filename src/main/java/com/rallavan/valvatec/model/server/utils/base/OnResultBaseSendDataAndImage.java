/*
 * Callback carrying the outcome of a data or image send request, with the server's JSON where
 * available.
 */
package com.rallavan.valvatec.model.server.utils.base;

import org.json.JSONObject;

public interface OnResultBaseSendDataAndImage {

    void onSuccess(JSONObject errorOrSuccess, String msg);

    void onError(String msg, JSONObject errorOrSuccess);

    void onErrorCode(ErrorCodeServer code, JSONObject errorOrSuccess);

    void onInvalidUser();

}
