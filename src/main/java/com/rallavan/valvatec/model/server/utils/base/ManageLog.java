/*
 * Writes debug logs under the API_SERVER tag for request URLs, bodies, local image paths, Volley
 * errors and JSON responses. Each method catches its own exceptions, so a null argument only
 * prints a stack trace.
 */
package com.rallavan.valvatec.model.server.utils.base;

import android.util.Log;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ManageLog {

    public static void logUrlRequest(String urlRequest) {
        try {
            Log.d(KeyAndHeadersUtils.TAG_LOG, KeyAndHeadersUtils.TAG_URL_REQUEST + urlRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the parsed error body, which is null when the body was missing or not JSON.
     */
    public static void logJsonError(JSONObject jsonObject) {
        try {
            Log.d(KeyAndHeadersUtils.TAG_LOG, KeyAndHeadersUtils.TAG_JSON_ERROR_RESPONSE + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logJsonRequest(String urlRequest, JSONObject jsonRequest) {
        try {
            Log.d(KeyAndHeadersUtils.TAG_LOG, KeyAndHeadersUtils.TAG_URL_REQUEST + urlRequest + "\n" +
                    KeyAndHeadersUtils.TAG_JSON_REQUEST + jsonRequest.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logImageRequest(String urlRequest, String pathImageRequest) {
        try {
            Log.d(KeyAndHeadersUtils.TAG_LOG, KeyAndHeadersUtils.TAG_URL_REQUEST + urlRequest + "\n" +
                    KeyAndHeadersUtils.TAG_PATH_LOCAL_IMAGE_REQUEST + pathImageRequest
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void logErrorResponse(VolleyError error) {
        try {
            Log.d(KeyAndHeadersUtils.TAG_LOG, KeyAndHeadersUtils.TAG_ERROR_RESPONSE + error.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the tag line first, then the JSON text in 3000-character slices. Example: 7000
     * characters loop i from 0 to 2, giving 0–3000, 3000–6000 and 6000–7000; exactly 6000
     * characters also loop to i = 2 and log an empty last slice.
     */
    public static void logJsonResponse(JSONObject jsonObject) {
        try {
            Log.d(KeyAndHeadersUtils.TAG_LOG, KeyAndHeadersUtils.TAG_JSON_RESPONSE);

            //SEPARATE MESSAGE BECOUSE OF SIZE
            String fullMessage = jsonObject.toString();
            int chunkSize = 3000; // Define the chunk size to slice the string
            // Chunk and log the message in parts
            for (int i = 0; i <= fullMessage.length() / chunkSize; i++) {
                int start = i * chunkSize;
                int end = Math.min((i + 1) * chunkSize, fullMessage.length());
                Log.d(KeyAndHeadersUtils.TAG_LOG, fullMessage.substring(start, end));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
