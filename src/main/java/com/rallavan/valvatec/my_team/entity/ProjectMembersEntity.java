/*
 * Plain holder pairing a project's id and name with three int counters named for active, pending
 * and inactive members; nothing here computes or checks them.
 */
package com.rallavan.valvatec.my_team.entity;

/**
 * There is no constructor, so each field keeps Java's default of 0 or null until its setter is
 * called.
 */
public class ProjectMembersEntity {
    private long projectId;
    private String projectName;
    private int activeCount;
    private int pendingCount;
    private int inactiveCount;

    public int getActiveCount() {
        return activeCount;
    }

    public int getInactiveCount() {
        return inactiveCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public void setInactiveCount(int inactiveCount) {
        this.inactiveCount = inactiveCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
