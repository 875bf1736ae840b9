/*
 * Minimal serializable plan reference holding an id and a title; the id is set but never read back
 * here.
 */
package com.rallavan.valvatec.user_account.entity;

import java.io.Serializable;

public class PremiumPlan implements Serializable {
    private Long id;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
