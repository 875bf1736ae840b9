package com.rallavan.valvatec.utils;

import java.util.regex.Pattern;

/**
 * توابع شخصی‌سازی شده برای جستجو
 */
public class SearchUtils {
    /**
     * تبدیل ارقام به انگلیسی و حروف عربی (مثلاً نوشته شده با کیبورد عربی) به فارسی
     */
    public static String normalizeToEnglishText(String text) {
        try {
            // Null input becomes "" through toEnglishDigits.
            text = ShowNumberUtils.toEnglishDigits(text);

            // Arabic yeh and kaf become their Persian forms. The digit replacements never match
            // here, because toEnglishDigits has already turned those digits into 4 and 6.
            return text.replace('ي', 'ی')
                    .replace('ك', 'ک')
                    .replace('٤', '۴')
                    .replace('٦', '۶');
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * تبدیل ارقام به فارسی و حروف عربی به فارسی
     */
    public static String normalizeToPersianText(String text) {
        try {
            text = ShowNumberUtils.toPersianDigits(text);

            // toPersianDigits leaves Arabic-Indic digits alone, so only these two are mapped to
            // Persian; other Arabic-Indic digits pass through unchanged.
            return text.replace('ي', 'ی')
                    .replace('ك', 'ک')
                    .replace('٤', '۴')
                    .replace('٦', '۶');
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * بررسی وجود متن جستجو در متن؛ جستجوی خالی همیشه پیدا می‌شود
     */
    public static boolean containsText(String text, String search) {
        // An empty search matches everything. The match is case-sensitive.
        if (search == null || search.isEmpty())
            return true;

        if (text == null || text.isEmpty())
            return false;

        return text.contains(search);
    }

    /**
     * بررسی وجود متن جستجو در متن پس از یکسان‌سازی ارقام و حروف
     */
    public static boolean isSearchMatch(String text, String search) {
        if (search == null || search.isEmpty())
            return true;

        if (text == null || text.isEmpty())
            return false;

        // در جستجوهای انگلیسی یا فارسی ارقام فارسی و انگلیسی مدنظر هستند
        search = normalizeToEnglishText(search);
        text = normalizeToEnglishText(text);

        return text.contains(search);
    }

    /**
     * حذف اولین تکرار متن جستجو از متن
     */
    public static String removeSearchTerm(String text, String searchTerm) {
        try {
            text = SearchUtils.normalizeToEnglishText(text);
            // بعد حالت فارسی هم جستجو مدنظر هست
            text = SearchUtils.normalizeToPersianText(text);
            searchTerm = SearchUtils.normalizeToEnglishText(searchTerm);
            // حالت فارسی جستجو
            searchTerm = SearchUtils.normalizeToPersianText(searchTerm);
            // Pattern.quote keeps characters such as "." or "(" literal. Both sides are in Persian
            // digits, so the result comes back in Persian digits even if the input used English
            // ones.
            text = text.replaceFirst(Pattern.quote(searchTerm), "");
            return text.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the text is returned in whatever normalized form it had reached.
        return text;
    }
}
