/*
 * Tests the project members screen opened with a project id. It lists the owner with two invited
 * admins, and a member row opens that member's project profile. Adding goes through two confirmed
 * steps, editing the user's name and then completing the project. The test makes each change
 * itself and feeds an OK result back through Robolectric's shadow, since the started screens never
 * run. Only when both are done does adding open the number check with the owner's id.
 */
package com.rallavan.valvatec.my_team.project_members;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.my_team.check_phone_number.CheckPhoneNumberActivity;
import com.rallavan.valvatec.my_team.member_project_profile.MemberProjectProfileActivity;
import com.rallavan.valvatec.project.add_project.AddProjectActivity;
import com.rallavan.valvatec.user_account.edit_user_info.EditUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProjectMembersActivityTest {

    /** The project's members are listed and open their profile; adding asks for the user's name, then the project's details, then checks a number for the project's owner. */
    @Test
    public void listsMembersAndAdds() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        TeamTestSupport.invite(account, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        TeamTestSupport.invite(account, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        Intent intent = TeamTestSupport.intent(ProjectMembersActivity.class, "project_id_key", account.projectId);
        ProjectMembersActivity activity = TeamTestSupport.start(ProjectMembersActivity.class, intent);

        RecyclerView list = activity.findViewById(R.id.recyclerData);
        list.measure(0, 0);
        // A manual layout tall enough that position 3 has a view holder to click.
        list.layout(0, 0, 1000, 3000);
        // Five rows are expected for the owner and the two invited admins.
        assertEquals(5, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.layoutData).performClick();
        Intent profile = started(activity);
        assertEquals(MemberProjectProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened for this project, and the default of 0 fails if project_id is
        // missing.
        assertEquals(account.projectId, profile.getLongExtra("project_id", 0));

        activity.findViewById(R.id.layoutAddElement).performClick();
        answerDialog(activity, true);
        Intent edit = started(activity);
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());

        // The test sets the name itself because the edit screen it started never runs.
        User user = UserUtils.getCurrentUser();
        user.setFirstName("Sara");
        user.setLastName("Amini");
        UserUtils.saveUser(user);
        // The OK result leads to another dialog, this time for the project details.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        answerDialog(activity, true);
        Intent editProject = started(activity);
        assertEquals(AddProjectActivity.class.getName(), editProject.getComponent().getClassName());

        // The project is completed before the result arrives, so the screen goes on to the number
        // check with the account's user id as owner.
        TeamTestSupport.completeProject(account);
        shadowOf(activity).receiveResult(editProject, Activity.RESULT_OK, null);
        Intent check = started(activity);
        assertEquals(CheckPhoneNumberActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(account.userId, check.getLongExtra("owner", 0));
    }
}
