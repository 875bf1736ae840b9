/*
 * Pairs the single ITEM view-holder kind with the number 1.
 */
package com.rallavan.valvatec.main.main;

public enum TypeViewHolderEnum {

    ITEM(1);

    private final int type;

    TypeViewHolderEnum(int item) {
        type = item;
    }
}
