package com.rallavan.valvatec.model.server.login_register.gson;

import d8.c_2;

/**
 * Nothing in this class assigns these fields, so either getter may return null.
 */
public class TokenGsonResponse {
    @c_2("access_token")
    private String accessToken;
    @c_2("token_type")
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}
