/*
 * Checks the shared-projects list of a user invited into two projects of one owner: as admin of
 * the owner's first project and as manager of a second project with one team. The invited user
 * signs in, accepts both invitations and syncs before the screen opens. The list must show both
 * projects, and tapping the first row starts the members screen.
 */
package com.rallavan.valvatec.my_team.shared_projects;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.invite.AcceptInvitationService;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.my_team.project_members.ProjectMembersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedProjectActivityTest {

    /** A user made admin of one owner's project and manager in another sees both, after accepting, and opens one's members. */
    @Test
    public void listsProjectsSharedWithMe() {
        AppTestSupport.Account owner = AppTestSupport.signIn();
        Project bridge = TeamTestSupport.newProject("Bridge site", true);
        // The team belongs to the new project, so the manager invitation below can name it.
        CustodianTeam north = TeamTestSupport.addTeam(bridge.getId(), "North branch");
        String phone = AppTestSupport.newPhoneNumber();
        TeamTestSupport.invite(owner, owner.projectId, phone, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        TeamTestSupport.invite(owner, bridge.getId(), phone, ProjectUserTypeEnum.MANAGER, List.of(north));

        long projectUserId = TeamTestSupport.signInInvited(phone);
        long userId = UserUtils.getCurrentUserId();
        // Both invitations are accepted before the sync, and the list below expects both projects.
        for (long projectId : new long[]{owner.projectId, bridge.getId()})
            AppTestSupport.send(new AcceptInvitationService(userId, ProjectRepository.getProject(projectId)));
        // Runs the sync with the invited user's id and the project user id that signInInvited
        // returned.
        AppTestSupport.sync(userId, projectUserId);

        SharedProjectActivity shared = TeamTestSupport.start(SharedProjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SharedProjectActivity.class));
        RecyclerView projects = shared.findViewById(R.id.recyclerData);
        assertEquals(2, projects.getAdapter().getItemCount());
        // Row 0 is tapped without checking its title, so the check holds for whichever project
        // lists first.
        clickRow(projects, 0, R.id.layoutData);
        Intent members = started(shared);
        assertEquals(ProjectMembersActivity.class.getName(), members.getComponent().getClassName());
    }
}
