/*
 * Turns an SMS into a stored transaction using bank patterns stored as JSON. loadBankPatterns
 * parses each stored record into a BankPatternEntity. findTransaction keeps the patterns whose
 * numbers include the sender and tries every SMS pattern of each bank. pickTransaction reduces
 * each bank's matches to at most one, and pickByBankAccount chooses one across banks; that one is
 * then inserted, and the stored copy is returned. Building a candidate can create a bank account
 * as a side effect, even for candidates that are later discarded.
 */
package com.rallavan.valvatec.app_setting.sms_receiver;

import android.content.Context;

import com.rallavan.valvatec.app_setting.sms_receiver.entity.BankPatternEntity;
import com.rallavan.valvatec.app_setting.sms_receiver.entity.KeyWord;
import com.rallavan.valvatec.app_setting.sms_receiver.entity.SmsPatternEntity;
import com.rallavan.valvatec.app_setting.sms_receiver.entity.google_regexp.Matcher;
import com.rallavan.valvatec.app_setting.sms_receiver.entity.google_regexp.Pattern;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsBankPattern;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsTransaction;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.SmsBankPatternUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.SmsTransactionUtils;
import com.rallavan.valvatec.model.server.sync.gson.PatternBankGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MatchSMSUtils {

    /**
     * These are named regex groups. Amount, month, day, hour and minute are read without a local
     * catch, so if a lookup throws, matchSinglePattern treats that pattern as unmatched. Year and
     * account number have their own catch and are optional.
     */
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_ACCOUNT_NUMBER = "accountNumber";
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MINUTE = "minute";

    /**
     * These tokens may appear in a template and are replaced by the stored regex for that field
     * before compiling.
     */
    private static final String KEY_REG_ACCOUNT_NUMBER = "tAccountNumber";
    private static final String KEY_REG_AMOUNT = "tAmount";
    private static final String KEY_REG_DATE = "tDate";
    private static final String KEY_REG_TIME = "tTime";

    /**
     * Used when the account-number group is missing or empty, so such messages are booked to an
     * account with this number under the matched bank.
     */
    private static final String ACCOUNT_NUMBER_DEFAULT = "-";

    /**
     * Filters patterns by matching the sender's phone number against the pattern's allowed numbers.
     */
    public static List<BankPatternEntity> filterByBankSender(List<BankPatternEntity> bankPatterns,
                                                             String phoneNumber) {
        // The input order is kept. This order later decides which candidate counts as "first" when
        // picking.
        List<BankPatternEntity> filtered = new ArrayList<>();
        for (BankPatternEntity bankPattern : bankPatterns) {
            // The sender must equal an entry exactly. A pattern with null numbers throws here, and
            // findTransaction returns null.
            if (bankPattern.getNumbers().contains(phoneNumber)) {
                filtered.add(bankPattern);
            }
        }
        return filtered;
    }

    /**
     * Matches all SMS patterns of a specific bank and returns every transaction built from a match.
     */
    private static List<SmsTransaction> matchPatterns(Context context,
                                                      BankPatternEntity bankPattern,
                                                      String smsBody) {
        // Every SMS pattern is tried even after one matches, so a single message can yield several
        // candidates of different types.
        List<SmsTransaction> smsTransactions = new ArrayList<>();

        for (SmsPatternEntity smsPattern : bankPattern.getSmsPatterns()) {
            SmsTransaction smsTransaction = matchSinglePattern(context, smsBody, smsPattern, bankPattern.getBank());

            if (smsTransaction != null) {
                smsTransactions.add(smsTransaction);
            }
        }

        return smsTransactions;
    }

    /**
     * Main entry point: finds the best matching transaction for the given SMS message.
     */
    public static SmsTransaction findTransaction(Context context,
                                                 List<BankPatternEntity> bankPatterns,
                                                 String phoneNumber,
                                                 String smsBody) {
        try {
            // A sender that is not listed in any pattern leaves this empty, which makes
            // pickByBankAccount return null and no transaction is saved.
            List<BankPatternEntity> patterns = filterByBankSender(bankPatterns, phoneNumber);
            List<SmsTransaction> transactions = new ArrayList<>();

            for (BankPatternEntity pattern : patterns) {
                List<SmsTransaction> matched = matchPatterns(context, pattern, smsBody);
                SmsTransaction picked = pickTransaction(matched, pattern, smsBody);
                // A bank whose candidates can't be reduced to one contributes nothing here.
                if (picked != null) transactions.add(picked);
            }

            SmsTransaction result = pickByBankAccount(smsBody, transactions);

            // Only the chosen candidate is persisted; the others are dropped without being stored.
            return (result != null) ? finalizeTransaction(result) : null;
        } catch (Exception e) {
            // Any exception, including a failed read-back in finalizeTransaction, ends here and
            // the method returns null.
            e.printStackTrace();
        }

        return null;
    }

    // ── Build & persist ───────────────────────────────────────────────────────

    /**
     * Extracts all fields from regex matches, resolves the bank account, and builds
     * a new {@link SmsTransaction}. Returns null if required fields are missing or invalid.
     */
    private static SmsTransaction buildTransaction(Context context,
                                                   SmsPatternEntity smsPattern,
                                                   Bank bank,
                                                   Matcher matcher) {
        // All fields are extracted before the amount check, so a failing month, day, hour or
        // minute lookup rejects the match even when the amount is valid.
        String accountNumber = extractAccountNumber(matcher);
        Long amount = extractAmount(matcher);

        String date = extractDate(context, matcher);
        String time = extractTime(matcher);

        // A null amount from toNumberLong, or a value of 0 or less, rejects the match; for
        // example, an amount of 0 returns null before any account lookup.
        if (amount == null || amount <= 0) {
            return null;
        }

        // An existing but inactive account suppresses the transaction. An unknown bank and number
        // pair is created on the fly below.
        BankAccountFull bankAccountFull = BankAccountUtils.getBankAccountByIdAndNumber(bank.getId(), accountNumber);
        if (bankAccountFull != null && !bankAccountFull.getBankAccount().isActive()) {
            return null;
        }

        if (bankAccountFull == null) {
            bankAccountFull = BankAccountUtils.createBankAccount(bank, accountNumber);
        }

        // Creation can return null, in which case no transaction is built.
        if (bankAccountFull == null) {
            return null;
        }

        SmsTransaction smsTransaction = new SmsTransaction();
        smsTransaction.setAmount(amount);
        smsTransaction.setBankAccountId(bankAccountFull.getBankAccount().getId());
        smsTransaction.setTransactionType(smsPattern.getTransactionType());
        smsTransaction.setDate(date);
        smsTransaction.setTime(time);
        // createAt records the build time as a millisecond string, separate from the date and time
        // parsed from the SMS.
        smsTransaction.setCreateAt(MyTimeUtils.getCurrentTimeMillisString());

        return smsTransaction;
    }

    /**
     * Fetches all raw SMS pattern records from the database and deserializes them
     * into typed entities ready for matching.
     */
    public static List<BankPatternEntity> loadBankPatterns() {
        try {
            List<BankPatternEntity> bankPatterns = new ArrayList<>();

            List<SmsBankPattern> rawPatterns = SmsBankPatternUtils.getAllPatterns();

            // A single unparsable record throws out of the loop, and the whole load then returns
            // an empty list rather than skipping just that record.
            for (SmsBankPattern rawPattern : rawPatterns) {
                PatternBankGsonResponse patternBank = GsonSingleton.getInstance()
                        .getGson()
                        .fromJson(rawPattern.getJsonPattern(), PatternBankGsonResponse.class);

                bankPatterns.add(patternBank.toBankPatternEntity());
            }

            return bankPatterns;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty result means handleSms finds no match for any message while the stored patterns
        // are broken.
        return new ArrayList<>();
    }

    // ── Pattern matching ──────────────────────────────────────────────────────

    /**
     * Substitutes placeholder tokens (tAmount, tAccountNumber, …) in the template
     * with their corresponding raw regex strings.
     */
    private static String replacePlaceholders(String template, SmsPatternEntity smsPattern) {
        // The contains checks mean a field's regex is only read when its token is used, so a
        // pattern without a date regex still works if its template has no tDate. For example, a
        // template of "tAmount to tAccountNumber" becomes the amount regex, the literal " to ",
        // and then the account regex, with every occurrence replaced.
        if (template.contains(KEY_REG_AMOUNT)) {
            template = template.replace(KEY_REG_AMOUNT, smsPattern.getAmountRegex().getRegex());
        }

        if (template.contains(KEY_REG_ACCOUNT_NUMBER)) {
            template = template.replace(KEY_REG_ACCOUNT_NUMBER, smsPattern.getAccountNumberRegex().getRegex());
        }

        if (template.contains(KEY_REG_DATE)) {
            template = template.replace(KEY_REG_DATE, smsPattern.getDateRegex().getRegex());
        }

        if (template.contains(KEY_REG_TIME)) {
            template = template.replace(KEY_REG_TIME, smsPattern.getTimeRegex().getRegex());
        }

        return template;
    }

    /**
     * Attempts to match the SMS body against a single regex pattern.
     * Returns a {@link SmsTransaction} if the match succeeds, null otherwise.
     */
    private static SmsTransaction matchSinglePattern(Context context,
                                                     String smsBody,
                                                     SmsPatternEntity smsPattern,
                                                     Bank bank) {
        try {
            String text = smsPattern.getTemplate();
            // A null or empty template is skipped rather than compiled into a pattern that would
            // match anything.
            if (text == null || text.equals("")) return null;

            text = replacePlaceholders(text, smsPattern);

            // The pattern is compiled on each call. find accepts the first match anywhere in the
            // body, not only a whole-body match.
            Matcher matcher = Pattern.compile(text).matcher(smsBody);

            if (matcher.find()) {
                return buildTransaction(context, smsPattern, bank, matcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Saves the transaction and returns the stored copy.
     */
    private static SmsTransaction finalizeTransaction(SmsTransaction smsTransaction) {
        // The insert returns an id that is read back. If the read-back returns null,
        // requireNonNull throws, and findTransaction returns null even though the row was already
        // inserted.
        return Objects.requireNonNull(SmsTransactionUtils.getSmsTransactionById(
                SmsTransactionUtils.insertSmsTransaction(smsTransaction)));
    }

    // ── Candidate selection ───────────────────────────────────────────────────

    /**
     * Selects the best transaction from a list of matched candidates.
     * Handles single-match and all-same-type cases directly; otherwise filters by keywords.
     */
    private static SmsTransaction pickTransaction(List<SmsTransaction> transactions,
                                                  BankPatternEntity bankPattern,
                                                  String smsBody) {
        // Zero candidates gives null, and one candidate is used directly. If all candidates share
        // a type, the first one wins. Otherwise keywords decide; for example, candidates deposit,
        // withdrawal, deposit with a matching deposit keyword give the first deposit.
        if (transactions.size() == 0) return null;
        if (transactions.size() == 1) return transactions.get(0);
        if (allSameType(transactions)) return firstTransaction(transactions);

        List<SmsTransaction> filter = filterByKeyword(smsBody, bankPattern, transactions);
        if (filter.size() > 0) return firstTransaction(filter);

        // Neither a keyword hit nor a candidate of the keyword's type means this bank contributes
        // nothing.
        return null;
    }

    private static SmsTransaction firstTransaction(List<SmsTransaction> transactions) {
        return transactions.get(0);
    }

    /**
     * Finds the first defined keyword contained in the SMS body and returns the transactions
     * of that keyword's transaction type.
     */
    private static List<SmsTransaction> filterByKeyword(String smsBody,
                                                        BankPatternEntity bankPattern,
                                                        List<SmsTransaction> transactions) {
        if (bankPattern == null) return new ArrayList<>();

        List<SmsTransaction> filter = new ArrayList<>();

        TransactionTypeEnum transactionType = null;
        // The first keyword in list order that occurs in the body wins, not the keyword that
        // appears earliest in the text. For example, with keywords [A for withdrawal, B for
        // deposit] and a body holding both, withdrawal is chosen.
        for (KeyWord keyWord : bankPattern.getKeyWords()) {
            if (smsBody.contains(keyWord.getWord())) {
                transactionType = keyWord.getTransactionType();
                break;
            }
        }

        if (transactionType == null) return filter;

        for (SmsTransaction smsTransaction : transactions) {
            if (smsTransaction.getTransactionType() == transactionType) {
                filter.add(smsTransaction);
            }
        }

        return filter;
    }

    /**
     * Checks whether all transactions in the list share the same transaction type.
     */
    private static boolean allSameType(List<SmsTransaction> transactions) {
        // Needs a non-empty list; pickTransaction only calls this with two or more candidates.
        TransactionTypeEnum transactionType = transactions.get(0).getTransactionType();

        for (int index = 1; index < transactions.size(); index++) {
            if (transactionType != transactions.get(index).getTransactionType()) return false;
        }

        return true;
    }

    private static String extractAccountNumber(Matcher matcher) {
        try {
            // Any exception, or an empty result after normalizing, falls through to the default
            // account number.
            String accountNumber = SmsUtils.normalizeNumber(matcher.group(KEY_ACCOUNT_NUMBER));
            if (accountNumber != null && !accountNumber.isEmpty()) {
                return accountNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ACCOUNT_NUMBER_DEFAULT;
    }

    private static Long extractAmount(Matcher matcher) {
        // A null result is handled in buildTransaction, which rejects the candidate.
        return SmsUtils.toNumberLong(matcher.group(KEY_AMOUNT));
    }

    private static String extractDate(Context context, Matcher matcher) {
        String year = null;
        try {
            // If the year lookup fails, year stays null and normalizeDate receives null, so any
            // fallback for a missing year is up to MyCalenderUtils.
            year = matcher.group(KEY_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String month = matcher.group(KEY_MONTH);
        String day = matcher.group(KEY_DAY);
        return MyCalenderUtils.normalizeDate(context, year, month, day);
    }

    private static String extractTime(Matcher matcher) {
        String hour = matcher.group(KEY_HOUR);
        String minute = matcher.group(KEY_MINUTE);
        // Hour and minute are passed as read, possibly null, and MyTimeUtils handles any fallback.
        return MyTimeUtils.getValidTimeOrCurrent(hour, minute);
    }

    /**
     * Prefers the transaction whose bank name appears in the SMS body; otherwise returns the first one.
     */
    private static SmsTransaction pickByBankAccount(String smsBody, List<SmsTransaction> transactions) {
        try {
            // An empty candidate list gives null, so findTransaction saves nothing.
            if (transactions.size() == 0) return null;

            for (SmsTransaction smsTransaction : transactions) {
                // Each candidate's account is read from the database by id; candidates without an
                // account, bank or bank name are skipped.
                BankAccountFull bankAccountFull = MyApplication.getAppDatabaseV2().bankAccountDao().getOneBankAccount(smsTransaction.getBankAccountId());
                if (bankAccountFull == null || bankAccountFull.getBank() == null || bankAccountFull.getBank().getName() == null) continue;

                // The bank name, with the given term removed, is searched in the body, and the
                // first candidate whose name is found wins.
                if (SearchUtils.isSearchMatch(smsBody, SearchUtils.removeSearchTerm(bankAccountFull.getBank().getName(), "بانک"))) {
                    return smsTransaction;
                }
            }

            // If no bank name is found in the body, the first candidate is returned, which comes
            // from the earliest sender-matched pattern.
            return transactions.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
