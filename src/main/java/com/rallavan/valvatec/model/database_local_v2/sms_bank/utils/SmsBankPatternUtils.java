/*
 * Static helpers over the stored bank SMS patterns: swap an old set for a new one, clear them,
 * read them all, and build a name-sorted list of banks by parsing each pattern's JSON. Each method
 * catches any exception and prints it, returning an empty list where a list is expected.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsBankPattern;
import com.rallavan.valvatec.model.server.sync.gson.PatternBankGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SmsBankPatternUtils {
    public static void replacePatterns(List<SmsBankPattern> newPatterns,
                                       List<SmsBankPattern> oldPatterns) {
        try {
            // Insert new patterns before deleting old ones
            MyApplication.getAppDatabaseV2().smsBankPatternDao().insert(newPatterns);
            // If the insert throws, this delete is skipped, so the old patterns stay in place.
            MyApplication.getAppDatabaseV2().smsBankPatternDao().delete(oldPatterns);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAllPatterns() {
        try {
            MyApplication.getAppDatabaseV2().smsBankPatternDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<SmsBankPattern> getAllPatterns() {
        try {
            return MyApplication.getAppDatabaseV2().smsBankPatternDao().getAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<Bank> getSortedBanks() {
        try {
            List<Bank> banks = new ArrayList<>();
            List<SmsBankPattern> smsBankPatterns = getAllPatterns();
            for (int i = 0; i < smsBankPatterns.size(); i++) {
                // Each stored JSON string is parsed with the shared Gson instance into a
                // PatternBankGsonResponse and converted to get its Bank; one pattern that fails to
                // parse makes the whole method return an empty list.
                PatternBankGsonResponse patternBankGsonResponse = GsonSingleton.getInstance().getGson().fromJson(smsBankPatterns.get(i).getJsonPattern(),
                        PatternBankGsonResponse.class);
                banks.add(patternBankGsonResponse.toBankPatternEntity().getBank());
            }
            // Sorts by name with String.compareTo, so the order is case-sensitive, and a bank with
            // a null name throws, which also yields an empty list.
            Collections.sort(banks, (o1, o2) -> o1.getName().compareTo(o2.getName()));
            return banks;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
