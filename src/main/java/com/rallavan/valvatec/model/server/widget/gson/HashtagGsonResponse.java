/*
 * Turns a hashtag parsed from server JSON into a HashtagFull. The hashtag fields are copied over,
 * and one team link per team id is added, tagged with the hashtag model and this id. Any exception
 * while building is printed and null is returned instead.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.HashtagFull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HashtagGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("color")
    private String color;

    @SerializedName("project_id")
    private Long projectId;

    @SerializedName("team_ids")
    private List<Long> custodianTeamIds;

    public HashtagFull toHashtagFull() {
        try {
            Hashtag hashtag = new Hashtag();
            hashtag.setId(id);
            hashtag.setName(name);
            hashtag.setColor(color);
            hashtag.setProjectId(projectId);

            List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();
            // Missing team ids give an empty list. Ids [5, 9] with id 12 give links (HASHTAG, 12,
            // 5) and (HASHTAG, 12, 9).
            if (custodianTeamIds != null)
                for (Long teamId : custodianTeamIds) {
                    CustodianTeamWidget custodianTeamWidget = new CustodianTeamWidget();
                    custodianTeamWidget.setModel(TeamWidgetModelEnum.HASHTAG);
                    custodianTeamWidget.setModelId(id);
                    custodianTeamWidget.setTeamId(teamId);
                    custodianTeamWidgets.add(custodianTeamWidget);
                }

            HashtagFull hashtagFull = new HashtagFull();
            hashtagFull.setHashtag(hashtag);
            hashtagFull.setCustodianTeamWidgets(custodianTeamWidgets);

            return hashtagFull;
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
