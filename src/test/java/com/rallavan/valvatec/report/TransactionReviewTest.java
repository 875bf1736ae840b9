/*
 * Robolectric tests that seed a signed-in user's payments, receives, petty cashes and extra
 * projects through ReportData, start the transactions review screen, and drive it and the screens
 * it opens. ReportData writes both the app's rows and the server's copies, so the screen has data
 * whichever it reads. Lists fill after start-up, so each test waits with AppTestSupport.waitFor
 * before it reads counts or sums. A screen the review opens is not started on its own: the test
 * takes the started intent from the shadow, starts that activity itself with the intent's extras,
 * and hands its result back with receiveResult.
 */
package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.report_filter.ReportFilterActivity;
import com.rallavan.valvatec.report.select_petty_cash.SelectPettyCashActivity;
import com.rallavan.valvatec.report.transactions_review.select_my_project_user.SelectMyProjectUserActivity;
import com.rallavan.valvatec.report.transactions_review.transactions_review.TransactionReviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Transactions review with its filter, petty cash selection, copy mode and project user selection. */
@RunWith(RobolectricTestRunner.class)
public class TransactionReviewTest {
    /**
     * The all-transactions sum is 5000 - 1200 - 800 = 3000. With the payments tab it drops to
     * 2000, and the exported file keeps only the payments, so its balance is 0 - 2000 = -2000.
     */
    @Test
    public void balanceAndPaymentSumAndExportedPdf() throws Exception {
        ReportData d = new ReportData();
        // vat is never set here, so it stays 0 and each payment's amount is just its sub-item
        // amount: 1200, not 1200 plus VAT.
        d.payment(1200, d.titleFood, d.contactId, d.hashtagId, ReportData.DATE);
        d.payment(800, d.titleFuel, null, null, "1405/09/12");
        d.receive(5000, ReportData.DATE);
        TransactionReviewActivity a = ReportData.start(TransactionReviewActivity.class);
        // The count check comes first because the sum is read only after rows exist.
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) > 0);
        // ReportData.text turns Persian digits into ASCII and drops separators, so the shown sum
        // can be compared to "3000".
        assertEquals("3000", ReportData.text(a, R.id.sumAmount));

        a.findViewById(R.id.payments).performClick();
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 2);
        assertEquals("2000", ReportData.text(a, R.id.sumAmount));

        // With no file-kinds menu (menuRow -1), row 0 of the file menu is picked. A PDF comes back
        // as raw UTF-8 text, so the checks look for its "cell | cell" strings.
        String pdf = d.export(a, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Payment | 1200") && pdf.contains("Payment | 800"));
        assertTrue(pdf, !pdf.contains("Receive |") && pdf.contains("Balance | -2000"));
    }

    /** Copy mode: nothing chosen is refused; all chosen opens the project user selection, which returns an owned project. */
    @Test
    public void copySelectionAndProjectUserSelection() {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        d.receive(5000, ReportData.DATE);
        // Branch gets a custodian and an owner row, and its custodian row id is what the selection
        // screen must return. Partner gets only a custodian row.
        long branch = d.otherProject("Branch", true);
        d.otherProject("Partner", false);
        TransactionReviewActivity a = ReportData.start(TransactionReviewActivity.class);
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) > 0);
        // The list is measured and laid out by hand so that its rows have child views to
        // long-click.
        RecyclerView rows = a.findViewById(R.id.recyclerData);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        // Only the first child that has layoutData is long-clicked. That puts the screen in copy
        // mode, which the toolbar check below confirms.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.layoutData);
            if (row != null) {
                row.performLongClick();
                break;
            }
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbarCopyDeleteLayout).getVisibility());
        a.findViewById(R.id.layoutCopy).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity()); // nothing selected yet
        a.findViewById(R.id.selectDeselectAll).performClick();
        a.findViewById(R.id.layoutCopy).performClick();
        Intent toSelect = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectMyProjectUserActivity.class.getName(), toSelect.getComponent().getClassName());

        // The selection screen is started with the intent copy mode sent, so it gets that intent's
        // extras.
        SelectMyProjectUserActivity select = ReportData.start(SelectMyProjectUserActivity.class, toSelect);
        assertEquals(2, ReportData.count(select, R.id.recyclerData)); // Branch, Partner; not the current one
        ReportData.clickRow(select, R.id.recyclerData, 1, R.id.layoutData); // Partner: not owned, not premium
        // Idling lets any refusal run. The screen still not finishing shows the pick was refused.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!select.isFinishing());
        // Row 0 is Branch, which is owned. Picking it finishes the screen with RESULT_OK and
        // Branch's custodian id.
        ReportData.clickRow(select, R.id.recyclerData, 0, R.id.layoutData);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(branch, shadowOf(select).getResultIntent().getLongExtra("id_select_project", 0));
    }

    /** Payments of petty cash 2 only: the filter screen, its petty cash picker and the review. */
    @Test
    public void filterByPettyCashAndSubjectCheck() {
        // Calling pettyCash(2) makes petty cash 2 the current one, so 1200 stays in number 1 and
        // 700 and 300 go into number 2.
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        d.pettyCash(2);
        d.payment(700, d.titleFuel, null, null, ReportData.DATE);
        d.payment(300, d.titleFuel, null, null, ReportData.DATE);
        TransactionReviewActivity review = ReportData.start(TransactionReviewActivity.class);
        review.findViewById(R.id.payments).performClick();
        AppTestSupport.waitFor(() -> ReportData.count(review, R.id.recyclerData) == 3);

        review.findViewById(R.id.layoutFilter).performClick();
        Intent toFilter = shadowOf(review).getNextStartedActivity();
        ReportFilterActivity filter = ReportData.start(ReportFilterActivity.class, toFilter);
        // Without a payment subject (both unchecked) the filter is refused.
        filter.findViewById(R.id.layoutSelectSubject1).performClick();
        filter.findViewById(R.id.layoutSelectSubject2).performClick();
        filter.findViewById(R.id.layoutSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(filter.isFinishing());
        // Clicking both subjects again checks them back, so the later submit is allowed.
        filter.findViewById(R.id.layoutSelectSubject1).performClick();
        filter.findViewById(R.id.layoutSelectSubject2).performClick();

        filter.findViewById(R.id.selectPettyCashNumberLayout).performClick();
        Intent toPicker = shadowOf(filter).getNextStartedActivity();
        SelectPettyCashActivity picker = ReportData.start(SelectPettyCashActivity.class, toPicker);
        RecyclerView rows = picker.findViewById(R.id.recyclerData);
        assertEquals(4, rows.getAdapter().getItemCount()); // all, without petty cash, numbers 1 and 2
        ReportData.clickRow(picker, R.id.recyclerData, 2, R.id.layoutSelectItem); // newest first
        assertTrue(picker.isFinishing());
        // The picker's result is delivered to the filter by hand, as with every screen in these
        // tests.
        shadowOf(filter).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(ReportData.text(filter, R.id.pettyCashFilterText), ReportData.text(filter, R.id.pettyCashFilterText).contains("2"));
        // Leaving with a changed filter asks first; staying keeps the change.
        filter.onBackPressed();
        // Idling shows the confirm dialog. Reject keeps the filter open with petty cash 2 still
        // chosen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(filter.isFinishing());
        ((DialogFragment) filter.getSupportFragmentManager().findFragmentByTag("cancel_dialog")).requireView().findViewById(R.id.reject).performClick();

        filter.findViewById(R.id.layoutSubmit).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(review).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        AppTestSupport.waitFor(() -> ReportData.count(review, R.id.recyclerData) == 2);
        // Only petty cash 2's payments remain: 700 + 300 = 1000.
        assertEquals("1000", ReportData.text(review, R.id.sumAmount));
    }
}
