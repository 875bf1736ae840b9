/*
 * Tests the budget list and adding a budget by copying an earlier one. The list shows each
 * custodian's budget total. Adding goes through custodian selection, then the add screen's copy
 * menu, then budget selection, whose result is handed back to the add screen. Submitting should
 * store a budget numbered 2 for Ali whose two items repeat the 400 and 100 of budget 1.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.manager_add_petty_cash_budget.ManagerAddPettyCashBudgetActivity;
import com.rallavan.valvatec.manager.select_budget.SelectBudgetActivity;
import com.rallavan.valvatec.manager.select_custodian.SelectCustodianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManagerPettyCashBudgetActivityTest {

    @Test
    public void listsBudgetsThenAddsOneCopiedFromAnEarlierBudget() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        long sara = data.custodian("Sara", "Karimi");
        long fuel = data.widget("AccountTitle", "Fuel");
        long food = data.widget("AccountTitle", "Food");
        // Budget 1 for Ali with Fuel 400 and Food 100, listed as a total of 500.
        data.budget(ali, 1, fuel, 400, food, 100);
        // Sara's budget has one item, Fuel 900.
        data.budget(sara, 1, fuel, 900);
        data.syncOwner();

        ManagerPettyCashBudgetActivity budgets = Robolectric.buildActivity(ManagerPettyCashBudgetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerPettyCashBudgetActivity.class)).setup().get();
        String shown = String.join("\n", ManagerData.rowsWhen(budgets.findViewById(R.id.recyclerData), 2));
        assertTrue(shown, shown.contains("Ali Rezaei") && shown.contains("500") && shown.contains("Sara Karimi") && shown.contains("900"));

        // Add: choose the custodian, then copy his budget 1 into a new one.
        budgets.findViewById(R.id.addElement).performClick();
        // The add button leads to custodian selection first; the budget form opens only after a
        // custodian is chosen.
        SelectCustodianActivity custodians = ManagerData.next(budgets, SelectCustodianActivity.class);
        ManagerData.clickRow(custodians.findViewById(R.id.recyclerData), "Ali", R.id.layoutData);

        ManagerAddPettyCashBudgetActivity add = ManagerData.next(custodians, ManagerAddPettyCashBudgetActivity.class);
        // The copy menu item opens a list of this custodian's earlier budgets.
        ManagerData.clickMenu(add, add.getString(R.string.copy_budget_from_previous));
        SelectBudgetActivity select = ManagerData.next(add, SelectBudgetActivity.class);
        RecyclerView budgetList = select.findViewById(R.id.recyclerData);
        ManagerData.rowsWhen(budgetList, 1);
        // The row is matched by the budget number "1".
        ManagerData.clickRow(budgetList, "1", R.id.layoutSelectItem);
        // Delivers the selection's result back to the add screen, which then fills its form from
        // the chosen budget.
        ManagerData.returnResult(add, select);

        RecyclerView form = add.findViewById(R.id.recyclerViewData);
        // The copied Fuel amount of 400 appearing in the form shows the copy has been applied
        // before submitting.
        AppTestSupport.waitFor(() -> String.join("", ManagerData.rows(form)).contains("400"));
        add.findViewById(R.id.layoutSubmit).performClick();
        // Two budgets for Ali: the seeded one and the newly added one.
        AppTestSupport.waitFor(() -> data.store.find(r -> r.model.equals("ImprestBudget") && r.projectUserId == ali).size() == 2);
        // The new budget is picked by number 2, which tells it apart from the seeded budget 1.
        Store.Record saved = data.store.find(r -> r.model.equals("ImprestBudget") && r.projectUserId == ali
                && r.data.get("number").getAsInt() == 2).get(0);
        JsonArray items = saved.data.getAsJsonArray("items");
        assertEquals(2, items.size());
        // 400 + 100 = 500, so the copy kept both amounts of budget 1.
        assertEquals(500, items.get(0).getAsJsonObject().get("amount").getAsLong() + items.get(1).getAsJsonObject().get("amount").getAsLong());
    }
}
