/*
 * Gathers the data behind one month's review for a project user. The month's first and last date
 * strings are built once in the constructor, and loadData queries that range twice: once for
 * transaction reviews and once for expenditure totals grouped by account title. Until loadData
 * runs the getters return empty lists; after it they return the lists it produced.
 */
package com.rallavan.valvatec.report.monthly.month_review;

import android.content.Context;

import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures.CalculateDataClassifiedExpenditure;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.MonthlyReportUtils;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class CalculateDataMonthReview {
    private final Context context;
    private final String startDate, endDate;
    private final Long projectUserId;
    private List<TransactionReviewEntity> transactionReviewEntities = new ArrayList<>();
    private List<ClassifiedExpendituresEntity> classifiedExpendituresEntities = new ArrayList<>();

    public CalculateDataMonthReview(Context context, int year, int month, Long projectUserId) {
        this.context = context;
        // The helpers take month before year, so year 2024, month 3 is passed as (3, 2024).
        this.startDate = MonthlyReportUtils.buildMonthStartDate(month, year);
        this.endDate = MonthlyReportUtils.buildMonthEndDate(month, year);
        this.projectUserId = projectUserId;
    }

    /**
     * Loads the month's transaction reviews and account-title classified expenditures
     */
    public void loadData() {
        // Both filters use the same start and end strings, so the two lists cover the same month.
        ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.TRANSACTION_REVIEW);
        filter.setFromDate(startDate);
        filter.setToDate(endDate);
        transactionReviewEntities = TransactionUtils.getTransactionReviewEntities(projectUserId, filter, false, false);

        ReportFilter filter2 = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
        filter2.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
        filter2.setFromDate(startDate);
        filter2.setToDate(endDate);
        // The context is used only here, handed to the calculator that produces the account-title
        // totals for filter2's range.
        CalculateDataClassifiedExpenditure c = new CalculateDataClassifiedExpenditure(context, projectUserId, filter2);
        classifiedExpendituresEntities = c.getClassifiedEntities();
    }

    /**
     * Each getter returns the stored field itself, so callers see whatever list the latest
     * loadData assigned.
     */
    public List<ClassifiedExpendituresEntity> getClassifiedExpendituresEntities() {
        return classifiedExpendituresEntities;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public List<TransactionReviewEntity> getTransactionReviewEntities() {
        return transactionReviewEntities;
    }

}
