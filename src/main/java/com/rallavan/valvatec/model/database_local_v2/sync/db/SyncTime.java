/*
 * Plain data holder for one recorded sync time: the sync kind, plus the user and project-user it
 * belongs to, where a null id means that key is not used for that kind.
 */
package com.rallavan.valvatec.model.database_local_v2.sync.db;

import com.rallavan.valvatec.model.server.sync.manage_sync.TypeSyncEnum;

public class SyncTime {
    private Long id;

    private Long userId;

    private Long projectUserId;

    /**
     * Kept as text; SyncTimeUtils.isSyncExpired expects a "year-month-day hour:minute" form and
     * treats an unparsable value as expired.
     */
    private String timeSync;
    private TypeSyncEnum type;

    public Long getId() {
        return id;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public String getTimeSync() {
        return timeSync;
    }

    public TypeSyncEnum getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setTimeSync(String timeSync) {
        this.timeSync = timeSync;
    }

    public void setType(TypeSyncEnum type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
