/*
 * Static helpers for codings in the V2 database. They cover lookups by model, owner id and storage
 * type, batched deletion by owner ids, a storage-type conversion per model, and comparing and
 * displaying codings. Each method catches and prints its exceptions and falls back to a default
 * result.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.repository;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.AccountingCodeTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodingRepository {

    /**
     * Returns an empty list if the query throws, whereas getCoding2 below returns null in that
     * case.
     */
    public static List<Coding> getCodings2(ModelCodingEnum model, Long modelId, StorageTypeEnum storageType) {
        List<Coding> codings = new ArrayList<>();
        try {
            codings = MyApplication.getAppDatabaseV2().codingDao().getCodings(model.getModel(), modelId, storageType.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codings;
    }

    public static Coding getCoding2(ModelCodingEnum model, Long modelId, StorageTypeEnum storageType) {
        Coding coding = null;
        try {
            coding = MyApplication.getAppDatabaseV2().codingDao().getCoding(model.getModel(), modelId, storageType.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coding;
    }

    /**
     * Calls convertAccountingCode once per model. PROJECT_USER, ACCOUNT_TITLE and PROJECT use
     * SERIAL, while COST_CENTER and CONTACT use SINGLE. An exception skips the models not yet
     * handled.
     */
    public static void convertAccountingCodes() {
        try {
            List<ModelCodingEnum> accountTitleEnums = Arrays.asList(ModelCodingEnum.PROJECT_USER, ModelCodingEnum.ACCOUNT_TITLE, ModelCodingEnum.PROJECT);
            for (ModelCodingEnum modelCodingEnum : accountTitleEnums) {
                MyApplication.getAppDatabaseV2().codingDao().convertAccountingCode(modelCodingEnum.getModel(), StorageTypeEnum.SERIAL.getType());
            }

            List<ModelCodingEnum> codingEnums = Arrays.asList(ModelCodingEnum.COST_CENTER, ModelCodingEnum.CONTACT);
            for (ModelCodingEnum modelCodingEnum : codingEnums) {
                MyApplication.getAppDatabaseV2().codingDao().convertAccountingCode(modelCodingEnum.getModel(), StorageTypeEnum.SINGLE.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Deletes codings of the given models in batches of 200 ids
    public static void deleteCodings2(List<Long> ids, ModelCodingEnum modelCodingEnum) {
        try {
            if (ids == null) return;
            // For 200 ids or fewer, one DAO call is made. Above that, the first 200 are deleted
            // and the rest are handled by recursion, so 401 ids take three calls of 200, 200 and
            // 1.
            if (ids.size() <= 200)
                MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ids, modelCodingEnum.getModel());
             else {
                MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ids.subList(0, 200), modelCodingEnum.getModel());
                deleteCodings2(ids.subList(200, ids.size()), modelCodingEnum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the list from last to first and joins the parts with " - ", so codings [a, b, c] show
     * as "c - b - a". A CONSTANT coding shows its code through toPersianDigits, an EMPTY one shows
     * R.string.empty, and any other type shows its own code text. An empty list gives "", and so
     * does any exception, such as a null list.
     */
    public static String getCodingsDisplayText(Context context, List<Coding> codings) {
        try {
            StringBuilder result = new StringBuilder();
            for (int i = codings.size() - 1; i >= 0; i--) {
                if (i != codings.size() - 1) result.append(" - ");
                String name = codings.get(i).getType() == AccountingCodeTypeEnum.CONSTANT ?
                        ShowNumberUtils.toPersianDigits(codings.get(i).getCode()) :
                        codings.get(i).getType() == AccountingCodeTypeEnum.EMPTY?
                                context.getString(R.string.empty):
                                codings.get(i).getType().getCode(context);
                result.append(name);
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Two nulls count as the same and a single null counts as different. Otherwise isSameAs
     * decides, and if isSameAs throws, the codings are treated as the same.
     */
    public static boolean isSameCoding(Coding coding1, Coding coding2) {
        if (coding1 == null && coding2 != null) return false;
        if (coding1 != null && coding2 == null) return false;
        if (coding1 == null) return true;
        try {
            return coding1.isSameAs(coding2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Ignores order: the sizes must match, and each coding in list1 needs an isSameAs match
     * somewhere in list2. Matches are not used up, so [x, x] and [x, y] compare equal. A null list
     * or any exception returns true.
     */
    public static boolean areCodingListsEqual(List<Coding> list1, List<Coding> list2) {
        try {
            if (list1.size() != list2.size()) return false;
            for (Coding coding1 : list1) {
                boolean found = false;
                for (Coding coding2 : list2) {
                    if (coding1.isSameAs(coding2)) {
                        found = true;
                        break;
                    }
                }
                if (!found) return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return true;
    }
}
