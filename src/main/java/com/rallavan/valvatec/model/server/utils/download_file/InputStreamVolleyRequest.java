/*
 * Volley request whose result is the raw response body as bytes, handed to the listener unparsed.
 * The response headers are kept in a public field so the caller can read them alongside the bytes.
 */
package com.rallavan.valvatec.model.server.utils.download_file;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;

import java.util.HashMap;
import java.util.Map;

public class InputStreamVolleyRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> mListener;
    private final Map<String, String> mParams;
    public Map<String, String> responseHeaders;

    public InputStreamVolleyRequest(MethodRequest method, String mUrl, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener, HashMap<String, String> params) {
        // The MethodRequest is turned into Volley's integer method code by getValue.
        super(method.getValue(), mUrl, errorListener);
        // this request would never use cache.
        setShouldCache(false);
        mListener = listener;
        mParams = params;
    }
    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);

    }

    /**
     * Volley form-encodes these params as the body for methods that carry one, such as POST and
     * PUT.
     */
    @Override
    protected Map<String, String> getParams() {
        return mParams;

    };

    @Override
    /*here you can parse the headers in any way you want*/
    protected Response<byte[]> parseNetworkResponse(
            NetworkResponse response) {
        // Headers are stored during parsing, which Volley runs before delivery, so they are
        // already set when the listener gets the bytes.
        responseHeaders= response.headers;
        // Cache headers are parsed for the result entry, but nothing is stored because caching is
        // turned off in the constructor.
        return Response.success(response.data,
                HttpHeaderParser.parseCacheHeaders(response));
    }}
