package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures.ClassifiedExpenditureActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review.ClassifiedExpendituresReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.valvatec.dcfontview.DCEditText;

@RunWith(RobolectricTestRunner.class)
public class ClassifiedExpendituresTest {

    /** Purchases summed by account title; a title's review lists its purchases and exports them. */
    @Test
    public void byAccountTitleThenReviewOfOneTitle() throws Exception {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        d.payment(300, d.titleFood, null, null, "1405/09/11");
        d.payment(800, d.titleFuel, null, null, "1405/09/12");
        d.receive(5000, ReportData.DATE);
        ClassifiedExpenditureActivity a = Robolectric.buildActivity(ClassifiedExpenditureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassifiedExpenditureActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 2);
        assertEquals("2300", ReportData.text(a, R.id.sumAmount));

        // A search that matches nothing shows the empty search state.
        a.findViewById(R.id.layoutSearch).performClick();
        ((DCEditText) a.findViewById(R.id.searchToolbar)).setText("zzz");
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptySearchLayout).getVisibility());
        ((DCEditText) a.findViewById(R.id.searchToolbar)).setText("");
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 2);

        RecyclerView rows = a.findViewById(R.id.recyclerData);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        int food = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textName)).getText().toString().equals("Food") ? 0 : 1;
        ReportData.clickRow(a, R.id.recyclerData, food, R.id.layoutData);
        Intent toReview = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassifiedExpendituresReviewActivity.class.getName(), toReview.getComponent().getClassName());

        ClassifiedExpendituresReviewActivity review = Robolectric.buildActivity(ClassifiedExpendituresReviewActivity.class, toReview).setup().get();
        AppTestSupport.waitFor(() -> ReportData.text(review, R.id.sumAmount).equals("1500"));
        String pdf = d.export(review, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.contains("Payment | 1200") && pdf.contains("Payment | 300") && !pdf.contains("| 800"));
    }
}
