/*
 * Drives the phone-number check screen under Robolectric through an invitation and checks where
 * each submit leads. One intent carrying the owner and project ids is reused across launches, so
 * every launch sees the same project. Between launches the number's backend state changes. At
 * first it belongs to no user. After the role screen it is a pending admin, so the same number has
 * to take a different route on the second check. A final launch without the project extra checks
 * the route taken when the screen is opened from my team.
 */
package com.rallavan.valvatec.my_team.check_phone_number;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.my_team.member_project_profile.MemberProjectProfileActivity;
import com.rallavan.valvatec.my_team.select_project.SelectProjectActivity;
import com.rallavan.valvatec.my_team.select_role.SelectRoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CheckPhoneNumberActivityTest {

    /** The owner checks a new number (after an empty one), goes on to the roles and invites an admin; checked again, the number opens its access, or from my team the projects. */
    @Test
    public void checkNumberThenInviteAdmin() {
        // The signed-in account supplies the user id and project id that go into the screen's
        // extras and are later used to look up the project's members.
        AppTestSupport.Account account = AppTestSupport.signIn();
        Intent intent = TeamTestSupport.intent(CheckPhoneNumberActivity.class, "owner", account.userId, "project", account.projectId);
        CheckPhoneNumberActivity check = start(CheckPhoneNumberActivity.class, intent);

        // Submitting an empty field has to switch on the error of the surrounding TextInputLayout
        // rather than start another screen.
        check.findViewById(R.id.btnSubmit).performClick();
        assertTrue(((TextInputLayout) check.findViewById(R.id.layoutPhoneNumber)).isErrorEnabled());

        // A freshly generated number, so the backend's lookup by phone finds it only after the
        // invite below.
        String phone = AppTestSupport.newPhoneNumber();
        ((EditText) check.findViewById(R.id.phoneNumber)).setText(phone);
        check.findViewById(R.id.btnSubmit).performClick();
        // The dialog tagged cancel_dialog appears only after the submit's work completes, so the
        // test waits for it; answering earlier would find no dialog.
        AppTestSupport.waitFor(() -> check.getSupportFragmentManager().findFragmentByTag("cancel_dialog") != null);
        answerDialog(check, true);
        // Robolectric records the started intent without running the next activity, so the test
        // reads the intent and starts SelectRoleActivity itself with it.
        Intent role = started(check);
        assertEquals(SelectRoleActivity.class.getName(), role.getComponent().getClassName());

        SelectRoleActivity select = start(SelectRoleActivity.class, role);
        select.findViewById(R.id.admin).performClick();
        answerDialog(select, true);
        // The role screen finishing marks the end of the invite, and only after that are the
        // backend user and the local project rows checked.
        AppTestSupport.waitFor(select::isFinishing);

        Store.User invited = AppTestSupport.backend().store().userByPhone(phone);
        assertNotNull(invited);
        List<ProjectUser> members = ProjectRepository.getAllProjectUsers(account.projectId);
        // get() throws when no project row has the invited user's id, so a missing membership
        // fails here before the type and state asserts.
        ProjectUser admin = members.stream().filter(pu -> pu.getUserId() == invited.id).findFirst().get();
        assertEquals(ProjectUserTypeEnum.ADMIN, admin.getUserType());
        assertEquals(ProjectUserStateEnum.PENDING, admin.getState());

        // Same intent, same number: now it has a pending admin row in the project, so confirming
        // opens that member's project profile instead of the role choice.
        CheckPhoneNumberActivity again = start(CheckPhoneNumberActivity.class, intent);
        ((EditText) again.findViewById(R.id.phoneNumber)).setText(phone);
        again.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("cancel_dialog") != null);
        answerDialog(again, true);
        Intent access = started(again);
        assertEquals(MemberProjectProfileActivity.class.getName(), access.getComponent().getClassName());
        // The default of 0 makes the assert fail if the user_id extra is absent.
        assertEquals(invited.id, access.getLongExtra("user_id", 0));

        // From my team (no project), the number is invited to a project chosen next.
        CheckPhoneNumberActivity fromTeam = start(CheckPhoneNumberActivity.class,
                TeamTestSupport.intent(CheckPhoneNumberActivity.class, "owner", account.userId));
        ((EditText) fromTeam.findViewById(R.id.phoneNumber)).setText(phone);
        fromTeam.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> fromTeam.getSupportFragmentManager().findFragmentByTag("cancel_dialog") != null);
        answerDialog(fromTeam, true);
        // Without a project extra the screen goes to project selection rather than role choice.
        assertEquals(SelectProjectActivity.class.getName(), started(fromTeam).getComponent().getClassName());
    }
}
