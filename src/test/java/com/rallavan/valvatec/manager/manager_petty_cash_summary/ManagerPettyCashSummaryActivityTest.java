/*
 * Drives the manager's petty cash summary screen end to end under Robolectric. It seeds one
 * custodian's sent petty cash with a 1000 receive and a 300 payment, then opens the screen with
 * that petty cash id. It checks the listed sums, the PDF export, approval and finalizing, in that
 * order. Approval must come before finalizing, because the test waits for the
 * waiting-to-be-finalized state text before it opens the menu again. open is public and static, so
 * code outside this class can reach the screen the same way.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_summary;

import static org.junit.Assert.assertEquals;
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
public class ManagerPettyCashSummaryActivityTest {

    /** As the manager's petty cash list opens it. */
    public static ManagerPettyCashSummaryActivity open(long imprest) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerPettyCashSummaryActivity.class);
        // The screen is told which petty cash to show through the petty_cash_id extra, and it is
        // put as a long.
        intent.putExtra("petty_cash_id", imprest);
        ManagerPettyCashSummaryActivity activity = Robolectric.buildActivity(ManagerPettyCashSummaryActivity.class, intent).setup().get();
        // rowsWhen is given the expected count of 3 before the activity is handed back, so callers
        // start from the loaded list rather than an empty adapter.
        ManagerData.rowsWhen(activity.findViewById(R.id.recyclerData), 3);
        return activity;
    }

    @Test
    public void showsTheSumsExportsThenTheManagerApprovesThenFinalizes() {
        ManagerData data = new ManagerData(AppTestSupport.signIn());
        long ali = data.custodian("Ali", "Rezaei");
        long imprest = data.imprest(ali, 1, ManagerData.SENT);
        // The balance comes from these two rows: 1000 received minus 300 paid leaves 700, the
        // figure both the list and the PDF are checked for.
        data.transaction("Receive", ali, imprest, 1000, "1403/01/02", null, null, 0, null, null);
        data.transaction("Payment", ali, imprest, 300, "1403/01/03", null, null, 0, null, null);

        ManagerPettyCashSummaryActivity activity = open(imprest);
        RecyclerView list = activity.findViewById(R.id.recyclerData);
        String shown = String.join("\n", ManagerData.rows(list));
        // The list is expected to show 1,000 with a thousands separator; 300 and 700 are too small
        // to have one.
        assertTrue(shown, shown.contains("Ali Rezaei") && shown.contains("1,000") && shown.contains("300") && shown.contains("700"));

        // Its PDF is made in the manager's files.
        activity.findViewById(R.id.layoutExport).performClick();
        // Export opens a menu, and choosing the PDF entry writes a file that data.file reads back
        // as text at index 0.
        ManagerData.clickMenu(activity, activity.getString(R.string.get_pdf_format));
        String pdf = data.file(activity, 0);
        // The PDF carries a Balance row with the same 700 the list shows.
        assertTrue(pdf, pdf.contains("Balance | 700"));

        activity.findViewById(R.id.layoutThreeDot).performClick();
        ManagerData.clickMenu(activity, activity.getString(R.string.approve_petty_cash));
        // Approval lands asynchronously, so a row is polled until it shows the
        // waiting-for-finalize state before the next menu is opened.
        AppTestSupport.waitFor(() -> String.join("", ManagerData.rows(list))
                .contains(activity.getString(R.string.wait_for_finalized_petty_cash_state)));

        // Finalizing asks first.
        activity.findViewById(R.id.layoutThreeDot).performClick();
        ManagerData.clickMenu(activity, activity.getString(R.string.finalized_petty_cash));
        // accept answers the confirmation, and the stored record is then polled until its state
        // field reads 8.
        ManagerData.accept(activity);
        AppTestSupport.waitFor(() -> data.store.record("Imprest", imprest).data.get("state").getAsInt() == 8);
        // The stored imprest's logs array must hold two entries once both the approve and the
        // finalize steps have run.
        assertEquals(2, data.store.record("Imprest", imprest).data.getAsJsonArray("logs").size());
    }
}
