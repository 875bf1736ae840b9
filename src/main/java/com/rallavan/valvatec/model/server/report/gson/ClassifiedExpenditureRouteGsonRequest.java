/*
 * Converts one ClassifiedExpendituresRoute into its request form: the route id and the numeric
 * type of its category.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;

import com.google.gson.annotations.Expose;

public class ClassifiedExpenditureRouteGsonRequest {

    @Expose
    private final long id;

    @Expose
    private final int type;

    public ClassifiedExpenditureRouteGsonRequest(ClassifiedExpendituresRoute route) {
        id = route.getId();
        type = route.getClassifiedExpendituresType().getType();
    }

}
