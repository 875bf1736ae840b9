/*
 * Holds a fixed pair of item kind and local draft id that names one offline item.
 */
package com.rallavan.valvatec.payment_receive.draft_utils;

public class OfflineObject {
    private final OfflineModel offlineModel;
    private final Long draftId;

    public OfflineObject(OfflineModel offlineModel, Long draftId) {
        this.offlineModel = offlineModel;
        this.draftId = draftId;
    }

    public Long getDraftId(){
        return draftId;
    }
    public OfflineModel getOfflineModel(){
        return offlineModel;
    }
}
