/*
 * Holds one account title as a numeric id and display name, as returned by the loading service and
 * shown as one checkbox row.
 */
package com.rallavan.valvatec.widget.account_title.default_account_title;

public class DefaultAccountTitleEntity {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
