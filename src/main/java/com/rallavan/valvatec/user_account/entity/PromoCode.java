/*
 * Holds one promo code and builds a one-line localized description from its name, discount percent
 * and cap.
 */
package com.rallavan.valvatec.user_account.entity;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.ShowNumberUtils;

public class PromoCode {
    private String code;
    private String expireDate;
    private Integer discountPercent;
    private Integer maxDiscount;
    private String nameCode;

    public String getCode() {
        return code;
    }

    public String getExpireDate() {
        return expireDate;
    }

    /**
     * Appends each part only when it is present: a non-empty name, a positive percent, a positive
     * cap. With a name, 20 percent and a cap of 500000, the text is the name, then " - " with 20
     * and the percent and discount words, then up_to with 50000 and toman. With no parts set it
     * returns an empty string. Without a name, the text starts with the " - " separator.
     */
    public String formatDescription(Context context) {
        String description = "";

        if (nameCode != null && !nameCode.isEmpty()) {
            description += nameCode;
        }

        if (discountPercent != null && discountPercent > 0) {
            description += " - " + ShowNumberUtils.toPersianNumber(discountPercent) + " "
                    + context.getString(R.string.percent) + " " + context.getString(R.string.discount);
        }

        if (maxDiscount != null && maxDiscount > 0) {
            description += " " + context.getString(R.string.up_to) + " "
                    + ShowNumberUtils.formatWithSeparators(maxDiscount / 10) + " " + context.getString(R.string.toman);
        }
        return description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscountPercent(Integer discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setMaxDiscount(Integer maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setNameCode(String nameCode) {
        this.nameCode = nameCode;
    }
}
