/*
 * Totals sub-item lists by adding each item's amount and VAT amount, once for SubItem rows and
 * once for manager sub-item forms; a failure on any item returns 0 instead of a partial total.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.utils;

import com.rallavan.valvatec.manager.entity.ManagerSubItemForm;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;

import java.util.List;

public class SubItemUtils {
    public static long getSubItemsTotal(List subItems){
        try {
            long subItemSum = 0;
            for (Object subItem : subItems) {
                // Example: items (1000, 90) and (500, 45) give 1635, and an empty list gives 0.
                // Long addition wraps without error on overflow.
                subItemSum += ((SubItem)subItem).getAmount() + ((SubItem)subItem).getVatAmount();
            }
            return subItemSum;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getManagerSubItemsTotal(List subItems){
        try {
            long subItemSum = 0;
            for (Object subItem : subItems) {
                subItemSum += ((ManagerSubItemForm)subItem).getManagerSubItem().getAmount() + ((ManagerSubItemForm)subItem).getManagerSubItem().getVatAmount();
            }
            return subItemSum;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
