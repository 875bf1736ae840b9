/*
 * Checks the contact and hashtag reports against payments that ReportData seeds. Each summary
 * screen is awaited until its row count settles; then a row is read, the summary is exported, and
 * a row click yields an intent from which the review screen is started by hand. The hashtag tests
 * share one data set from data(), where one payment carries two hashtags and so counts under both.
 * Exports are read back as text and matched on "name | amount" lines.
 */
package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.contact.contact_report.ContactReportActivity;
import com.rallavan.valvatec.report.contact.contact_review.ContactReviewActivity;
import com.rallavan.valvatec.report.hashtag.hashtag_review.HashtagReviewActivity;
import com.rallavan.valvatec.report.hashtag.hashtag_summary.HashtagSummaryActivity;
import com.rallavan.valvatec.report.hashtag.select_hashtags.SelectHashtagsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contact report and review; hashtag summary, selection and review. */
@RunWith(RobolectricTestRunner.class)
public class ContactHashtagReportTest {
    /** One row a contact (and one without), then one contact's review and its export. */
    @Test
    public void contactsSummedThenOneContactReviewed() throws Exception {
        ReportData d = new ReportData();
        long garage = d.named("Contact", "Garage");
        // Two payments go to d.contactId and one to Garage; the receipt carries no contact and
        // makes the third row.
        d.payment(1200, d.titleFood, d.contactId, null, ReportData.DATE);
        d.payment(300, d.titleFood, d.contactId, null, "1405/09/11");
        d.payment(800, d.titleFuel, garage, null, "1405/09/12");
        d.receive(5000, ReportData.DATE);
        ContactReportActivity a = ReportData.start(ContactReportActivity.class);
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 3);
        RecyclerView.ViewHolder bakery = ReportData.rowNamed(a, "Bakery");
        // Payments show as negative amounts: 1200 + 300 gives -1500.
        assertEquals("-1500", ReportData.text(bakery.itemView.findViewById(R.id.amount)));

        // Robolectric only records the started activity, so the review is started from the
        // captured intent.
        ReportData.clickRow(a, R.id.recyclerData, bakery.getAdapterPosition(), R.id.layoutData);
        Intent toReview = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactReviewActivity.class.getName(), toReview.getComponent().getClassName());
        ContactReviewActivity review = ReportData.start(ContactReviewActivity.class, toReview);
        AppTestSupport.waitFor(() -> ReportData.count(review, R.id.recyclerData) >= 2);
        String pdf = d.export(review, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.contains("Payment | 1200") && pdf.contains("Payment | 300") && pdf.contains("Balance | -1500"));

        String summary = d.export(a, R.id.layoutExport, 0);
        // The total nets the receipt against the payments: -1500 - 800 + 5000 = 2700.
        assertTrue(summary, summary.contains("Bakery | -1500") && summary.contains("Garage | -800") && summary.contains("Total | 2700"));
    }

    private ReportData data() {
        ReportData d = new ReportData();
        long office = d.named("Hashtag", "office");
        d.payment(1200, d.titleFood, null, d.hashtagId, ReportData.DATE);
        // The 800 payment carries d.hashtagId (the row the tests read as trip) and is also tagged
        // office, so it counts in both.
        d.tag(d.payment(800, d.titleFood, null, d.hashtagId, "1405/09/11"), office);
        d.payment(300, d.titleFuel, null, office, "1405/09/12");
        // The 400 payment has no hashtag and forms the third summary row.
        d.payment(400, d.titleFuel, null, null, "1405/09/12");
        return d;
    }

    /** One row a hashtag and one without; a hashtag's row opens its review. */
    @Test
    public void summaryThenReviewOfOneHashtag() throws Exception {
        ReportData d = data();
        HashtagSummaryActivity a = ReportData.start(HashtagSummaryActivity.class);
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 3);
        RecyclerView.ViewHolder trip = ReportData.rowNamed(a, "trip");
        assertEquals("2000", ReportData.text(trip.itemView.findViewById(R.id.amount))); // shown unsigned
        String pdf = d.export(a, R.id.layoutExport, 0);
        // trip = 1200 + 800 = 2000 and office = 800 + 300 = 1100, so the doubly tagged payment
        // appears under both.
        assertTrue(pdf, pdf.contains("trip | 2000") && pdf.contains("office | 1100") && pdf.contains("No hashtag | 400"));
        ReportData.clickRow(a, R.id.recyclerData, trip.getAdapterPosition(), R.id.layoutData);
        Intent toReview = shadowOf(a).getNextStartedActivity();
        HashtagReviewActivity review = ReportData.start(HashtagReviewActivity.class, toReview);
        // The review's sum is compared with its sign stripped, so either sign of 2000 passes.
        AppTestSupport.waitFor(() -> ReportData.text(review, R.id.sumAmount).replace("-", "").equals("2000"));
    }

    /** Nothing chosen is refused; two hashtags with "and" review only what has both; the export agrees. */
    @Test
    public void selectTwoHashtagsWithAndThenExport() throws Exception {
        ReportData d = data();
        SelectHashtagsActivity select = ReportData.start(SelectHashtagsActivity.class);
        assertEquals(3, ReportData.count(select, R.id.recyclerData)); // no hashtag, office, trip
        select.findViewById(R.id.layoutSubmit).performClick();
        // With nothing chosen, submit starts no activity.
        assertNull(shadowOf(select).getNextStartedActivity());
        // Rows 1 and 2 are office and trip; row 0, the no-hashtag entry, stays unchosen.
        ReportData.clickRow(select, R.id.recyclerData, 1, R.id.layoutData);
        ReportData.clickRow(select, R.id.recyclerData, 2, R.id.layoutData);
        select.findViewById(R.id.layoutUseAnd).performClick();
        select.findViewById(R.id.layoutSubmit).performClick();
        Intent toReview = shadowOf(select).getNextStartedActivity();
        assertEquals(HashtagReviewActivity.class.getName(), toReview.getComponent().getClassName());

        HashtagReviewActivity review = ReportData.start(HashtagReviewActivity.class, toReview);
        // With "and", only the 800 payment has both hashtags; 1200 has only trip and 300 only
        // office, and the export check confirms they are absent.
        AppTestSupport.waitFor(() -> ReportData.text(review, R.id.sumAmount).replace("-", "").equals("800"));
        String pdf = d.export(review, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.contains("Payment | 800") && !pdf.contains("| 1200") && !pdf.contains("| 300"));
    }
}
