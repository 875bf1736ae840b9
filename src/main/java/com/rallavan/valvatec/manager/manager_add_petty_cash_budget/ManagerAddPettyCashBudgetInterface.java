/*
 * Contracts between the presenter and the screen for adding a petty cash budget. MainView,
 * implemented by the activity, covers panel visibility, the title, the result, adapter refreshes
 * and navigation. NumberView, ItemView and AddView are created by the adapter for each bound row,
 * so the presenter can write into that row's widgets. The get, error, normal and submit panels
 * each have a matching show and hide method.
 */
package com.rallavan.valvatec.manager.manager_add_petty_cash_budget;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.PettyCashBudgetInitNumberEntity;

import java.util.ArrayList;

public interface ManagerAddPettyCashBudgetInterface {

    interface MainView extends IBaseView {
        void showGetView();
        void showErrorView(String error);
        void showNormalView();
        void showSubmitButton();

        void hideGetView();
        void hideErrorView();
        void hideNormalView();
        void hideSubmitButton();

        void setTitle(String title);
        void setResults();

        void notifyAdapter();
        /**
         * Refreshes a single row, whereas notifyAdapter() with no argument redraws the whole list.
         */
        void notifyAdapter(int position);

        void startBudgetSummary(Long id);
        void startSelectAccountTitle(Long custodianProjectUserId);
        void startSelectBudgetForCopy(ArrayList<PettyCashBudgetInitNumberEntity> numbers);
    }

    interface NumberView {
        void setMinValue(int value);
        void setMaxValue(int value);
        void setValue(int value);
        void setDisplayedValues(String[] values);
    }

    interface ItemView {
        void setAmount(String text, String unit);
        void setAccountTitleName(String name);
    }

    interface AddView {
        void setSumAmount(String sum);
        void setSumUnit(String unit);
        void hideEmpty();
        void showEmpty();
    }

}
