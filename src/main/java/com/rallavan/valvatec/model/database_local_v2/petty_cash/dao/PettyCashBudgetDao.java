/*
 * Declares the data access operations for petty cash budgets: inserting one or many, deleting by
 * entity or by id list, listing and counting per project user, and loading one budget together
 * with its items.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.dao;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudget;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;

import java.util.List;

public interface PettyCashBudgetDao {

    void insert(PettyCashBudget pettyCashBudget);

    void insert(List<PettyCashBudget> pettyCashBudgets);

    void delete(PettyCashBudget pettyCashBudget);

    void deletePettyCashBudgets(List<Long> ids);

    List<PettyCashBudget> getAll(Long projectUserId);

    List<PettyCashBudget> getAllDisconnect(Long projectUserId);

    int getCount(Long projectUserId);

    /**
     * In the implementation this is the id of the budget numbered one past the user's highest
     * petty cash number, or null.
     */
    Long getCurrentBudgetId(Long projectUserId);

    PettyCashBudgetFull getOne(Long id);

    PettyCashBudgetFull getOneByNumber(Long projectUserId, long number);

}
