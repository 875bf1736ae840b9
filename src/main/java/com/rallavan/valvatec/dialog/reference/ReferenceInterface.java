/*
 * Callback that receives the checked phone number and the server's success message.
 */
package com.rallavan.valvatec.dialog.reference;

public interface ReferenceInterface {
    void success(String phoneNumber, String message);
}
