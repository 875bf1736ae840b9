/*
 * Checks the value-added review and the classified expenditure report against payments seeded by
 * ReportData. Each payment takes its VAT from d.vat, so the tests set that field before each
 * payment and set it to 0 where none is wanted. Each screen is awaited until its row count
 * settles, then its sum is read and its export matched as text. The expenditure test also runs a
 * search and opens one title's review from the captured intent.
 */
package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures.ClassifiedExpenditureActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review.ClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.report.value_added_review.ValueAddedReviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ir.valvatec.dcfontview.DCEditText;

/** Value added review; classified expenditures and their review. */
@RunWith(RobolectricTestRunner.class)
public class ExpenditureReportTest {
    /** Only purchases with VAT are listed, their VAT summed; the Excel export sums the same. */
    @Test
    public void vatOfPurchasesAndExcelExport() throws Exception {
        ReportData d = new ReportData();
        d.vat = 90;
        d.payment(1000, d.titleFood, null, null, ReportData.DATE);
        d.vat = 45;
        d.payment(500, d.titleFuel, null, null, "1405/09/11");
        d.vat = 0;
        // The 300 payment has no VAT, so only two rows are expected and the sum is 90 + 45 = 135.
        d.payment(300, d.titleFuel, null, null, "1405/09/12");
        // As the petty cash screen opens it: the filter in a bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", new ReportFilter(ReportFilterTypeEnum.VALUE_ADDED_REVIEW));
        // The filter travels inside a bundle under the extra "bundle", not as a direct extra.
        ValueAddedReviewActivity a = ReportData.start(ValueAddedReviewActivity.class, new Intent().putExtra("bundle", bundle));
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 2);
        assertEquals("135", ReportData.text(a, R.id.sumAmount));

        // The third argument picks the export option, here the Excel sheet.
        String sheet = d.export(a, R.id.layoutExport, 2);
        assertTrue(sheet, sheet.contains("Payment | 90") && sheet.contains("Payment | 45") && sheet.contains("Total | 135"));
    }

    /** Purchases summed by account title and their VAT, exported alike; a title's review lists its purchases net of VAT and exports them. */
    @Test
    public void byAccountTitleThenReviewOfOneTitle() throws Exception {
        ReportData d = new ReportData();
        d.vat = 100;
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        d.vat = 0;
        d.payment(300, d.titleFood, null, null, "1405/09/11");
        d.payment(800, d.titleFuel, null, null, "1405/09/12");
        d.receive(5000, ReportData.DATE);
        ClassifiedExpenditureActivity a = ReportData.start(ClassifiedExpenditureActivity.class);
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 3);
        // The sum adds the VAT to the purchases and leaves the receipt out: 1200 + 300 + 800 + 100
        // = 2400, across Food, Fuel and the value-added row.
        assertEquals("2400", ReportData.text(a, R.id.sumAmount));
        String file = d.export(a, R.id.layoutExport, 0);
        assertTrue(file, file.contains("Value added | 100") && file.contains("Total | 2400"));

        // A search that matches nothing shows the empty search state.
        a.findViewById(R.id.layoutSearch).performClick();
        ((DCEditText) a.findViewById(R.id.searchToolbar)).setText("zzz");
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptySearchLayout).getVisibility());
        ((DCEditText) a.findViewById(R.id.searchToolbar)).setText("");
        // Clearing the search brings back all three rows, which rowNamed needs in order to find
        // Food.
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 3);

        int food = ReportData.rowNamed(a, "Food").getAdapterPosition();
        ReportData.clickRow(a, R.id.recyclerData, food, R.id.layoutData);
        Intent toReview = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassifiedExpendituresReviewActivity.class.getName(), toReview.getComponent().getClassName());

        ClassifiedExpendituresReviewActivity review = ReportData.start(ClassifiedExpendituresReviewActivity.class, toReview);
        // The Food review holds 1200 + 300 = 1500: the 1200 purchase is counted without its 100
        // VAT, and the fuel purchase is excluded.
        AppTestSupport.waitFor(() -> ReportData.text(review, R.id.sumAmount).equals("1500"));
        String pdf = d.export(review, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.contains("Payment | 1200") && pdf.contains("Payment | 300") && !pdf.contains("| 800") && pdf.contains("Total | 1500"));
    }
}
