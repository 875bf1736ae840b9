/*
 * Declares report and lookup reads that each take a complete SupportSQLiteQuery built by the
 * caller, so the SQL text and its arguments are chosen at run time and only the result shape is
 * fixed here. GeneralDao_Impl runs every method against a RoomDatabase and maps columns by name,
 * so a query must alias its columns to the names the target type reads, or those fields keep their
 * defaults. Results come back as a count or sum, one entity, a list of ids, or a list of report
 * entities.
 */
package com.rallavan.valvatec.model.database_local_v2.report.dao;

import com.rallavan.valvatec.calendar_event.event_review.entity.CalendarEventEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ContactReportEntity;
import com.rallavan.valvatec.report.entity.HashtagSummaryEntity;
import com.rallavan.valvatec.report.entity.MonthBudgetEntity;
import com.rallavan.valvatec.report.entity.MonthListEntity;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteQuery;

public interface GeneralDao {
    int getGeneralCount(SupportSQLiteQuery supportSQLiteQuery);

    /**
     * Boxed so that an empty result or a NULL sum can come back as null rather than 0.
     */
    Long getGeneralSum(SupportSQLiteQuery supportSQLiteQuery);

    List<TransactionReviewEntity> generalAccountReviewQuery(SupportSQLiteQuery supportSQLiteQuery);

    List<ContactReportEntity> generalContactReviewQuery(SupportSQLiteQuery supportSQLiteQuery);

    List<ClassifiedExpendituresEntity> generalClassifiedExpendituresQuery(SupportSQLiteQuery supportSQLiteQuery);

    ClassifiedExpendituresEntity generalClassifiedExpenditureQuery(SupportSQLiteQuery supportSQLiteQuery);

    List<CalendarEventEntity> getCalendarEvents(SupportSQLiteQuery supportSQLiteQuery);

    List<MonthListEntity> generalMonthlyQuery(SupportSQLiteQuery supportSQLiteQuery);

    List<MonthBudgetEntity> generalMonthlyBudgetCostQuery(SupportSQLiteQuery supportSQLiteQuery);

    List<SmsTransactionEntity> getSmsTransactions(SupportSQLiteQuery supportSQLiteQuery);

    List<Long> getGeneralUpdate(SupportSQLiteQuery supportSQLiteQuery);

    List<Hashtag> generalHashtag(SupportSQLiteQuery supportSQLiteQuery);

    List<HashtagSummaryEntity> generalHashtagSummaryQuery(SupportSQLiteQuery supportSQLiteQuery);

}
