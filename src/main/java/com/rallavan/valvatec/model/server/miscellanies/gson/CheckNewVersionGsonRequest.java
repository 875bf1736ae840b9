/*
 * Builds a version check request that carries the build number, the user id and a platform type,
 * which the constructor fixes to "android".
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.google.gson.annotations.Expose;

public class CheckNewVersionGsonRequest {

    @Expose
    private final String build_number;

    @Expose
    private final String type;

    @Expose
    private final Long user_id;

    public CheckNewVersionGsonRequest(String build_number, Long user_id) {
        type = "android";
        this.build_number = build_number;
        this.user_id = user_id;
    }
}
