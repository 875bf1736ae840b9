package com.rallavan.valvatec.my_team.member_project_profile;

import static com.rallavan.valvatec.my_team.TeamTestSupport.answerDialog;
import static com.rallavan.valvatec.my_team.TeamTestSupport.chooseMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.my_team.TeamTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MemberProjectProfileActivityTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.backend();
    }

    /** A pending admin's invitation is taken back; an active admin is deactivated and activated again. */
    @Test
    public void deletesInvitationDeactivatesAndActivates() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        String pending = TeamTestSupport.invite(account, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        String active = TeamTestSupport.invite(account, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        long activeId = TeamTestSupport.accept(account, active);
        Store.Record admin = TeamTestSupport.projectUser(account, active);

        MemberProjectProfileActivity first = open(account, AppTestSupport.backend().store().userByPhone(pending).id);
        assertEquals(View.VISIBLE, first.findViewById(R.id.adminBox).getVisibility());
        Store.Record invitation = TeamTestSupport.projectUser(account, pending);
        adminMenu(first);
        AppTestSupport.waitFor(() -> AppTestSupport.backend().store().record("ProjectUser", invitation.id) == null);
        AppTestSupport.waitFor(first::isFinishing);

        MemberProjectProfileActivity second = open(account, activeId);
        adminMenu(second);
        AppTestSupport.waitFor(() -> admin.data.get("state").getAsInt() == 40);
        AppTestSupport.waitFor(() -> ProjectUserRepository.getProjectUser(admin.id).getState() == ProjectUserStateEnum.INACTIVE);
        adminMenu(second);
        AppTestSupport.waitFor(() -> admin.data.get("state").getAsInt() == 1);
        AppTestSupport.waitFor(() -> ProjectUserRepository.getProjectUser(admin.id).getState() == ProjectUserStateEnum.ACTIVE);
        assertTrue(!second.isFinishing());
    }

    private static MemberProjectProfileActivity open(AppTestSupport.Account account, long userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberProjectProfileActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("project_id", account.projectId);
        return TeamTestSupport.start(MemberProjectProfileActivity.class, intent);
    }

    /** The first item of the admin box's menu, confirmed. */
    private static void adminMenu(MemberProjectProfileActivity activity) {
        activity.findViewById(R.id.adminMenu).performClick();
        chooseMenu(activity, 0);
        answerDialog(activity, true);
    }
}
