/*
 * Converts and filters digit strings between ASCII digits and the Persian digits ۰ to ۹ that the
 * switches list. The filters keep only digit characters of either script, plus dots in
 * keepNumericChars. The converters swap scripts one character at a time and leave every other
 * character in place. NumberFormatWatcher chains a filter, separator insertion and
 * toPersianDigits, while DCEditText chains a filter with toEnglishDigits.
 */
package ir.valvatec.dcfontview;

public abstract class DigitUtils {

    /**
     * @param str string of numbers
     * @return the string with a leading zero if it starts with a dot
     */
    public static String prefixLeadingDot(String str) {
        // Only a dot in the first position is padded, and it gets the Persian zero, so ".5"
        // becomes "۰.5". An empty string is returned unchanged.
        if (str.length() > 0 && String.valueOf(str.charAt(0)).equals(".")) {
            return "۰" + str;
        }
        return str;
    }

    static String toEnglishDigits(String str) {
        int digit;
        // Leading and trailing whitespace is removed first, so " ۱۲ " gives "12".
        String trim = str.trim();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < trim.length(); i++) {
            String substring = trim.substring(i, i + 1);

            // The first switch maps a Persian digit to its value and anything else to -1. The
            // second switch turns that value into the ASCII digit.
            switch (substring) {
                case "۱":
                    digit = 1;
                    break;
                case "۲":
                    digit = 2;
                    break;
                case "۳":
                    digit = 3;
                    break;
                case "۴":
                    digit = 4;
                    break;
                case "۵":
                    digit = 5;
                    break;
                case "۶":
                    digit = 6;
                    break;
                case "۷":
                    digit = 7;
                    break;
                case "۸":
                    digit = 8;
                    break;
                case "۹":
                    digit = 9;
                    break;
                case "۰":
                    digit = 0;
                    break;
                default:
                    digit = -1;
                    break;
            }

            switch (digit) {
                case 0:
                    substring = "0";
                    break;
                case 1:
                    substring = "1";
                    break;
                case 2:
                    substring = "2";
                    break;
                case 3:
                    substring = "3";
                    break;
                case 4:
                    substring = "4";
                    break;
                case 5:
                    substring = "5";
                    break;
                case 6:
                    substring = "6";
                    break;
                case 7:
                    substring = "7";
                    break;
                case 8:
                    substring = "8";
                    break;
                case 9:
                    substring = "9";
                    break;
                default:
                    // Characters that are not Persian digits, including ASCII digits, are copied
                    // unchanged, so "۱a2" gives "1a2".
                    sb.append(trim.charAt(i));
                    continue;
            }

            sb.append(substring);
        }
        return sb.toString();
    }

    static String keepPersianAndEnglishDigits(String str) {
        String digits = "۰۱۲۳۴۵۶۷۸۹0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Each character is tested as a one-character string against both digit sets, so
            // "۱,۲3x" keeps "۱۲3".
            if (digits.contains(str.substring(i, i + 1))) {
                sb.append(str.charAt(i));
            }
        }
        return sb.toString();
    }

    static String keepNumericChars(String str) {
        // Same filter as keepPersianAndEnglishDigits, but every dot is also kept, so "1.2.3" stays
        // "1.2.3".
        String allowed = "۰۱۲۳۴۵۶۷۸۹0123456789.";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (allowed.contains(str.substring(i, i + 1))) {
                sb.append(str.charAt(i));
            }
        }

        return sb.toString();
    }

    static String toPersianDigits(String str) {
        String persianDigit;
        // Trims first, like toEnglishDigits, then maps ASCII digits to Persian ones and copies any
        // other character, so "1,5" gives "۱,۵".
        String trim = str.trim();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < trim.length(); i++) {
            String substring = trim.substring(i, i + 1);
            switch (substring) {
                case "0":
                    persianDigit = "۰";
                    break;
                case "1":
                    persianDigit = "۱";
                    break;
                case "2":
                    persianDigit = "۲";
                    break;
                case "3":
                    persianDigit = "۳";
                    break;
                case "4":
                    persianDigit = "۴";
                    break;
                case "5":
                    persianDigit = "۵";
                    break;
                case "6":
                    persianDigit = "۶";
                    break;
                case "7":
                    persianDigit = "۷";
                    break;
                case "8":
                    persianDigit = "۸";
                    break;
                case "9":
                    persianDigit = "۹";
                    break;
                default:
                    sb.append(trim.charAt(i));
                    continue;
            }
            sb.append(persianDigit);
        }
        return sb.toString();
    }

    static String addThousandSeparators(String str) {
        StringBuilder sb = new StringBuilder();

        // Walks from the last character to the first, prepending each character. A comma is
        // prepended before every third character counted from the right.
        for (int i = str.length() - 1; i >= 0; i--) {
            // For "1234567", at i 3 the offset 6-3 is 3, so a comma goes ahead of "567". At i 0
            // the offset is 6, which gives "1,234,567". The i check stops a trailing comma at
            // offset 0, and an empty string yields an empty string.
            if ((str.length() - 1 - i) % 3 == 0 && i != str.length() - 1) {
                sb.insert(0, ",");
            }
            sb.insert(0, str.charAt(i));
        }
        return sb.toString();
    }
}
