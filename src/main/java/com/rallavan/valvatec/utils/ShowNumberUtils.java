/*
 * Converts digit strings between ASCII, Persian and Arabic-Indic digits and formats longs as
 * Persian-digit strings grouped in threes by commas. formatNumber chooses the sign handling and
 * passes the magnitude to formatWithSeparators, which gets its digits from toPersianNumber and
 * toPersianDigits; toEnglishDigits performs the reverse mapping. No state is kept, and each method
 * works only on its argument.
 */
package com.rallavan.valvatec.utils;

public class ShowNumberUtils {
    /**
     * generate persian number format
     * add number separator and "-" sign for negative values
     * (تولید عدد فارسی با جداساز در هر سه رقم)
     */
    public static String formatNumber(long value) {
        // Example: -1234567 becomes "-" plus formatWithSeparators(1234567), giving "-۱,۲۳۴,۵۶۷";
        // zero takes the first branch and gives "۰".
        if (value >= 0) {
            return formatWithSeparators(value);
        } else {
            return formatNegativeNumber(-value);
        }
    }

    /**
     * enter 0001 will convert to 1
     */
    public static String trimLeadingZeros(String value) {
        // At least one character is always kept, so "0000" gives "0" and "۰۰۱۲" gives "۱۲"; ASCII
        // and Persian zeros are stripped but Arabic-Indic zeros are not. A null value throws.
        while (value.length() > 1 && (value.charAt(0) == '0' || value.charAt(0) == '۰')) {
            value = value.substring(1);
        }
        return value;
    }

    /**
     * generate persian number format
     * add number separator and "-" sign
     * (تولید عدد فارسی با جداساز در هر سه رقم با علامت "-")
     */
    public static String formatNegativeNumber(long value) {
        // Expects a magnitude; formatWithSeparators drops any sign it receives, so a negative
        // argument still prints a single "-".
        return "-" + formatWithSeparators(value);
    }

    /**
     * change english number to persian number
     */
    public static String toPersianNumber(long value) {
        // String.valueOf keeps a leading "-" for negatives, and toPersianDigits leaves that
        // character unchanged.
        return toPersianDigits(String.valueOf(value));
    }

    /**
     * generate number format in persian digits of the absolute value and add "," every three digit
     * (تولید عدد فارسی با جداساز در هر سه رقم)
     */
    public static String formatWithSeparators(long value) {
        // The digits are read from the right. Before each digit whose distance from the end is a
        // multiple of three, except the last digit, a comma is inserted at the front. For "۱۲۳۴"
        // only the fourth digit from the end qualifies, giving "۱,۲۳۴".
        String result = toPersianNumber(value < 0 ? -1 * value : value);
        StringBuilder formattedValue = new StringBuilder();

        for (int i = result.length() - 1; i >= 0; i--) {
            if ((result.length() - 1 - i) % 3 == 0 && i != result.length() - 1) {
                // add ","
                formattedValue.insert(0, ",");
            }

            // add number
            formattedValue.insert(0, result.charAt(i));
        }

        return formattedValue.toString();
    }

    /**
     * convert persian and arabic digits to english digits
     */
    public static String toEnglishDigits(String input) {
        // null gives an empty string. The Persian and Arabic-Indic forms of each digit share a
        // case and map to the same ASCII digit, and every other character is copied unchanged.
        if (input == null) {
            return "";
        }

        StringBuilder englishNumbers = new StringBuilder();

        for (int index = 0; index < input.length(); index++) {
            String item = input.substring(index, index + 1);
            switch (item) {
                case "۰":
                case "٠":
                    englishNumbers.append("0");
                    break;
                case "۱":
                case "١":
                    englishNumbers.append("1");
                    break;
                case "۲":
                case "٢":
                    englishNumbers.append("2");
                    break;
                case "۳":
                case "٣":
                    englishNumbers.append("3");
                    break;
                case "۴":
                case "٤":
                    englishNumbers.append("4");
                    break;
                case "۵":
                case "٥":
                    englishNumbers.append("5");
                    break;
                case "۶":
                case "٦":
                    englishNumbers.append("6");
                    break;
                case "۷":
                case "٧":
                    englishNumbers.append("7");
                    break;
                case "۸":
                case "٨":
                    englishNumbers.append("8");
                    break;
                case "۹":
                case "٩":
                    englishNumbers.append("9");
                    break;
                default:
                    englishNumbers.append(input.charAt(index));
                    break;
            }
        }

        return englishNumbers.toString();
    }

    /**
     * change english numbers to persian numbers
     */
    public static String toPersianDigits(String input) {
        // Only ASCII digits are converted; Arabic-Indic digits and all other characters pass
        // through unchanged, and null gives an empty string.
        if (input == null) {
            return "";
        }

        StringBuilder persianNumbers = new StringBuilder();

        for (int index = 0; index < input.length(); index++) {
            String item = input.substring(index, index + 1);
            switch (item) {
                case "0":
                    persianNumbers.append("۰");
                    break;

                case "1":
                    persianNumbers.append("۱");
                    break;

                case "2":
                    persianNumbers.append("۲");
                    break;
                case "3":
                    persianNumbers.append("۳");
                    break;
                case "4":
                    persianNumbers.append("۴");
                    break;

                case "5":
                    persianNumbers.append("۵");
                    break;

                case "6":
                    persianNumbers.append("۶");
                    break;

                case "7":
                    persianNumbers.append("۷");
                    break;

                case "8":
                    persianNumbers.append("۸");
                    break;

                case "9":
                    persianNumbers.append("۹");
                    break;
                default:
                    persianNumbers.append(input.charAt(index));
                    break;
            }
        }

        return persianNumbers.toString();
    }

    /**
     * remove non integer character and extract it
     * (حذف حروف غیرعددی و استخراج اعداد داخل رشته)
     */
    public static String extractDigits(String input) {
        // Keeps each ASCII, Persian or Arabic-Indic digit in its original form and drops
        // everything else, so "a۱2-٣" gives "۱2٣". Input with no digits gives an empty string, and
        // a null input throws.
        StringBuilder extractedDigits = new StringBuilder();

        for (int index = 0; index < input.length(); index++) {
            String item = input.substring(index, index + 1);
            final String persianDigits = "۰۱۲۳۴۵۶۷۸۹";
            final String arabicDigits = "\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669";
            final String englishDigits = "0123456789";
            if ((persianDigits + arabicDigits + englishDigits).contains(item)) {
                extractedDigits.append(input.charAt(index));
            }
        }

        return extractedDigits.toString();
    }
}
