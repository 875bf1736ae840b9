/*
 * Tests the manager's review of all transactions. With the reports() seed it expects four rows
 * covering both custodians. It then filters to Sara through the report filter's custodian picker,
 * and checks that Ali's rows and the 3,000 row drop out while 2,500 stays. Last, a click on a row
 * starts the transaction summary screen. The picker result goes back to the filter and the filter
 * result back to the review, in that order, since each screen returns to the one that started it.
 */
package com.rallavan.valvatec.manager.manager_transactions_review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;
import com.rallavan.valvatec.manager.manager_report_filter.ManagerReportFilterActivity;
import com.rallavan.valvatec.manager.manager_transaction_summary.ManagerTransactionSummaryActivity;
import com.rallavan.valvatec.manager.select_custodian_user.SelectCustodianUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerTransactionsReviewActivityTest {

    @Test
    public void reviewsAllTransactionsThenFiltersByACustodian() {
        ManagerData data = new ManagerData(AppTestSupport.signIn()).reports();

        ManagerTransactionsReviewActivity activity = Robolectric.buildActivity(ManagerTransactionsReviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerTransactionsReviewActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        // Four rows is the number of transactions the reports() seed gives this list.
        String shown = String.join("\n", ManagerData.rowsWhen(list, 4));
        for (String part : new String[]{"1,000", "400", "3,000", "2,500", "Ali Rezaei", "Sara Karimi"})
            assertTrue(part + " in " + shown, shown.contains(part));

        // The filter: only Sara's transactions.
        activity.findViewById(R.id.layoutFilter).performClick();
        ManagerReportFilterActivity filter = ManagerData.next(activity, ManagerReportFilterActivity.class);
        filter.findViewById(R.id.custodianLayout).performClick();
        SelectCustodianUserActivity users = ManagerData.next(filter, SelectCustodianUserActivity.class);
        RecyclerView userList = users.findViewById(R.id.recyclerData);
        ManagerData.rowsWhen(userList, 2);
        ManagerData.clickRow(userList, "Sara", R.id.layoutSelectItem);
        ManagerData.returnResult(filter, users);
        // The filter shows the chosen custodian's name before submit.
        assertTrue(ManagerData.texts(filter.getWindow().getDecorView()).contains("Sara Karimi"));
        filter.findViewById(R.id.layoutSubmit).performClick();
        ManagerData.returnResult(activity, filter);

        // Both conditions must hold together, so an empty list part-way through the reload does
        // not pass.
        AppTestSupport.waitFor(() -> !String.join("", ManagerData.rows(list)).contains("Ali Rezaei")
                && String.join("", ManagerData.rows(list)).contains("2,500"));
        shown = String.join("\n", ManagerData.rows(list));
        // 3,000 must be gone too, a row the name check above does not cover.
        assertFalse(shown, shown.contains("3,000"));

        // A row opens its transaction.
        ManagerData.clickRow(list, "2,500", R.id.layoutData);
        // Only the start request is checked; the summary activity itself is not built.
        Intent summary = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ManagerTransactionSummaryActivity.class.getName(), summary.getComponent().getClassName());
    }
}
