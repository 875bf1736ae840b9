/*
 * Declares the inserts, deletes and reads of sub items, each keyed by the id of the payment or
 * receive that owns them.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;

import java.util.List;

/**
 * The sub items of payments and receives.
 */
public interface SubItemDao {
    void insert(List<SubItem> subItem);

    void deleteSubItemsPayment(Long paymentId);

    void deleteSubItemsReceive(Long receiveId);

    List<SubItem> getSubItemPayment(Long paymentId);

    List<SubItem> getSubItemReceive(Long receiveId);
}
