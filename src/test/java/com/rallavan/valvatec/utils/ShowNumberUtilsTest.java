/*
 * Checks amount handling in both directions. formatNumber renders a number with Persian digits and
 * comma groups of three, keeping the minus sign. SmsUtils.toNumberLong reads the digits of an SMS
 * body in any script and returns null when there are none.
 */
package com.rallavan.valvatec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rallavan.valvatec.app_setting.sms_receiver.SmsUtils;

import org.junit.Test;

/** Amounts as the screens show them and as bank SMS texts carry them. */
public class ShowNumberUtilsTest {

    @Test
    public void amountsAreShownInPersianDigitsWithSeparators() {
        assertEquals("۱,۲۳۴,۵۶۷", ShowNumberUtils.formatNumber(1234567));
        assertEquals("-۱,۰۰۰", ShowNumberUtils.formatNumber(-1000));
        assertEquals("۹۹۹", ShowNumberUtils.formatNumber(999));
    }

    @Test
    public void anSmsAmountInAnyScriptIsReadAsANumber() {
        assertEquals(Long.valueOf(1250000), SmsUtils.toNumberLong("مبلغ: ۱,۲۵۰,۰۰۰ ریال"));
        // Leading zeros, mixed Arabic-Indic and Latin digits and a comma still give 4005.
        assertEquals(Long.valueOf(4005), SmsUtils.toNumberLong("٠٠4,٠٠٥"));
        assertNull(SmsUtils.toNumberLong("no amount"));
    }
}
