package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.monthly.list_month.MonthListActivity;
import com.rallavan.valvatec.report.monthly.month_review.MonthlyReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonthlyReportTest {

    /** One row a month, newest first; a month opens its review; both export what that month holds. */
    @Test
    public void monthListThenMonthReview() throws Exception {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        d.payment(800, d.titleFuel, null, null, "1405/09/12");
        d.receive(5000, ReportData.DATE);
        d.payment(300, d.titleFuel, null, null, "1405/08/20");
        MonthListActivity a = Robolectric.buildActivity(MonthListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonthListActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 2);
        RecyclerView rows = a.findViewById(R.id.recyclerData);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals("2000", ReportData.text(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.amountPayment)));
        assertEquals("5000", ReportData.text(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.amountReceive)));
        String list = d.export(a, R.id.layoutExport, 0);
        assertTrue(list, list.contains("1405/09 | 3000") && list.contains("1405/08 | -300"));

        ReportData.clickRow(a, R.id.recyclerData, 0, R.id.layoutData);
        Intent toReview = shadowOf(a).getNextStartedActivity();
        assertEquals(9, toReview.getIntExtra("month", 0));
        MonthlyReviewActivity review = Robolectric.buildActivity(MonthlyReviewActivity.class, toReview).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(review, R.id.recyclerData) > 0);
        assertEquals("3000", ReportData.text(review, R.id.sumAmount));
        String pdf = d.export(review, R.id.layoutExport, 0, 0); // by detail, PDF
        assertTrue(pdf, pdf.contains("Payment | 1200") && pdf.contains("Receive | 5000") && !pdf.contains("| 300 |"));
        String sheet = d.export(review, R.id.layoutExport, 1, 1); // by account title, Excel
        assertTrue(sheet, sheet.contains("Food | 1200") && sheet.contains("Fuel | 800"));
    }
}
