/*
 * Checks the current petty cash screen and the budget summary against a budget written straight
 * into the backend store. Two account titles are made, and an ImprestBudget with rent 15000 and
 * food 5000 is put and synced. Two rent payments of 12000 and 6000 are then added. The current
 * screen must total spending against the budget in its first row and show rent's deviation. The
 * petty cash list then opens the budget summary, which lists the two budget lines alongside a
 * total row.
 */
package com.rallavan.valvatec.petty_cash.current_petty_cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.payment_receive.Steps;
import com.rallavan.valvatec.petty_cash.petty_cash.PettyCashActivity;
import com.rallavan.valvatec.petty_cash.petty_cash_budget_summary.PettyCashBudgetSummaryActivity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CurrentPettyCashActivityTest {

    /**
     * The budget the manager set for the next petty cash (rent 15000, food 5000) against what was
     * spent (rent 12000 + 6000, nothing on food): the current petty cash and the budget summary.
     */
    @Test
    public void currentPettyCashSetsExpensesAgainstTheBudget() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        long rent = Steps.widget(account, "AccountTitle", "Rent");
        long food = Steps.widget(account, "AccountTitle", "Food");
        Store store = AppTestSupport.backend().store();
        // The budget is one JSON object with its items nested inside it. Each item names the
        // budget id, an account title id and an amount, and every id is taken from store.newId.
        long budgetId = store.newId();
        JsonObject budget = new JsonObject();
        budget.addProperty("id", budgetId);
        budget.addProperty("number", 1);
        budget.addProperty("project_user_id", account.projectUserId);
        JsonArray items = new JsonArray();
        // Each pair is an account title id followed by its budgeted amount.
        long[][] lines = {{rent, 15000}, {food, 5000}};
        for (long[] line : lines) {
            JsonObject item = new JsonObject();
            item.addProperty("id", store.newId());
            item.addProperty("budget_id", budgetId);
            item.addProperty("account_title_id", line[0]);
            item.addProperty("amount", line[1]);
            items.add(item);
        }
        budget.add("items", items);
        store.put("ImprestBudget", budgetId, budget, null, account.projectUserId);
        // Syncing here brings the budget into the app before the payments are added and before the
        // screen opens.
        AppTestSupport.sync(account.userId, account.projectUserId);
        Steps.payment(account, 12000, "June rent", rent);
        Steps.payment(account, 6000, "Rent rest", rent);

        CurrentPettyCashActivity current = Steps.start(CurrentPettyCashActivity.class, null);
        RecyclerView rows = current.findViewById(R.id.recyclerData);
        // Four rows are expected. The totals are in row 0, food in row 2 and rent in row 3, as the
        // checks and the click below use them.
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // Spent is 12000 + 6000 = 18000, the budget is 15000 + 5000 = 20000, and the deviation is
        // 20000 - 18000 = 2000.
        assertEquals(ShowNumberUtils.formatNumber(18000), text(Steps.row(rows, 0), R.id.allExpenseAmount));
        assertEquals(ShowNumberUtils.formatNumber(20000), text(Steps.row(rows, 0), R.id.budgetAmount));
        assertEquals(ShowNumberUtils.formatNumber(2000), text(Steps.row(rows, 0), R.id.deviationAmount));
        View rentRow = Steps.row(rows, 3);
        assertEquals("Rent", text(rentRow, R.id.accountTitleName));
        // Rent's deviation is its budget minus its spending: 15000 - 18000 = -3000.
        assertEquals(ShowNumberUtils.formatNumber(-3000), text(rentRow, R.id.deviationAmount));
        Steps.row(rows, 2).findViewById(R.id.layoutData).performClick(); // food: nothing spent, a warning
        // The warning appears as a dialog found under the cancel_dialog tag.
        AppTestSupport.waitFor(() -> current.getSupportFragmentManager().findFragmentByTag("cancel_dialog") != null);

        // The first row of the petty cash list opens the budget summary for a result.
        PettyCashActivity list = Steps.start(PettyCashActivity.class, null);
        Steps.row(list.findViewById(R.id.recyclerData), 0).findViewById(R.id.pettyCashLayout).performClick();
        Intent summaryIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(PettyCashBudgetSummaryActivity.class.getName(), summaryIntent.getComponent().getClassName());
        PettyCashBudgetSummaryActivity summary = Steps.start(PettyCashBudgetSummaryActivity.class, summaryIntent);
        RecyclerView budgetRows = summary.findViewById(R.id.recyclerData);
        // There are three rows: a total and the two budget lines. Food may be at index 1 or 2, so
        // either position is accepted, and the total row must show the 20000 budget.
        AppTestSupport.waitFor(() -> budgetRows.getAdapter().getItemCount() == 3);
        assertTrue(text(Steps.row(budgetRows, 1), R.id.accountTitleName).equals("Food")
                || text(Steps.row(budgetRows, 2), R.id.accountTitleName).equals("Food"));
        assertEquals(ShowNumberUtils.formatNumber(20000), text(Steps.row(budgetRows, 0), R.id.budgetAmount));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
