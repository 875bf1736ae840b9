package com.rallavan.valvatec.my_team;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.custodian_team.CustodianTeamService;
import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.model.server.invite.InviteService;
import com.rallavan.valvatec.model.server.login_register.RegisterService;
import com.rallavan.valvatec.model.server.login_register.VerificationRegisterService;
import com.rallavan.valvatec.model.server.project.ProjectService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.my_team.select_role.SelectRoleActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** Team screens' test steps: start a screen from its caller's intent, answer its dialogs, set up members. */
public final class TeamTestSupport {

    private TeamTestSupport() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The Intent a caller builds for the screen: extras as key, value pairs (Long, Integer, long[], Bundle). */
    public static Intent intent(Class<?> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            Object value = extras[i + 1];
            if (value instanceof Long) intent.putExtra(key, (Long) value);
            else if (value instanceof Integer) intent.putExtra(key, (Integer) value);
            else if (value instanceof long[]) intent.putExtra(key, (long[]) value);
            else intent.putExtra(key, (Bundle) value);
        }
        return intent;
    }

    /** The roles screen for a phone number without an account, as the phone check opens it. */
    public static SelectRoleActivity selectRole(long ownerId, long projectId, String phone) {
        User user = new User();
        user.setPhoneNumber(phone);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        return start(SelectRoleActivity.class, intent(SelectRoleActivity.class,
                "user_bundle", bundle, "owner_id", ownerId, "project_id", projectId));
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

    public static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
    }

    /** Lays the list out and clicks the view with the id in the row at the position. */
    public static void clickRow(RecyclerView list, int position, int viewId) {
        layout(list);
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
        return addTeam(account.projectId, name);
    }

    public static CustodianTeam addTeam(long projectId, String name) {
        CustodianTeam team = new CustodianTeam();
        team.setName(name);
        CustodianTeamService service = new CustodianTeamService(projectId, team, null, new ArrayList<>(), MethodRequest.POST);
        AppTestSupport.send(service);
        return service.getCustodianTeamFull().getCustodianTeam();
    }

    /** Invites a new phone number into the project with the role and teams; returns the phone. */
    public static String invite(AppTestSupport.Account account, ProjectUserTypeEnum type, List<CustodianTeam> teams) {
        return invite(account, account.projectId, AppTestSupport.newPhoneNumber(), type, teams);
    }

    public static String invite(AppTestSupport.Account account, long projectId, String phone, ProjectUserTypeEnum type, List<CustodianTeam> teams) {
        AppTestSupport.send(new InviteService(phone, UserUtils.getUserById(account.userId),
                ProjectRepository.getProject(projectId), type, teams, type == ProjectUserTypeEnum.CUSTODIAN ? null : new ProjectUserTeam()));
        return phone;
    }

    /**
     * The signed-in user logs out; the invited phone number registers, verifies and syncs, as a
     * new user of the app does (syncing through the panel they were invited to). Returns that
     * project user's id.
     */
    public static long signInInvited(String phone) {
        UserUtils.logout();
        AppTestSupport.send(new RegisterService(phone, AppTestSupport.PASSWORD, new DeviceEntity(RuntimeEnvironment.getApplication()), null));
        AppTestSupport.send(new VerificationRegisterService(phone, AppTestSupport.code(phone)));
        long userId = UserUtils.getCurrentUserId();
        long projectUserId = AppTestSupport.backend().store().find(r -> r.model.equals("ProjectUser")
                && r.data.get("user_id").getAsLong() == userId).get(0).id;
        AppTestSupport.sync(userId, projectUserId);
        return projectUserId;
    }

    /**
     * The invited user with that phone takes the invitation (as their app's accept does on the
     * server); the signed-in owner's app then syncs it. Returns the invitee's user id.
     */
    public static long accept(AppTestSupport.Account account, String phone) {
        Store store = AppTestSupport.backend().store();
        long userId = store.userByPhone(phone).id;
        for (Store.Record projectUser : store.find(r -> r.model.equals("ProjectUser")
                && r.data.get("user_id").getAsLong() == userId)) {
            projectUser.data.addProperty("state", 1);
            projectUser.data.addProperty("accepted", true);
            store.put("ProjectUser", projectUser.id, projectUser.data, projectUser.userIds, null);
        }
        AppTestSupport.sync(account.userId, account.projectUserId);
        return userId;
    }

    /** The invited user's project user on the server. */
    public static Store.Record projectUser(AppTestSupport.Account account, String phone) {
        long userId = AppTestSupport.backend().store().userByPhone(phone).id;
        return AppTestSupport.backend().store().find(r -> r.model.equals("ProjectUser")
                && r.data.get("user_id").getAsLong() == userId && r.data.get("project_id").getAsLong() == account.projectId).get(0);
    }

    /**
     * Fills the signed-in user's default project's details (province, city, currency, type from
     * the server's lists), as its owner does in the project's edit screen.
     */
    public static void completeProject(AppTestSupport.Account account) {
        Project project = ProjectRepository.getProject(account.projectId);
        fill(project);
        AppTestSupport.send(new ProjectService(project, MethodRequest.PUT));
    }

    /** Another project of the signed-in owner, with its details filled or (complete false) not. */
    public static Project newProject(String name, boolean complete) {
        Project project = new Project();
        project.setName(name);
        if (complete) fill(project);
        else {
            project.setProvinceId(-1L);
            project.setCityId(-1L);
        }
        ProjectService service = new ProjectService(project, MethodRequest.POST);
        AppTestSupport.send(service);
        for (Project saved : ProjectRepository.getNotArchivedProjects(UserUtils.getCurrentUserId()))
            if (saved.getName().equals(name)) return saved;
        throw new AssertionError("project not saved: " + name);
    }

    private static void fill(Project project) {
        Store store = AppTestSupport.backend().store();
        long province = first(store, "Province");
        project.setProvinceId(province);
        project.setCityId(store.find(r -> r.model.equals("City") && r.data.get("province_id").getAsLong() == province).get(0).id);
        project.setCurrencyId(first(store, "Currency"));
        project.setTypeId(first(store, "ProjectType"));
    }

    private static long first(Store store, String model) {
        return store.find(r -> r.model.equals(model)).get(0).id;
    }

    public static List<CustodianTeam> teams(AppTestSupport.Account account) {
        return CustodianTeamRepository.getCustodianTeamsByProject(account.projectId);
    }
}
