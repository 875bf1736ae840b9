/*
 * Downloads pattern changes page by page from a server service, collects the added and deleted
 * entries across all pages, then applies them to local storage in one step and records the
 * server's sync time. fetchPatterns starts at page 1 and calls itself again from the success
 * callback until the last page arrives. Control therefore passes through a chain of asynchronous
 * requests before onSuccess or onError reaches the registered OnResultPatternBank. Set the
 * listener before calling fetchPatterns, because results that arrive with no listener are dropped.
 */
package com.rallavan.valvatec.login_register.sync;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsBankPattern;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.SmsBankPatternUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.model.server.payment_receive.GetPatternEntitiesService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;

import java.util.ArrayList;
import java.util.List;

public class ManagePatternEntities {
    private final Context context;
    /**
     * Both lists grow with every page and are never cleared, and page is never reset, so each
     * instance serves a single fetch run.
     */
    private final List<SmsBankPattern> addPatternBanks = new ArrayList<>();
    private final List<SmsBankPattern> deletePatternBanks = new ArrayList<>();
    private OnResultPatternBank onResultPatternBank;
    private int page;
    private final String timeSync;

    public ManagePatternEntities(Context context) {
        this.context = context;
        page = 1;
        // Read once here, so every page request in the run uses the same sync time, even though a
        // new time is saved at the end.
        timeSync = SyncTimeUtils.getSmsPatternSyncTime();
    }

    public void setOnResultPatternBank(OnResultPatternBank onResultPatternBank) {
        this.onResultPatternBank = onResultPatternBank;
    }

    public void fetchPatterns() {

        // A new service object is built for each page; all of them share timeSync and take the
        // current page number.
        GetPatternEntitiesService getPatternEntitiesService = new GetPatternEntitiesService(timeSync, page);
        getPatternEntitiesService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List model) {

            }

            @Override
            public void onError(String message) {
                try {
                    if (onResultPatternBank != null)
                        onResultPatternBank.onError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer codeServer) {
                try {
                    if (onResultPatternBank != null)
                        onResultPatternBank.onError(codeServer.getDisplayMessage(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onSuccess(String message) {
                try {
                    addPatternBanks.addAll(getPatternEntitiesService.getAddPatternBanks());
                    deletePatternBanks.addAll(getPatternEntitiesService.getDeletePatternBanks());

                    // Example: when getTotalPage() returns 3, pages 1 and 2 each increment page
                    // and send a new request, and page 3 falls through to apply the collected
                    // lists.
                    if (page < getPatternEntitiesService.getTotalPage()) {
                        page++;
                        fetchPatterns();
                    } else {
                        // A null or empty sync time is treated as a full sync, so all stored
                        // patterns are deleted before the collected lists are applied.
                        if (timeSync == null || timeSync.isEmpty())
                            SmsBankPatternUtils.deleteAllPatterns();

                        SmsBankPatternUtils.replacePatterns(addPatternBanks, deletePatternBanks);
                        // The sync time is saved only after the patterns are replaced, so an
                        // exception above leaves the old time in place for the next run.
                        SyncTimeUtils.saveSmsPatternSyncTime(getPatternEntitiesService.getLastSyncTimeServer());

                        if (onResultPatternBank != null)
                            onResultPatternBank.onSuccess();
                    }
                } catch (Exception e) {
                    // Any exception while merging or saving is reported as a generic
                    // connection-error string; the nested catch keeps a failing listener from
                    // escaping the callback.
                    try {
                        e.printStackTrace();
                        if (onResultPatternBank != null)
                            onResultPatternBank.onError(context.getString(R.string.internet_connection_error));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        getPatternEntitiesService.send();
    }
}
