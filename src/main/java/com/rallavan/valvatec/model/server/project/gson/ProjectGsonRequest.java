/*
 * Request body for creating or updating a project. It takes the name, province, city, currency and
 * type from the Project, plus the copy source id and four copy flags that ProjectService passes
 * in.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.Project;

import com.google.gson.annotations.Expose;

public class ProjectGsonRequest {

    @Expose
    private final String name;

    @Expose
    private final long province_id;

    @Expose
    private final long city_id;

    /**
     * Holds the project's currency id, sent under the key currency rather than currency_id.
     */
    @Expose
    private final Long currency;

    @Expose
    private final Long type;

    /**
     * Null unless the new project copies another; the four flags below choose what is copied.
     */
    @Expose
    private final Long copy_project_id;

    @Expose
    private final boolean copy_account_title;

    @Expose
    private final boolean copy_cost_center;

    @Expose
    private final boolean copy_hashtag;

    @Expose
    private final boolean copy_contact;

    public ProjectGsonRequest(Project project, Long copy_project_id, boolean copy_account_title, boolean copy_cost_center, boolean copy_hashtag, boolean copy_contact) {
        this.name = project.getName();
        this.province_id = project.getProvinceId();
        this.city_id = project.getCityId();
        this.currency = project.getCurrencyId();
        this.type = project.getTypeId();
        this.copy_project_id = copy_project_id;
        this.copy_account_title = copy_account_title;
        this.copy_cost_center = copy_cost_center;
        this.copy_hashtag = copy_hashtag;
        this.copy_contact = copy_contact;
    }
}
