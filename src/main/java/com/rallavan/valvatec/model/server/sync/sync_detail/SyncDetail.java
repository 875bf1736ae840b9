/*
 * Drives the paged download of detail sync data. start creates a ParserDetail and requests the
 * first batch of pages; each successful response is stored through onPageParsed, which asks for
 * the next batch once the current one is fully counted. After the last page it starts local saving
 * and confirms the sync to the server. setOnResultSyncDetail must be called before start, because
 * every result path reports through that callback.
 */
package com.rallavan.valvatec.model.server.sync.sync_detail;

import com.rallavan.valvatec.model.server.sync.manage_sync.OnResultSync;
import com.rallavan.valvatec.model.server.sync.manage_sync.SyncDetailPage0Entity;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;

import org.json.JSONObject;

public class SyncDetail {


    private final SyncDetailPage0Entity syncDetailPage0Entity;
    private final String uuidDetail;
    private final Long userId;
    private final Long projectUserId;
    private final String timeSyncDetail;
    private final String versionCode;
    /**
     * Pages requested per batch; a new batch is sent only when numberParsedPage reaches a multiple
     * of this.
     */
    private final int currencyPage = 10;
    private OnResultSync onResultSyncDetail;
    private ParserDetail parserDetail;
    /**
     * Set by the first failure passed to a notify method and never cleared in this class, so the
     * callback hears of at most one failure.
     */
    private boolean errorSyncDetail = false;
    private int numberParsedPage = 0;
    /**
     * Number of batches requested so far; fetchNextBatch derives its page range from it.
     */
    private int coefficient = 0;

    public SyncDetail(SyncDetailPage0Entity syncDetailPage0Entity, String uuidDetail, Long userId, Long projectUserId, String timeSyncDetail, String versionCode) {
        this.syncDetailPage0Entity = syncDetailPage0Entity;
        this.uuidDetail = uuidDetail;
        this.userId = userId;
        this.projectUserId = projectUserId;
        this.timeSyncDetail = timeSyncDetail;
        this.versionCode = versionCode;
    }

    public void setOnResultSyncDetail(OnResultSync onResultSyncDetail) {
        this.onResultSyncDetail = onResultSyncDetail;
    }

    public void start() {
        parserDetail = new ParserDetail(userId, projectUserId);
        // Creating ParserDetail here wipes earlier stored rows before any response of this run is
        // stored.
        fetchNextBatch();
    }

    private void notifyErrorCode(ErrorCodeServer errorCodeServer) {
        if (!errorSyncDetail) {
            errorSyncDetail = true;
            onResultSyncDetail.onErrorCode(errorCodeServer);
        }
    }

    private void notifyError(String error) {
        if (!errorSyncDetail) {
            errorSyncDetail = true;
            onResultSyncDetail.onError(error);
        }
    }

    private void notifyInvalidUser() {
        if (!errorSyncDetail) {
            errorSyncDetail = true;
            onResultSyncDetail.onInvalidUser();
        }
    }

    /**
     * A page whose data cannot be stored reports an error and is not counted, so the run stops
     * there. The equality test comes first, so with 20 pages the 20th response finishes the
     * run instead of requesting a third batch. A failed page never increments the counter, so the
     * run stops advancing past its batch.
     */
    private void onPageParsed(JSONObject response) {
        int count = 0;
        try {
            count = parserDetail.storeResponseData(response);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(e.toString());
            return;
        }

        numberParsedPage++;
        onResultSyncDetail.updateParsedData(count);

        if (numberParsedPage == syncDetailPage0Entity.getTotalPageCount()) {
            // Local saving runs on its own thread and the server confirmation is sent right away,
            // without waiting for that thread to finish.
            parserDetail.startSyncThread(syncDetailPage0Entity.getMaxTime(), onResultSyncDetail);
            (new SyncDetailOk(uuidDetail, versionCode, projectUserId)).send();
        } else if (numberParsedPage % currencyPage == 0) {
            fetchNextBatch();
        }
    }

    // Requests the next group of up to currencyPage pages (page numbers start at 1).
    public void fetchNextBatch() {
        coefficient++;
        OnResult onResult;


        // Zero-based range from (coefficient-1)*10 up to min(total, coefficient*10); with 25
        // pages, batch 3 covers 20 to 25 and requests pages 21 to 25. A total of 0 sends no
        // request, so nothing is reported.
        for (int page = (coefficient - 1) * currencyPage,
             maxNumberPage = Math.min(syncDetailPage0Entity.getTotalPageCount(), coefficient * currencyPage);
             page < maxNumberPage; ) {
            // finalPage holds the index before page++ advances the loop.
            int finalPage = page++;
            // Each page gets its own callback; responses may arrive in any order, and the running
            // count, not the page number, decides when to continue.
            onResult = new OnResult() {
                @Override
                public void onSuccess(JSONObject response) {
                    onPageParsed(response);
                }

                @Override
                public void onError(String error) {
                    notifyError(error);
                }

                @Override
                public void onInvalidUser() {
                    notifyInvalidUser();
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    notifyErrorCode(errorCodeServer);
                }
            };
            SyncDetailOnePage syncDetailOnePage = new SyncDetailOnePage(finalPage + 1, uuidDetail, timeSyncDetail, projectUserId);
            syncDetailOnePage.setOnResult(onResult);
            syncDetailOnePage.sendRequest();
        }
    }


}
