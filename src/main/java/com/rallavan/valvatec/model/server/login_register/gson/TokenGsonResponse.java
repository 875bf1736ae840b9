/*
 * Read-only Gson target that maps the access_token and token_type keys of a reply to two strings;
 * either getter returns null when its key was absent.
 */
package com.rallavan.valvatec.model.server.login_register.gson;

import com.google.gson.annotations.SerializedName;

public class TokenGsonResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}
