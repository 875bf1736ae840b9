/*
 * Tests the member profile screen for a member who has been invited but has not yet accepted. The
 * test opens the profile by the invited user's id and checks that the name area carries the
 * pending label. It then checks the size of the project list, opens one row as the member's
 * project profile, and uses the add button to offer project selection.
 */
package com.rallavan.valvatec.my_team.member_profile;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.my_team.member_project_profile.MemberProjectProfileActivity;
import com.rallavan.valvatec.my_team.select_project.SelectProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MemberProfileActivityTest {

    /** An invited member's profile lists the project they are pending in, opens it, and offers more projects. */
    @Test
    public void showsTheMembersProjects() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // An admin is invited with an empty team list, so the profile only reflects the project
        // membership.
        String phone = TeamTestSupport.invite(account, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        long userId = AppTestSupport.backend().store().userByPhone(phone).id;
        Intent intent = TeamTestSupport.intent(MemberProfileActivity.class, "user_id_key", userId);
        MemberProfileActivity profile = TeamTestSupport.start(MemberProfileActivity.class, intent);

        // The pending state is shown by the name text containing the pending_member string
        // resource, not by a separate view.
        assertTrue(((TextView) profile.findViewById(R.id.name)).getText().toString().contains(
                profile.getString(R.string.pending_member)));
        RecyclerView projects = profile.findViewById(R.id.recyclerData);
        // Two rows are expected; clicking row 1 must open the project profile for this member.
        assertEquals(2, projects.getAdapter().getItemCount());
        clickRow(projects, 1, R.id.layoutData);
        Intent project = started(profile);
        assertEquals(MemberProjectProfileActivity.class.getName(), project.getComponent().getClassName());
        // The user id reaches the project profile as user_id, and the default of 0 makes a missing
        // extra fail.
        assertEquals(userId, project.getLongExtra("user_id", 0));

        profile.findViewById(R.id.layoutAddElement).performClick();
        assertEquals(SelectProjectActivity.class.getName(), started(profile).getComponent().getClassName());
    }
}
