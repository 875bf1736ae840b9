/*
 * Serializable snapshot of a Hashtag's id, name and color string, copied once in the constructor.
 * ManagerPaymentFull compares hashtags only by id, and its copy keeps only the id, so name and
 * color have no effect on those two operations.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;

import java.io.Serializable;

public class ManagerHashtag implements Serializable {
    private Long id;
    private String name;
    private String color;

    public ManagerHashtag(Hashtag hashtag) {
        this.id = hashtag.getId();
        this.name = hashtag.getName();
        this.color = hashtag.getColor();
    }

    public ManagerHashtag() {
    }

    public String getColor() {
        return color;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
