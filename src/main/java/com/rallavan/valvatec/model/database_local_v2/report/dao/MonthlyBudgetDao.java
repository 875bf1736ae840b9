/*
 * Declares persistence operations for MonthlyBudget rows: single and list insert, delete, bulk
 * delete by ids, per-project listing and counting, a full lookup by id, and a budget id lookup by
 * project, year and month.
 */
package com.rallavan.valvatec.model.database_local_v2.report.dao;

import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;

import java.util.List;

public interface MonthlyBudgetDao {
    void insert(List<MonthlyBudget> monthlyBudget);

    void insert(MonthlyBudget monthlyBudget);

    void delete(MonthlyBudget monthlyBudget);

    List<MonthlyBudget> getAll(Long projectId);

    MonthlyBudgetFull getOne(Long id);

    void deleteMonthlyBudgets(List<Long> ids);

    Long getBudgetIdByDate(Long projectId, int year, int month);

    int getCount(Long projectId);

}
