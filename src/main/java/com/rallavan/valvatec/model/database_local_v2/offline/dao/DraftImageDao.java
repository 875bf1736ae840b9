/*
 * Declares the storage calls for DraftImage rows: an insert that returns a Long, list and
 * single-row lookups, and updates and deletes keyed by ids.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.dao;

import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;

import java.util.List;

public interface DraftImageDao {
    Long insert(DraftImage draftImage);

    List<DraftImage> getDraftImageByUserId(Long userId, int type);

    List<DraftImage> getImagePayment(Long paymentId);

    List<DraftImage> getImageReceive(Long receiveId);

    void update(Long id, int state, Long serverId);

    /**
     * Takes a primitive long, so unlike the Long-keyed lookups it cannot be passed null.
     */
    DraftImage getOneImageDraft(long id);

    void updatePaymentRealId(long id, Long paymentId);

    void updateReceiveRealId(long id, Long receiveId);

    void deleteByReceiveRealId(Long id);

    void deleteByPaymentRealId(Long id);

    void deleteByReceiveId(Long id);

    void deleteByPaymentId(Long id);

    void deleteById(Long id);

    List<DraftImage> getDraftImageByPaymentRealId(Long paymentId);

    List<DraftImage> getDraftImageByReceiveRealId(Long receiveId);
}
