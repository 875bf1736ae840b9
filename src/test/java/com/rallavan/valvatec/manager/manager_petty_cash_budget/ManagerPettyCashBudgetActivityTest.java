package com.rallavan.valvatec.manager.manager_petty_cash_budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.manager_add_petty_cash_budget.ManagerAddPettyCashBudgetActivity;
import com.rallavan.valvatec.manager.manager_petty_cash_budget_summary.ManagerPettyCashBudgetSummaryActivity;
import com.rallavan.valvatec.manager.select_budget.SelectBudgetActivity;
import com.rallavan.valvatec.manager.select_custodian.SelectCustodianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManagerPettyCashBudgetActivityTest {

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static RecyclerView list(Activity activity, int id, int atLeast) {
        RecyclerView list = activity.findViewById(id);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= atLeast);
        return list;
    }

    @Test
    public void listsBudgetsThenAddsOneCopiedFromAnEarlierBudget() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        long sara = data.custodian("Sara", "Karimi");
        long fuel = data.widget("AccountTitle", "Fuel");
        long food = data.widget("AccountTitle", "Food");
        data.budget(ali, 1, fuel, 400, food, 100);
        data.budget(sara, 1, fuel, 900);
        data.syncOwner();

        ManagerPettyCashBudgetActivity budgets = Robolectric.buildActivity(ManagerPettyCashBudgetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerPettyCashBudgetActivity.class)).setup().get();
        String shown = String.join("\n", ManagerData.rows(list(budgets, R.id.recyclerData, 2)));
        assertTrue(shown, shown.contains("Ali Rezaei") && shown.contains("500") && shown.contains("Sara Karimi") && shown.contains("900"));

        // Add: choose the custodian, then copy his budget 1 into a new one.
        budgets.findViewById(R.id.addElement).performClick();
        SelectCustodianActivity custodians = start(budgets, SelectCustodianActivity.class);
        RecyclerView custodianList = list(custodians, R.id.recyclerData, 2);
        List<String> rows = ManagerData.rows(custodianList);
        custodianList.getChildAt(rows.get(0).contains("Ali") ? 0 : 1).findViewById(R.id.layoutData).performClick();

        ManagerAddPettyCashBudgetActivity add = start(custodians, ManagerAddPettyCashBudgetActivity.class);
        ManagerData.clickMenu(add, add.getString(R.string.copy_budget_from_previous));
        SelectBudgetActivity select = start(add, SelectBudgetActivity.class);
        RecyclerView budgetList = list(select, R.id.recyclerData, 1);
        ManagerData.rows(budgetList);
        budgetList.getChildAt(0).findViewById(R.id.layoutSelectItem).performClick();
        assertTrue(select.isFinishing());
        shadowOf(add).receiveResult(new Intent(add, SelectBudgetActivity.class), Activity.RESULT_OK, shadowOf(select).getResultIntent());

        RecyclerView form = add.findViewById(R.id.recyclerViewData);
        AppTestSupport.waitFor(() -> String.join("", ManagerData.rows(form)).contains("400"));
        add.findViewById(R.id.layoutSubmit).performClick();
        Store.Record saved = null;
        AppTestSupport.waitFor(() -> data.store.find(r -> r.model.equals("ImprestBudget") && r.projectUserId == ali).size() == 2);
        for (Store.Record r : data.store.find(r -> r.model.equals("ImprestBudget")))
            if (r.projectUserId == ali && r.data.get("number").getAsInt() == 2) saved = r;
        JsonArray items = saved.data.getAsJsonArray("items");
        assertEquals(2, items.size());
        assertEquals(500, items.get(0).getAsJsonObject().get("amount").getAsLong() + items.get(1).getAsJsonObject().get("amount").getAsLong());
    }
}
