/*
 * Holds the state for choosing a petty cash number: a list of PettyCashBudgetInitNumberEntity
 * choices, the selected number, and a minimum and maximum. The list is created empty and has no
 * setter, so entries are added to the list returned by its getter. The three ints default to 0 and
 * are stored without any check that selectedNumber lies between minNumber and maxNumber.
 */
package com.rallavan.valvatec.manager.entity;

import java.util.ArrayList;

public class PettyCashBudgetInitEntity {

    private ArrayList<PettyCashBudgetInitNumberEntity> pettyCashBudgetInitNumberEntities = new ArrayList<>();
    private int selectedNumber;
    private int minNumber;
    private int maxNumber;

    /* region Getter */
    public int getMaxNumber() {
        return maxNumber;
    }

    public int getMinNumber() {
        return minNumber;
    }

    /**
     * The live list of petty cash numbers.
     */
    public ArrayList<PettyCashBudgetInitNumberEntity> getPettyCashBudgetInitNumberEntities() {
        return pettyCashBudgetInitNumberEntities;
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }
    /* endregion */

    /* region Setter */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }
    /* endregion */
}
