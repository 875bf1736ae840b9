/*
 * Null-tolerant equality and ordering checks for strings, Float and Long values; each method
 * catches exceptions and falls back to a fixed result.
 */
package com.rallavan.valvatec.utils;

public class CompareUtils {
    /**
     * null and "" count as the same value, so ("", null) is not different, while ("a", null) is.
     */
    public static boolean isDifferentString(String s1, String s2) {
        try {
            if ((s1 == null || s1.isEmpty()) && (s2 == null || s2.isEmpty()))
                return false;

            if (s1 != null && s1.equals(s2))
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean isDifferentFloat(Float s1, Float s2) {
        if (s1 == null && s2 == null)
            return false;

        try {
            if (s1 != null && s1.equals(s2))
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean isDifferentLong(Long s1, Long s2) {
        if (s1 == null && s2 == null)
            return false;

        try {
            if (s1 != null && s1.equals(s2))
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Compares by unboxing; if either argument is null, the NullPointerException is caught and the
     * result is 0, the same as for equal values.
     */
    public static int compareLong(Long l1, Long l2) {
        try {
            if (l1 > l2)
                return 1;
            if (l1 < l2)
                return -1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
