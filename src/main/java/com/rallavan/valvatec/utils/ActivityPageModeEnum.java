package com.rallavan.valvatec.utils;

/**
 * enum for the mode of the current page
 * حالت عادی یا حالت انتخاب کردن برای انجام دیگر عملیات
 */
public enum ActivityPageModeEnum {
    // عادی
    NORMAL(1),
    // انتخاب کردن
    SELECT(2);

    /**
     * Numeric code for each mode; fromMode maps these numbers back to the constants.
     */
    private final int mode;

    ActivityPageModeEnum(int mode) {
        this.mode = mode;
    }

    /**
     * try find that enum by value, NORMAL when no other mode matches
     */
    public static ActivityPageModeEnum fromMode(int modeValue) {
        // Any value other than 2, including unknown ones such as 0 or 3, falls back to NORMAL.
        if (modeValue == SELECT.getMode()) {
            return SELECT;
        } else {
            return NORMAL;
        }
    }

    public int getMode() {
        return mode;
    }
}
