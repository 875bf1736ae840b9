/*
 * Gets the localized label for entries without a contact once, when the object is built. It then
 * hands the stored project user id, that label and the filter to
 * TransactionUtils.calculateContactReport.
 */
package com.rallavan.valvatec.report.contact.contact_report;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

public class CalculateDataContactReport {

    private final ReportFilter filter;
    private final Long projectUserId;
    private final String withoutContactName;

    public CalculateDataContactReport(Context context, Long projectUserId, ReportFilter filter) {
        this.filter = filter;
        this.projectUserId = projectUserId;
        this.withoutContactName = context.getString(R.string.without_contact);
    }

    /**
     * Each call delegates again and nothing is cached here; the element type of the raw List is
     * set by TransactionUtils.
     */
    public List getContactReportData() {
        return TransactionUtils.calculateContactReport(projectUserId, withoutContactName, filter);
    }

}
