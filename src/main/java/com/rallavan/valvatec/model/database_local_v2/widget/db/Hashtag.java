package com.rallavan.valvatec.model.database_local_v2.widget.db;

import android.graphics.Color;

import com.rallavan.valvatec.utils.CompareUtils;

import java.io.Serializable;

/**
 * A hashtag of a project. color is kept as "#RRGGBB" text.
 */
public class Hashtag implements Cloneable, Serializable {
    private Long id;
    private Long projectId;
    private String name;
    private String color;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * The colour as an int; a missing or malformed colour gives black.
     */
    public int getColorInt() {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            return Color.BLACK;
        }
    }

    /**
     * The text searched in lists: the name.
     */
    public String getDisplayText() {
        return name == null ? "" : name;
    }

    /**
     * Compares name and colour only. A null argument yields false.
     */
    public boolean isSameAs(Hashtag hashtag) {
        try {
            if (CompareUtils.isDifferentString(getName(), hashtag.getName()))
                return false;
            return !CompareUtils.isDifferentString(getColor(), hashtag.getColor());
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
