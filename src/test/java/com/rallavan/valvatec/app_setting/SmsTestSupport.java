package com.rallavan.valvatec.app_setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.login_register.sync.ManagePatternEntities;
import com.rallavan.valvatec.login_register.sync.OnResultPatternBank;
import org.robolectric.*;
import java.io.ByteArrayOutputStream;
import backend.Store;
import java.util.concurrent.atomic.AtomicReference;

/** Bank SMS test steps: a bank's pattern on the server, its download, and a received SMS's PDU. */
public final class SmsTestSupport {

    private SmsTestSupport() {
    }

    /**
     * Stated plainly: the bank's SMS pattern is put into the stand-in's Store (banks' patterns are
     * the server's own data; no app route uploads them). Withdrawals (type 0) and deposits (1),
     * e.g. "Acc 0101234567\nWithdrawal 1,250,000\n1403/05/12 14:30".
     */
    public static void putBankPattern(long id, long bankId, String bankName, String senderNumber) {
        JsonObject bank = new JsonObject();
        bank.addProperty("id", bankId);
        bank.addProperty("name", bankName);
        JsonArray numbers = new JsonArray();
        numbers.add(senderNumber);
        JsonArray types = new JsonArray();
        types.add(type(0, "Acc tAccountNumber\nWithdrawal tAmount\ntDate tTime"));
        types.add(type(1, "Acc tAccountNumber\nDeposit tAmount\ntDate tTime"));
        JsonObject pattern = new JsonObject();
        pattern.addProperty("id", id);
        pattern.add("bank", bank);
        pattern.add("numbers", numbers);
        pattern.add("transaction_types", types);
        pattern.add("keywords", new JsonArray());
        AppTestSupport.backend().store().putBankPattern(pattern);
    }

    private static JsonObject type(int type, String template) {
        JsonObject json = new JsonObject();
        json.addProperty("Type", type);
        json.add("Amount", regex("(?<amount>[\\d,]+)"));
        json.add("AccountNumber", regex("(?<accountNumber>\\d+)"));
        json.add("Date", regex("(?<year>\\d{4})/(?<month>\\d{2})/(?<day>\\d{2})"));
        json.add("Time", regex("(?<hour>\\d{2}):(?<minute>\\d{2})"));
        json.addProperty("Template", template);
        return json;
    }

    private static JsonObject regex(String regex) {
        JsonObject json = new JsonObject();
        json.addProperty("Regex", regex);
        return json;
    }

    /** How many banks' patterns the server holds (all tests' banks: the stand-in is shared). */
    public static int bankCount() {
        return AppTestSupport.backend().store().find(r -> r.model.equals(Store.BANK_PATTERN)).size();
    }

    /** The app downloads the patterns as its sync screen does. */
    public static void downloadPatterns() {
        AtomicReference<String> result = new AtomicReference<>();
        ManagePatternEntities manage = new ManagePatternEntities(RuntimeEnvironment.getApplication());
        manage.setOnResultPatternBank(new OnResultPatternBank() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(String message) {
                result.set("error: " + message);
            }
        });
        manage.fetchPatterns();
        AppTestSupport.waitFor(() -> result.get() != null);
        assertNull(result.get().equals("ok") ? null : result.get());
    }

    /** The phone receives an SMS: the system's SMS_RECEIVED broadcast with its PDU. */
    public static void receive(String sender, String text) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu(sender, text)})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GSM SMS-DELIVER PDU (7-bit text, numeric sender) as the radio hands it over. */
    public static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre
        out.write(0x04); // SMS-DELIVER, no more messages
        out.write(sender.length());
        out.write(0x81);
        String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
        for (int i = 0; i < digits.length(); i += 2)
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        out.write(0x00); // protocol id
        out.write(0x00); // GSM 7-bit
        out.write(new byte[]{0x42, 0x21, 0x61, 0x41, 0x03, 0x00, 0x00}, 0, 7); // time stamp
        out.write(text.length());
        int bits = 0, acc = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) out.write(acc & 0xFF);
        return out.toByteArray();
    }
}
