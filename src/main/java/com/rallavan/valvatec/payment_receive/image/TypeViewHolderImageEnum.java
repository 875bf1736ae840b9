/*
 * Two row kinds for the image list, each holding the integer view type the adapter compares.
 */
package com.rallavan.valvatec.payment_receive.image;

public enum TypeViewHolderImageEnum {
    ADD(0),
    IMAGE(1);
    private final int type;

    TypeViewHolderImageEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
