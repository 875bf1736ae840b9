/*
 * Builds the rows of the classified-expenditure report for one project user and filter, fetching
 * them through TransactionUtils and optionally adding one value-added row. getClassifiedEntities
 * is the only place vatEntity is set, so getVatEntity and hasVatEntity return null and false until
 * it has run. With addVATToLast the value-added row is kept out of the list for the caller to show
 * separately; otherwise it is merged in and the whole list is re-sorted by the filter's sort field
 * and direction. sumAmounts totals any such list.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.SortTypeEnum;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.Collections;
import java.util.List;

public class CalculateDataClassifiedExpenditure {

    private final Long projectUserId;
    private final ReportFilter filter;
    private final boolean addVATToLast;
    private final String vatName;
    private final String unclassifiedName;
    /**
     * Set by getClassifiedEntities only when the filter's route list is empty; otherwise it stays
     * null or keeps the value from an earlier call.
     */
    private ClassifiedExpendituresEntity vatEntity;

    public CalculateDataClassifiedExpenditure(Context context, Long projectUserId, ReportFilter filter) {
        this(context, projectUserId, filter, false);
    }

    public CalculateDataClassifiedExpenditure(Context context, Long projectUserId, ReportFilter filter, boolean addVATToLast) {
        this.filter = filter;
        unclassifiedName = context.getString(R.string.unclassified);
        // The label depends on the mode: the "sum" wording when the value-added row is shown apart
        // at the end, the plain wording when it sits inside the list.
        vatName = addVATToLast ? context.getString(R.string.value_added_sum) : context.getString(R.string.value_added);
        this.projectUserId = projectUserId;
        this.addVATToLast = addVATToLast;
    }

    /**
     * Adds every entity's amount in long arithmetic, so an empty list gives 0 and very large
     * totals wrap. Example: amounts 1200, -300 and 50 give 950.
     */
    public static long sumAmounts(List<ClassifiedExpendituresEntity> entities) {
        long amount = 0;
        for (ClassifiedExpendituresEntity entity : entities) {
            amount += entity.getAmount();
        }
        return amount;
    }

    public List<ClassifiedExpendituresEntity> getClassifiedEntities() {
        List<ClassifiedExpendituresEntity> list = TransactionUtils.getClassifiedExpenditures(projectUserId, unclassifiedName, filter);

        // The value-added row is only fetched when no classification route is set on the filter.
        if (filter.getClassifiedExpendituresRoutes().size() == 0) {
            vatEntity = TransactionUtils.getValueAddedEntity(projectUserId, vatName, filter);
            // In this mode the list is returned in the order TransactionUtils gave it, and
            // vatEntity is left for getVatEntity.
            if (addVATToLast)
                return list;

            // the VAT row joins the list and is sorted with the rest
            if (vatEntity != null && vatEntity.getCount() > 0) {
                list.add(vatEntity);

                Collections.sort(list, (o1, o2) -> compareEntities(o1, o2));
            }
        }

        return list;
    }

    /**
     * Name sorting compares names after toEnglishDigits, so names that use other digit characters
     * order by their Latin-digit form. Descending order swaps the operands rather than negating
     * the result. Any other sort field returns 0 for every pair; because Collections.sort is
     * stable, that leaves the existing order unchanged.
     */
    private int compareEntities(ClassifiedExpendituresEntity o1, ClassifiedExpendituresEntity o2) {
        switch (filter.getSortField()) {
            case NAME:
                if (filter.getSortType() == SortTypeEnum.ASCENDING) {
                    return ShowNumberUtils.toEnglishDigits(o1.getName()).compareTo(ShowNumberUtils.toEnglishDigits(o2.getName()));
                } else {
                    return ShowNumberUtils.toEnglishDigits(o2.getName()).compareTo(ShowNumberUtils.toEnglishDigits(o1.getName()));
                }

            case AMOUNT:
                if (filter.getSortType() == SortTypeEnum.ASCENDING) {
                    return CompareUtils.compareLong(o1.getAmount(), o2.getAmount());
                } else {
                    return CompareUtils.compareLong(o2.getAmount(), o1.getAmount());
                }

            default:
                return 0;
        }
    }

    public ClassifiedExpendituresEntity getVatEntity() {
        return vatEntity;
    }

    /**
     * Uses the same non-null, count-above-zero test that decides whether the row is merged into
     * the list.
     */
    public boolean hasVatEntity() {
        return vatEntity != null && vatEntity.getCount() > 0;
    }
}
