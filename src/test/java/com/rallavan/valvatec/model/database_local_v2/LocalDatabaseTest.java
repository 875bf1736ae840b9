/*
 * Exercises the Room database that MyApplication opens, through the same utils and repositories
 * the screens call. One test runs Room's own schema validation on the opened database by reaching
 * its generated delegate with reflection. The others save data and read it back: payments summed
 * and then closed into a petty cash, an account title tree replaced by a later sync, monthly
 * budgets ordered across a year boundary, a yearly reminder on a month-end day, and sync times
 * kept per user and project.
 */
package com.rallavan.valvatec.model.database_local_v2;

import static org.junit.Assert.*;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalCalculateUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.entity.PettyCashFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.PaymentSubjectEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.*;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.*;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.*;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.*;

/** The database MyApplication opens, used through the utils as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    @Test
    public void theOpenedDatabaseMatchesTheSchemaRoomExpects() throws Exception {
        // Room checks the schema only on upgrades; its check is run here on the opened database.
        SupportSQLiteOpenHelper helper = MyApplication.getAppDatabaseV2().getOpenHelper();
        // The open helper keeps its RoomOpenHelper in a private field "callback", and
        // RoomOpenHelper keeps the generated delegate in "delegate". If either field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field callback = helper.getClass().getDeclaredField("callback");
        Field delegate = RoomOpenHelper.class.getDeclaredField("delegate");
        callback.setAccessible(true);
        delegate.setAccessible(true);
        // The generated delegate compares the expected tables with those of the writable database
        // and reports a ValidationResult.
        RoomOpenHelper.ValidationResult result = ((RoomOpenHelper.Delegate) delegate.get(callback.get(helper)))
                .onValidateSchema(helper.getWritableDatabase());
        // expectedFoundMsg becomes the failure text, so a mismatch shows what was expected and
        // what was found.
        assertTrue(result.expectedFoundMsg, result.isValid);
    }

    /**
     * Builds a payment for project user 7 and creator 3 with one sub item of amount - 90 plus a
     * VAT of 90, which adds back up to the amount (1000 gives 910 + 90). All sub items are filed
     * under account title 5.
     */
    private static PaymentFull payment(long id, long amount, PaymentSubjectEnum subject) {
        Payment p = new Payment();
        p.setId(id); p.setProjectUserId(7L); p.setCreatorUserId(3L); p.setAmount(amount);
        // The day comes from the id's last digit: id 11 gives "1403/01/01" and id 13 gives
        // "1403/01/03".
        p.setDate("1403/01/0" + id % 10); p.setTime("10:00"); p.setSubject(subject);
        PaymentFull full = new PaymentFull(p);
        SubItem s = new SubItem(); s.setPaymentId(id); s.setAmount(amount - 90); s.setVatAmount(90); s.setAccountTitleId(5L);
        full.buildSubItemForms(new ArrayList<>(List.of(s)), true);
        full.setHashtagDetails(new ArrayList()); full.setImages(new ArrayList());
        return full;
    }

    @Test
    public void paymentsAreSummedForTheOpenPettyCashUntilItCloses() {
        // Two purchases of 1000 and 500 and one fund return of 300, with no deleted payments.
        PaymentUtils.savePayments(List.of(payment(11, 1000, PaymentSubjectEnum.PURCHASE), payment(12, 500, PaymentSubjectEnum.PURCHASE),
                payment(13, 300, PaymentSubjectEnum.FUND_RETURN)), new ArrayList());
        // The purchase sum is 1000 + 500 = 1500; the fund return is not counted in it.
        assertEquals(1500, PaymentUtils.getPurchaseExpenseSumForPettyCash(7L));
        assertEquals(3, PaymentUtils.getPaymentCount(7L));
        // All three payments lower the balance: -(1000 + 500 + 300) = -1800.
        assertEquals(-1800, TransactionUtils.getCashBalance(7L));

        // Petty cash 100 for the same project user, in the first state of the enum, is closed with
        // the reviews that getTransactionReviews returns for petty cash id -1.
        PettyCash pc = new PettyCash(); pc.setId(100L); pc.setNumber(1); pc.setProjectUserId(7L); pc.setState(PettyCashStateEnum.values()[0]);
        PettyCashFull closing = new PettyCashFull(); closing.setPettyCash(pc);
        PettyCashUtils.updatePettyCash(closing, TransactionUtils.getTransactionReviews(7L, -1L));
        // After closing, the open purchase sum is back to 0, and all three transactions are listed
        // under petty cash 100.
        assertEquals(0, PaymentUtils.getPurchaseExpenseSumForPettyCash(7L));
        assertEquals(3, TransactionUtils.getTransactionsByPettyCash(7L, 100L).size());
        assertEquals(1, PettyCashUtils.getPettyCashCount(7L));
    }

    private static AccountTitle title(long id, Long parentId, String name) {
        AccountTitle t = new AccountTitle(); t.setId(id); t.setProjectId(1L); t.setParentId(parentId); t.setName(name);
        return t;
    }

    /**
     * Builds a root title with no parent and one sub title per id, each named after the root and
     * the id; tree(2, "Office", 21) gives the sub "Office 21" with parent 2. Codings and widgets
     * are left empty.
     */
    private static AccountTitleFull tree(long id, String name, long... subIds) {
        AccountTitleFull full = new AccountTitleFull();
        full.setAccountTitle(title(id, null, name));
        List<SubAccountTitleFull> subs = new ArrayList<>();
        for (long sub : subIds) {
            SubAccountTitleFull s = new SubAccountTitleFull();
            s.setSubAccountTitle(title(sub, id, name + " " + sub));
            subs.add(s);
        }
        full.setSubAccountTitleFulls(subs);
        full.setCodings(new ArrayList()); full.setCustodianTeamWidgets(new ArrayList());
        return full;
    }

    @Test
    public void anAccountTitleTreeIsKeptAndReplacedBySync() {
        // The first list is saved and the second list is deleted; here nothing is deleted.
        AccountTitleRepository.saveAccountTitles(List.of(tree(1, "Travel", 11, 12), tree(2, "Office", 21)), new ArrayList<>());
        assertEquals(2, AccountTitleRepository.getSubAccountTitles(1).size());
        assertEquals("Office 21", AccountTitleRepository.getSubAccountTitles(2).get(0).getName());
        assertEquals(Long.valueOf(1), AccountTitleRepository.getAccountTitle(12).getParentId());

        // A later sync: Travel lost a sub title, Office was deleted.
        AccountTitleRepository.saveAccountTitles(List.of(tree(1, "Travel", 12)), List.of(tree(2, "Office", 21)));
        assertEquals(1, AccountTitleRepository.getSubAccountTitles(1).size());
        assertNull(AccountTitleRepository.getAccountTitle(11));
        assertNull(AccountTitleRepository.getAccountTitle(2));
        assertNull(AccountTitleRepository.getAccountTitle(21));
    }

    private static MonthlyBudgetFull monthlyBudget(long id, int year, int month) {
        MonthlyBudget b = new MonthlyBudget(); b.setId(id); b.setProjectUserId(7L); b.setYear(year); b.setMonth(month);
        MonthlyBudgetFull full = new MonthlyBudgetFull(); full.setMonthlyBudget(b); full.setMonthlyBudgetItems(new ArrayList());
        return full;
    }

    @Test
    public void monthlyBudgetsAreListedNewestFirstAcrossAYear() {
        // The three budgets cross a year boundary: 1402/11, 1402/12 and 1403/1.
        MonthlyBudgetUtils.replaceBudgets(List.of(monthlyBudget(1, 1402, 11), monthlyBudget(2, 1402, 12), monthlyBudget(3, 1403, 1)), new ArrayList<>());
        // The newest budget comes first, so 1403/1 must beat 1402/12 on the year even though its
        // month is lower.
        MonthlyBudget first = MonthlyBudgetUtils.getFirstMonthlyBudget(7L);
        assertEquals(1403, first.getYear());
        assertEquals(1, first.getMonth());
        // Index 1 is 1402/12, id 2, so the budgets are ordered by year and then by month, newest
        // first.
        assertEquals(Long.valueOf(2), ((MonthlyBudget) MonthlyBudgetUtils.getMonthlyBudgets(7L).get(1)).getId());
    }

    @Test
    public void aYearlyReminderFromDay30OfTheLastMonthFallsOnDay29InAShortYear() {
        IntervalFull yearly = new IntervalFull();
        yearly.getInterval().setType(IntervalTypeEnum.YEARLY);
        yearly.getInterval().setStartDate("1399/12/30");
        // Year 1402's last month has no day 30 here, so the occurrence after 1402/05/01 falls on
        // 1402/12/29.
        assertEquals("1402/12/29", IntervalCalculateUtils.nextOccurrence(yearly, "1402/05/01"));
        // Starting from that occurrence itself gives the next year, and the day goes back to 30,
        // so a date equal to the from-date is not returned.
        assertEquals("1403/12/30", IntervalCalculateUtils.nextOccurrence(yearly, "1402/12/29"));
    }

    @Test
    public void syncTimesAreKeptPerUserAndProject() {
        // With nothing saved the base time is an empty string, and the detail sync counts as
        // expired.
        assertEquals("", SyncTimeUtils.getBaseSyncTime(3L));
        assertTrue(SyncTimeUtils.isSyncExpired(3L, 7L));
        SyncTimeUtils.saveBaseSyncTime(3L, "2024-01-01 10:00:00");
        // The second save replaces the first, as the assertion on the base time below shows.
        SyncTimeUtils.saveBaseSyncTime(3L, "2024-01-02 11:00:00");
        // Uses the same pattern as the saved times, so the detail time just saved counts as fresh.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        SyncTimeUtils.saveDetailSyncTime(3L, 7L, now);
        assertEquals("2024-01-02 11:00:00", SyncTimeUtils.getBaseSyncTime(3L));
        assertEquals(now, SyncTimeUtils.getDetailSyncTime(3L, 7L));
        // Detail times are keyed by user and project, so project 8 has none of project 7's time.
        assertEquals("", SyncTimeUtils.getDetailSyncTime(3L, 8L));
        assertFalse(SyncTimeUtils.isSyncExpired(3L, 7L));
        // An old detail time makes the sync count as expired again.
        SyncTimeUtils.saveDetailSyncTime(3L, 7L, "2024-01-01 10:00:00");
        assertTrue(SyncTimeUtils.isSyncExpired(3L, 7L));
    }
}
