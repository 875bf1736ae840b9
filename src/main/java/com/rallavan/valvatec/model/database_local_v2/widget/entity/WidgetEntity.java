/*
 * Holds an id, a name and a checked flag for one row, as returned by the getAllWidget queries. The
 * flag starts false.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.entity;

public class WidgetEntity {
    private long id;
    private String name;
    private boolean isChecked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
