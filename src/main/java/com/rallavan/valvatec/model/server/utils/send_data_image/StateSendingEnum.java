/*
 * Per-item send states shown through OnResult: text states for slot 0, image states for the rest.
 */
package com.rallavan.valvatec.model.server.utils.send_data_image;

public enum StateSendingEnum {

    PENDING_TEXT,
    SENDING_TEXT,
    SENDING_AGAIN_TEXT,
    ERROR_TEXT,
    SUCCESS_TEXT,

    PENDING_IMAGE,
    SENDING_IMAGE,
    SENT_BEFORE_IMAGE,
    SENDING_AGAIN_IMAGE,
    ERROR_IMAGE,
    SUCCESS_IMAGE,
}
