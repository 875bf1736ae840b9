/*
 * Groups a hashtag with its custodian team widget rows and carries no codings. Both fields start
 * as empty objects, so the getters return non-null values unless a setter stored null.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;

import java.util.ArrayList;
import java.util.List;

public class HashtagFull {
    private Hashtag hashtag = new Hashtag();
    private List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();

    public List getCustodianTeamWidgets() {
        return custodianTeamWidgets;
    }

    public Hashtag getHashtag() {
        return hashtag;
    }

    public void setCustodianTeamWidgets(List custodianTeamWidgets) {
        this.custodianTeamWidgets = custodianTeamWidgets;
    }

    public void setHashtag(Hashtag hashtag) {
        this.hashtag = hashtag;
    }
}
