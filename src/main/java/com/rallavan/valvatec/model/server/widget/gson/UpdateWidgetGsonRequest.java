/*
 * Body for the widget update call: the widget kind as its int model value, plus the ids to assign.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UpdateWidgetGsonRequest {

    @Expose
    private final int widget;
    @Expose
    private final List<Long> ids;

    public UpdateWidgetGsonRequest(TeamWidgetModelEnum widget,
                                   List<Long> ids) {
        this.widget = widget.getModel();
        // The ids list is stored by reference, not copied.
        this.ids = ids;
    }
}
