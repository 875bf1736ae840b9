/*
 * Carries the team ids and account title ids for a default account title request.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DefaultAccountTitleGsonRequest {

    @Expose
    private final List<Long> team_ids;
    @Expose
    private final List<Long> account_title_ids;

    public DefaultAccountTitleGsonRequest(long[] teamID, List<Long> accountTitleID) {
        team_ids = new ArrayList<>();
        // The primitive array is boxed into a new list, while the account title list is kept as
        // the same reference the caller passed.
        for (long id : teamID) {
            team_ids.add(id);
        }
        this.account_title_ids = accountTitleID;
    }


}
