/*
 * Sums the amounts of transaction review entries of a single type: sumPaymentAmount keeps only
 * entries whose type equals PAYMENT's value, and sumReceiveAmount only those equal to RECEIVE's.
 * Neither method throws, because any exception, such as one from a null list or a null element, is
 * caught and printed and the sum is reset to 0.
 */
package com.rallavan.valvatec.report.entity;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;

import java.util.List;

public class DataReviewUtils {

    public static long sumPaymentAmount(List<TransactionReviewEntity> list){
        long result;
        try {
            result = 0;

            for (TransactionReviewEntity m : list){
                if (m.getTransactionType() != TransactionTypeEnum.PAYMENT.getValue())
                    continue;
                result += m.getAmount();
            }

        }catch (Exception e){
            // A failure partway through the loop throws away the partial sum, so a list whose
            // third element is null yields 0, not the total of the first two.
            result = 0;
            e.printStackTrace();
        }

        return result;
    }

    public static long sumReceiveAmount(List<TransactionReviewEntity> list){
        long result;
        try {
            result = 0;

            for (TransactionReviewEntity m : list){
                if (m.getTransactionType() != TransactionTypeEnum.RECEIVE.getValue())
                    continue;
                result += m.getAmount();
            }

        }catch (Exception e){
            result = 0;
            e.printStackTrace();
        }

        return result;
    }
}
