/*
 * Pairs an id with a number for one petty cash budget entry. It is Serializable so that a list of
 * these can travel in a Bundle, as the add-budget screen does when it opens the budget selection
 * screen.
 */
package com.rallavan.valvatec.manager.entity;

import java.io.Serializable;

public class PettyCashBudgetInitNumberEntity implements Serializable {

    private long id;
    private long number;

    /* region Setter */
    public void setId(long id) {
        this.id = id;
    }

    public void setNumber(long number) {
        this.number = number;
    }
    /* endregion */

    /* region Getter */
    public long getId() {
        return id;
    }

    public long getNumber() {
        return number;
    }
    /* endregion */
}
