/*
 * Tests the budget summary screen. It checks each account title's budgeted amount against the
 * payments charged to it in the same custodian's petty cash, then deletes the budget through the
 * three-dot menu and a confirmation.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget_summary;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerPettyCashBudgetSummaryActivityTest {

    @Test
    public void comparesTheBudgetWithThePettyCashCostsAndDeletesIt() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        long fuel = data.widget("AccountTitle", "Fuel");
        long food = data.widget("AccountTitle", "Food");
        // Budget 1: Fuel 400, Food 100.
        long budget = data.budget(ali, 1, fuel, 400, food, 100);
        long imprest = data.imprest(ali, 1, ManagerData.SENT);
        // Fuel spending of 350 stays under its 400 budget; the Food payment of 150 below goes over
        // its 100.
        data.transaction("Payment", ali, imprest, 350, "1403/01/02", fuel, null, 0, null, null);
        data.transaction("Payment", ali, imprest, 150, "1403/01/03", food, null, 0, null, null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerPettyCashBudgetSummaryActivity.class);
        intent.putExtra("budget_id", budget);
        ManagerPettyCashBudgetSummaryActivity activity = Robolectric.buildActivity(ManagerPettyCashBudgetSummaryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        // Rows load later, so the test waits for at least three before reading them.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 3);
        String shown = String.join("\n", ManagerData.rows(list));
        assertTrue(shown, shown.contains("Fuel") && shown.contains("400") && shown.contains("350"));
        assertTrue(shown, shown.contains("Food") && shown.contains("100") && shown.contains("150"));
        assertTrue(shown, shown.contains("Ali Rezaei"));

        activity.findViewById(R.id.layoutThreeDot).performClick();
        ManagerData.clickMenu(activity, activity.getString(R.string.delete_budget));
        // Accepts the confirmation; without it the delete is not carried out.
        ManagerData.accept(activity);
        // The delete may finish later, so the test waits until the record is gone before the final
        // check.
        AppTestSupport.waitFor(() -> data.store.record("ImprestBudget", budget) == null);
        assertNull(data.store.record("ImprestBudget", budget));
    }
}
