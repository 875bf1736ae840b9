/*
 * Listener for the page-0 exchange: ManageSync reports the total record count and detail page data
 * on success, and on failure passes the expired and not-found project flags.
 */
package com.rallavan.valvatec.model.server.sync.manage_sync;

import com.rallavan.valvatec.login_register.sync.DataPageSync;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;

public interface OnResultSyncPage0 {
    void onSuccess(int totalCount, DataPageSync dataPageSync);

    void onErrorMessage(String message, boolean projectStatusExpired, boolean projectNotFound);

    void onErrorCode(ErrorCodeServer error,boolean projectStatusExpired,boolean projectNotFound);

    void onInvalidUser();
}
