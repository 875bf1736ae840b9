/*
 * Opens the project chooser for an invited member and checks where each of three projects leads. A
 * confirmed dialog on the project made with the false flag opens the project form. The project
 * made with the true flag goes straight to the role screen. A confirmed dialog on the account's
 * own project opens the member's profile. The user is passed as a serialized bundle, read from
 * local data by the id the backend store gave the invited phone. Rows are looked up by title, so
 * the test does not rely on list order.
 */
package com.rallavan.valvatec.my_team.select_project;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.my_team.member_project_profile.MemberProjectProfileActivity;
import com.rallavan.valvatec.my_team.select_role.SelectRoleActivity;
import com.rallavan.valvatec.project.add_project.AddProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectProjectActivityTest {

    /** Of the owner's three projects: the member's own opens their access, one without details asks for them, the other goes on to the roles. */
    @Test
    public void choosesAProjectForTheMember() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        TeamTestSupport.completeProject(account);
        TeamTestSupport.newProject("Bridge site", true);
        TeamTestSupport.newProject("Depot", false);
        String phone = TeamTestSupport.invite(account, ProjectUserTypeEnum.ADMIN, new ArrayList<>());

        Bundle bundle = new Bundle();
        bundle.putSerializable("user", UserUtils.getUserById(AppTestSupport.backend().store().userByPhone(phone).id));
        Intent intent = TeamTestSupport.intent(SelectProjectActivity.class, "user_bundle", bundle, "owner_id", account.userId);
        SelectProjectActivity select = TeamTestSupport.start(SelectProjectActivity.class, intent);
        RecyclerView projects = select.findViewById(R.id.recyclerData);
        // Exactly three rows: the account's project and the two made here.
        assertEquals(3, projects.getAdapter().getItemCount());

        clickRow(projects, row(projects, "Depot"), R.id.layoutSelectItem);
        answerDialog(select, true);
        assertEquals(AddProjectActivity.class.getName(), started(select).getComponent().getClassName());

        clickRow(projects, row(projects, "Bridge site"), R.id.layoutSelectItem);
        // Kept as an Intent so its target can be checked; no dialog is answered for this project.
        Intent role = started(select);
        assertEquals(SelectRoleActivity.class.getName(), role.getComponent().getClassName());

        clickRow(projects, row(projects, ProjectRepository.getProject(account.projectId).getName()), R.id.layoutSelectItem);
        answerDialog(select, true);
        assertEquals(MemberProjectProfileActivity.class.getName(), started(select).getComponent().getClassName());
    }

    /**
     * Returns the adapter position whose titleItem text equals the name. The list is laid out
     * first so view holders exist before they are read. The test fails with an AssertionError when
     * no row matches.
     */
    private static int row(RecyclerView list, String name) {
        TeamTestSupport.layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.titleItem)).getText().toString().equals(name))
                return i;
        throw new AssertionError("no project " + name);
    }
}
