package com.rallavan.valvatec.model.database_local_v2.widget.db;

import com.rallavan.valvatec.utils.CompareUtils;

import java.io.Serializable;

/**
 * An account title of a project. A null parentId marks a top-level title; a sub account title
 * holds its parent's id.
 */
public class AccountTitle implements Cloneable, Serializable {
    private Long id;
    private Long projectId;
    private String name;
    private String description;
    private Long parentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /**
     * The text searched in lists: the name.
     */
    public String getDisplayText() {
        return name == null ? "" : name;
    }

    /**
     * Compares name and description only. A null argument yields false.
     */
    public boolean isSameAs(AccountTitle accountTitle) {
        try {
            if (CompareUtils.isDifferentString(getName(), accountTitle.getName()))
                return false;
            return !CompareUtils.isDifferentString(getDescription(), accountTitle.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
