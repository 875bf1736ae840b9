/*
 * Declares the operations an implementation must supply for stored DraftPayment records: an insert
 * returning a long id, a state and sending-time update, deletion by id, per-user listing and
 * counting, and lookups by id.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.dao;

import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftPayment;

import java.util.List;

public interface DraftPaymentDao {

    long insert(DraftPayment draftPayment);

    void update(Long id, int state, Long sendingTime);

    void deleteById(Long id);

    List<DraftPayment> getPaymentDraftFullUser(long userId, int state);

    DraftPayment getValidToSendPaymentDraft(long id, int firstState, int secondState);

    int getDraftSize(Long userId);

    DraftPayment getOne(long id);

    int getCountForProjectUser(Long projectUserId);
}
