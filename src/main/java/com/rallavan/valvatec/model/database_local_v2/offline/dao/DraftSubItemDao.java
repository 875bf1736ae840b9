/*
 * Declares the operations on DraftSubItem rows: inserting one, and fetching or deleting the
 * sub-items linked to a payment or a receive by id.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.dao;

import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftSubItem;

import java.util.List;

public interface DraftSubItemDao {
    void deleteByPaymentId(Long paymentId);

    void deleteByReceiveId(Long receiveId);

    List<DraftSubItem> getSubItemPayment(Long paymentId);

    List<DraftSubItem> getSubItemReceive(Long receiveId);

    void insert(DraftSubItem draftSubItem);
}
