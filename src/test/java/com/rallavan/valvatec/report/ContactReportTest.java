package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.contact.contact_report.ContactReportActivity;
import com.rallavan.valvatec.report.contact.contact_review.ContactReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactReportTest {

    /** One row a contact (and one without), then one contact's review and its export. */
    @Test
    public void contactsSummedThenOneContactReviewed() throws Exception {
        ReportData d = new ReportData();
        long garage = d.contact("Garage");
        d.payment(1200, d.titleFood, d.contactId, null, ReportData.DATE);
        d.payment(300, d.titleFood, d.contactId, null, "1405/09/11");
        d.payment(800, d.titleFuel, garage, null, "1405/09/12");
        d.receive(5000, ReportData.DATE);
        ContactReportActivity a = Robolectric.buildActivity(ContactReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactReportActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 3);
        RecyclerView rows = a.findViewById(R.id.recyclerData);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        int bakery = -1;
        for (int i = 0; i < 3; i++)
            if (((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textName)).getText().toString().equals("Bakery"))
                bakery = i;
        assertTrue(bakery >= 0);
        assertEquals("-1500", ReportData.text(rows.findViewHolderForAdapterPosition(bakery).itemView.findViewById(R.id.amount)));

        ReportData.clickRow(a, R.id.recyclerData, bakery, R.id.layoutData);
        Intent toReview = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactReviewActivity.class.getName(), toReview.getComponent().getClassName());
        ContactReviewActivity review = Robolectric.buildActivity(ContactReviewActivity.class, toReview).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(review, R.id.recyclerData) >= 2);
        String pdf = d.export(review, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.contains("Payment | 1200") && pdf.contains("Payment | 300") && pdf.contains("Balance | -1500"));

        String summary = d.export(a, R.id.layoutExport, 0);
        assertTrue(summary, summary.contains("Bakery | -1500") && summary.contains("Garage | -800") && summary.contains("Total | 2700"));
    }
}
