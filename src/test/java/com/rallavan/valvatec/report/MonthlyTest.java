/*
 * Checks the month list and month review, and the monthly budget screens. It uses payments seeded
 * by ReportData and budgets kept both on the test backend and in the local database, which it
 * reads through MonthlyBudgetUtils. Each screen is started from the intent the previous one
 * produced, and results between screens are passed back by hand with receiveResult. The add test
 * builds a budget through the UI and checks the server record, the local copy and its return after
 * a sync. budget() saves one through MonthlyBudgetService for the copy, summary and delete test.
 */
package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.model.server.report.MonthlyBudgetService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.report.monthly.add_monthly_budget.AddMonthlyBudgetActivity;
import com.rallavan.valvatec.report.monthly.list_month.MonthListActivity;
import com.rallavan.valvatec.report.monthly.month_review.MonthlyReviewActivity;
import com.rallavan.valvatec.report.monthly.monthly_budget.MonthlyBudgetActivity;
import com.rallavan.valvatec.report.monthly.monthly_expense_budget_summary.MonthlyBudgetSummaryActivity;
import com.rallavan.valvatec.report.monthly.select_budget.SelectMonthlyBudgetActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import backend.Store;
import ir.valvatec.dcfontview.DCEditText;

/** Month list and review; monthly budgets: add, select (copy), summary. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyTest {
    /** One row a month, newest first; a month opens its review; both export what that month holds. */
    @Test
    public void monthListThenMonthReview() throws Exception {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        // This payment falls in the same month as ReportData.DATE, so that month holds 1200 + 800
        // = 2000 in payments against a 5000 receipt.
        d.payment(800, d.titleFuel, null, null, "1405/09/12");
        d.receive(5000, ReportData.DATE);
        // The 300 payment is in the month before, so it forms the second, older row.
        d.payment(300, d.titleFuel, null, null, "1405/08/20");
        MonthListActivity a = ReportData.start(MonthListActivity.class);
        AppTestSupport.waitFor(() -> ReportData.count(a, R.id.recyclerData) == 2);
        assertEquals("2000", ReportData.text(a, R.id.recyclerData, 0, R.id.amountPayment));
        assertEquals("5000", ReportData.text(a, R.id.recyclerData, 0, R.id.amountReceive));
        String list = d.export(a, R.id.layoutExport, 0);
        // Each month is exported as its net amount: 5000 - 2000 = 3000, and -300 for the month
        // with only a payment.
        assertTrue(list, list.contains("1405/09 | 3000") && list.contains("1405/08 | -300"));

        ReportData.clickRow(a, R.id.recyclerData, 0, R.id.layoutData);
        Intent toReview = shadowOf(a).getNextStartedActivity();
        // Row 0 is the newest month, and the click passes its month number on to the review.
        assertEquals(9, toReview.getIntExtra("month", 0));
        MonthlyReviewActivity review = ReportData.start(MonthlyReviewActivity.class, toReview);
        AppTestSupport.waitFor(() -> ReportData.count(review, R.id.recyclerData) > 0);
        assertEquals("3000", ReportData.text(review, R.id.sumAmount));
        String pdf = d.export(review, R.id.layoutExport, 0, 0); // by detail, PDF
        // Matching "| 300 |" with both separators keeps the earlier month's payment out, without
        // being set off by amounts such as 3000.
        assertTrue(pdf, pdf.contains("Payment | 1200") && pdf.contains("Receive | 5000") && !pdf.contains("| 300 |"));
        String sheet = d.export(review, R.id.layoutExport, 1, 1); // by account title, Excel
        // Only this month's titles are counted, so Fuel is 800 and the earlier 300 fuel payment is
        // left out.
        assertTrue(sheet, sheet.contains("Food | 1200") && sheet.contains("Fuel | 800"));
    }

    /** Adds one budget title at a time, sets amounts; an all-zero budget is refused; the server keeps it. */
    @Test
    public void addMonthlyBudgetFromTheBudgetList() {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        MonthlyBudgetActivity list = ReportData.start(MonthlyBudgetActivity.class);
        list.findViewById(R.id.addElement).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        assertEquals(AddMonthlyBudgetActivity.class.getName(), toAdd.getComponent().getClassName());
        AddMonthlyBudgetActivity add = ReportData.start(AddMonthlyBudgetActivity.class, toAdd);
        for (long title : new long[]{d.titleFood, d.titleFuel}) {
            // The add row is last, and the count is read again on each pass because every added
            // title lengthens the list by one.
            ReportData.clickRow(add, R.id.recyclerViewData, ReportData.count(add, R.id.recyclerViewData) - 1, R.id.layoutAddAccountTitle);
            Intent toTitles = shadowOf(add).getNextStartedActivity();
            // The title picker never runs under Robolectric, so its result, the chosen title id,
            // is handed straight to the add screen.
            shadowOf(add).receiveResult(toTitles, Activity.RESULT_OK, new Intent().putExtra("id_account_title", title));
        }
        assertEquals(4, ReportData.count(add, R.id.recyclerViewData)); // month, two titles, add row
        add.findViewById(R.id.layoutSubmit).performClick(); // both amounts still zero
        // Idling the main looper runs any work the refused submit posted before the test checks
        // that the screen is still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());

        // The list is laid out first so that the view holders at positions 1 and 2, the two title
        // rows, exist.
        RecyclerView rows = ReportData.laidOut(add, R.id.recyclerViewData);
        ((DCEditText) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.amount)).setText("2000");
        ((DCEditText) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.amount)).setText("500");
        add.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(add::isFinishing);

        Store store = AppTestSupport.backend().store();
        List<Store.Record> budgets = store.find(r -> r.model.equals("MonthlyBudget") && r.projectUserId == d.projectUserId);
        assertEquals(1, budgets.size());
        assertEquals(2, budgets.get(0).data.getAsJsonArray("items").size());
        // The saved budget is also kept locally, as one budget for this project user.
        assertEquals(1, MonthlyBudgetUtils.getMonthlyBudgets(d.projectUserId).size());
        Intent toSummary = shadowOf(add).getNextStartedActivity();
        assertEquals(MonthlyBudgetSummaryActivity.class.getName(), toSummary.getComponent().getClassName());
        assertEquals(budgets.get(0).id, toSummary.getLongExtra("budget_id", 0));
        // The server hands the budget out in the detail sync.
        MonthlyBudgetUtils.deleteMonthlyBudget(MonthlyBudgetUtils.getMonthlyBudgetFull(budgets.get(0).id));
        assertEquals(0, MonthlyBudgetUtils.getMonthlyBudgets(d.projectUserId).size());
        AppTestSupport.sync(d.userId, d.projectUserId);
        assertEquals(1, MonthlyBudgetUtils.getMonthlyBudgets(d.projectUserId).size());
        // The synced budget's total is its two amounts: 2000 + 500 = 2500.
        assertEquals(2500, MonthlyBudgetUtils.getTotalAmount(budgets.get(0).id));
    }

    /** A budget of month 9, saved through the app's budget service; its id. */
    private static long budget(ReportData d) {
        MonthlyBudgetFull full = new MonthlyBudgetFull();
        MonthlyBudget budget = new MonthlyBudget();
        budget.setProjectUserId(d.projectUserId);
        budget.setYear(1405);
        budget.setMonth(9);
        full.setMonthlyBudget(budget);
        List<MonthlyBudgetItem> items = new ArrayList<>();
        for (long[] titleAmount : new long[][]{{d.titleFood, 2000}, {d.titleFuel, 500}}) {
            MonthlyBudgetItem item = new MonthlyBudgetItem();
            item.setAccountTitleId(titleAmount[0]);
            item.setAmount(titleAmount[1]);
            items.add(item);
        }
        full.setMonthlyBudgetItems(items);
        // The budget is sent as a POST, and its id is read from the service's budget after send
        // returns; the test uses that id to open and delete it.
        MonthlyBudgetService service = new MonthlyBudgetService(full, MethodRequest.POST);
        AppTestSupport.send(service);
        return service.getMonthlyBudgetFull().getMonthlyBudget().getId();
    }

    /** Budget list and its export; a copy of a chosen budget; the summary's export and delete. */
    @Test
    public void selectBudgetToCopyAndBudgetSummary() throws Exception {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        long budgetId = budget(d);
        Store store = AppTestSupport.backend().store();
        MonthlyBudgetActivity list = ReportData.start(MonthlyBudgetActivity.class);
        AppTestSupport.waitFor(() -> ReportData.count(list, R.id.recyclerData) == 1);
        // The single budget shows 2000 + 500 = 2500 planned against the 1200 spent on Food.
        assertEquals("2500", ReportData.text(list, R.id.recyclerData, 0, R.id.budgetAmount));
        assertEquals("1200", ReportData.text(list, R.id.recyclerData, 0, R.id.expenseAmount));
        String pdf = d.export(list, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.contains("1405/09 budget | 2500"));

        list.findViewById(R.id.addElement).performClick();
        // Row 0 of the menu dialog is the copy entry, which leads to the budget picker.
        ReportData.clickDialogRow(list, "menu", 0, R.id.layoutItem); // copy (or new)
        Intent toSelect = shadowOf(list).getNextStartedActivity();
        SelectMonthlyBudgetActivity select = ReportData.start(SelectMonthlyBudgetActivity.class, toSelect);
        assertEquals(1, ReportData.count(select, R.id.recyclerData));
        ReportData.clickRow(select, R.id.recyclerData, 0, R.id.layoutSelectItem);
        // Choosing a budget finishes the picker at once.
        assertTrue(select.isFinishing());
        // The picker's result intent is passed back to the list by hand; the list then starts the
        // add screen filled with the chosen budget's titles.
        shadowOf(list).receiveResult(toSelect, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        AddMonthlyBudgetActivity add = ReportData.start(AddMonthlyBudgetActivity.class, toAdd);
        assertEquals(4, ReportData.count(add, R.id.recyclerViewData)); // month, the two copied titles, add row
        // The copied amounts are not zero, so submit succeeds without edits and a second budget is
        // saved on the server.
        add.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(add::isFinishing);
        assertEquals(MonthlyBudgetSummaryActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, store.find(r -> r.model.equals("MonthlyBudget") && r.projectUserId == d.projectUserId).size());

        // The summary is opened for the original budget, not the copy.
        MonthlyBudgetSummaryActivity summary = ReportData.start(MonthlyBudgetSummaryActivity.class, new Intent().putExtra("budget_id", budgetId));
        AppTestSupport.waitFor(() -> ReportData.count(summary, R.id.recyclerData) > 0);
        String file = d.export(summary, R.id.layoutExport, 0);
        assertTrue(file, file.contains("1405/09 budget | 2500") && file.contains("1405/09 spent | 1200"));

        summary.findViewById(R.id.layoutThreeDot).performClick();
        // Row 1 of the three-dot menu is delete, which takes effect only after the confirmation.
        ReportData.clickDialogRow(summary, "menu", 1, R.id.layoutItem); // delete (after edit)
        ReportData.confirm(summary);
        AppTestSupport.waitFor(() -> store.record("MonthlyBudget", budgetId) == null);
        // Only the copy remains locally once the original is gone from the server.
        AppTestSupport.waitFor(() -> MonthlyBudgetUtils.getMonthlyBudgets(d.projectUserId).size() == 1);
    }
}
