/*
 * Builds the month list for one project user's monthly report. It fetches per-month entries from
 * TransactionUtils and returns a continuous run of months from the first entry back to the last
 * one, adding an empty MonthListEntity for each month with no entry. Any exception is printed and
 * an empty list is returned.
 */
package com.rallavan.valvatec.report.monthly.list_month;

import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.report.entity.MonthListEntity;

import java.util.ArrayList;
import java.util.List;

public class CalculateDataMonthList {
    private final long projectUserId;

    public CalculateDataMonthList(long projectUserId) {
        this.projectUserId = projectUserId;
    }

    private boolean isSameMonth(int year, int month, MonthListEntity monthListEntity) {
        return monthListEntity.getYear() == year && monthListEntity.getMonth() == month;
    }

    /**
     * Walks backwards month by month from the first entry to the last one,
     * filling months without transactions with empty entries.
     */
    public List<MonthListEntity> buildMonthList() {
        try {
            List<MonthListEntity> list = TransactionUtils.getMonthList(projectUserId);
            List<MonthListEntity> newList = new ArrayList<>();

            // An empty source list skips the walk and returns the empty newList.
            if (list.size() > 0) {
                MonthListEntity entityLast = list.get(list.size() - 1);
                int yearLast = entityLast.getYear();
                int monthLast = entityLast.getMonth();

                MonthListEntity entity1 = list.get(0);
                int year1 = entity1.getYear();
                int month1 = entity1.getMonth();

                // i indexes the next source entry to match, and entity2 only advances on a match,
                // so entries are matched only when they appear in the same descending order as the
                // walk. Example: entries 2023/3, 2023/1 and 2022/11 give 2023/3, 2023/2 (empty),
                // 2023/1, 2022/12 (empty) and 2022/11.
                int i = 0;
                MonthListEntity entity2 = list.get(i);
                while (true) {

                    if (isSameMonth(year1, month1, entity2)) {
                        newList.add(entity2);
                        i++;
                        if (i < list.size())
                            entity2 = list.get(i);
                    } else
                        newList.add(new MonthListEntity(year1, month1));

                    if (month1 == 1) {
                        year1--;
                        month1 = 12;
                    } else
                        month1--;

                    // Stops once the stepped month falls before the last entry's month. After
                    // 2022/11 is added, the month becomes 2022/10; the year is the same and 10 <
                    // 11, so the loop breaks.
                    if (year1 > yearLast)
                        continue;
                    if (year1 < yearLast)
                        break;
                    if (month1 < monthLast)
                        break;
                }
            }

            return newList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
