/*
 * Holds the budget entries read from the launching bundle and serves them to the list. It supplies
 * the row count and each row's number, and on a tap or cancel it sets the result id and finishes
 * the screen. The per-row output goes through an ItemView that the adapter replaces before each
 * bind.
 */
package com.rallavan.valvatec.manager.select_budget;

import android.os.Bundle;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.manager.entity.PettyCashBudgetInitNumberEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectBudgetPresenter extends BasePresenter<SelectBudgetInterface.MainView> {

    private SelectBudgetInterface.ItemView itemView;

    //Temp Data
    private List<PettyCashBudgetInitNumberEntity> entities = new ArrayList<>();

    public SelectBudgetPresenter(SelectBudgetInterface.MainView view) {
        super(view);
    }

    public void cancel() {
        getView().setOutput(-1L);
        getView().finishActivity();
    }

    public int getEntityCount() {
        return entities.size();
    }

    public void bindItemName(int position) {
        PettyCashBudgetInitNumberEntity entity = entities.get(position);

        // itemView is the callback the adapter installed just before this call; calling this
        // before any row is bound throws on the null field.
        itemView.setName(entity.getNumber());
    }

    void selectItem(int position) {
        PettyCashBudgetInitNumberEntity entity = entities.get(position);

        // The entry's id becomes the activity result, and the screen then closes immediately.
        getView().setOutput(entity.getId());
        getView().finishActivity();
    }

    public void setItemView(SelectBudgetInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public void loadEntities(final Bundle bundle) {
        try {
            // A null bundle or a value that is not a list throws; the exception is logged and the
            // previous empty list stays in place. The title and refresh below run in either case.
            entities = (List<PettyCashBudgetInitNumberEntity>) bundle.getSerializable(SelectBudgetActivity.DATA);

        } catch (Exception e) {
            e.printStackTrace();
        }

        getView().setTitle();
        getView().notifyData();
    }
}
