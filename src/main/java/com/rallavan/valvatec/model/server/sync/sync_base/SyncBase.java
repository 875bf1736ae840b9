/*
 * Drives one base sync: it requests every page announced by the page-0 entity and stages each
 * successful response through a shared ParserBase. Once the number of stored pages equals the
 * total page count, it starts the background apply with the entity's max time and sends the
 * acknowledgement. Failures from any page are funneled into a single error report.
 * setOnResultSyncBase must be called before fetchAllPages, since every callback path uses
 * onResultSyncBase.
 */
package com.rallavan.valvatec.model.server.sync.sync_base;

import com.rallavan.valvatec.model.server.sync.manage_sync.OnResultSync;
import com.rallavan.valvatec.model.server.sync.manage_sync.SyncBasePage0Entity;
import com.rallavan.valvatec.model.server.sync.sync_detail.OnResult;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;

import org.json.JSONObject;

public class SyncBase {
    private final SyncBasePage0Entity syncBasePage0Entity;
    private final String uuidBase;
    private final String timeSyncBase;
    private final String versionCode;
    private ParserBase parserBase;
    /**
     * Set by the first failure; later errors from other pages are dropped, so the listener hears
     * at most one error, though successful pages are still stored and counted afterwards.
     */
    private boolean errorSyncBase = false;
    /**
     * Counts pages stored without error, in whatever order their responses arrive.
     */
    private int numberParsedPage = 0;
    private OnResultSync onResultSyncBase;

    public SyncBase(SyncBasePage0Entity syncBasePage0Entity, String uuidBase, String timeSyncBase, String versionCode) {
        this.syncBasePage0Entity = syncBasePage0Entity;
        this.uuidBase = uuidBase;
        this.timeSyncBase = timeSyncBase;
        this.versionCode = versionCode;
    }

    /**
     * Static forwarders used by the anonymous OnResult callbacks in fetchAllPages.
     */
    private static void notifyErrorCode(SyncBase syncBase, ErrorCodeServer errorCode) {
        syncBase.failWithErrorCode(errorCode);
    }

    private static void notifyError(SyncBase syncBase, String errorMessage) {
        syncBase.failWithError(errorMessage);
    }

    private static void notifyInvalidUser(SyncBase syncBase) {
        syncBase.failInvalidUser();
    }

    private static void handlePageSuccess(SyncBase syncBase, JSONObject response) {
        syncBase.handleParsedPage(response);
    }

    private void failWithErrorCode(ErrorCodeServer errorCode) {
        if (errorSyncBase) return;
        errorSyncBase = true;
        onResultSyncBase.onErrorCode(errorCode);
    }

    private void failWithError(String errorMessage) {
        if (errorSyncBase) return;
        errorSyncBase = true;
        onResultSyncBase.onError(errorMessage);
    }

    private void failInvalidUser() {
        if (errorSyncBase) return;
        errorSyncBase = true;
        onResultSyncBase.onInvalidUser();
    }

    /**
     * A page that throws while being stored reports an error and is not counted, so parsing
     * never starts. A page whose request failed never gets here, so parsing never starts.
     */
    private void handleParsedPage(JSONObject response) {
        int parsedItemCount = 0;
        try {
            parsedItemCount = parserBase.storePage(response);
        } catch (Exception e) {
            e.printStackTrace();
            failWithError(e.toString());
            return;
        }
        numberParsedPage++;
        onResultSyncBase.updateParsedData(parsedItemCount);
        // Once every page is stored, parse them and acknowledge the sync to the server
        if (numberParsedPage == syncBasePage0Entity.getTotalPageCount()) {
            parserBase.startSyncAsync(syncBasePage0Entity.getMaxTime(), onResultSyncBase);
            SyncBaseOk syncBaseOk = new SyncBaseOk(uuidBase, versionCode);
            syncBaseOk.sendOk();
        }
    }

    public void setOnResultSyncBase(OnResultSync onResultSyncBase) {
        this.onResultSyncBase = onResultSyncBase;
    }

    public void fetchAllPages() {
        // A new ParserBase deletes this user's staged rows first, so calling fetchAllPages again
        // discards pages stored by the previous call.
        parserBase = new ParserBase();
        // Server pages are numbered from 1 here, so with a total of 3 the requests ask for pages
        // 1, 2 and 3; a total of 0 sends nothing and the apply never starts.
        for (int pageNumber = 0; pageNumber < syncBasePage0Entity.getTotalPageCount(); pageNumber++) {
            // Every page request carries the same sync uuid and the original timeSyncBase.
            SyncBaseOnePage syncBaseOnePage = new SyncBaseOnePage(pageNumber + 1, uuidBase, timeSyncBase);
            syncBaseOnePage.setOnResult(new OnResult() {
                @Override
                public void onSuccess(JSONObject response) {
                    handlePageSuccess(SyncBase.this, response);
                }

                @Override
                public void onError(String errorMessage) {
                    notifyError(SyncBase.this, errorMessage);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    notifyErrorCode(SyncBase.this, errorCodeServer);
                }

                @Override
                public void onInvalidUser() {
                    notifyInvalidUser(SyncBase.this);
                }
            });
            syncBaseOnePage.requestPage();
        }
    }
}
