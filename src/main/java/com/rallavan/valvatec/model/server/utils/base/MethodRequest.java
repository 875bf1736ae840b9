/*
 * Maps the four HTTP methods BaseRequest uses to Volley's Request.Method integer codes, which
 * getValue returns for request constructors.
 */
package com.rallavan.valvatec.model.server.utils.base;

import com.android.volley.Request;

public enum MethodRequest {
    POST(Request.Method.POST),
    PUT(Request.Method.PUT),
    GET(Request.Method.GET),
    DELETE(Request.Method.DELETE);

    private final int method;

    MethodRequest(int method) {
        this.method = method;
    }

    public int getValue() {
        return method;
    }
}
