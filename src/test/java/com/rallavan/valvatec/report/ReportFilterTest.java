package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.report_filter.ReportFilterActivity;
import com.rallavan.valvatec.report.select_petty_cash.SelectPettyCashActivity;
import com.rallavan.valvatec.report.transactions_review.transactions_review.TransactionReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportFilterTest {

    /** Payments of petty cash 2 only: the filter screen, its petty cash picker and the review. */
    @Test
    public void filterByPettyCashAndSubjectCheck() {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        d.pettyCash(2);
        d.payment(700, d.titleFuel, null, null, ReportData.DATE);
        d.payment(300, d.titleFuel, null, null, ReportData.DATE);
        TransactionReviewActivity review = Robolectric.buildActivity(TransactionReviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionReviewActivity.class)).setup().get();
        review.findViewById(R.id.payments).performClick();
        AppTestSupport.waitFor(() -> ReportData.count(review, R.id.recyclerData) == 3);

        review.findViewById(R.id.layoutFilter).performClick();
        Intent toFilter = shadowOf(review).getNextStartedActivity();
        ReportFilterActivity filter = Robolectric.buildActivity(ReportFilterActivity.class, toFilter).setup().get();
        // Without a payment subject (both unchecked) the filter is refused.
        filter.findViewById(R.id.layoutSelectSubject1).performClick();
        filter.findViewById(R.id.layoutSelectSubject2).performClick();
        filter.findViewById(R.id.layoutSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(filter.isFinishing());
        filter.findViewById(R.id.layoutSelectSubject1).performClick();
        filter.findViewById(R.id.layoutSelectSubject2).performClick();

        filter.findViewById(R.id.selectPettyCashNumberLayout).performClick();
        Intent toPicker = shadowOf(filter).getNextStartedActivity();
        SelectPettyCashActivity picker = Robolectric.buildActivity(SelectPettyCashActivity.class, toPicker).setup().get();
        RecyclerView rows = picker.findViewById(R.id.recyclerData);
        assertEquals(4, rows.getAdapter().getItemCount()); // all, without petty cash, numbers 1 and 2
        ReportData.clickRow(picker, R.id.recyclerData, 2, R.id.layoutSelectItem); // newest first
        assertTrue(picker.isFinishing());
        shadowOf(filter).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(ReportData.text(filter, R.id.pettyCashFilterText), ReportData.text(filter, R.id.pettyCashFilterText).contains("2"));

        filter.findViewById(R.id.layoutSubmit).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(review).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        AppTestSupport.waitFor(() -> ReportData.count(review, R.id.recyclerData) == 2);
        assertEquals("1000", ReportData.text(review, R.id.sumAmount));
    }
}
