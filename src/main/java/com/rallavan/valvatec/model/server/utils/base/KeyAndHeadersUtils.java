/*
 * Holds shared header names, the message key read from server bodies, log tags, and builders for
 * the three header sets BaseRequest sends. Each builder adds Authorization only for a non-null,
 * non-empty token, and sends the token as is, with no scheme prefix.
 */
package com.rallavan.valvatec.model.server.utils.base;

import java.util.HashMap;
import java.util.Map;

public class KeyAndHeadersUtils {
    public final static String KEY_ACCEPT = "Accept";
    public final static String KEY_CONTENT_TYPE = "Content-Type";
    public final static String APPLICATION_JSON = "application/json";
    public static final String KEY_MESSAGE = "message";
    private final static String KEY_ACCESS_TOKEN = "Authorization";

    public final static String TAG_LOG = "API_SERVER";
    public static final String TAG_URL_REQUEST = "urlRequest: ";
    public static final String TAG_ERROR_RESPONSE = "ErrorResponse: ";
    public static final String TAG_JSON_RESPONSE = "jsonResponse: ";
    public static final String TAG_JSON_ERROR_RESPONSE = "JsonErrorResponse: ";
    public static final String TAG_JSON_REQUEST = "jsonRequest: ";
    public static final String TAG_PATH_LOCAL_IMAGE_REQUEST = "pathLocalImageRequest: ";


    /**
     * For image downloads: Accept JSON only, since there is no body.
     */
    public static Map buildGetHeaders(String token) {
        Map headers = new HashMap();
        if (token != null && !token.equals(""))
            headers.put(KEY_ACCESS_TOKEN, token);
        headers.put(KEY_ACCEPT, APPLICATION_JSON);
        return headers;
    }

    /**
     * JSON requests also declare a JSON Content-Type for their body.
     */
    public static Map buildPostHeaders(String token) {
        Map headers = new HashMap();
        if (token != null && !token.equals(""))
            headers.put(KEY_ACCESS_TOKEN, token);
        headers.put(KEY_CONTENT_TYPE, APPLICATION_JSON);
        headers.put(KEY_ACCEPT, APPLICATION_JSON);
        return headers;
    }

    /**
     * Same entries as the GET set; no JSON Content-Type is added for the multipart body.
     */
    public static Map buildImageHeaders(String token) {
        Map params = new HashMap();
        if (token != null && !token.equals(""))
            params.put(KEY_ACCESS_TOKEN, token);
        params.put(KEY_ACCEPT, APPLICATION_JSON);
        return params;
    }

}
