package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.report.value_added_review.ValueAddedReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValueAddedReviewTest {

    /** Only purchases with VAT are listed, their VAT summed; the Excel export sums the same. */
    @Test
    public void vatOfPurchasesAndExcelExport() throws Exception {
        ReportData d = new ReportData();
        d.vat = 90;
        d.payment(1000, d.titleFood, null, null, ReportData.DATE);
        d.vat = 45;
        d.payment(500, d.titleFuel, null, null, "1405/09/11");
        d.vat = 0;
        d.payment(300, d.titleFuel, null, null, "1405/09/12");
        // As the petty cash screen opens it: the filter in a bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", new ReportFilter(ReportFilterTypeEnum.VALUE_ADDED_REVIEW));
        ValueAddedReviewActivity a = Robolectric.buildActivity(ValueAddedReviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ValueAddedReviewActivity.class).putExtra("bundle", bundle)).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 2);
        assertEquals("135", ReportData.text(a, R.id.sumAmount));

        String sheet = d.export(a, R.id.layoutExport, 2);
        assertTrue(sheet, sheet.contains("Payment | 90") && sheet.contains("Payment | 45") && sheet.contains("Total | 135"));
    }
}
