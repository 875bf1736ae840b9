/*
 * Builds the memo request body from a local Memo and the given uuid. It sends the memo's date, and
 * its description under the key text.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.Expose;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;

public class MemoGsonRequest {

    @Expose
    private final String uuid;

    @Expose
    private final String date;

    @Expose
    private final String text;

    public MemoGsonRequest(Memo memo, String uuid) {
        this.uuid = uuid;
        this.date = memo.getDate();
        this.text = memo.getDescription();
    }
}
