/*
 * Builds the request body for a hashtag from its name, its color and the ids of its teams.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HashtagGsonRequest {

    @Expose
    private final String name;
    @Expose
    private final String color;
    @Expose
    private final List<Long> team_ids;

    /**
     * hashtag and teams must be non-null. An empty team list sends an empty team_ids array.
     */
    public HashtagGsonRequest(Hashtag hashtag,
                              List<CustodianTeam> teams) {
        this.name = hashtag.getName();
        this.color = hashtag.getColor();

        this.team_ids = new ArrayList<>();
        for (CustodianTeam custodianTeam : teams)
            team_ids.add(custodianTeam.getId());
    }
}
