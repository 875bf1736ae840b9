package com.rallavan.valvatec.utils;

public class ConfigConstant {
    /**
     * Number of characters in a verification code.
     */
    public static int NUMBER_OF_CODE_VERIFICATION = 6;
    // expire time for verification code (ms)
    public static final long TIME_EXPIRE_CODE_VERIFICATION = 3 * 60 * 1000;
    // ایدی تومان
    public static final long ID_TOMAN = 2;
    public static final long RED_PERCENT = 80;
    public static final long BLUE_PERCENT = 50;
    public static final int MAX_CODE_LEVELS = 20;
    public static final String KEY_REFERENCE_CODE = "reference_code";
    // زمان بررسی ثبت موفقیت آمیز فایل
    public static final long TIME_CHECK_CREATE_FILE = 3000;
    // دسترسی به آموزش اندرویدی
    public static final String URL_HELP = "https://app.example/help/android/";
    // maximum length of memo titles
    public final static int NUMBER_OF_MEMO_TITLE = 30;
    /**
     * FileProvider authority passed to FileProvider.getUriForFile; it must match the provider
     * declared for the app, or that call throws.
     */
    public static final String PROVIDER_FILE = "com.rallavan.valvatec.fileprovider";
    // سال شروع گاه‌شمار
    public static final int START_YEAR_CALENDAR = 1390;
    // سال‌های آینده گاه‌شمار
    public static final int FUTURE_YEAR_CALENDAR = 5;
    /**
     * Separator between the year, month and day parts of a stored date string.
     */
    public static final String SPLIT_CHARACTER_DATE_DB = "/";
    public static final int DEFAULT_IMAGE_COUNT_FORM = 4;
    // عدد چند ستونه شدن تصاویر
    public static final int SPAN_COUNT_IMAGE = 4;
    public static final int MAX_IMAGE_TICKET = 3;
    public static final int TIME_CHECK_NETWORK = 10;
    /**
     * 5000; counted in milliseconds this is five seconds.
     */
    public static final int TIME_SYNC = 5000;
    public static final int TIME_AD_SYNC = 100;
    // عدد عمودی تکان دادن دکمه شناور برای مخفی‌سازی
    public static final int HIDE_THRESHOLD_FLOAT_BUTTON_FAST_DOWN = 14;
    public static final long UNLIMITED = 1_000_000L;
    public static final String OUR_TELEPHONE = "02155550100";
    /**
     * 5 * 60 * 1000 = 300,000; counted in milliseconds like the verification expiry, this is five
     * minutes.
     */
    public static final long TIME_VALID_SENDING_DRAFT = 5 * 60 * 1000;
    /**
     * 60,000 for data and 120,000 for images; counted in milliseconds these are one and two
     * minutes.
     */
    public static final int TIME_DATA_SEND_TO_SERVER = 60000;
    public static final int TIME_IMAGE_SEND_TO_SERVER = 120000;
    public static final int TIME_IMAGE_DOWNLOAD_FROM_SERVER = 120000;
    /**
     * Upper bound on items handled in one chunk.
     */
    public static final int MAX_CHUNK = 200;
    // آدرس ویدیوی آموزشی
    public static final String URL_VIDEO_HELP = "https://app.example/videos/";
    // آدرس پی‌دی‌اف آموزش
    public static final String URL_PDF_HELP = "https://app.example/help/android_help.pdf";
    public static final int COUNT_REMINDER_SHOW_FUTURE = 50;
    // حداقل طول رمز عبور
    public static final int MIN_LENGTH_PASSWORD = 5;
    // حداکثر تاریخ برای نمایش یادآورهای آینده
    public static final String MAX_DATE_REMINDER_SHOW_FUTURE = "1406/01/01";
    public static final int TIME_BACK_MAIN = 2000;
    public final static int TIME_SHOW_CALCULATING_LAYOUT = 400;
    // تعداد دفعات مجاز برای تلاش مجدد فایل
    public static final int COUNT_RETRY_FILE = 300;
    // تعداد مجاز بودجه‌های ماهانه یا سالانه
    public final static int NUMBER_OF_MONTHLY_YEAR_BUDGET = 300;
    // میزان تیرگی پس‌زمینه دیالوگ‌ها
    public final static float DIM_AMOUNT_DIALOG_DARK = 0.8F;
    // آدرس قوانین
    public static final String URL_TERMS = "https://app.example/terms/";
}
