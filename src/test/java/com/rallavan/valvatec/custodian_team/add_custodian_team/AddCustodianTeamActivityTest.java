/*
 * Adds two teams through the team creation screen. The first attempt has an empty name and must
 * show the name error. The name is then typed, the coding switch is turned on, and a code is
 * entered in the code list's first row before submitting. The id in the result intent identifies
 * the first team, and a second team is added in a single pass. The local team list and the project
 * record's teams array must each grow by two. Reopening the screen in edit mode with the first id
 * checks that the code was saved.
 */
package com.rallavan.valvatec.custodian_team.add_custodian_team;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.my_team.TeamTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddCustodianTeamActivityTest {

    /** Two teams are added from the project settings' intent, the first with its code; a missing name is refused first. */
    @Test
    public void addsTwoTeams() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // Counted first because the signed-in account may already have teams; the checks below
        // compare against before + 2.
        int before = TeamTestSupport.teams(account).size();
        AddCustodianTeamActivity first = add(account, "");
        assertTrue(((TextInputLayout) first.findViewById(R.id.layoutName)).isErrorEnabled());
        ((EditText) first.findViewById(R.id.name)).setText("North branch");
        View coding = first.findViewById(R.id.layoutCoding);
        // Turning the switch on shows the code list. Idling lets it build, and layout gives it
        // view holders so position 0 can be read.
        coding.findViewById(R.id.layoutSwitch).performClick();
        TeamTestSupport.idle();
        RecyclerView codes = coding.findViewById(R.id.recyclerCode);
        TeamTestSupport.layout(codes);
        ((EditText) codes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.code)).setText("2201");
        first.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(first::isFinishing);
        // The new team's id comes back under id_submit, with 0 as the default; it is used below to
        // find the first team among all of them.
        long firstId = shadowOf(first).getResultIntent().getLongExtra("id_submit", 0);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        AddCustodianTeamActivity second = add(account, "South branch");
        // This name is not empty, so the submit made inside add goes through and the screen
        // finishes.
        AppTestSupport.waitFor(second::isFinishing);

        List<CustodianTeam> teams = TeamTestSupport.teams(account);
        assertEquals(before + 2, teams.size());
        assertEquals("North branch", teams.stream().filter(t -> t.getId() == firstId).findFirst().get().getName());
        // Checked for presence first so that a missing teams field fails here rather than inside
        // getAsJsonArray.
        assertNotNull(AppTestSupport.backend().store().record("Project", account.projectId).data.get("teams"));
        assertEquals(before + 2, AppTestSupport.backend().store().record("Project", account.projectId).data.getAsJsonArray("teams").size());

        // Opened to edit, the first team shows its code.
        AddCustodianTeamActivity edit = TeamTestSupport.start(AddCustodianTeamActivity.class, TeamTestSupport.intent(
                AddCustodianTeamActivity.class, "id_project", account.projectId, "id_edit", firstId));
        RecyclerView saved = edit.findViewById(R.id.layoutCoding).findViewById(R.id.recyclerCode);
        TeamTestSupport.layout(saved);
        // The code typed as "2201" is expected back in the digits the expected string uses, not
        // the ASCII digits that were typed.
        assertEquals("۲۲۰۱", ((EditText) saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.code)).getText().toString());
    }

    /**
     * Opens the screen for the project, types the given name (which may be empty), submits, and
     * idles. It does not wait for the screen to finish, so the caller decides whether a refusal or
     * a close is expected.
     */
    private static AddCustodianTeamActivity add(AppTestSupport.Account account, String name) {
        Intent intent = TeamTestSupport.intent(AddCustodianTeamActivity.class, "id_project", account.projectId);
        AddCustodianTeamActivity activity = TeamTestSupport.start(AddCustodianTeamActivity.class, intent);
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        activity.findViewById(R.id.layoutSubmit).performClick();
        TeamTestSupport.idle();
        return activity;
    }
}
