package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.Receive;

import java.util.List;

/**
 * Receives of a project user. The current petty cash holds the receives not yet in a petty cash.
 */
public interface ReceiveDao {
    void insert(Receive receive);

    void insert(List<Receive> receiveList);

    void deleteById(Long id);

    Receive getOne(Long id);

    int getCount(Long projectUserId);

    long getSumExpenseDate(Long projectUserId, int subject, String fromDate, String toDate);

    long getSumReturnExpenseCurrentPettyCash(Long projectUserId, int subject);

    long getSumCurrentPettyCashUnclassified(Long projectUserId, int subject);
}
