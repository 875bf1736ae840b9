package com.rallavan.valvatec.my_team;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.custodian_team.CustodianTeamService;
import com.rallavan.valvatec.model.server.invite.InviteService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Team screens' test steps: start a screen from its caller's intent, answer its dialogs, set up members. */
public final class TeamTestSupport {

    private TeamTestSupport() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the accept (or the other) button of the confirm dialog the screen shows now. */
    public static void answerDialog(AppCompatActivity activity, boolean accept) {
        idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("cancel_dialog");
        assertNotNull("no dialog shown", dialog);
        dialog.getView().findViewById(accept ? R.id.accept : R.id.reject).performClick();
        idle();
    }

    /** Picks the menu item at the position in the menu the screen shows now. */
    public static void chooseMenu(AppCompatActivity activity, int position) {
        idle();
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag("menu");
        assertNotNull("no menu shown", menu);
        RecyclerView list = menu.getView().findViewById(R.id.recyclerData);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutItem).performClick();
        idle();
    }

    /** Lays the list out and clicks the view with the id in the row at the position. */
    public static void clickRow(RecyclerView list, int position, int viewId) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    /** The intent of the screen the activity started last (the next one a user would see). */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** A team added to the signed-in user's project through the app's service. */
    public static CustodianTeam addTeam(AppTestSupport.Account account, String name) {
        CustodianTeam team = new CustodianTeam();
        team.setName(name);
        CustodianTeamService service = new CustodianTeamService(account.projectId, team, null, new ArrayList<>(), MethodRequest.POST);
        AppTestSupport.send(service);
        return service.getCustodianTeamFull().getCustodianTeam();
    }

    /** Invites a new phone number into the project with the role and teams; returns the phone. */
    public static String invite(AppTestSupport.Account account, ProjectUserTypeEnum type, List<CustodianTeam> teams) {
        String phone = AppTestSupport.newPhoneNumber();
        AppTestSupport.send(new InviteService(phone, UserUtils.getUserById(account.userId),
                ProjectRepository.getProject(account.projectId), type, teams, type == ProjectUserTypeEnum.CUSTODIAN ? null : new ProjectUserTeam()));
        return phone;
    }

    public static List<CustodianTeam> teams(AppTestSupport.Account account) {
        return CustodianTeamRepository.getCustodianTeamsByProject(account.projectId);
    }
}
