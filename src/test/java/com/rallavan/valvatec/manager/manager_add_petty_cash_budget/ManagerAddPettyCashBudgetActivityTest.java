/*
 * Tests the screen that adds a petty-cash budget for one custodian, run under Robolectric against
 * the store that ManagerData seeds. The test first submits the form with no amounts and checks
 * that no ImprestBudget was stored. It then fills two amounts and checks three things: the saved
 * budget takes the number of the custodian's unsent petty cash, it holds two items, and the screen
 * finishes and leads to the budget summary.
 */
package com.rallavan.valvatec.manager.manager_add_petty_cash_budget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.manager_petty_cash_budget_summary.ManagerPettyCashBudgetSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerAddPettyCashBudgetActivityTest {

    @Test
    public void aBudgetWithoutAmountsIsRefusedThenOneIsSavedForTheOpenPettyCash() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        data.widget("AccountTitle", "Fuel");
        data.widget("AccountTitle", "Food");
        // Petty cash number 4, not yet sent; the saved budget's number is later expected to equal
        // this 4.
        data.imprest(ali, 4, ManagerData.NOT_SENT);
        // Called once all records are seeded and before any activity is built.
        data.syncOwner();

        // As the custodian selection opens it for a budget.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerAddPettyCashBudgetActivity.class);
        intent.putExtra("custodian_project_user_id", ali);
        ManagerAddPettyCashBudgetActivity activity = Robolectric.buildActivity(ManagerAddPettyCashBudgetActivity.class, intent).setup().get();
        RecyclerView form = activity.findViewById(R.id.recyclerViewData);
        // Waits for three form rows; the amounts are then typed into children 1 and 2, one for
        // each seeded account title.
        ManagerData.rowsWhen(form, 3);

        activity.findViewById(R.id.layoutSubmit).performClick();
        // The condition is always true, so this is only a pause before checking that the refused
        // submit stored no budget for Ali.
        AppTestSupport.waitFor(() -> true);
        assertTrue(data.store.find(r -> r.model.equals("ImprestBudget") && r.projectUserId == ali).isEmpty());

        ((EditText) form.getChildAt(1).findViewById(R.id.amount)).setText("300");
        ((EditText) form.getChildAt(2).findViewById(R.id.amount)).setText("200");
        activity.findViewById(R.id.layoutSubmit).performClick();
        // The save may finish after the click returns, so this waits for the record rather than
        // reading the store at once.
        AppTestSupport.waitFor(() -> !data.store.find(r -> r.model.equals("ImprestBudget") && r.projectUserId == ali).isEmpty());
        JsonObject saved = data.store.find(r -> r.model.equals("ImprestBudget") && r.projectUserId == ali).get(0).data;
        assertEquals(4, saved.get("number").getAsInt());
        // One item for each amount entered, 300 and 200.
        assertEquals(2, saved.getAsJsonArray("items").size());
        // The activity has to finish first, or the summary screen would not be the next started
        // activity.
        AppTestSupport.waitFor(activity::isFinishing);
        ManagerData.next(activity, ManagerPettyCashBudgetSummaryActivity.class);
    }
}
