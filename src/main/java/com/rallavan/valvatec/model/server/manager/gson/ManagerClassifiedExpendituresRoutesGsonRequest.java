/*
 * One route entry of a report request: a route's id and its classified-expenditures type code,
 * both read from a ClassifiedExpendituresRoute at construction.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;

import com.google.gson.annotations.Expose;

public class ManagerClassifiedExpendituresRoutesGsonRequest {

    @Expose
    private final int type;
    @Expose
    private final long id;

    public ManagerClassifiedExpendituresRoutesGsonRequest(ClassifiedExpendituresRoute classifiedExpendituresRoute) {
        this.id = classifiedExpendituresRoute.getId();
        this.type = classifiedExpendituresRoute.getClassifiedExpendituresType().getType();
    }
}
