/*
 * Reads last_page from a paged response's metadata so callers know how many pages exist. It stays
 * 0 when the key is absent.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class MetaDataGetGsonResponse {

    @SerializedName("last_page")
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }
}
