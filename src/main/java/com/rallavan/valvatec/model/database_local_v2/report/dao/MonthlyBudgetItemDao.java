/*
 * Declares the operations on MonthlyBudgetItem rows: inserting and deleting lists, deleting by
 * ids, listing a budget's items with their details, and summing amounts.
 */
package com.rallavan.valvatec.model.database_local_v2.report.dao;

import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetItemFull;

import java.util.List;

public interface MonthlyBudgetItemDao {
    void insert(List<MonthlyBudgetItem> monthlyBudgetItems);

    void delete(List<MonthlyBudgetItem> monthlyBudgetItems);

    void deleteItems(List<Long> ids);

    List<MonthlyBudgetItemFull> getAll(Long budgetId);

    long getSumAmount(long budgetId);

}
