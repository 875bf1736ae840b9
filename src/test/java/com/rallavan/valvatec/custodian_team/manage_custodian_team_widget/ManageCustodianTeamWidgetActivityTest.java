/*
 * Gives a team one of the project's hashtags from the team screen. Two hashtags are posted to the
 * server. The team screen's hashtag settings button is clicked, and the intent it started launches
 * the widget screen, whose list must show both. Typing "trav" narrows the list to one row, which
 * is selected and submitted. Every project hashtag in the backend is then checked: only "travel"
 * may hold the team's id in team_ids.
 */
package com.rallavan.valvatec.custodian_team.manage_custodian_team_widget;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custodian_team.show_custodian_team.ShowCustodianTeamActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.widget.HashtagService;
import com.rallavan.valvatec.my_team.TeamTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManageCustodianTeamWidgetActivityTest {

    /** Of the project's two hashtags, one is searched for and given to the team from the team screen. */
    @Test
    public void givesTheTeamAHashtag() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CustodianTeam north = TeamTestSupport.addTeam(account, "North branch");
        // Each hashtag is posted straight through HashtagService with a color and an empty list,
        // for the account's project.
        for (String name : new String[]{"fuel", "travel"}) {
            Hashtag hashtag = new Hashtag();
            hashtag.setName(name);
            hashtag.setColor("#FF0000");
            AppTestSupport.send(new HashtagService(account.projectId, hashtag, new ArrayList<>(), MethodRequest.POST));
        }
        Intent show = TeamTestSupport.intent(ShowCustodianTeamActivity.class, "team_id_key", north.getId());
        ShowCustodianTeamActivity team = TeamTestSupport.start(ShowCustodianTeamActivity.class, show);
        team.findViewById(R.id.hashtagsView).findViewById(R.id.btnSetting).performClick();

        ManageCustodianTeamWidgetActivity widgets = TeamTestSupport.start(ManageCustodianTeamWidgetActivity.class, started(team));
        RecyclerView list = widgets.findViewById(R.id.recyclerData);
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) widgets.findViewById(R.id.search)).setText("trav");
        // Idles so the search filter has run before the rows are counted again; "trav" matches
        // only "travel".
        TeamTestSupport.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0, R.id.layoutData);
        widgets.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(widgets::isFinishing);

        Store store = AppTestSupport.backend().store();
        // Only this project's Hashtag records are checked, matched by project_id.
        List<Store.Record> hashtags = store.find(r -> r.model.equals("Hashtag") && r.data.get("project_id").getAsLong() == account.projectId);
        // Wrapped as a JsonPrimitive so that contains compares JSON elements against the entries
        // of team_ids.
        JsonPrimitive teamId = new JsonPrimitive(north.getId());
        // Both directions are checked: "travel" must list the team, and the other hashtag must
        // not.
        for (Store.Record hashtag : hashtags)
            if (hashtag.data.get("name").getAsString().equals("travel")) assertTrue(hashtag.data.getAsJsonArray("team_ids").contains(teamId));
            else assertFalse(hashtag.data.getAsJsonArray("team_ids").contains(teamId));
    }
}
