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
}
