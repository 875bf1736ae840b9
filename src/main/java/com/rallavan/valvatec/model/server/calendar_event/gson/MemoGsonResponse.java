/*
 * Parses a memo from server JSON into a new local Memo. It copies the id, creator user id and
 * date, and stores the server's text field as the description.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;

public class MemoGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("creator_user_id")
    private Long creatorUserId;

    @SerializedName("date")
    private String date;

    @SerializedName("text")
    private String text;

    public Memo toMemo() {
        Memo memo = new Memo();
        memo.setId(id);
        memo.setCreatorUserId(creatorUserId);
        memo.setDate(date);
        memo.setDescription(text);
        return memo;
    }
}
