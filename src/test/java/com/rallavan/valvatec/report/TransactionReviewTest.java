package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.file_history.FileHistoryActivity;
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
}
