/*
 * Covers the manager's view of a single payment. It seeds a custodian, four widget records
 * (account title, cost center, contact and hashtag), one open petty cash and one at state 8, with
 * a payment in each. It opens the open payment, checks its fields, exports it as a file, then
 * deletes it through the three-dot menu with two confirmations. Last, it opens the state-8 petty
 * cash's payment and checks that delete shows the finalized error and leaves the record stored.
 */
package com.rallavan.valvatec.manager.manager_transaction_summary;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.ManagerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagerTransactionSummaryActivityTest {

    /**
     * Opens a transaction by id with type_show 1, then waits until Ali Rezaei appears, because the
     * details are not on screen right after setup.
     */
    private static ManagerTransactionSummaryActivity open(long payment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerTransactionSummaryActivity.class);
        intent.putExtra("type_show", 1);
        intent.putExtra("id", payment);
        ManagerTransactionSummaryActivity activity = Robolectric.buildActivity(ManagerTransactionSummaryActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> ManagerData.texts(activity.getWindow().getDecorView()).contains("Ali Rezaei"));
        return activity;
    }

    @Test
    public void showsAPaymentPrintsAndDeletesItButNotOneOfAFinalizedPettyCash() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        long fuel = data.widget("AccountTitle", "Fuel");
        long site = data.widget("CostCenter", "Site A");
        long shop = data.widget("Contact", "Shell station");
        long urgent = data.widget("Hashtag", "rush");
        long open = data.imprest(ali, 2, ManagerData.NOT_SENT);
        // A second petty cash for the same custodian at state 8, the state the summary test
        // reaches by finalizing. Its payment is the one delete must refuse.
        long closed = data.imprest(ali, 1, 8);
        long payment = data.transaction("Payment", ali, open, 1800, "1403/02/02", fuel, site, 0, shop, urgent);
        long old = data.transaction("Payment", ali, closed, 700, "1403/01/02", fuel, site, 0, null, null);
        data.syncOwner();

        ManagerTransactionSummaryActivity activity = open(payment);
        // All visible texts of the window are collected and run through ManagerData.latin before
        // the parts below are looked for.
        String shown = ManagerData.latin(ManagerData.texts(activity.getWindow().getDecorView()));
        for (String part : new String[]{"1,800", "Ali Rezaei", "Shell station", "rush", "Fuel", "Site A"})
            assertTrue(part + " in " + shown, shown.contains(part));
        activity.findViewById(R.id.layoutExport).performClick(); // printed as a file
        String printed = data.file(activity, 0);
        // The printed text names the transaction as Payment followed by its id. It carries the
        // bare amount 1800, unlike the 1,800 on screen.
        assertTrue(printed, printed.contains("Payment " + payment) && printed.contains("1800"));

        activity.findViewById(R.id.layoutThreeDot).performClick();
        ManagerData.clickMenu(activity, activity.getString(R.string.delete));
        ManagerData.accept(activity);
        // Two accepts follow the delete entry, one for each dialog it raises.
        ManagerData.accept(activity);
        // Deletion lands asynchronously, so the store is polled until the payment is gone.
        AppTestSupport.waitFor(() -> data.store.record("Payment", payment) == null);

        // A payment of a finalized petty cash is not deleted: the user is told why.
        ManagerTransactionSummaryActivity finalized = open(old);
        finalized.findViewById(R.id.layoutThreeDot).performClick();
        ManagerData.clickMenu(finalized, finalized.getString(R.string.delete));
        AppTestSupport.waitFor(() -> ManagerData.shownDialogText(finalized).contains(finalized.getString(R.string.error_change_transaction_finalized)));
        // The refusal leaves the payment of the finalized petty cash in the store.
        assertNotNull(data.store.record("Payment", old));
    }
}
