/*
 * Serializable id and name copied once from an AccountTitle by the first constructor, so later
 * changes to the source are not seen. The no-argument constructor leaves both null until the
 * setters run.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;

import java.io.Serializable;

public class ManagerAccountTitle implements Serializable {
    private Long id;
    private String name;

    public ManagerAccountTitle(AccountTitle accountTitle) {
        this.id = accountTitle.getId();
        this.name = accountTitle.getName();
    }

    public ManagerAccountTitle() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
