/*
 * Receives progress from draft sending: the kind of item, its local id, the server id, the new
 * state and an optional message.
 */
package com.rallavan.valvatec.payment_receive.draft_utils;

import com.rallavan.valvatec.model.database_local_v2.offline.converter.DraftStateEnum;

public interface SendingDraftInterface {
    void changeState(OfflineModel offlineModel,Long draftId,Long serverId, DraftStateEnum state,String message);
    void finish(OfflineModel offlineModel,Long draftId,Long serverId, DraftStateEnum state,String message);
}
