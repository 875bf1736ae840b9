/*
 * Declares storage calls for DraftHashtagDetail rows: insert one row, or delete or list rows
 * matching a payment id or a receive id.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.dao;

import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftHashtagDetail;

import java.util.List;

public interface DraftHashtagDetailsDao {
    public void insert(DraftHashtagDetail draftHashtagDetail);

    void deleteByPaymentId(Long id);
    void deleteByReceiveId(Long id);
    List<DraftHashtagDetail>getHashtagPayment(Long id);
    List<DraftHashtagDetail> getHashtagReceive(Long id);
}
