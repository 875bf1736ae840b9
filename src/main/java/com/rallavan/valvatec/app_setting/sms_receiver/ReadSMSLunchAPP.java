/*
 * Scans the device's SMS inbox on a background thread for messages from the sender numbers of each
 * loaded bank pattern, and logs those that MatchSMSUtils.findTransaction recognizes. startReading
 * starts the thread and takes a class-wide flag, so only one scan runs at a time across all
 * instances. readRecentSms then queries the inbox once per pattern's number list, newest first.
 * Each query stops at the first message that is too old or already logged. The finish callback is
 * posted to the UI thread whether or not this call ran a scan.
 */
package com.rallavan.valvatec.app_setting.sms_receiver;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.rallavan.valvatec.app_setting.sms_receiver.entity.BankPatternEntity;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.LogReadSMSUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.StartLogSMSUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.Calendar;
import java.util.List;

import threading.UiThreadPoster;

public class ReadSMSLunchAPP {

    private final Context context;
    // لیست الگوهای شناسایی شده از بانک‌ها
    private List<BankPatternEntity> patternBankEntities;
    /**
     * May stay null, in which case the posted runnable does nothing; it is read on the UI thread
     * after the scan, so set it before calling startReading.
     */
    private OnFinishReadSMS onFinishReadSMS; // کال‌بک دریافت اتمام پردازش
    // فقط یک بار و یک دفعه بخواند
    private static boolean LOCK_CALCULATING = false;

    public ReadSMSLunchAPP(Context context) {
        this.context = context;
    }

    // خواندن پیامک های در صندوق ورودی
    private void readRecentSms() {
        try {

            // Lower time bound: messages dated at or before this value are never logged.
            final Long startLogTime = StartLogSMSUtils.getOrCreateStartLogTime();

            // گرفتن زمان هفت روز گذشته
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -7);
            // Holds the moment seven calendar days before now, in milliseconds; at 12:00 on the
            // 20th it is 12:00 on the 13th.
            final Long sixDaysInTimestamp = c.getTimeInMillis();

            // جلوگیری از خواندن پیامک‌های قدیمی‌تر از زمان شروع و ۷ روز گذشته
            patternBankEntities = MatchSMSUtils.loadBankPatterns();
            // Each pattern's numbers are scanned separately; scanInboxForNumbers catches its own
            // exceptions, so one failing list does not stop the rest.
            for (BankPatternEntity bankpatternEntity : patternBankEntities) {
                List numbers = bankpatternEntity.getNumbers();
                scanInboxForNumbers(numbers, startLogTime, sixDaysInTimestamp);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //جلوگیری از پردازش مجدد پیامک‌هایی که قبلاً لاگ شده‌اند
    private boolean isNewUnloggedSms(long smsTime, long maxLogTime, Long startLogTime, Long sixDaysInTimestamp, List numbers, String body) {
        try {
            // The threshold is the latest of the three times; with start 1000, maxLog 5000 and
            // cutoff 3000, only messages dated after 5000 pass, and a message dated exactly 5000
            // is rejected.
            if (smsTime <= Math.max(Math.max(startLogTime, maxLogTime), sixDaysInTimestamp))
                return false;

            // Logged bodies are fetched again for every inbox message checked.
            List logBodies = LogReadSMSUtils.getLogBodies(numbers);

            // Bodies are compared only after both pass through normalizeNumber, so two bodies that
            // differ only in what that step removes count as already logged.
            return !containsSameNumber(logBodies, body);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Any exception counts as not new, which ends the caller's scan.
        return false;
    }

    private boolean containsSameNumber(List collection, String body) {
        try {
            for (String str : (List<String>) collection) {

                // Empty log entries and an empty or null body never produce a match.
                if (str == null || str.isEmpty()) continue;

                if (body == null || body.isEmpty()) continue;

                if (normalizeNumber(str).equals(normalizeNumber(body)))
                    return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }


    private Cursor queryInboxByAddresses(List numbers) {
        try {

            Uri uri = Uri.parse("content://sms/inbox");
            String[] projection = {
                    Telephony.Sms._ID,
                    Telephony.Sms.ADDRESS,
                    Telephony.Sms.BODY,
                    Telephony.Sms.DATE
            };
            // ساخت لیست کاماگذاری شده از پارامترها برای شماره‌ها
            StringBuilder builder = new StringBuilder();
            // One "?" placeholder per number, with the values in the same order: three numbers
            // give "IN(?,?,?)" and a three-element selectionArgs.
            String[] selectionArgs = new String[numbers.size()];
            boolean first = true;
            int index = 0;
            for (String addr : (List<String>) numbers) {
                if (!first) builder.append(",");
                builder.append("?");
                selectionArgs[index++] = String.valueOf(addr);
                first = false;
            }
            String inList = builder.toString();
            String selection = Telephony.Sms.ADDRESS + " IN(" + inList + ")";
            // Newest first, so the caller can stop at the first message that is old or already
            // logged.
            String sortOrder = Telephony.Sms.DATE + " desc";

            return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null on failure; scanInboxForNumbers checks for it before reading.
        return null;
    }

    private String normalizeNumber(String str) {
        try {
            str = ShowNumberUtils.extractDigits(str);
            str = ShowNumberUtils.toEnglishDigits(str);

            return str;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void scanInboxForNumbers(List numbers, Long startLogTime, Long sixDaysInTimestamp) {
        Cursor cursor = null;
        try {

            cursor = queryInboxByAddresses(numbers);

            // بالاترین زمان لاگ برای این شماره‌ها
            long maxLogTime = LogReadSMSUtils.getMaxLogTime(numbers);


            // بررسی پیام‌ها
            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes are looked up once and reused for every row.
                int bodyIndex = cursor.getColumnIndex(Telephony.Sms.BODY);
                int dateIndex = cursor.getColumnIndex(Telephony.Sms.DATE);
                int addressIndex = cursor.getColumnIndex(Telephony.Sms.ADDRESS);


                // Because rows run newest first and the threshold is fixed, the first rejected
                // message ends the loop; older rows are never visited.
                do {
                    String body = cursor.getString(bodyIndex);
                    long smsTime = cursor.getLong(dateIndex);
                    String phoneNumber = cursor.getString(addressIndex);


                    // بررسی امکان لاگ پیام
                    if (!isNewUnloggedSms(smsTime, maxLogTime, startLogTime, sixDaysInTimestamp, numbers, body))
                        break;

                    // متد جستجو برای یافتن تراکنش انجام شده
                    if (MatchSMSUtils.findTransaction(context, patternBankEntities, phoneNumber, body) != null)
                        LogReadSMSUtils.insertLogReadSms(phoneNumber, smsTime, body);

                } while (cursor.moveToNext()); // تا زمانی که پیام قدیمی‌تر شود ادامه می‌دهیم

                // Closed here on the normal path; the finally block checks isClosed, so it does
                // not close the cursor a second time.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            // Trimming runs for every number list, even after an exception or when the cursor is
            // empty.
            LogReadSMSUtils.trimOldLogs(numbers);
        }
    }


    public void startReading() {
        new Thread() {
            @Override
            public void run() {
                boolean acquired = false;
                // The flag is tested and set under the class lock, so two threads cannot both
                // acquire it; a thread that finds it set skips the scan.
                synchronized (ReadSMSLunchAPP.class) {
                    if (!LOCK_CALCULATING) {
                        LOCK_CALCULATING = true;
                        acquired = true;
                    }
                }
                if (acquired) {
                    readRecentSms();
                }
                try {
                    UiThreadPoster.post(() -> {
                        if (onFinishReadSMS != null)
                            onFinishReadSMS.onFinish();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the thread that set the flag clears it, after the callback has been posted;
                // posting does not wait for the callback to run.
                if (acquired) {
                    synchronized (ReadSMSLunchAPP.class) {
                        LOCK_CALCULATING = false;
                    }
                }
            }
        }.start();
    }

    public void setOnFinishReadSMS(OnFinishReadSMS onFinishReadSMS) {
        this.onFinishReadSMS = onFinishReadSMS;
    }
}
