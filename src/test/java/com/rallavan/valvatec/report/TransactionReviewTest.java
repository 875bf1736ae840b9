package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.file_history.FileHistoryActivity;
import com.rallavan.valvatec.report.transactions_review.select_my_project_user.SelectMyProjectUserActivity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.rallavan.valvatec.report.transactions_review.transactions_review.TransactionReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransactionReviewTest {

    @Test
    public void balanceAndPaymentSumAndExportedPdf() throws Exception {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, d.contactId, d.hashtagId, ReportData.DATE);
        d.payment(800, d.titleFuel, null, null, "1405/09/12");
        d.receive(5000, ReportData.DATE);
        TransactionReviewActivity a = Robolectric.buildActivity(TransactionReviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionReviewActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) > 0);
        assertEquals("3000", ReportData.text(a, R.id.sumAmount));

        a.findViewById(R.id.payments).performClick();
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 2);
        assertEquals("2000", ReportData.text(a, R.id.sumAmount));

        String pdf = d.export(a, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Payment | 1200") && pdf.contains("Payment | 800"));
        assertTrue(pdf, !pdf.contains("Receive |") && pdf.contains("Balance | -2000"));
        AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FileHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Copy mode: nothing chosen is refused; all chosen opens the project user selection, which returns an owned project. */
    @Test
    public void copySelectionAndProjectUserSelection() {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        d.receive(5000, ReportData.DATE);
        long branch = d.otherProject("Branch", true);
        d.otherProject("Partner", false);
        TransactionReviewActivity a = Robolectric.buildActivity(TransactionReviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionReviewActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) > 0);
        RecyclerView rows = a.findViewById(R.id.recyclerData);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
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

        SelectMyProjectUserActivity select = Robolectric.buildActivity(SelectMyProjectUserActivity.class, toSelect).setup().get();
        assertEquals(2, ReportData.count(select, R.id.recyclerData)); // Branch, Partner; not the current one
        ReportData.clickRow(select, R.id.recyclerData, 1, R.id.layoutData); // Partner: not owned, not premium
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!select.isFinishing());
        ReportData.clickRow(select, R.id.recyclerData, 0, R.id.layoutData);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(branch, shadowOf(select).getResultIntent().getLongExtra("id_select_project", 0));
    }
}
