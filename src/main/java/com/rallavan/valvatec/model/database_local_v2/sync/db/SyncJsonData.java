/*
 * Plain data holder for one stored JSON payload. Each payload is keyed by a row id, a user id and
 * a project-user id, and SyncJsonDataUtils inserts, reads and deletes these rows through the app
 * database.
 */
package com.rallavan.valvatec.model.database_local_v2.sync.db;

public class SyncJsonData {
    private Long id;
    private Long userId;
    private Long projectUserId;
    private String json;

    public Long getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
