/*
 * Tests the team screen with two pending admins in the signed-in account's project. It opens
 * without an intent and checks the project list and that project's pending count. It then switches
 * to the members view and checks its row count, and finally checks that adding asks through a
 * dialog and leads to editing the user's info.
 */
package com.rallavan.valvatec.my_team.my_team;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.user_account.edit_user_info.EditUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {

    /** Two invited members show under the project and in the members list; adding asks for a name first. */
    @Test
    public void projectsMembersAndAdd() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        TeamTestSupport.invite(account, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        TeamTestSupport.invite(account, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        // A null intent, so the screen starts from the signed-in state alone.
        MyTeamActivity activity = TeamTestSupport.start(MyTeamActivity.class, null);

        RecyclerView list = activity.findViewById(R.id.recyclerData);
        // The project view lists only the account's one project.
        assertEquals(1, list.getAdapter().getItemCount());
        // Measures and lays out the list by hand so that getChildAt(0) returns a row to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView pending = list.getChildAt(0).findViewById(R.id.pendingCount);
        // The two invites show as a pending count of two in Persian digits.
        assertEquals("۲", pending.getText().toString());

        activity.findViewById(R.id.member).performClick();
        // Lets the switch to members finish before the item count is read.
        TeamTestSupport.idle();
        // owner, the pending header and the two invited members
        assertEquals(4, list.getAdapter().getItemCount());

        activity.findViewById(R.id.layoutAddElement).performClick();
        answerDialog(activity, true);
        assertEquals(EditUserInfoActivity.class.getName(), started(activity).getComponent().getClassName());
    }
}
