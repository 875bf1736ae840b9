/*
 * Wrapper for one regex string from the server, read from the capitalised JSON key Regex.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.SerializedName;

public class RegexGsonResponse {

    @SerializedName("Regex")
    private String regex;

    public String getRegex() {
        return this.regex;
    }
}
