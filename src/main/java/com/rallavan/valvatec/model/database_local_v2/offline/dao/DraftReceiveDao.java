/*
 * Declares storage for DraftReceive drafts: writing one and returning its row id, changing its
 * state and sending time, deleting it, and reading or counting drafts by user, project user or
 * state.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.dao;

import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftReceive;

import java.util.List;

public interface DraftReceiveDao {

    long insert(DraftReceive draftReceive);

    void update(Long id, int state, Long sendingTime);

    void deleteById(Long id);

    List<DraftReceive> getReceiveDraftFullUser(long userId, int state);

    DraftReceive getValidToSendReceiveDraft(long id, int firstState, int secondState);

    int getDraftSize(Long userId, int state);

    DraftReceive getOne(long id);

    int getCountForProjectUser(Long projectUserId);
}
