/*
 * Drives the account-title screens under Robolectric against the test backend, signing in afresh
 * in each test. Each test checks the outcome in up to three places: the backend records read
 * through titles and names, the local database through AccountTitleRepository, and the rows the
 * screens show. Titles and sub-titles are set up either through the screens or directly through
 * AccountTitleService and SubAccountTitleService, as addTitle and addSubTitle do. Screens opened
 * by a click are taken with Ui.startNext and handed back with Ui.returnResult once they finish, so
 * the list or summary screen can refresh.
 */
package com.rallavan.valvatec.widget.account_title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.widget.AccountTitleService;
import com.rallavan.valvatec.model.server.widget.SubAccountTitleService;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.widget.account_title.account_title_summary.AccountTitleSummaryActivity;
import com.rallavan.valvatec.widget.account_title.add_account_title.AddAccountTitleActivity;
import com.rallavan.valvatec.widget.account_title.add_sub_account_title.AddSubAccountTitleActivity;
import com.rallavan.valvatec.widget.account_title.default_account_title.DefaultAccountTitleActivity;
import com.rallavan.valvatec.widget.account_title.list.AccountTitleActivity;
import com.rallavan.valvatec.widget.account_title.sub_account_title_list.SubAccountTitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountTitleTest {

    /**
     * Backend records of model AccountTitle whose project_id matches, in the order the store
     * returns them.
     */
    private static List<Store.Record> titles(long projectId) {
        return AppTestSupport.backend().store().find(r -> r.model.equals("AccountTitle")
                && r.data.get("project_id").getAsLong() == projectId);
    }

    /**
     * Name of each matching record, keeping that order.
     */
    private static List<String> names(long projectId) {
        return titles(projectId).stream().map(r -> r.data.get("name").getAsString()).toList();
    }

    /** An account title saved through the app's service, as the add screen sends it. */
    private static long addTitle(long projectId, String name) {
        // Sends a POST with empty lists for the other two arguments and reads the new id from the
        // service after the send.
        AccountTitle title = new AccountTitle();
        title.setName(name);
        AccountTitleService service = new AccountTitleService(projectId, title, new ArrayList<>(), new ArrayList<>(), MethodRequest.POST);
        AppTestSupport.send(service);
        return service.getAccountTitleFull().getAccountTitle().getId();
    }

    /**
     * The parent link comes only from setParentId; the third argument is null.
     */
    private static void addSubTitle(long projectId, long parentId, String name) {
        AccountTitle sub = new AccountTitle();
        sub.setName(name);
        sub.setParentId(parentId);
        AppTestSupport.send(new SubAccountTitleService(projectId, sub, null, MethodRequest.POST));
    }

    @Test
    public void addsTwoAccountTitlesAndListsThem() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        AccountTitleActivity list = Ui.start(AccountTitleActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyState).getVisibility());

        Ui.click(list, R.id.addElement);
        AddAccountTitleActivity add = Ui.startNext(list, AddAccountTitleActivity.class);
        Ui.click(add, R.id.layoutSubmitAndNew);
        // An empty name marks the name field with an error; the final check shows that nothing was
        // saved for it.
        assertTrue(((TextInputLayout) add.findViewById(R.id.layoutName)).isErrorEnabled());
        Ui.type(add, R.id.name, "Fuel");
        Ui.click(add, R.id.layoutSubmitAndNew);
        // Submit-and-new saves and then clears the name, so the test waits for that before typing
        // the second title.
        Ui.waitForEmpty(add, R.id.name);
        Ui.type(add, R.id.name, "Meals");
        Ui.type(add, R.id.description, "Lunch of the crew");
        Ui.click(add, R.id.layoutSubmit);
        // Submit saves and finishes the screen; the result goes back to the list only after
        // finishing begins.
        AppTestSupport.waitFor(add::isFinishing);
        Ui.returnResult(list, add);

        // Order matters in this equality: the backend holds Fuel, then Meals.
        assertEquals(List.of("Fuel", "Meals"), names(account.projectId));
        List<View> rows = Ui.rows(list, R.id.recyclerData, 2);
        // Both rows' texts are joined, so the check holds whichever row shows which name.
        String shown = Ui.texts(rows.get(0)) + Ui.texts(rows.get(1));
        assertTrue(shown, shown.contains("Fuel") && shown.contains("Meals"));
    }

    @Test
    public void summaryOfATitleAddsTwoSubTitlesAndDeletesOne() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        long fuel = addTitle(account.projectId, "Fuel");
        // As the list's "summary" menu item starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountTitleSummaryActivity.class);
        intent.putExtra(AccountTitleSummaryActivity.ACCOUNT_TITLE_ID, fuel);
        AccountTitleSummaryActivity summary = Ui.start(AccountTitleSummaryActivity.class, intent);
        assertTrue(Ui.texts(summary.findViewById(R.id.title)).contains("Fuel"));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.subAccountTitleEmptyState).getVisibility());

        // The add-sub-title button is btnSetting inside the viewBtnCustodianTeam view.
        Ui.click(summary, R.id.viewBtnCustodianTeam, R.id.btnSetting);
        AddSubAccountTitleActivity add = Ui.startNext(summary, AddSubAccountTitleActivity.class);
        Ui.click(add, R.id.layoutSubmitAndNew);
        assertTrue(((TextInputLayout) add.findViewById(R.id.layoutName)).isErrorEnabled());
        Ui.type(add, R.id.name, "Diesel");
        Ui.click(add, R.id.layoutSubmitAndNew);
        Ui.waitForEmpty(add, R.id.name);
        Ui.type(add, R.id.name, "Petrol");
        Ui.click(add, R.id.layoutSubmit);
        AppTestSupport.waitFor(add::isFinishing);
        Ui.returnResult(summary, add);

        // Both sub-titles also reached the local database under Fuel's id.
        assertEquals(2, AccountTitleRepository.getSubAccountTitles(fuel).size());
        String shown = Ui.texts(summary.findViewById(R.id.recyclerSubAccountTitle));
        assertTrue(shown, shown.contains("Diesel") && shown.contains("Petrol"));

        // The row is picked by its text, not its position, because row order is not asserted.
        Ui.rows(summary, R.id.recyclerSubAccountTitle, 2).stream().filter(row -> Ui.texts(row).contains("Diesel"))
                .findFirst().orElseThrow().findViewById(R.id.layoutMenu).performClick();
        Ui.chooseMenu(summary, summary.getString(R.string.delete));
        Ui.accept(summary);
        // The delete completes asynchronously, so the test polls the local count before reading
        // the backend.
        AppTestSupport.waitFor(() -> AccountTitleRepository.getSubAccountTitles(fuel).size() == 1);
        // The backend keeps sub-titles in the parent's sub_account_titles array, where only Petrol
        // should remain.
        assertEquals("Petrol", titles(account.projectId).get(0).data.getAsJsonArray("sub_account_titles")
                .get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void subTitleFormShowsTheStoredDescriptionAndClearsItForTheNext() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        long fuel = addTitle(account.projectId, "Fuel");
        addSubTitle(account.projectId, fuel, "Diesel");
        AccountTitle diesel = AccountTitleRepository.getSubAccountTitles(fuel).get(0);
        diesel.setDescription("Tank one");
        // The description is written only to the local database, so the edit form can show it only
        // by reading the local row.
        MyApplication.getAppDatabaseV2().accountTitleDao().insert(diesel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSubAccountTitleActivity.class);
        intent.putExtra(AddSubAccountTitleActivity.PARENT_ID, fuel);
        intent.putExtra(AddSubAccountTitleActivity.ID_EDIT, diesel.getId());
        AddSubAccountTitleActivity edit = Ui.start(AddSubAccountTitleActivity.class, intent);
        assertEquals("Tank one", ((TextView) edit.findViewById(R.id.description)).getText().toString());

        // The same intent without ID_EDIT opens the form in add mode for the same parent.
        intent.removeExtra(AddSubAccountTitleActivity.ID_EDIT);
        AddSubAccountTitleActivity add = Ui.start(AddSubAccountTitleActivity.class, intent);
        Ui.type(add, R.id.name, "Petrol");
        Ui.type(add, R.id.description, "Tank two");
        Ui.click(add, R.id.layoutSubmitAndNew);
        Ui.waitForEmpty(add, R.id.name);
        // Submit-and-new clears the description as well as the name.
        assertEquals("", ((TextView) add.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void summaryOfATitleDeletedMeanwhileOpensWithoutIt() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        long fuel = addTitle(account.projectId, "Fuel");
        // The title is deleted through the service before the summary opens, so the screen
        // receives an id with no title behind it.
        AppTestSupport.send(new AccountTitleService(account.projectId, AccountTitleRepository.getAccountTitle(fuel),
                new ArrayList<>(), new ArrayList<>(), MethodRequest.DELETE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountTitleSummaryActivity.class);
        intent.putExtra(AccountTitleSummaryActivity.ACCOUNT_TITLE_ID, fuel);
        AccountTitleSummaryActivity summary = Ui.start(AccountTitleSummaryActivity.class, intent);

        // The screen opens without the deleted name rather than failing.
        assertFalse(Ui.texts(summary.findViewById(R.id.title)).contains("Fuel"));
    }

    @Test
    public void subTitleListPicksOneForAPayment() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        long fuel = addTitle(account.projectId, "Fuel");
        addSubTitle(account.projectId, fuel, "Diesel");
        addSubTitle(account.projectId, fuel, "Petrol");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubAccountTitleActivity.class);
        // These extras are keyed by plain strings; SELECT mode makes a row tap return its id
        // instead of opening the row.
        intent.putExtra("page_mode", ActivityPageModeEnum.SELECT.getMode());
        intent.putExtra("custodian_project_user", account.projectUserId);
        intent.putExtra("parent_id", fuel);
        SubAccountTitleActivity subs = Ui.start(SubAccountTitleActivity.class, intent);

        List<View> rows = Ui.rows(subs, R.id.recyclerData, 2);
        assertTrue(Ui.texts(rows.get(1)).contains("Petrol"));
        rows.get(1).findViewById(R.id.layoutSelectItem).performClick();
        // Picking a row sets RESULT_OK on the list screen itself.
        assertEquals(Activity.RESULT_OK, shadowOf(subs).getResultCode());
        // The default 0 would not match a stored title, so the name check also proves that the
        // extra was set.
        long picked = shadowOf(subs).getResultIntent().getLongExtra(SubAccountTitleActivity.SELECT_SUB_ACCOUNT_TITLE_ID_KEY, 0);
        assertEquals("Petrol", AccountTitleRepository.getAccountTitle(picked).getName());
    }

    @Test
    public void defaultTitlesAreAddedAsChosen() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultAccountTitleActivity.class);
        // The list is opened with an empty array of custodian team ids.
        intent.putExtra(DefaultAccountTitleActivity.CUSTODIAN_TEAM_IDS, new long[0]);
        DefaultAccountTitleActivity defaults = Ui.start(DefaultAccountTitleActivity.class, intent);
        // Five default titles are offered.
        List<View> rows = Ui.rows(defaults, R.id.recyclerData, 5);

        // All are offered checked; with none left, nothing is sent.
        for (View row : rows) row.findViewById(R.id.layoutData).performClick();
        // Every row has just been unchecked, so the submit has nothing to send.
        Ui.click(defaults, R.id.btnSubmit);
        // A non-empty toast appears and no title is saved.
        assertTrue(Ui.toast(), Ui.toast().length() > 0);
        assertTrue(names(account.projectId).isEmpty());
        // Re-checking the first and fourth rows selects exactly two titles.
        rows.get(0).findViewById(R.id.layoutData).performClick();
        rows.get(3).findViewById(R.id.layoutData).performClick();
        Ui.click(defaults, R.id.btnSubmit);
        AppTestSupport.waitFor(defaults::isFinishing);

        // The two titles are saved in row order, and the local database holds the same two.
        assertEquals(List.of("Transport", "Repairs"), names(account.projectId));
        assertEquals(2, AccountTitleRepository.getAccountTitles(account.projectId).size());
    }
}
