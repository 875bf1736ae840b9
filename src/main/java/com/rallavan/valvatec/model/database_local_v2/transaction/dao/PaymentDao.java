/*
 * Declares payment storage: inserting one or many payments, fetching or deleting one by id, and
 * totals and counts scoped to a petty-cash id, some narrowed by a date, a date range or a model
 * type.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import com.rallavan.valvatec.model.database_local_v2.report.entity.PaymentAttachDetail;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Payment;

import java.util.List;

public interface PaymentDao {

    /**
     * Returns a boxed Long, unlike the primitive totals below, so its type lets callers receive
     * null.
     */
    Long getSumAll(Long pettyCashId);

    void insert(Payment payment);

    void insert(List<Payment> paymentList);

    void deleteById(Long id);

    long getSumPaymentByDate(Long pettyCashId, String date);

    long getSumExpenseDate(Long pettyCashId, int modelType, String formDate, String toDate);

    long getSumExpenseCurrentPettyCash(Long pettyCashId, int modelType);

    long getSumCurrentPettyCashUnclassified(Long pettyCashId, int modelType);

    int getCount(long pettyCashId);

    PaymentAttachDetail getPaymentAttachDetail(Long id, boolean isTransfer, boolean isOutgoing);

    Payment getOne(Long id);
}
