/*
 * Kinds of request that a BaseRequestEntity is tagged with through setTypeRequest.
 */
package com.rallavan.valvatec.model.server.utils.base;

public enum  TypeRequest {
     SEND_DATA,
     SEND_IMAGE,
     DOWNLOAD_IMAGE,
     DOWNLOAD_FILE
}
