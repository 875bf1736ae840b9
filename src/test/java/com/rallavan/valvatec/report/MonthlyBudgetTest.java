package com.rallavan.valvatec.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.report.monthly.add_monthly_budget.AddMonthlyBudgetActivity;
import com.rallavan.valvatec.report.monthly.monthly_budget.MonthlyBudgetActivity;
import com.rallavan.valvatec.report.monthly.monthly_expense_budget_summary.MonthlyBudgetSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.model.server.report.MonthlyBudgetService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.report.monthly.select_budget.SelectMonthlyBudgetActivity;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import ir.valvatec.dcfontview.DCEditText;

@RunWith(RobolectricTestRunner.class)
public class MonthlyBudgetTest {

    /** Adds one budget title at a time, sets amounts; an all-zero budget is refused; the server keeps it. */
    @Test
    public void addMonthlyBudgetFromTheBudgetList() {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        MonthlyBudgetActivity list = Robolectric.buildActivity(MonthlyBudgetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonthlyBudgetActivity.class)).setup().get();
        list.findViewById(R.id.addElement).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        assertEquals(AddMonthlyBudgetActivity.class.getName(), toAdd.getComponent().getClassName());
        AddMonthlyBudgetActivity add = Robolectric.buildActivity(AddMonthlyBudgetActivity.class, toAdd).setup().get();
        for (long title : new long[]{d.titleFood, d.titleFuel}) {
            ReportData.clickRow(add, R.id.recyclerViewData, ReportData.count(add, R.id.recyclerViewData) - 1, R.id.layoutAddAccountTitle);
            Intent toTitles = shadowOf(add).getNextStartedActivity();
            shadowOf(add).receiveResult(toTitles, Activity.RESULT_OK, new Intent().putExtra("id_account_title", title));
        }
        assertEquals(4, ReportData.count(add, R.id.recyclerViewData)); // month, two titles, add row
        add.findViewById(R.id.layoutSubmit).performClick(); // both amounts still zero
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());

        RecyclerView rows = ReportData.laidOut(add, R.id.recyclerViewData);
        ((DCEditText) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.amount)).setText("2000");
        ((DCEditText) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.amount)).setText("500");
        add.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(add::isFinishing);

        Store store = AppTestSupport.backend().store();
        List<Store.Record> budgets = store.find(r -> r.model.equals("MonthlyBudget") && r.projectUserId == d.projectUserId);
        assertEquals(1, budgets.size());
        JsonObject budget = budgets.get(0).data;
        assertEquals(2, budget.getAsJsonArray("items").size());
        assertEquals(1, MonthlyBudgetUtils.getMonthlyBudgets(d.projectUserId).size());
        Intent toSummary = shadowOf(add).getNextStartedActivity();
        assertEquals(MonthlyBudgetSummaryActivity.class.getName(), toSummary.getComponent().getClassName());
        assertEquals(budgets.get(0).id, toSummary.getLongExtra("budget_id", 0));
    }

    /** A budget of month 9, saved through the app's budget service. */
    private static void budget(ReportData d) {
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
        AppTestSupport.send(new MonthlyBudgetService(full, MethodRequest.POST));
    }

    /** Budget list and its export; a copy of a chosen budget; the summary's export and delete. */
    @Test
    public void selectBudgetToCopyAndBudgetSummary() throws Exception {
        ReportData d = new ReportData();
        d.payment(1200, d.titleFood, null, null, ReportData.DATE);
        budget(d);
        Store store = AppTestSupport.backend().store();
        MonthlyBudgetActivity list = Robolectric.buildActivity(MonthlyBudgetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonthlyBudgetActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(list, R.id.recyclerData) == 1);
        RecyclerView rows = ReportData.laidOut(list, R.id.recyclerData);
        assertEquals("2500", ReportData.text(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.budgetAmount)));
        assertEquals("1200", ReportData.text(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.expenseAmount)));
        String pdf = d.export(list, R.id.layoutExport, 0);
        assertTrue(pdf, pdf.contains("1405/09 budget | 2500"));

        list.findViewById(R.id.addElement).performClick(); // copy or new: copy
        shadowOf(Looper.getMainLooper()).idle();
        ReportData.clickRow(((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("menu")).getView(),
                R.id.recyclerData, 0, R.id.layoutItem);
        Intent toSelect = shadowOf(list).getNextStartedActivity();
        SelectMonthlyBudgetActivity select = Robolectric.buildActivity(SelectMonthlyBudgetActivity.class, toSelect).setup().get();
        assertEquals(1, ReportData.count(select, R.id.recyclerData));
        ReportData.clickRow(select, R.id.recyclerData, 0, R.id.layoutSelectItem);
        assertTrue(select.isFinishing());
        shadowOf(list).receiveResult(toSelect, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        AddMonthlyBudgetActivity add = Robolectric.buildActivity(AddMonthlyBudgetActivity.class, toAdd).setup().get();
        assertEquals(4, ReportData.count(add, R.id.recyclerViewData)); // month, the two copied titles, add row
        add.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(add::isFinishing);
        assertEquals(2, store.find(r -> r.model.equals("MonthlyBudget") && r.projectUserId == d.projectUserId).size());

        long first = 0;
        for (MonthlyBudget b : (List<MonthlyBudget>) MonthlyBudgetUtils.getMonthlyBudgets(d.projectUserId))
            if (b.getMonth() == 9) first = b.getId();
        long budgetId = first;
        MonthlyBudgetSummaryActivity summary = Robolectric.buildActivity(MonthlyBudgetSummaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonthlyBudgetSummaryActivity.class).putExtra("budget_id", budgetId)).setup().get();
        AppTestSupport.waitFor(() -> ReportData.count(summary, R.id.recyclerData) > 0);
        String file = d.export(summary, R.id.layoutExport, 0);
        assertTrue(file, file.contains("1405/09 budget | 2500") && file.contains("1405/09 spent | 1200"));

        summary.findViewById(R.id.layoutThreeDot).performClick(); // edit, delete
        shadowOf(Looper.getMainLooper()).idle();
        ReportData.clickRow(((DialogFragment) summary.getSupportFragmentManager().findFragmentByTag("menu")).getView(),
                R.id.recyclerData, 1, R.id.layoutItem);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) summary.getSupportFragmentManager().findFragmentByTag("cancel_dialog")).getView().findViewById(R.id.accept).performClick();
        AppTestSupport.waitFor(() -> store.record("MonthlyBudget", budgetId) == null);
        AppTestSupport.waitFor(() -> MonthlyBudgetUtils.getMonthlyBudgets(d.projectUserId).size() == 1);
    }
}
