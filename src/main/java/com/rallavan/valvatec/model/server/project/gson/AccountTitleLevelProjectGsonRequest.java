/*
 * Request body holding only the project's account title level, sent under the key
 * account_title_level.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.google.gson.annotations.Expose;

public class AccountTitleLevelProjectGsonRequest {

    @Expose
    private final int account_title_level;

    public AccountTitleLevelProjectGsonRequest(int accountTitleLevel) {
        this.account_title_level = accountTitleLevel;
    }
}
