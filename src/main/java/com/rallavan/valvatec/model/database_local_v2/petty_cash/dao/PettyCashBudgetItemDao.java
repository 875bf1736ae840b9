/*
 * Declares operations on budget line items: bulk insert and delete, deletion by id list, listing
 * the full items of one budget and summing their amounts.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.dao;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetItemFull;

import java.util.List;

public interface PettyCashBudgetItemDao {

    void insert(List<PettyCashBudgetItem> pettyCashBudgetItem);

    void delete(List<PettyCashBudgetItem> pettyCashBudgetItem);

    void deleteItems(List<Long> ids);

    List<PettyCashBudgetItemFull> getAll(Long budgetId);

    long getSumAmount(long budgetId);
}
