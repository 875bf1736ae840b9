/*
 * Drives the level creation screen from the team levels screen. The add helper clicks the add
 * button, launches the level screen with the intent the levels screen started, types a name and
 * submits. For non-empty names it also waits for the finish and checks RESULT_OK. The first test
 * checks that empty names are refused and that two named levels are listed, numbered, ahead of one
 * more row. The second checks that back asks through a dialog when a name was typed and closes at
 * once when none was.
 */
package com.rallavan.valvatec.custodian_team.add_custodian_team_level;

import static com.rallavan.valvatec.custodian_team.TeamLevelSupport.levels;
import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custodian_team.TeamLevelSupport;
import com.rallavan.valvatec.custodian_team.manage_levels.ManageCustodianTeamLevelActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.my_team.TeamTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddCustodianTeamLevelActivityTest {

    /** Two levels are added from the levels screen (an empty name is refused) and come before the final level. */
    @Test
    public void addsTwoLevels() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CustodianTeam team = TeamTestSupport.addTeam(account, "North branch");
        ManageCustodianTeamLevelActivity manage = TeamLevelSupport.manage(team);

        // The first empty attempt's screen is dropped; the second is kept to check the error and
        // that it stays open.
        add(manage, "");
        AddCustodianTeamLevelActivity refused = add(manage, "");
        assertTrue(((TextInputLayout) refused.findViewById(R.id.layoutName)).isErrorEnabled());
        assertFalse(refused.isFinishing());
        add(manage, "Accountant");
        add(manage, "Head office");

        // Reopened so the list is loaded again with the two new levels.
        manage = TeamLevelSupport.manage(team);
        // Three rows: the two added levels plus one more already on the team, which comes after
        // them.
        assertEquals(3, levels(manage).getAdapter().getItemCount());
        TeamTestSupport.clickRow(levels(manage), 0, 0);
        // Labels carry a number prefix before the name, and the first level added sits at position
        // 0.
        assertEquals("۱. Accountant", ((TextView) levels(manage).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.levelName)).getText().toString());
        assertEquals("۲. Head office", ((TextView) levels(manage).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.levelName)).getText().toString());
    }

    /** Back asks before dropping a typed name, and closes at once when nothing was typed. */
    @Test
    public void backAsksOnlyWhenTheNameWasTyped() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        ManageCustodianTeamLevelActivity manage = TeamLevelSupport.manage(TeamTestSupport.addTeam(account, "North branch"));
        manage.findViewById(R.id.addElement).performClick();
        // The one intent the levels screen started is reused for both launches below.
        Intent intent = started(manage);

        AddCustodianTeamLevelActivity typed = TeamTestSupport.start(AddCustodianTeamLevelActivity.class, intent);
        ((EditText) typed.findViewById(R.id.name)).setText("Accountant");
        // Called directly on the activity. With a name typed, it must show a question instead of
        // finishing.
        typed.onBackPressed();
        assertFalse(typed.isFinishing());
        // A true answer accepts dropping the typed name, which then finishes the screen.
        answerDialog(typed, true);
        assertTrue(typed.isFinishing());

        // Same intent again, with nothing typed this time, so back alone must finish it.
        AddCustodianTeamLevelActivity untouched = TeamTestSupport.start(AddCustodianTeamLevelActivity.class, intent);
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());
    }

    private static AddCustodianTeamLevelActivity add(ManageCustodianTeamLevelActivity manage, String name) {
        manage.findViewById(R.id.addElement).performClick();
        Intent intent = started(manage);
        AddCustodianTeamLevelActivity activity = TeamTestSupport.start(AddCustodianTeamLevelActivity.class, intent);
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        activity.findViewById(R.id.layoutSubmit).performClick();
        // Empty names are refused and the screen stays open, so the finish wait and the result
        // check apply only to named levels.
        if (!name.isEmpty()) {
            AppTestSupport.waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
        // Idles so the levels screen handles the result before the next add or reload.
        TeamTestSupport.idle();
        return activity;
    }
}
