/*
 * Whether a request sends the user token; 401 handling applies only to NEED_TOKEN.
 */
package com.rallavan.valvatec.model.server.utils.base;

public enum OauthType {
    NEED_TOKEN,
    NO_NEED_TOKEN
}
