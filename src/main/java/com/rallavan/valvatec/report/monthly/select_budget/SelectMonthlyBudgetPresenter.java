/*
 * Holds the current user's monthly budgets and drives the picker screen and its rows from that
 * list. refresh reloads the list from storage and tells the view to redraw. The adapter reads the
 * size through getEntityCount and sets itemView for each row before calling bindItemName.
 * selectEntity reports the chosen budget's id and closes the screen.
 */
package com.rallavan.valvatec.report.monthly.select_budget;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.report.entity.MonthlyReportUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectMonthlyBudgetPresenter extends BasePresenter<SelectMonthlyBudgetInterface.MainView> {
    //variable
    private final List<MonthlyBudget> entities = new ArrayList<>();


    // interface

    private SelectMonthlyBudgetInterface.ItemView itemView;

    // interface

    public SelectMonthlyBudgetPresenter(SelectMonthlyBudgetInterface.MainView view) {
        super(view);
    }

    // getter

    public int getEntityCount() {
        return entities.size();
    }

    public void bindItemName(int position) {
        MonthlyBudget entity = entities.get(position);
        // The label is built from the entity's year and month, using the view's activity as
        // context.
        itemView.setName(
                MonthlyReportUtils.formatMonthLabel(
                        getView().getActivity(),
                        entity.getYear(),
                        entity.getMonth()
                )
        );
    }

    // getter

    // command

    void selectEntity(int position) {
        MonthlyBudget entity = entities.get(position);
        // The result is set before finishActivity so the caller receives the id.
        getView().setOutput(entity.getId());
        getView().finishActivity();
    }
    // command

    // initialManager
    public void setItemView(SelectMonthlyBudgetInterface.ItemView _itemView) {
        itemView = _itemView;
    }
    // initialManager

    // load

    public void refresh() {
        // Clearing first makes repeated refreshes replace the list rather than append to it; with
        // no budgets the count is zero and no rows are bound.
        entities.clear();
        getView().setTitle();
        loadEntities();
        getView().notifyData();
    }

    private void loadEntities() {
        entities.addAll(
                MonthlyBudgetUtils.getMonthlyBudgets(UserUtils.getUserId())
        );
    }

    // load

}
