/*
 * Static helpers that turn SMS text into digit strings or long values through ShowNumberUtils,
 * returning null when any step throws.
 */
package com.rallavan.valvatec.app_setting.sms_receiver;

import com.rallavan.valvatec.utils.ShowNumberUtils;

public class SmsUtils {

    /**
     * Same steps as ReadSMSLunchAPP.normalizeNumber: extract digits, then convert them to English
     * digits; null if either step throws.
     */
    public static String normalizeNumber(String str) {
        try {
            str = ShowNumberUtils.extractDigits(str);
            str = ShowNumberUtils.toEnglishDigits(str);

            return str;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when Long.valueOf throws, for example on an empty string or a value beyond the
     * long range.
     */
    public static Long toNumberLong(String input) {
        try {
            input = ShowNumberUtils.extractDigits(input);
            input = ShowNumberUtils.trimLeadingZeros(input);
            input = ShowNumberUtils.toEnglishDigits(input);
            return Long.valueOf(input);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
