/*
 * Robolectric tests of shared form rows on the real screens that host them: a date-select row, the
 * coding and custodian-team sections of the contact form, info rows and list rows. Each test signs
 * in, starts its screen through start, which runs the full lifecycle and then makes one waitFor
 * check, and then reads or taps views by id. row forces a RecyclerView layout so that rows can be
 * found by position. Results are checked on screen, in a result intent or in the backend store's
 * records.
 */
package com.rallavan.valvatec.custom_view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.calendar_event.memo.add.AddMemoActivity;
import com.rallavan.valvatec.dialog.calender.month.MonthFragment;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.project.province.ProvinceActivity;
import com.rallavan.valvatec.user_account.user_account.UserAccountActivity;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.widget.contact.add_contact.AddContactActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import backend.Store;

/** The shared form views, on the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * Set up once, before any test in this class runs.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.backend();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The condition is already true, so this returns on waitFor's first check.
        AppTestSupport.waitFor(() -> true);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView only binds rows after a measure and a layout. A fixed 1080 by 8000 pixel
        // box leaves room for many rows; a row beyond it would have no view holder, and the next
        // line would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aSelectRowShowsTheDatePickedInTheCalendar() {
        AppTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMemoActivity.class);
        intent.putExtra(AddMemoActivity.CURRENT_DAY, "1403/02/10");
        AddMemoActivity memo = start(AddMemoActivity.class, intent);
        View date = memo.findViewById(R.id.layoutDate);
        String before = text(date, R.id.dataItem);
        // Digits on screen may be localized, so they are converted before looking for day 10.
        assertTrue(before, ShowNumberUtils.toEnglishDigits(before).contains("10"));
        assertEquals(View.GONE, date.findViewById(R.id.clearItem).getVisibility());
        date.findViewById(R.id.layoutSelectItem).performClick();
        // The calendar appears asynchronously, so the test polls until its fragment tag is found.
        AppTestSupport.waitFor(() -> memo.getSupportFragmentManager().findFragmentByTag("calender_dialog") != null);
        MonthFragment page = null;
        // The pager keeps several month pages as child fragments and only a resumed one is the
        // page on screen; page == null keeps the first match.
        for (Fragment f : memo.getSupportFragmentManager().findFragmentByTag("calender_dialog").getChildFragmentManager().getFragments())
            if (f instanceof MonthFragment && f.isResumed() && page == null) page = (MonthFragment) f;
        // 1403/02/01 is a Saturday, so the fourth cell of the first row is the 4th.
        page.getView().findViewById(R.id.layoutDay0104).findViewById(R.id.layoutBackgroundDay).performClick();
        // Waits for the row text to change from its earlier value, then expects the picked day 4.
        AppTestSupport.waitFor(() -> !text(date, R.id.dataItem).equals(before));
        assertTrue(text(date, R.id.dataItem), ShowNumberUtils.toEnglishDigits(text(date, R.id.dataItem)).contains("4"));
    }

    @Test
    public void codingsAndTeamsOfAContactReachTheServer() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CustodianTeam first = TeamTestSupport.addTeam(account, "Branch A");
        TeamTestSupport.addTeam(account, "Branch B");
        AddContactActivity add = start(AddContactActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class));
        ((EditText) add.findViewById(R.id.name)).setText("Supplier");
        View single = add.findViewById(R.id.layoutSingleCoding);
        View serial = add.findViewById(R.id.layoutSerialCoding);
        // Each switch click turns on its coding section, so that section's code rows exist for the
        // steps below.
        single.findViewById(R.id.layoutSwitch).performClick();
        serial.findViewById(R.id.layoutSwitch).performClick();
        ((EditText) row(serial.findViewById(R.id.recyclerCode), 0).findViewById(R.id.code)).setText("12");

        // Both teams start chosen; the new one is taken off.
        RecyclerView teams = add.findViewById(R.id.layoutCustodianTeams).findViewById(R.id.recyclerCustodianTeams);
        assertEquals(2, teams.getAdapter().getItemCount());
        // Rows are matched by their label because the order of the two teams is not assumed;
        // clicking the row's layout unticks that team.
        for (int i = 0; i < 2; i++)
            if (((TextView) row(teams, i).findViewById(R.id.checkBox)).getText().toString().equals("Branch B"))
                row(teams, i).findViewById(R.id.layoutData).performClick();

        // The single code is still empty: the row says so and nothing is sent.
        add.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(() -> true);
        View singleRow = row(single.findViewById(R.id.recyclerCode), 0);
        // The empty single code puts an error on its field and the screen stays open, so no
        // contact was sent.
        assertTrue(((TextInputLayout) singleRow.findViewById(R.id.layoutCode)).isErrorEnabled());
        assertFalse(add.isFinishing());
        ((EditText) singleRow.findViewById(R.id.code)).setText("۵۰۰۱");
        add.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(add::isFinishing);

        // The contact is found by name and project in the backend store; get(0) fails if none was
        // saved.
        Store.Record contact = AppTestSupport.backend().store().find(r -> r.model.equals("Contact")
                && r.data.get("name").getAsString().equals("Supplier") && r.data.get("project_id").getAsLong() == account.projectId).get(0);
        // The code typed in Persian digits is stored with the Latin digits asserted here.
        assertEquals("5001", contact.data.getAsJsonObject("single_accounting_code").get("code").getAsString());
        JsonObject serialCode = contact.data.getAsJsonArray("serial_accounting_codes").get(0).getAsJsonObject();
        assertEquals("12", serialCode.get("code").getAsString());
        List<Long> teamIds = new ArrayList<>();
        contact.data.getAsJsonArray("team_ids").forEach(id -> teamIds.add(id.getAsLong()));
        // Only the first team remains, matching the untick of Branch B above.
        assertEquals(List.of(first.getId()), teamIds);
    }

    @Test
    public void infoRowsAndListRowsShowTheirData() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        UserAccountActivity user = start(UserAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserAccountActivity.class));
        View phone = user.findViewById(R.id.phoneNumber);
        assertEquals(user.getString(R.string.phone_number), text(phone, R.id.titleItem));
        // The number is shown with localized digits, so it is converted before comparing it with
        // the account's.
        assertEquals(account.phoneNumber, ShowNumberUtils.toEnglishDigits(text(phone, R.id.dataItem)));
        assertEquals(View.GONE, user.findViewById(R.id.email).getVisibility()); // no email given

        ProvinceActivity provinces = start(ProvinceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProvinceActivity.class));
        RecyclerView list = provinces.findViewById(R.id.recyclerData);
        // Provinces load asynchronously, so at least three rows must be bound before searching.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        View isfahan = null;
        // Isfahan is searched by title because its position is not assumed; row lays the list out
        // again on each call.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (text(row(list, i), R.id.titleItem).equals("Isfahan")) isfahan = row(list, i);
        assertNotNull(isfahan);
        isfahan.findViewById(R.id.layoutSelectItem).performClick();
        AppTestSupport.waitFor(provinces::isFinishing);
        // Tapping the row finishes the screen with the province's name in its result intent.
        assertEquals("Isfahan", shadowOf(provinces).getResultIntent().getStringExtra(ProvinceActivity.PROVINCE_NAME));
    }
}
