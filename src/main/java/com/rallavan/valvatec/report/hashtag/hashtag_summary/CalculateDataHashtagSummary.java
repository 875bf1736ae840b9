/*
 * Builds the hashtag summary list for one project user under a report filter. It passes the user
 * id, the filter and a localized label for transactions without a hashtag to
 * TransactionUtils.calculateHashtagSummary.
 */
package com.rallavan.valvatec.report.hashtag.hashtag_summary;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

public class CalculateDataHashtagSummary {
    private final Long projectUserId;
    private final String nameNoHashtag;
    private final ReportFilter filter;
    public CalculateDataHashtagSummary(Context context, Long projectUserId, ReportFilter filter) {
        this.filter = filter;
        this.projectUserId = projectUserId;
        // Read once from string resources, so the label follows the app's current language.
        nameNoHashtag = context.getString(R.string.no_hashtag);
    }

    public List getSummaries() {
        return TransactionUtils.calculateHashtagSummary(projectUserId, nameNoHashtag, filter);
    }
}
