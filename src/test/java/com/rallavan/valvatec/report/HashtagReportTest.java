package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.hashtag.hashtag_review.HashtagReviewActivity;
import com.rallavan.valvatec.report.hashtag.hashtag_summary.HashtagSummaryActivity;
import com.rallavan.valvatec.report.hashtag.select_hashtags.SelectHashtagsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HashtagReportTest {

    private ReportData data() {
        ReportData d = new ReportData();
        long office = d.hashtag("office");
        d.payment(1200, d.titleFood, null, d.hashtagId, ReportData.DATE);
        d.tag(d.payment(800, d.titleFood, null, d.hashtagId, "1405/09/11"), office);
        d.payment(300, d.titleFuel, null, office, "1405/09/12");
        d.payment(400, d.titleFuel, null, null, "1405/09/12");
        return d;
    }

    /** One row a hashtag and one without; a hashtag's row opens its review. */
    @Test
    public void summaryThenReviewOfOneHashtag() throws Exception {
        ReportData d = data();
        HashtagSummaryActivity a = Robolectric.buildActivity(HashtagSummaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HashtagSummaryActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 3);
        RecyclerView rows = a.findViewById(R.id.recyclerData);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        int trip = -1;
        for (int i = 0; i < 3; i++)
            if (((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textName)).getText().toString().equals("trip"))
                trip = i;
        assertEquals("2000", ReportData.text(rows.findViewHolderForAdapterPosition(trip).itemView.findViewById(R.id.amount)));
        String pdf = d.export(a, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.contains("trip | -2000") && pdf.contains("office | -1100"));
        ReportData.clickRow(a, R.id.recyclerData, trip, R.id.layoutData);
        Intent toReview = shadowOf(a).getNextStartedActivity();
        HashtagReviewActivity review = Robolectric.buildActivity(HashtagReviewActivity.class, toReview).setup().get();
        AppTestSupport.waitFor(() -> ReportData.text(review, R.id.sumAmount).replace("-", "").equals("2000"));
    }

    /** Nothing chosen is refused; two hashtags with "and" review only what has both; the export agrees. */
    @Test
    public void selectTwoHashtagsWithAndThenExport() throws Exception {
        ReportData d = data();
        SelectHashtagsActivity select = Robolectric.buildActivity(SelectHashtagsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectHashtagsActivity.class)).setup().get();
        assertEquals(3, ReportData.count(select, R.id.recyclerData)); // no hashtag, office, trip
        select.findViewById(R.id.layoutSubmit).performClick();
        assertNull(shadowOf(select).getNextStartedActivity());
        ReportData.clickRow(select, R.id.recyclerData, 1, R.id.layoutData);
        ReportData.clickRow(select, R.id.recyclerData, 2, R.id.layoutData);
        select.findViewById(R.id.layoutUseAnd).performClick();
        select.findViewById(R.id.layoutSubmit).performClick();
        Intent toReview = shadowOf(select).getNextStartedActivity();
        assertEquals(HashtagReviewActivity.class.getName(), toReview.getComponent().getClassName());

        HashtagReviewActivity review = Robolectric.buildActivity(HashtagReviewActivity.class, toReview).setup().get();
        AppTestSupport.waitFor(() -> ReportData.text(review, R.id.sumAmount).replace("-", "").equals("800"));
        String pdf = d.export(review, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.contains("Payment | 800") && !pdf.contains("| 1200") && !pdf.contains("| 300"));
    }
}
