/*
 * An enum with three constants: GALLERY, LOAD and CAMERA.
 */
package com.rallavan.valvatec.payment_receive.payment;

public enum TypeCallPermissionEnum {
    GALLERY,
    LOAD,
    CAMERA;
}
